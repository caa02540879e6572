/*
 * Static server URLs shared by the whole app; each stays null until assigned, so path-based
 * requests depend on the config step having run.
 */
package com.solnenix.opalyer.rbrs.utils;

/**
 * 服务器地址：入口地址由 MyApplication 设置，其余由 SplashModel.getCfgInfo 从远程获得
 */
public class OrgConfigPath {
    public static String orgBaseUrl;
    public static String pathGenerate;
    public static String pathGetCode;
    public static String pathGetUserATs;
    public static String pathNotify;
    public static String pathQueryOrder;
    public static String PayCallback;
}
