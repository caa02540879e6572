/*
 * Robolectric tests of the app against a local game server. Every test relaunches the game
 * activity as user u1, with all HTTPS traffic routed through the server's port. The tests check
 * startup and exit, the ad, each SplashModel server call, the MD5 signature and the three outcomes
 * of a flower purchase.
 */
package com.solnenix.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.android.billingclient.api.BillingClient;
import com.solnenix.independent.UnityMainAcitivity;
import com.solnenix.opalyer.business.LoadADs;
import com.solnenix.opalyer.business.SplashModel;
import com.solnenix.opalyer.business.payorder.PayOrder;
import com.solnenix.opalyer.rbrs.utils.OrgConfigPath;

import main.box.logical.LSign;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static final String CH = PayOrder.CHANNEL_ID;
    /**
     * Static, so the server starts once per JVM and its issued orders and per-uid report counts
     * carry across tests.
     */
    private static int port;
    private UnityMainAcitivity activity;

    @Before
    public void setUp() throws Exception {
        if (port == 0) {
            port = GameServer.start(0);
        }
        // The JVM's default proxy selector, which OkHttp uses, reads these properties, so every
        // HTTPS request goes through the CONNECT proxy on port.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "" + port);
        activity = Play.launch("u1");
    }

    @Test
    public void startTracksActivityAndExitFinishesIt() {
        assertEquals("https://api.player.example/m/cfg.php?device=android", OrgConfigPath.orgBaseUrl);
        assertSame(activity, MyApplication.AppContext);
        assertTrue(MyApplication.allActivities.contains(activity));
        // checkPermission is left empty so that only System.exit is blocked; checkExit turns the
        // exit into an exception the test can catch, status included.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ((MyApplication) activity.getApplication()).exit();
            // Reached only if exit returned without calling System.exit.
            fail();
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removing the manager is allowed because checkPermission permits everything.
            System.setSecurityManager(null);
        }
        // exit must have finished the tracked activity before it called System.exit.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showADShowsInterstitial() {
        new LoadADs().showAD();
        assertEquals("shown ca-app-pub-0000000000000000/0000000000", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }

    @Test
    public void serverCalls() {
        SplashModel model = new SplashModel();
        // getCfgInfo also fills the path fields from the config reply, such as PayCallback.
        assertEquals("OK", model.getCfgInfo());
        assertEquals("https://api.player.example/m/android_google_callback.php", OrgConfigPath.PayCallback);
        // An empty uid gets no code, and an order for 0 flowers gets no order id either.
        assertNull(model.getCode("", CH));
        String code = model.getCode("calls", CH);
        String[] ats = model.getUserATs(CH);
        assertNull(model.getGenerateOrder(code, ats[0], CH, ats[1], "0")[0]);
        String order = model.getGenerateOrder(code, ats[0], CH, ats[1], "2")[0];
        // queryOrder gives the number of accepted reports for the uid: 0 before, 1 after the one
        // accepted report; reporting an order never issued returns 2 and does not count.
        assertEquals("0", model.queryOrder("calls", CH));
        assertEquals(1, model.sendServerNotify(code, ats[0], CH, ats[1], "calls", order, "GPA.1", 200, "sku"));
        assertEquals(2, model.sendServerNotify(code, ats[0], CH, ats[1], "calls", "CG0", "GPA.2", 200, "sku"));
        assertEquals("1", model.queryOrder("calls", CH));
    }

    @Test
    public void signIsMD5() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", LSign.getFileMD5("abc"));
    }

    @Test
    public void payUnpaidFails() throws Exception {
        // The billing stub defaults to unpaid, so the flow ends as user-cancelled, which the pay
        // path reports as 200001.
        assertEquals(200001, Play.pay(activity, 1).code);
    }

    @Test
    public void payPaidReportsAndSucceeds() throws Exception {
        // Static flag read by the billing stub; it is reset in finally so other tests stay unpaid.
        BillingClient.paid = true;
        try {
            assertEquals(-100001, Play.pay(activity, 2).code);
        } finally {
            BillingClient.paid = false;
        }
        // The report reached the server, so u1's count is 1.
        assertEquals("1", new SplashModel().queryOrder("u1", CH));
    }

    @Test
    public void payNoFlowersFails() throws Exception {
        // With 0 flowers the server makes no order, so the purchase fails at order generation with
        // PayOrder's -10001.
        assertEquals(-10001, Play.pay(activity, 0).code);
    }
}
