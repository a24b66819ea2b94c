/*
 * Installs MultiDex before anything else runs, stores the application context in a static field
 * for getContext, and clears the speed-test result strings on start. The remaining static fields
 * hold fixed settings for one speed-test server.
 */
package com.brilevo.voltechecker;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

public class MyApplication extends Application {

    public static Context context, mContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate, so that classes in secondary dex files
        // can load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate(){
        super.onCreate();

        context = getApplicationContext();
        pingf = "";
        downf = "";
        upf = "";
    }

    /**
     * Returns null if called before onCreate has set the field.
     */
    public static Context getContext(){

        return context;
    }


    // For speed Test <<<<<<<<<<<<<<<
    public static String url = "http://speedtest4.xj.chinamobile.com/speedtest/upload.aspx";
    public static String url2 = "http://speedtest4.xj.chinamobile.com/speedtest/";
    public static String lat = "81.3241";
    public static String lon = "43.9168";
    public static String name = "Yili";
    public static String country = "China";
    public static String cc = "CN";
    public static String sponsor = "China Mobile Group XinJiang";
    public static String pingf;
    public static String upf;
    public static String downf;
    public static String host = "speedtest4.xj.chinamobile.com:8080";
    public static String Slat = "81.3241";
    public static String Slon = "43.9168";
    public static String country2 = "india";

    public static String ip = "0.0.0.0";

}
