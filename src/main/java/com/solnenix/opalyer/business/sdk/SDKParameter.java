/*
 * Holds a single public appSecret string field.
 */
package com.solnenix.opalyer.business.sdk;

/**
 * SDK 参数
 */
public class SDKParameter {
    public String appSecret;
}
