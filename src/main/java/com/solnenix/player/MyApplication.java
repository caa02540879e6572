/*
 * Sets up process-wide state when the app starts: onCreate runs TCAgentData.init, then init
 * creates the shared User, points OrgConfigPath at the base config URL, builds an SDKParameter and
 * starts the Facebook and Mobile Ads SDKs; exit finishes every tracked activity and then ends the
 * process.
 */
package com.solnenix.player;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;
import com.solnenix.opalyer.business.sdk.SDKParameter;
import com.solnenix.opalyer.rbrs.utils.OrgConfigPath;
import com.solnenix.opalyer.root.statistics.TCAgentData;
import com.solnenix.player.user.User;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {


    public static Context AppContext = null;
    public static final boolean facebookAvailable = true;

    @Override
    public void onCreate() {
        super.onCreate();
        TCAgentData.init(this);
        init();
    }

    public static String ssoid = "";

    /**
     * 初始地址
     * 入口
     */
    String baseUrl = "https://api.player.example/m/cfg.php?device=android";

    public static User appInfo;



    /**
     * 允许应用程序保持所有当前活动的跟踪。
     */
    public static List<Activity> allActivities = new ArrayList<Activity>();
    public SDKParameter parameter;
    public void init() {
        appInfo = new User();
        // Copies the instance field into a static, so later reads of orgBaseUrl see this URL only
        // once init has run.
        OrgConfigPath.orgBaseUrl=baseUrl;
        parameter = new SDKParameter();
        parameter.appSecret = "";

        // The Facebook SDK is initialized before activateApp so that app event logging has a
        // configured SDK.
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

    }

    public void exit() {

        for (Activity activity : allActivities) {
            // Null entries and activities already finishing are skipped, so finish is requested at
            // most once per activity here.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Ends the whole process right after the finish requests, so activities may not finish
        // their normal teardown.
        System.exit(0);
    }


}
