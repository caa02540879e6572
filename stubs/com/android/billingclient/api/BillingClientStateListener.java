// 替身：Google Play 结算库的连接回调。
package com.android.billingclient.api;

/**
 * The library's interface also declares onBillingServiceDisconnected.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);
}
