/*
 * Immutable key/value pair that UrlParam joins into a form string, in list order.
 */
package com.solnenix.opalyer.network.data;

/**
 * 请求参数（键值对）
 */
public class DParamValue {
    public final String key;
    public final String value;

    public DParamValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
