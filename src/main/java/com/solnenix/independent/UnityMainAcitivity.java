/*
 * Game-facing activity that registers itself globally on creation. pay shows an "order being
 * generated" progress dialog, then hands the flower purchase to PayByOrange; cancelProgressDialog
 * hides that dialog.
 */
package com.solnenix.independent;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.solnenix.opalyer.business.payorder.PayByOrange;
import com.solnenix.player.MyApplication;
import com.solnenix.player.listener.Callback;

/**
 * 游戏主界面
 */
public class UnityMainAcitivity extends Activity {
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GaPlay casts AppContext to Activity to launch billing, and DeviceUtils reads its content
        // resolver, so this must run before any purchase.
        MyApplication.AppContext = this;
        MyApplication.allActivities.add(this);
    }

    /**
     * 游戏调用：购买花
     */
    public void pay(int flowerNum, Callback.OnPayFinishListener listener) {
        progressDialog = ProgressDialog.show(this, "", "订单生成中…");
        new PayByOrange().pay(this, flowerNum, listener);
    }

    public void cancelProgressDialog() {
        // Null until the first pay call, so an earlier cancel does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
