/*
 * Wraps the Play billing client in a lazily created singleton. startPayNew must run first: it
 * builds the client with this object as purchase listener and connects. onPayBySDK then stores
 * sku, price and order and launches the purchase flow on MyApplication.AppContext, which must be
 * an Activity. Each successful purchase is reported to the game server on its own thread with
 * PayOrder's static code, token and timestamp. It is consumed only after the server accepts the
 * report.
 */
package com.solnenix.opalyer.business.sdk;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.solnenix.opalyer.business.SplashModel;
import com.solnenix.opalyer.business.payorder.PayOrder;
import com.solnenix.player.MyApplication;

import java.util.List;

/**
 * Google Play 支付
 * 状态：5 连接成功，-1 连接失败，3 购买成功，-3 购买或消耗失败，-5 上报服务器失败，2 消耗成功
 */
public class GaPlay implements PurchasesUpdatedListener {
    private static GaPlay instance;
    private BillingClient billingClient;
    /**
     * Replaced by every startPayNew and onPayBySDK call, so later statuses, including those from
     * report threads, go to whichever listener was set last.
     */
    private onFinishListener listener;
    private String sku;
    private String price;
    private String order;

    public interface onFinishListener {
        void onFinish(int status);
    }

    public static synchronized GaPlay getInstance() {
        if (instance == null) {
            instance = new GaPlay();
        }
        return instance;
    }

    public void startPayNew(final onFinishListener l) {
        listener = l;
        // Each call builds a fresh client that replaces the previous one; launching and consuming
        // use the one built last.
        billingClient = BillingClient.newBuilder(MyApplication.AppContext).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Goes to l, the listener passed here: OK maps to 5, anything else to -1.
                l.onFinish(responseCode == BillingResponse.OK ? 5 : -1);
            }
        });
    }

    public void onPayBySDK(String sku, String price, String order, onFinishListener l) {
        this.sku = sku;
        this.price = price;
        this.order = order;
        listener = l;
        // Needs billingClient from an earlier startPayNew; without it this throws
        // NullPointerException.
        billingClient.launchBillingFlow((Activity) MyApplication.AppContext,
                BillingFlowParams.newBuilder().setSku(sku).build());
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // A cancelled or failed flow, or a null list, gives a single -3 and no report.
        if (responseCode != BillingResponse.OK || purchases == null) {
            listener.onFinish(-3);
            return;
        }
        // Sent once per update before any report, so a caller sees 3, then for each purchase -5, 2
        // or -3.
        listener.onFinish(3);
        for (final Purchase purchase : purchases) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A blocking network call, hence the worker thread. price must parse as a
                    // decimal int such as "200". The order and sku sent are those of the last
                    // onPayBySDK call.
                    int rs = new SplashModel().sendServerNotify(PayOrder.code, PayOrder.token, PayOrder.CHANNEL_ID, PayOrder.ts,
                            MyApplication.ssoid, order, purchase.getOrderId(), Integer.parseInt(price), sku);
                    // 2 means the server refused the report (the tests get 2 for an order it never
                    // issued); the purchase then stays unconsumed.
                    if (rs == 2) {
                        listener.onFinish(-5);
                        return;
                    }
                    // 上报成功后消耗商品
                    billingClient.consumeAsync(purchase.getPurchaseToken(), new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(int responseCode, String purchaseToken) {
                            listener.onFinish(responseCode == BillingResponse.OK ? 2 : -3);
                        }
                    });
                }
            }).start();
        }
    }
}
