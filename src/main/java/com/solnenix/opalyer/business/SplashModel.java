/*
 * Talks synchronously to the game's back end for the splash and payment flow, building each
 * request with DefaultHttp and reading the JSON reply. getCfgInfo must run first: it fetches the
 * endpoint table from OrgConfigPath.orgBaseUrl and stores each URL in static OrgConfigPath fields
 * that every later call reads. Each other method signs its parameters with a digest from
 * LSign.getFileMD5, taken over a key=value string plus a sign key. Only status 1 counts as
 * success; a failed reply or network error yields null, null array slots or code 2.
 */
package com.solnenix.opalyer.business;

import android.text.TextUtils;

import com.solnenix.opalyer.network.data.DParamValue;
import com.solnenix.opalyer.network.data.UrlParam;
import com.solnenix.opalyer.network.orgokhttp.webfac.DefaultHttp;
import com.solnenix.opalyer.rbrs.utils.DeviceUtils;
import com.solnenix.opalyer.rbrs.utils.OrgConfigPath;
import com.solnenix.opalyer.rbrs.utils.TimeUtils;
import com.solnenix.opalyer.root.orglog.OLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.box.logical.LSign;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Desc: 闪屏界面逻辑
 */

public class SplashModel {
    private String TAG = "SplashModel";



