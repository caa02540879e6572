/*
 * Fluent builder for one blocking HTTP call. Pick createGet or createPostEncrypt and set url,
 * params and an extra query string; getResultSynBeString then runs the request on the calling
 * thread and returns the body text. GET puts the params in the query. The encrypt mode sends them
 * as a Base64 text/plain POST body and keeps only the extra string in the query.
 */
package com.solnenix.opalyer.network.orgokhttp.webfac;

import android.util.Base64;

import com.solnenix.opalyer.network.data.DParamValue;
import com.solnenix.opalyer.network.data.UrlParam;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：GET，或 POST（表单经 Base64 编码后作为请求体）
 */
public class DefaultHttp {
    /**
     * One client is shared by all instances, so connections are pooled across calls.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private boolean encrypt;
    private String url;
    private String express = "";
    private HashMap<String, String> param = new HashMap<>();

    public DefaultHttp createGet() {
        encrypt = false;
        return this;
    }

    public DefaultHttp createPostEncrypt() {
        encrypt = true;
        return this;
    }

    public DefaultHttp url(String url) {
        this.url = url;
        return this;
    }

    public DefaultHttp setParam(HashMap<String, String> param) {
        this.param = param;
        return this;
    }

    public DefaultHttp setExpress(String express) {
        this.express = express;
        return this;
    }

    /**
     * 同步请求，返回结果
     */
    public String getResultSynBeString() throws IOException {
        List<DParamValue> values = new ArrayList<>();
        // Iterates a HashMap, so the order of params in the URL or body is not fixed.
        for (Map.Entry<String, String> e : param.entrySet()) {
            values.add(new DParamValue(e.getKey(), e.getValue()));
        }
        String form = UrlParam.getHashValues(values);
        // Example: express "device=android" with params {uid=u1} gives "device=android&uid=u1" for
        // GET and "device=android" for encrypt; with no params either mode gives just express.
        String query = encrypt || form.isEmpty() ? express : express.isEmpty() ? form : express + "&" + form;
        Request.Builder builder = new Request.Builder()
                .url(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query);
        if (encrypt) {
            // NO_WRAP keeps the Base64 on one line; empty params still produce a POST, with an
            // empty body.
            String body = Base64.encodeToString(form.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            builder.post(RequestBody.create(MediaType.parse("text/plain"), body));
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            // Any non-2xx status becomes an IOException naming code and url; the try block closes
            // the response either way.
            if (!response.isSuccessful()) {
                throw new IOException("请求失败 " + response.code() + " " + url);
            }
            return response.body().string();
        }
    }
}
