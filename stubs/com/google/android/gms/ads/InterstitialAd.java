// 替身：Google Mobile Ads SDK 的插屏广告；加载即成功，展示只记日志后关闭。
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers at once on this thread; real loading is asynchronous.
     */
    public void loadAd(AdRequest request) {
        listener.onAdLoaded();
    }

    public void show() {
        Log.i("InterstitialAd", "shown " + adUnitId);
        listener.onAdClosed();
    }
}
