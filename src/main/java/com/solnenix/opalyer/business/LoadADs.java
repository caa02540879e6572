/*
 * Loads a Google Mobile Ads interstitial and displays it as soon as it finishes loading. The
 * constructor creates the ad on the application-wide context and registers a listener whose
 * onAdLoaded shows the ad. showAD then casts that same context to an Activity and posts a fresh
 * load request to its UI thread. Each showAD call therefore ends in one load and an automatic
 * display.
 */
package com.solnenix.opalyer.business;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.solnenix.player.MyApplication;

public class LoadADs {
    private InterstitialAd mInterstitialAd;


    public LoadADs() {
        init();
    }

    private void init()
    {
        mInterstitialAd = new InterstitialAd(MyApplication.AppContext);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }

        });
    }
    public void showAD()
    {

        ((Activity)MyApplication.AppContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestNewInterstitial();
            }
        });

    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
}
