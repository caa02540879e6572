/*
 * Joins key/value pairs into the form string DefaultHttp puts in a query or Base64 body.
 */
package com.solnenix.opalyer.network.data;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class UrlParam {

    /**
     * 按列表顺序拼成 k=v&k=v，值做 URL 编码
     */
    public static String getHashValues(List<DParamValue> values) {
        StringBuilder sb = new StringBuilder();
        for (DParamValue v : values) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys go in unencoded and URLEncoder turns spaces into +, so [a:"x y", b:"1"] gives
            // a=x+y&b=1; an empty list gives an empty string.
            sb.append(v.key).append('=').append(URLEncoder.encode(v.value, StandardCharsets.UTF_8));
        }
        return sb.toString();
    }
}