    /***
     * 从远程获得请求地址
     *
     */
    public String getCfgInfo() {
        // The config request sends no parameters.
        HashMap<String, String> hashMap = new HashMap<>();
        String result = null;
        try {
            // Blocking GET; a null or non-JSON result throws inside the try and is turned into a
            // null return below.
            result = new DefaultHttp().createGet().url(OrgConfigPath.orgBaseUrl).setParam(hashMap).getResultSynBeString();
            //对远程数据进行解析
            JSONObject js = new JSONObject(result);
            //订单生成
            OrgConfigPath.pathGenerate = js.getString("create_order");
            // Every key is read with getString, so one missing key aborts the parse; fields
            // assigned before it keep their new values while the rest stay as they were.
            OrgConfigPath.pathGetCode = js.getString("get_code");
            OrgConfigPath.pathGetUserATs = js.getString("get_token_and_ts");
            OrgConfigPath.pathNotify = js.getString("android_huantv_callback");
            OrgConfigPath.pathQueryOrder = js.getString("get_goods_report");
            OLog.d("-------SplashModel----getCfgInfo", "pathNotify  " + OrgConfigPath.pathNotify);
            OrgConfigPath.PayCallback = js.getString("android_google_callback");
            // The raw body is replaced by the marker "OK", so callers learn only success or
            // failure, never the payload.
            result = "OK";
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * 获取授权码
     */
    public String getCode(String uid, String channel_id) {
        // Server timestamps are whole seconds, e.g. 12345678 ms becomes 12345.
        long ts = TimeUtils.getCurTimeMillis() / 1000;
        String result = null;
        // The alone=android pair goes through setExpress, separately from the signed parameter
        // map.
        List<DParamValue> sortKeyS = new ArrayList<>();
        sortKeyS.add(new DParamValue("alone", "android"));
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        hashMap.put("time", ts + "");
        hashMap.put("channel_id", channel_id);
        hashMap.put("game_id", "762690");
        StringBuffer dtsb = new StringBuffer();
        // The signed keys are listed in alphabetical order and must match the map values exactly,
        // e.g. uid u1, channel 7 and ts 100 give channel_id=7&game_id=762690&time=100&uid=u1,
        // followed directly by the sign key.
        dtsb.append("channel_id=" + channel_id + "&game_id=762690&time=" + ts + "&uid=" + uid);
        dtsb.append("YOUR_SIGN_KEY");
        String sign = LSign.getFileMD5(dtsb.toString());
        // source, plat_name and paltform are sent but added after the digest, so the signature
        // does not cover them.
        hashMap.put("source", "google_play");
        hashMap.put("plat_name", "google_play");
        hashMap.put("paltform", "2");
        try {
            hashMap.put("sign", sign);
            result = new DefaultHttp().createPostEncrypt().url(OrgConfigPath.pathGetCode).setExpress(UrlParam.getHashValues(sortKeyS)).setParam(hashMap).getResultSynBeString();
            JSONObject js = new JSONObject(result);
            OLog.i("------SplashModel--getCode---", " getCode status " + js.optInt("status"));
            // Only status 1 counts; any other status, or a missing data or code field, ends in the
            // null return.
            if (js.getInt("status") == 1) {
                JSONObject jsd = js.getJSONObject("data");
                return jsd.getString("code");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取用户token和时间戳
     */
    public String[] getUserATs(String channel_id) {
        long ts = TimeUtils.getCurTimeMillis() / 1000;
        String result = null;
        // No extra pairs here, so setExpress is built from an empty list.
        List<DParamValue> sortKeyS = new ArrayList<>();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("channel_id", channel_id);
        hashMap.put("game_id", "762690");
        hashMap.put("time", ts + "");
        StringBuffer dtsb = new StringBuffer();
        // Signed over channel_id, game_id and time only, in that alphabetical order, with the sign
        // key appended directly.
        dtsb.append("channel_id=" + channel_id + "&game_id=762690&time=" + ts);
        dtsb.append("YOUR_SIGN_KEY");
        String sign = LSign.getFileMD5(dtsb.toString());
        hashMap.put("sign", sign);
        try {
            result = new DefaultHttp().createGet()
                    .url(OrgConfigPath.pathGetUserATs)
                    .setExpress(UrlParam.getHashValues(sortKeyS))
                    .setParam(hashMap).getResultSynBeString();
            JSONObject js = new JSONObject(result);
            OLog.i("------SplashModel--getUserATs---", " getUserATs status " + js.optInt("status"));
            if (js.getInt("status") == 1) {
                JSONObject jsd = js.getJSONObject("data");
                String token = jsd.getString("token");
                String tss = jsd.getString("ts");
                // Returns {token, ts}, the pair that matches the token and ts parameters of
                // getGenerateOrder and sendServerNotify.
                return new String[]{token, tss};
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取订单
     */
    public String[] getGenerateOrder(String code, String token, String channel_id, String ts, String goods_num) {
        String result = null;
        List<DParamValue> sortKeyS = new ArrayList<>();
        sortKeyS.add(new DParamValue("alone", "android"));
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ts", ts);
        hashMap.put("token", token);
        hashMap.put("code", code);
        hashMap.put("game_id", "762690");
        hashMap.put("goods_id", "9999");
        hashMap.put("goods_num", goods_num);
        hashMap.put("channel_id", channel_id);
        hashMap.put("channel_type", "2");
        StringBuffer dtsb = new StringBuffer();
        // The digest covers eight keys in alphabetical order; the order sign key is joined with an
        // extra '&', unlike the other methods, which append their key directly.
        dtsb.append("channel_id=" + channel_id);
        dtsb.append("&channel_type=2");
        dtsb.append("&code=" + code);
        dtsb.append("&game_id=762690");
        dtsb.append("&goods_id=9999");
        dtsb.append("&goods_num=" + goods_num);
        dtsb.append("&token=" + token);
        dtsb.append("&ts=" + ts + "&YOUR_ORDER_SIGN_KEY");
        String sign = LSign.getFileMD5(dtsb.toString());
        // ip_addr carries the device ID and is left out of the signature.
        hashMap.put("ip_addr", DeviceUtils.getDeviceId());
        hashMap.put("sign", sign);
        // A three-slot array {order, price, goods_name} is always returned; on any failure the
        // slots stay null, so callers must check slot 0 rather than the array itself.
        String[] orderS = new String[3];
        try {
            result = new DefaultHttp().createPostEncrypt()
                    .url(OrgConfigPath.pathGenerate)
                    .setExpress(UrlParam.getHashValues(sortKeyS))
                    .setParam(hashMap)
                    .getResultSynBeString();
            JSONObject js = new JSONObject(result);
            OLog.i("--------SplashModel--getGenerateOrder---", "----getGenerateOrder "+js);
            if (js.getInt("status") == 1) {
                JSONObject jsd = js.getJSONObject("data");
                orderS[0] = jsd.getString("order");
                orderS[1] = jsd.getString("price");
                orderS[2] = jsd.getString("goods_name");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderS;
    }

    /**
     * 查询订单，看服务器是否已经过保存主订单
     */
    public String queryOrder(String uid, String channel_id) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        hashMap.put("plat_id", channel_id);
        hashMap.put("goods_id", "1");
        hashMap.put("gindex", "762690");
        List<DParamValue> sortKeyS = new ArrayList<>();
        sortKeyS.add(new DParamValue("uid", uid));
        sortKeyS.add(new DParamValue("plat_id", channel_id));
        sortKeyS.add(new DParamValue("goods_id", "1"));
        sortKeyS.add(new DParamValue("gindex", "762690"));
        StringBuffer dtsb = new StringBuffer();
        // Unlike the other methods, this string keeps insertion order rather than alphabetical
        // order: uid, plat_id, goods_id, gindex.
        dtsb.append("uid=" + uid + "&plat_id=" + channel_id + "&goods_id=1&gindex=762690");
        dtsb.append("YOUR_SIGN_KEY");
        String sign = LSign.getFileMD5(dtsb.toString());
        String result = null;
        try {
            hashMap.put("sign", sign);
            result = new DefaultHttp()
                    .createGet()
                    .url(OrgConfigPath.pathQueryOrder)
                    .setExpress(UrlParam.getHashValues(sortKeyS))
                    .setParam(hashMap)
                    .getResultSynBeString();
            JSONObject js = new JSONObject(result);
            if (js.getInt("status") == 1) {
                JSONArray jsa = js.getJSONArray("data");
                // Only the first element of the data array is used; an empty array throws and
                // yields null.
                String dd = jsa.getString(0);
                if (!TextUtils.isEmpty(dd)) {
                    // Round-trips through Integer to normalise the number, e.g. "007" becomes "7";
                    // a non-numeric value throws, is caught and gives null.
                    return Integer.valueOf(dd).toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /***
     *
     * @param googleOrder  google 订单号
     * @param jiage 支付价格
     * @return 1 上传成功  2 上传失败
     */
    public int sendServerNotify(String code, String token, String channel_id, String ts, String uid, String cgOrder, String googleOrder, int jiage,String googID) {
        StringBuffer dtsb = new StringBuffer();
        dtsb.append("token=" + token + "&ts=" + ts + "&gindex=762690");
        dtsb.append("&cg_order_id=" + cgOrder + "&trade_no=" + googleOrder + "&ext=" + uid);
        // coin_num is jiage divided by 100 in integer arithmetic, e.g. 650 gives 6. The same value
        // goes into the map below, so the signature matches.
        dtsb.append("&plat_id=" + channel_id + "&coin_num=" + jiage / 100 + "&code=" + code);
        dtsb.append("YOUR_SIGN_KEY");
        String sign = LSign.getFileMD5(dtsb.toString());
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("ts", ts);
        hashMap.put("gindex", "762690");
        hashMap.put("cg_order_id", cgOrder);
        hashMap.put("trade_no", googleOrder);
        hashMap.put("ext", uid);
        hashMap.put("plat_id", channel_id);
        hashMap.put("coin_num", jiage / 100 + "");
        hashMap.put("code", code);
        hashMap.put("sign", sign);
        hashMap.put("goods_id", "9999");
        hashMap.put("channel_type", "2");
        // total_fee keeps the undivided value, e.g. 650, and is not part of the signature.
        hashMap.put("total_fee", jiage + "");
        String rs = null;
        try {
            rs = new DefaultHttp().createGet().url(OrgConfigPath.PayCallback).setParam(hashMap).getResultSynBeString();
            JSONObject js = new JSONObject(rs);
            if (js.getInt("status") == 1) {
                OLog.d("DSDS", "购买上报成功");
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        OLog.d("DSDS", "购买上报失败");
        // Any non-1 status, parse error or network failure reports 2.
        return 2;
    }
}
