/*
 * Runnable demo and test helpers that stand in for the host. launch prepares the device id and
 * login, then starts the game activity. pay calls the activity's pay and waits for the single
 * callback. play() runs launch, the ad and one purchase, taking uid and flowers from system
 * properties.
 */
package com.solnenix.player;

import android.provider.Settings;

import com.solnenix.independent.UnityMainAcitivity;
import com.solnenix.opalyer.business.LoadADs;
import com.solnenix.player.listener.Callback;
import com.solnenix.player.listener.IParameter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * README 的运行示例：代替宿主（Unity 引擎和登录）启动应用，展示广告，购买花并打印结果。
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    @Test
    public void play() throws Exception {
        // Sends Android log output to the console so billing and ad logs are visible.
        ShadowLog.stream = System.out;
        // With the empty default uid the code request returns null, so the purchase fails at order
        // creation.
        UnityMainAcitivity activity = launch(System.getProperty("uid", ""));
        new LoadADs().showAD();
        IParameter result = pay(activity, Integer.parseInt(System.getProperty("flowers", "1")));
        System.out.println("结果 " + result.code + " " + result.msg);
    }

    /** 设备有 ANDROID_ID，登录后设置 ssoid，再启动游戏界面 */
    static UnityMainAcitivity launch(String uid) {
        // Gives DeviceUtils.getDeviceId the value "device1".
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
        // Set before the activity is built, since PayOrder reads ssoid when it requests a code.
        MyApplication.ssoid = uid;
        // setup() drives create, start and resume, so onCreate has registered the activity before
        // it is returned.
        return Robolectric.buildActivity(UnityMainAcitivity.class).setup().get();
    }

    /** 游戏调用 pay，等待支付结果 */
    static IParameter pay(UnityMainAcitivity activity, int flowers) throws InterruptedException {
        // Capacity 1 hands the callback, which may arrive on a worker thread, to the test thread;
        // a second result before the poll would make add throw.
        final BlockingQueue<IParameter> result = new ArrayBlockingQueue<>(1);
        activity.pay(flowers, new Callback.OnPayFinishListener() {
            @Override
            public void onSuccess(IParameter iParameter) {
                result.add(iParameter);
            }

            @Override
            public void onFailed(IParameter iParameter) {
                result.add(iParameter);
            }
        });
        // Returns null if no callback comes within 30 seconds.
        return result.poll(30, TimeUnit.SECONDS);
    }
}
