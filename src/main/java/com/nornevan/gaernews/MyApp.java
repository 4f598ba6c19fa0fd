/*
 * Application subclass that, when the process starts, records an open time and builds a shared
 * Volley queue. It also initializes the push SDK, crash reporting, the ffmpeg wrapper's debug flag
 * and Universal Image Loader, and it listens for the app moving between foreground and background.
 * The static getApplication and getQueue expose the instance and the queue only after onCreate has
 * run; before that both return null.
 */
package com.nornevan.gaernews;

import android.content.res.Configuration;
import android.os.Environment;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.nornevan.gaernews.activity.MyPandoraEntryActivity;
import com.nornevan.gaernews.util.AppFrontBackHelper;

import io.dcloud.application.DCloudApplication;
import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.util.HashMap;

public class MyApp extends DCloudApplication {

    private static MyApp appInstance;
    private String TAG = "MyApp";
    /**
     * Set once when the class loads, which is at process start since this is the Application
     * class. accessModule sends it as ft.
     */
    public static long OPENTIME = System.currentTimeMillis();
    public static RequestQueue queue;

    @Override
    public void onCreate() {
        super.onCreate();
        appInstance = this;
        // Built on the application context, so the queue is tied to the process rather than to any
        // single activity.
        queue = Volley.newRequestQueue(getApplicationContext());
        //个推
        PushManager.getInstance().initialize(this.getApplicationContext());
        //崩溃统计
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        //ffmpeg日志开关
        RxFFmpegInvoke.getInstance().setDebug(false);
        // Runs inside onCreate, so the image loader is configured before any screen asks it for an
        // image.
        initUIL();
        // Each move to the background saves the entry activity's log and posts its use log, if that
        // activity exists.
        new AppFrontBackHelper().register(this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                Log.e("hyy", "app回到前台");
            }

            @Override
            public void onBack() {
                Log.e("hyy", "app退到后台");
                if (MyPandoraEntryActivity.context != null) {
                    MyPandoraEntryActivity.context.backSaveLog();
                    MyPandoraEntryActivity.context.backSaveUseLog();
                }
            }
        });

    }

    /**
     * Applies two QbSdk web-kernel settings through initTbsSettings.
     */
    public void initTBS() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
    }

    /**
     * 初始化UIL
     */
    private void initUIL() {
        // The disk cache lives in imagCache at the root of external storage, outside the app's
        // private directory.
        File cacheDir = new File(Environment.getExternalStorageDirectory(), "imagCache");
        // Three loader threads, a weak-reference memory cache and hash-code file names on disk.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(MyApp.this)
                .memoryCache(new WeakMemoryCache())
                .threadPoolSize(3)
                .memoryCacheSizePercentage(12)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .build();
        ImageLoader.getInstance().init(config);
    }


    //当终止应用程序对象时调用，不保证一定被调用
    @Override
    public void onTerminate() {
        super.onTerminate();

    }

    //低内存的时候执行
    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

    //程序在内存清理的时候执行
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    //当配置改变时执行
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }


    public static RequestQueue getQueue() {
        return queue;
    }

    public static MyApp getApplication() {
        return appInstance;
    }


}
