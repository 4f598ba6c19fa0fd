/*
 * Entry activity that forces portrait and forwards any pushData extra to an already running
 * MyPandoraEntryActivity. It then relays its own intent, either to WebAppActivity for stream apps
 * or to MyPandoraEntryActivity, and finishes itself 20 ms later. Its startActivity override also
 * redirects any launch aimed at the library's PandoraEntryActivity to the app's own subclass,
 * clearing that intent's flags.
 */
package com.nornevan.gaernews;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nornevan.gaernews.activity.MyPandoraEntryActivity;

import io.dcloud.PandoraEntry;
import io.dcloud.WebAppActivity;

public class MyPandoraEntry extends PandoraEntry {
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        Intent intent = getIntent();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        String pushData = intent.getStringExtra("pushData");
        // Sends what 2, arg1 1 and obj pushData (possibly null) to the live entry activity's
        // handler. With no live instance, the push data only travels in the relayed intent.
        if (MyPandoraEntryActivity.context != null) {
            if (MyPandoraEntryActivity.context.handler != null) {
                Message message = Message.obtain();
                message.what = 2;
                message.obj = pushData;
                message.arg1 = 1;
                MyPandoraEntryActivity.context.handler.sendMessage(message);
            }
        }
        boolean isStreamApp = false;
        // Reading extras can throw if they cannot be unparceled; in that case the entry closes
        // without starting anything.
        try {
            isStreamApp = intent.getBooleanExtra("is_stream_app", false);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        if (isStreamApp) {
            intent.setClass(this, WebAppActivity.class);
            intent.putExtra("is_stream_app", true);
        } else {
            // Tells the receiving activity which library entry class launched it.
            intent.putExtra("short_cut_class_name", PandoraEntry.class.getName());
            intent.setClass(this, MyPandoraEntryActivity.class);
        }
        startActivity(intent);

        // Posts finish() on the main looper 20 ms later instead of finishing inline.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 20);
    }

    //将指向 io.dcloud.PandoraEntryActivity 的跳转改为本应用的 MyPandoraEntryActivity
    @Override
    @SuppressLint("WrongConstant")
    public void startActivity(Intent intent) {
        // Assumes an explicit component: an implicit intent makes getComponent return null and
        // throw here. Matching is by exact class name. The replacement keeps the target package
        // but points at this app's .activity.MyPandoraEntryActivity.
        ComponentName targetName = intent.getComponent();
        String targetPackageName = targetName.getPackageName();
        if (targetName.getClassName().equals("io.dcloud.PandoraEntryActivity")) {
            intent.setComponent(
                    new ComponentName(targetPackageName, getPackageName() + ".activity.MyPandoraEntryActivity"));
            intent.setFlags(0);//清除flag
        }
        super.startActivity(intent);
    }


}
