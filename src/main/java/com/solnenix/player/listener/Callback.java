/*
 * Groups callback interfaces; OnPayFinishListener receives an IParameter with a result code on
 * success or on failure.
 */
package com.solnenix.player.listener;

public interface Callback {

    /**
     * 支付结果回调
     */
    interface OnPayFinishListener {
        void onSuccess(IParameter iParameter);

        void onFailed(IParameter iParameter);
    }
}
