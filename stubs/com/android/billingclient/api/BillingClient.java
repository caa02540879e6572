// 替身：Google Play 结算库（不在公开仓库中）。不连接商店：默认回答用户取消（未付款），
// 只有测试代码把 paid 设为 true 时才成交，并只接受消耗自己发出的购买凭据。
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class BillingClient {
    public static boolean paid = false;
    private static final AtomicInteger count = new AtomicInteger();
    private static final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final PurchasesUpdatedListener listener;

    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Calls back at once on the calling thread with OK; the real client binds to the Play service
     * asynchronously.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(BillingResponse.OK);
    }

    public void launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.i("BillingClient", "purchase " + params.sku + (paid ? " paid" : " unpaid"));
        if (!paid) {
            listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
            return;
        }
        int n = count.incrementAndGet();
        Purchase purchase = new Purchase("GPA." + n, params.sku + "." + n);
        tokens.add(purchase.getPurchaseToken());
        listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(purchase));
    }

    /**
     * Answers on the calling thread; the real consume is asynchronous.
     */
    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        consumeListener.onConsumeResponse(tokens.remove(purchaseToken) ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED, purchaseToken);
    }
}
