/*
 * Drives one purchase in two stages and funnels every result into a single listener. pay asks
 * PayOrder to create a server order; on code 20001 the progress dialog is dismissed and
 * startSDKPay starts the GaPlay flow for that order. GaPlay statuses are mapped back into the same
 * listener as -100001 for success or 200001 for failure, and pay forwards these to the caller's
 * listener. Order-creation failure arrives as -10001. The context given to pay must be a
 * UnityMainAcitivity, since it is cast to dismiss the dialog.
 */
package com.solnenix.opalyer.business.payorder;

import android.content.Context;
import android.util.Log;

import com.solnenix.independent.UnityMainAcitivity;
import com.solnenix.opalyer.business.sdk.GaPlay;
import com.solnenix.opalyer.root.orglog.OLog;
import com.solnenix.player.listener.Callback;
import com.solnenix.player.listener.IParameter;

public class PayByOrange {
    /**
     * Held in a field so the listener can hand itself back to GaPlay when it calls onPayBySDK.
     */
    private GaPlay.onFinishListener sdkFinishListener;
    /**
     * Rebuilt on every pay call; startSDKPay receives it so SDK results come back here.
     */
    Callback.OnPayFinishListener onPayFinishListener;

    public void pay(final Context context, final int flowerNum, final Callback.OnPayFinishListener finishListener) {
        Log.i("DSDS", "Start Pay : " + flowerNum);
        final PayOrder payOrder = new PayOrder();
        // The price passed to GaPlay is 100 per flower, e.g. 6 flowers give 600.
        final int amount = 100 * flowerNum;
        onPayFinishListener = new Callback.OnPayFinishListener() {
            @Override
            public void onSuccess(IParameter iParameter) {
                OLog.i("-------pay---", "onSuccess code" + iParameter.code);
                // Codes other than the listed ones are ignored, so the caller's listener hears
                // nothing for them.
                switch (iParameter.code) {
                    // 购买上报服务器成功
                    case -100001:
                        finishListener.onSuccess(iParameter);
                        break;

                    // 生成订单完成
                    case 20001:
                        ((UnityMainAcitivity) context).cancelProgressDialog();
                        // Fetches the order string from the same PayOrder instance that reported
                        // 20001.
                        String orderString = payOrder.getOrder();
                        Log.i("DSDS", "getOrder成功");
                        OLog.i("-------pay---", "onSuccess orderString " + orderString);
                        String extString = orderString + "_762690_" + PayOrder.CHANNEL_ID + "_" + flowerNum;
                        OLog.i("-------pay---", "onSuccess extString " + extString);
                        // Passing this same listener routes SDK outcomes back through these
                        // switches: -100001 reaches the success branch and 200001 the failure
                        // branch.
                        startSDKPay(orderString, amount, onPayFinishListener);
                        break;
                }
            }

            @Override
            public void onFailed(IParameter iParameter) {
                switch (iParameter.code) {
                    // 生成订单失败
                    case -10001:
                        OLog.i("-------pay---", "onFailed onGenerateOrderFail");
                        ((UnityMainAcitivity) context).cancelProgressDialog();
                        // Order creation failed, so the dialog is closed here just as on success.
                        finishListener.onFailed(iParameter);
                        break;
                    // 购买失败
                    case 200001:
                        OLog.i("-------pay---", "onFailed onPayBySDKFail");
                        finishListener.onFailed(iParameter);
                        break;
                }
            }
        };
        // The flower count is sent as a string, e.g. 6 becomes "6".
        payOrder.startPay(flowerNum + "", onPayFinishListener);
    }


    public void startSDKPay(final String orderString, final int amount, final Callback.OnPayFinishListener payFinishListener) {
        OLog.i("----------startSDKPay---", "orderString " + orderString + "amount " + amount);
        sdkFinishListener = new GaPlay.onFinishListener() {
            @Override
            public void onFinish(int status) {
                OLog.i("----------startSDKPay---", "----onFinish " + status);
                // Status 2 is the only success and 3 only logs. Statuses 4 and 5 hand the order to
                // onPayBySDK, while -3, -5 and every unlisted status report failure 200001.
                switch (status) {
                    case 2:
                        OLog.i("----------startSDKPay---", "finshConsumptionSuess ");
                        IParameter iParameter = new IParameter(-100001, "");
                        payFinishListener.onSuccess(iParameter);
                        break;

                    case 3:
                        OLog.i("----------startSDKPay---", "finshBuyGASSuess ");
                        break;

                    case -3:
                        OLog.i("----------startSDKPay---", "finshConsumptionFail  购买失败");
                        iParameter = new IParameter(200001, "購買失败");
                        payFinishListener.onFailed(iParameter);
                        break;
                    case -5:
                        OLog.i("----------startSDKPay---", "finshFailSendServer  购买失败");
                        iParameter = new IParameter(200001, "");
                        payFinishListener.onFailed(iParameter);
                        break;
                    // 上报服务器成功
                    case 4:
                        OLog.i("----------startSDKPay---", "finshSuessSendServer  购买失败");
                        // Product id and price come from amount, e.g. 600 gives "google_hougong_6"
                        // and "600". The same listener is reused, so later statuses return here.
                        GaPlay.getInstance().onPayBySDK("google_hougong_" + amount / 100, "" + amount, orderString, sdkFinishListener);
                        break;
                    // 生成订单成功
                    case 5:
                        OLog.i("----------startSDKPay---", "finshSuessCreadOrder ");
                        GaPlay.getInstance().onPayBySDK("google_hougong_" + amount / 100, "" + amount, orderString, sdkFinishListener);
                        break;
                    default:
                        iParameter = new IParameter(200001, "网络异常");
                        payFinishListener.onFailed(iParameter);
                        break;
                }

            }
        };
        // Starts the GaPlay flow; nothing more happens until the listener receives a status.
        GaPlay.getInstance().startPayNew(sdkFinishListener);
    }
}
