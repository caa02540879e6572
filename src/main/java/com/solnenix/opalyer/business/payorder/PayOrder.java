/*
 * Creates a server order on a new thread. It fetches the config, then an auth code for
 * MyApplication.ssoid, then a token and timestamp, and finally orders goodsNum. The listener hears
 * the result on that worker thread. The code, token and timestamp are kept in static fields that
 * GaPlay reads when it reports a purchase, so a successful startPay must come first.
 */
package com.solnenix.opalyer.business.payorder;

import com.solnenix.opalyer.business.SplashModel;
import com.solnenix.player.MyApplication;
import com.solnenix.player.listener.Callback;
import com.solnenix.player.listener.IParameter;

/**
 * 生成订单：取地址、授权码、token 和时间戳，再向服务器下单
 */
public class PayOrder {
    public static final String CHANNEL_ID = "739209";
    // 购买上报服务器时使用
    public static String code;
    public static String token;
    public static String ts;
    private String order;

    public void startPay(final String goodsNum, final Callback.OnPayFinishListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SplashModel model = new SplashModel();
                String[] ats;
                // The && chain stops at the first null, so no later request is made; an empty
                // ssoid, for example, gives a null code and no order request.
                if (model.getCfgInfo() != null
                        && (code = model.getCode(MyApplication.ssoid, CHANNEL_ID)) != null
                        && (ats = model.getUserATs(CHANNEL_ID)) != null) {
                    token = ats[0];
                    ts = ats[1];
                    order = model.getGenerateOrder(code, token, CHANNEL_ID, ts, goodsNum)[0];
                }
                if (order != null) {
                    listener.onSuccess(new IParameter(20001, order));
                } else {
                    listener.onFailed(new IParameter(-10001, "生成订单失败"));
                }
            }
        }).start();
    }

    public String getOrder() {
        return order;
    }
}
