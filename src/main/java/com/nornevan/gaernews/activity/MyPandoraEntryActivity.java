/*
 * Hosts the web app's first page and bridges native work into it, judged by what the code does: it
 * keeps the page's WebView, pushes data into page functions through the Handler built in
 * initOther, shows a cached full-screen advert on launch, refreshes the advert list from the
 * server, downloads logo images, tracks location with AMap, and uploads encrypted usage and
 * reading logs. onCreate must run initOther before anything posts to handler, and web stays null
 * until onAppStart, so every page call checks it first. A reading session runs startParam, then
 * onPause/onResume timestamps, then endParam, or backSaveLog parks it in preferences for
 * postLastLogData on the next launch. All log uploads share one scheme: DES-encrypted JSON plus an
 * MD5 token over ciphertext, time and key.
 */
package com.nornevan.gaernews.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.nornevan.gaernews.R;
import com.nornevan.gaernews.util.DesUtil;
import com.nornevan.gaernews.util.DownloadAdvert;
import com.nornevan.gaernews.util.MD5Util;
import com.nornevan.gaernews.util.NetworkUtil;
import com.nornevan.gaernews.util.NotchScreenUtil;
import com.nornevan.gaernews.util.PostLog;
import com.nornevan.gaernews.util.ThreadManager;
import com.nornevan.gaernews.util.TimeUtil;
import com.nornevan.gaernews.util.UploadApk;

import io.dcloud.PandoraEntryActivity;
import io.dcloud.common.DHInterface.IApp;
import io.dcloud.feature.internal.sdk.SDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements AMapLocationListener so onLocationChanged receives the fixes from the client that
 * initLocation builds with this activity as its listener.
 */
public class MyPandoraEntryActivity extends PandoraEntryActivity implements AMapLocationListener{
    /**
     * Static handle set to the newest instance in onCreate; upWebLocation, the permission callback
     * and the request headers reach the activity through it.
     */
    public static MyPandoraEntryActivity context;
    private RequestQueue queue;

    //上传的log数据
    private JSONObject data = null;
    /**
     * One map shared by every endParam call; each call overwrites time, json_data and token, and
     * postData hands this same map to Volley as the form body.
     */
    private Map<String,String> param = new HashMap<String,String>();
    /**
     * Non-null only while a reading session opened by startParam is running; onPause and onResume
     * record timestamps only while it is set, and endParam resets it to null.
     */
    private String newsId = null;
    /**
     * Session start in epoch milliseconds, set by startParam and subtracted from endTime to get
     * the duration.
     */
    private Long startTime = 0L;
    private Long endTime = 0L;
    /**
     * Submit address taken from the page's submit_url; while it is empty backSaveLog returns
     * without saving anything.
     */
    private String url = "";
    /**
     * Pause and resume times are summed pairwise by index, so pause 1000 and resume 4000 subtract
     * 3000 ms from the session duration.
     */
    private List<Long> onPauseList = null;
    private List<Long> onResumeList = null;

    /**
     * Remembers the news_id of the last VR result uploaded so an immediate repeat callback for the
     * same item is skipped.
     */
    private String vrNewsId = null;

    /**
     * Assigned in onAppStart; every Handler case that calls into the page checks it for null,
     * since messages may fire before the page exists.
     */
    public WebView web;

    /**
     * Created in initOther on the main thread; it is null before that call, so onCreate posts
     * message 555 only after initOther.
     */
    public Handler handler = null;
    private Intent intent = null;
    /**
     * Push payload carried by the launch intent; onAppStart forwards it to the page five seconds
     * after the page is ready.
     */
    private String pushData = null;

    private SharedPreferences sharedPreferences = null;
    private SharedPreferences.Editor editor = null;

    /**
     * One-shot request flag: when true, the next valid location fix is sent to the page and the
     * flag drops back to false.
     */
    public Boolean isWeb = false;

    private Gson gson = null;

    /**
     * Built at the end of showFull and started by Handler case 2000; onDestroy and both dismiss
     * paths cancel it.
     */
    private CountDownTimer countDownTimer = null;
    private String advertInfo = null;
    private String advertPath = null;
    private String advertAction = null;
    /**
     * Advert display time in seconds; initOther replaces it with the chosen advert's residenceTime
     * and showFull multiplies it by 1000 for the timer.
     */
    private int advertTime = 4;//默认广告的显示时间
    public static boolean isPlay = false;//判断视频是否在播放
    public static boolean isShowTips = false;//判断是否展示提示
    //定位服务客户端
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationClientOption;
    //web端传入的使用数据
    public String useData = null;
    //使用时长记录上传使用
    private Long startUseTime = 0L;
    //日志参数及定位信息
    private PostLog postLog;

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//锁定屏幕方向
        context =this;
        // Baseline for the first usage interval reported by backSaveUseLog.
        startUseTime = System.currentTimeMillis();
        // The "info" store holds advertInfo, logData, operationRecordsLogs and downloadLog, all
        // written through the shared editor.
        sharedPreferences = this.getSharedPreferences("info", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Read before initOther because initOther parses this cached list to decide whether to
        // show a splash advert.
        advertInfo  = sharedPreferences.getString("advertInfo",null);
        // Must precede the next line's use of handler, since initOther is where handler is
        // created.
        initOther();
        UploadApk.getIns().uploadVersion(this);//更新apk
        // Ten seconds later Handler case 555 calls clientImgData(4) in the page, provided the page
        // has been attached by then.
        handler.sendEmptyMessageDelayed(555,10000);
        postLog = PostLog.getInstance(this);
        //上传app未上传或上传失败数据
        postLastLogData();
        // Request code 1 is the same one onRequestPermissionsResult reuses when it chains the
        // audio request.
        if(ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //申请权限
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        //下载上报
        initDownloadLog();

    }

    //上传上次的数据
    public void postLastLogData(){
        // The stored record already holds ciphertext and token, so it is resent exactly as saved
        // without encrypting again.
        String logData = sharedPreferences.getString("logData",null);
        if (logData!=null && !logData.isEmpty()){
            try {
                JSONObject logObj = new JSONObject(logData);
                Map<String,String> param = new HashMap<>();
                param.put("time",logObj.getString("time"));
                param.put("json_data",logObj.getString("json_data"));
                param.put("token",logObj.getString("token"));
                // getString throws when submitUrl is absent; the catch below then skips the upload
                // and the record stays stored for the next launch.
                if (logObj.getString("submitUrl")!=null){
                    // postData removes logData only on a successful response, so a failed upload
                    // leaves it to be tried again on the next start.
                    postData(logObj.getString("submitUrl"),param);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //上传操作日志
        String operationLogs = sharedPreferences.getString("operationRecordsLogs",null);
        if (!TextUtils.isEmpty(operationLogs)){
            String time = System.currentTimeMillis()+"";
            Map<String,String> param = new HashMap<>();
            try {
                param.put("time",time);
                // Operation logs are encrypted with the des_key string resource, not with
                // postLog's key as the reading logs are.
                param.put("json_data", DesUtil.encrypt(operationLogs,getString(R.string.des_key)));
                // Token is MD5 of ciphertext followed by time and key; with ciphertext C and time
                // 1700 it hashes C + "1700" + key, and the same shape is used for every log
                // upload.
                param.put("token",MD5Util.string2MD5(DesUtil.encrypt(operationLogs,getString(R.string.des_key))+ time+getString(R.string.des_key)));
                NetworkUtil.getInstance().postLog("http://log.example:10018/log_api/operationRecordsLog", param, new NetworkUtil.RequestResponse() {
                    @Override
                    public void success(String res) {
                        //上传成功后删除本地记录
                        editor.remove("operationRecordsLogs").commit();
                    }

                    @Override
                    public void error(String msg) {
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    //保存当前日志数据，下次启动时上传
    public void backSaveLog(){
        // endTime is stamped even when the method returns early below.
        endTime = (new Date()).getTime();
        if (url==null || url.equals("")){
            return;
        }
        // Needs an open session from startParam; without one there is nothing to park.
        if (data==null ||newsId ==null){
            return;
        }
        try {
            Long pausedTime = 0L;
            // Example: pauses at 1000 and 5000, resumes at 3000 and 6000 give 2000 + 1000 = 3000
            // ms paused, so a session from 0 to 10000 records duration 7000.
            if (onPauseList!=null && onPauseList.size()>0 && onResumeList!=null && onResumeList.size()>0){
                for (int i = 0; i < onResumeList.size(); i++) {
                    pausedTime = pausedTime + (onResumeList.get(i) - onPauseList.get(i));
                }
            }
            // Duration is wall time in milliseconds with paused spans removed; lt is the end stamp
            // matching ft from startParam.
            data.put("duration",((endTime - startTime) - pausedTime));
            data.put("lt",endTime);
            // Each location field is added only when PostLog holds a non-empty value, so a missing
            // fix leaves the key out instead of sending blanks.
            if (postLog.getLat()!=null && !postLog.getLat().equals("")){
                data.put("lat",postLog.getLat());
            }
            if (postLog.getLot()!=null && !postLog.getLot().equals("")){
                data.put("lot",postLog.getLot());
            }
            if (postLog.getCountry()!=null && !postLog.getCountry().equals("")){
                data.put("country",postLog.getCountry());
            }
            if (postLog.getProvince()!=null && !postLog.getProvince().equals("")){
                data.put("province",postLog.getProvince());
            }

            if (postLog.getCity()!=null && !postLog.getCity().isEmpty()){
                data.put("city",postLog.getCity());
            }
            // Token and json_data are computed now with postLog's key, so postLastLogData can
            // resend them unchanged later.
            String token = MD5Util.string2MD5(DesUtil.encrypt(data.toString(),postLog.getKey())+ endTime+postLog.getKey());
            JSONObject logData = new JSONObject();
            logData.put("time", String.valueOf(endTime));
            logData.put("json_data", DesUtil.encrypt(data.toString(),postLog.getKey()));
            logData.put("token",token);
            // The target address is stored with the record because postLastLogData has no other
            // way to know where to send it.
            logData.put("submitUrl",url);
            // Only one pending record is kept; each call replaces whatever an earlier call saved.
            editor.putString("logData",logData.toString());
            // commit writes synchronously, so the record is on disk before this method returns.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    //全屏展示广告
    public void showFull(){
        // Top padding for the notch area; it stays 0 when NotchScreenUtil throws.
        int statusHeight = 0;
        try {
            statusHeight = NotchScreenUtil.inScreenHeight(MyPandoraEntryActivity.this);
        }catch (Exception e){
            e.printStackTrace();
        }
        final Dialog dialog = new Dialog(context,  R.style.Dialog_Fullscreen);
        Window window = dialog.getWindow();//设置全屏展示
        if (window!=null){
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Pads the content down by the status height so the advert sits below the notch on a
            // black background.
            window.getDecorView().setPadding(0,statusHeight,0,0);//内容全屏展示
            window.getDecorView().setBackgroundColor(Color.BLACK);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            //解决刘海屏遮盖问题
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//android P
                WindowManager.LayoutParams cutoutParams = window.getAttributes();
                cutoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(cutoutParams);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            // Applies the full-screen width and height after the cutout mode has been set.
            window.setAttributes(params);
            // 设置窗口动画
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.img_dialog,null);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);//设置能否手动取消
        dialog.setCanceledOnTouchOutside(true);
        // On dismiss the activity window's alpha is put back to fully opaque.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                /*************恢复透明度*******************************************/
                Window window = getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1.0f;
                window.setAttributes(lp);
            }
        });
        // The dialog is shown before its views are wired; the countdown itself is started by
        // Handler case 2000 right after this method returns.
        dialog.show();
        //赋值操作
        ImageView imgView = contentView.findViewById(R.id.advert_iv);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // inSampleSize 2 halves each dimension, so a 1080x1920 image decodes as 540x960 to save
        // memory.
        opts.inSampleSize=2;
        // A name ending in gif goes to Glide as an animated GIF; any other file is decoded here
        // and handed to Glide as a bitmap.
        if (advertPath.endsWith("gif")){
            //gif
            Glide.with(this).asGif().load(advertPath).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imgView);
        }else {
            Bitmap bitmap = BitmapFactory.decodeFile(advertPath,opts);
            Glide.with(this).asBitmap().load(bitmap).into(imgView).clearOnDetach();
        }
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image only acts when the advert has a non-empty action address,
                // opening it in WebviewActivity with a white bar and an empty title.
                if (advertAction !=null && !advertAction.isEmpty()){
                    Intent intent = new Intent(context,WebviewActivity.class);
                    intent.putExtra("url",advertAction);
                    intent.putExtra("color","#ffffff");
                    intent.putExtra("title","");
                    startActivity(intent);
                    // The timer is created at the end of this method, so by the time the image can
                    // be tapped it exists, and the dialog closes together with it.
                    if (countDownTimer!=null){
                        countDownTimer.cancel();
                        dialog.dismiss();
                    }

                }
            }
        });
        //设置点击事件
        final TextView clickTv = contentView.findViewById(R.id.click_tv);
        clickTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first stops onFinish from dismissing the dialog a second time.
                if (countDownTimer!=null){
                    countDownTimer.cancel();
                }
                dialog.dismiss();
            }
        });
        // Runs advertTime seconds with one tick per second; with the default 4 the timer lasts
        // 4000 ms.
        countDownTimer = new CountDownTimer(advertTime*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 2999 ms left shows as 2.
                int secondsLeft = (int)(millisUntilFinished/1000);
                // A zero value is never written, so the label keeps its last non-zero count until
                // the dialog closes.
                if (secondsLeft>0){
                    clickTv.setText("跳过 "+secondsLeft);
                }
            }

            @Override
            public void onFinish() {
                // Closes the advert when the countdown ends without a tap.
                dialog.dismiss();
            }
        };
    }

    private void initImgCache(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appInfoId",getString(R.string.app_info_id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Requests this app's cloud list, identified by appInfoId, and localises its logo images
        // on a worker thread.
        NetworkUtil.getInstance().postJson("http://api.example:9001/appCloud/getAppCloudBySort", jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(final String res) {
                // An empty response ends the work, so the page receives no cloud data at all.
                if (res==null || res.isEmpty()){
                    return;
                }
                //主线程有问题需要开子线程请求url图片数据
                Runnable imgRunnable = new Runnable() {
                    @Override
                    public void run() {
                        FileOutputStream fos = null;
                        InputStream is = null;
                        HttpURLConnection conn = null;
                        try {
                            // Images go into the pic folder under the app's external files
                            // directory, the same folder requestAdvert checks for advert images.
                            String targetFile = getExternalFilesDir(null).getPath();
                            File fileDir = new File(targetFile+"/pic/");
                            // On the very first run the folder is missing, so the raw response,
                            // still holding remote logo addresses, is queued for the page before
                            // any download starts.
                            if (!fileDir.exists()){
                                fileDir.mkdir();
                                //初次进来5秒之后再发送图片数据
                                if (web!=null){
                                    Message message = Message.obtain();
                                    message.what = 1000;
                                    message.obj = res;
                                    handler.sendMessageDelayed(message,5000);
                                }
                            }
                            // A response that is not valid JSON throws here and the outer catch
                            // ends the worker without sending the second message.
                            JSONObject resobj = new JSONObject(res);
                            if (resobj.getBoolean("success")){
                                JSONArray jsonArray = resobj.getJSONArray("data");
                                for (int i=0;i<jsonArray.length();i++){
                                    // Walks data[].cloudList[] and rewrites each entry's logoUrl
                                    // in place inside resobj.
                                    JSONArray cloudList = jsonArray.getJSONObject(i).getJSONArray("cloudList");
                                    for (int j=0;j<cloudList.length();j++){
                                        JSONObject cloud = cloudList.getJSONObject(j);
                                        // getString throws when logoUrl is absent; that exception
                                        // reaches the outer catch and stops the whole walk.
                                        String imgPath = cloud.getString("logoUrl");
                                        if (imgPath==null || imgPath.isEmpty()){
                                            continue;
                                        }
                                        try {
                                            // The file is named after the last path segment, so
                                            // "…/a/b.png" becomes "b.png" and two logos with the
                                            // same name overwrite each other.
                                            String fileName = imgPath.substring(imgPath.lastIndexOf("/")+1);
                                            URL url = new URL(imgPath);
                                            conn = (HttpURLConnection) url.openConnection();
                                            // Five-second connect timeout; no read timeout is set.
                                            conn.setConnectTimeout(5000);
                                            conn.connect();
                                            is = conn.getInputStream();
                                            fos = new FileOutputStream(targetFile+"/pic/"+fileName);
                                            byte[] buffer = new byte[1024];
                                            int len = 0;
                                            // Copies in 1 KB chunks until read returns end of
                                            // stream.
                                            while ((len = is.read(buffer))>0){
                                                fos.write(buffer,0,len);
                                            }
                                            fos.close();
                                            is.close();
                                            // logoUrl is replaced with the local path only after
                                            // the copy finishes; a failed download leaves the
                                            // remote address in place.
                                            cloud.put("logoUrl",targetFile+"/pic/"+fileName);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }finally {
                                            try {
                                                if (fos!=null) fos.close();
                                                if (is!=null) is.close();
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                            if (conn!=null) conn.disconnect();
                                        }
                                    }
                                }
                            }

                            // Sends the rewritten JSON, with local paths, to the page through
                            // Handler case 1000 five seconds later.
                            if (web!=null){
                                Message message = Message.obtain();
                                message.what = 1000;
                                message.obj = resobj.toString();
                                handler.sendMessageDelayed(message,5000);
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                };
                // Runs off the main thread because the downloads use blocking HttpURLConnection
                // calls.
                ThreadManager.THREAD_POOL_EXECUTOR.execute(imgRunnable);
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onAppStart(IApp iApp) {
        super.onAppStart(iApp);

        // The first page's WebView is kept in web so the Handler cases can call page functions.
        web = SDK.obatinFirstPage(iApp).obtainWebview();
        // Removes these three JavaScript interface names from the page's WebView.
        web.removeJavascriptInterface("searchBoxJavaBridge_");
        web.removeJavascriptInterface("accessibility");
        web.removeJavascriptInterface("accessibilityTraversal");

        WebSettings webSettings = web.getSettings();
        //密码存储
        webSettings.setSavePassword(false);
        //图片缓存
        initImgCache();
        // A push payload from the launch intent reaches the page five seconds later as
        // appPush(payload, 1).
        if (pushData!=null && !pushData.isEmpty()){
            Message message = Message.obtain();
            message.what = 2;
            message.obj = pushData;
            message.arg1 = 1;//标记为启动时带入的推送数据
            handler.sendMessageDelayed(message,5000);
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            // Only the first signature of the package is digested.
            Signature sign = signs[0];
             byte[] mdb = MessageDigest.getInstance("SHA1").digest(sign.toByteArray());
            StringBuffer hex = new StringBuffer();
            for (int i = 0; i < mdb.length; i++) {
                // Each byte becomes two uppercase hex digits; 0x0A prints as "A" and the check
                // below pads it to "0A".
                String appendString = Integer.toHexString(0xFF & mdb[i]).toUpperCase(
                        Locale.US);
                if (appendString.length() == 1)
                    hex.append("0");
                hex.append(appendString);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission of the result is checked; after the camera result the audio
        // permission is requested next, reusing request code 1.
        if (permissions.length > 0 && permissions[0].equals(Manifest.permission.CAMERA)){
            if(ContextCompat.checkSelfPermission(MyPandoraEntryActivity.context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                ActivityCompat.requestPermissions(MyPandoraEntryActivity.context,new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            }
        }
    }

      @SuppressLint("MissingPermission")
      public void initOther(){
        gson = new Gson();
        intent = getIntent();
        pushData = intent.getStringExtra("pushData");
        // The no-argument Handler binds to the looper of the thread running initOther, the main
        // thread here, so every case below runs on the UI thread.
        handler = new Handler(){
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    // Stores the advert list built by requestAdvert's worker, so the next launch
                    // can choose a splash advert from it.
                    case 100:
                    editor.putString("advertInfo",msg.obj.toString());
                    editor.commit();
                    break;
                    case 2:
                        if (web!=null && msg!=null && msg.obj!=null){
                            String data;
                            // arg1 1 marks a push that came in with the launch intent, and the
                            // page receives 1; any other push is passed with 2.
                            if (msg.arg1==1){
                                // toJsArgument turns the payload into a valid JavaScript literal
                                // so the built call string parses.
                                data = "appPush("+toJsArgument(msg.obj.toString())+",1)";
                            }else{
                                data = "appPush("+toJsArgument(msg.obj.toString())+",2)";
                            }
                            web.evaluateJavascript(data, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                }
                            });
                        }
                    break;
                    // Starts location updates on the main thread when another part of the app
                    // posts message 500.
                    case 500:
                    initLocation();

                    break;
                    // Sent by requestAdvert's worker when the server's list is empty, clearing any
                    // cached adverts.
                    case 101:
                        editor.remove("advertInfo");
                        editor.commit();
                        break;
                    case 555:
                        if (web!=null){
                            web.evaluateJavascript("clientImgData(4)", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                }
                            });
                        }
                        break;
                    case 1000:
                        if (web!=null){
                            // Raw message text is converted with toJsArgument before being placed
                            // into the AndroidCitizencloud call.
                            String data = "AndroidCitizencloud("+toJsArgument(String.valueOf(msg.obj))+")";
                            web.evaluateJavascript(data, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                }
                            });
                        }
                        break;
                    case 2000:
                        //弹出广告页
                        showFull();
                        countDownTimer.start();
                        break;
                }
            }
        };
        // Chooses the first currently valid advert from the list cached on an earlier run.
        if (advertInfo!=null && !advertInfo.isEmpty()){
            //取出第一条当前有效的广告数据进行展示
            try {
                JSONObject jsonObject = new JSONObject(advertInfo);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (jsonArray!=null && jsonArray.length()>0){
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject object = jsonArray.getJSONObject(i);
                        //循环找出对应的广告数据
                        if ( object.getLong("startTime")<(System.currentTimeMillis()/1000) && (object.getLong("endTime")==0 || object.getLong("endTime")>(System.currentTimeMillis()/1000)  )){
                            //得到对应这条数据
                            advertPath = object.getString("image");
                            advertAction = object.getString("action");
                            // residenceTime becomes the splash duration in seconds.
                            advertTime = object.getInt("residenceTime");
                            //判断是否已经下载
                            File file = new File(advertPath);
                            if (file.exists()){
                                //展示首页广告图片
                                handler.sendEmptyMessageDelayed(2000,1000);
                            }
                            // The loop stops at the first valid entry even when its file is
                            // missing, so no later entry is tried and no splash appears.
                            break;
                        }

                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

          // Created only once; requestAdvert and postData both add their requests to this queue.
          if (queue==null){
              queue = Volley.newRequestQueue(this);//相当于创建一个请求队列
          }
          // Fresh lists for the pause and resume stamps that endParam and backSaveLog sum.
          onPauseList = new ArrayList<Long>();
          onResumeList = new ArrayList<Long>();
          //初始化获取坐标点信息

          if(ContextCompat.checkSelfPermission(this,
                  Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
              //已有定位权限时开始定位
              initLocation();
          }

          //请求广告接口
          requestAdvert();
    }

    /**
     * Parses raw with JSONTokener: objects, arrays, numbers and booleans come back as their JSON
     * text, a string comes back quoted, and JSON null or a parse error falls through to quoting
     * raw as it is.
     */
    private static String toJsArgument(String raw) {
        try {
            Object value = new JSONTokener(raw).nextValue();
            if (value instanceof JSONObject || value instanceof JSONArray
                    || value instanceof Number || value instanceof Boolean) {
                // Example: raw {"a":1} is returned unchanged, so the page receives an object
                // rather than a string.
                return value.toString();
            }
            if (value instanceof String) {
                // Example: raw hello parses as the string hello and is returned as "hello" with
                // quotes.
                return JSONObject.quote((String) value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example: raw null parses as JSONObject.NULL, which matches no case above, so the page
        // receives the string "null".
        return JSONObject.quote(raw);
    }

    public void initLocation(){
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClientOption = new AMapLocationClientOption();
        // Updates every ten seconds in high-accuracy mode and keeps running until
        // onLocationChanged sees country, province and city all present.
        locationClientOption.setInterval(10*1000);//单位是毫秒
        locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClientOption.setOnceLocation(false);
        locationClient.setLocationOption(locationClientOption);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    //请求广告图片处理数据
    public void requestAdvert(){
        String url = "http://api.example:9001/advert/selectAdvert";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appInfoId",context.getString(R.string.app_info_id));
            // adsenseId 1 selects the advert slot fetched here.
            jsonObject.put("adsenseId","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request  = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Only errorCode "0" is handled; any other code, a network error or a thrown
                    // exception leaves the cached list as it was.
                    if (response!=null && response.getString("errorCode").equals("0")){
                        //先清空数据
                        editor.remove("advertInfo");
                        editor.commit();
                        final JSONArray data = response.getJSONArray("data");
                        Runnable advertRun = new Runnable() {
                            @Override
                            public void run() {
                                JSONArray array = new JSONArray();
                                if (data!=null && data.length()>0) {
                                    try {
                                        for (int i = 0; i < data.length(); i++) {
                                            JSONObject object = data.getJSONObject(i);
                                            // Server date strings are turned into timestamps and
                                            // compared with the current time in seconds, the same
                                            // unit initOther uses.
                                            Long startTime = TimeUtil.Date2TimeStamp(object.getString("startTime"));
                                            Long endTime = TimeUtil.Date2TimeStamp(object.getString("endTime"));
                                            //判断是否过期
                                            if(endTime<(System.currentTimeMillis()/1000)  && endTime!=0){
                                                continue;
                                            }
                                            //转换数据格式
                                            JSONObject advert = new JSONObject();
                                            // Reshapes each entry into the keys initOther reads:
                                            // action, residenceTime, startTime, endTime and image.
                                            advert.put("action",object.getString("advertUrl"));
                                            advert.put("residenceTime",object.getInt("residenceTime"));
                                            advert.put("advertName",object.getString("advertName"));
                                            advert.put("startTime",startTime);
                                            advert.put("endTime",endTime);
                                            //先判断在本地是否改广告已经下载后直接循环
                                            String imgPath = object.getString("imgPath");
                                            String contextPath = context.getExternalFilesDir(null).getPath()+"/pic/";
                                            String fileName = imgPath.substring(imgPath.lastIndexOf("/")+1,imgPath.length());
                                            // An image already in the pic folder is reused without
                                            // downloading; its local path is stored as image.
                                            if (fileIsExists(contextPath+fileName)){
                                                advert.put("image",contextPath+fileName);
                                                array.put(advert);
                                            }else {
                                                //图片还没下载
                                                JSONObject imgObj = DownloadAdvert.downloadAdvert(context,advert,object.getString("imgPath"));
                                                if (imgObj!=null){
                                                    array.put(imgObj);
                                                }
                                            }
                                        }
                                        // Only a non-empty list is sent to Handler case 100 to be
                                        // written to preferences on the main thread.
                                        if (array!=null && array.length()>0){
                                            Message message = Message.obtain();
                                            message.what = 100;
                                            JSONObject obj = new JSONObject();
                                            obj.put("data",array);
                                            message.obj = obj.toString();
                                            handler.sendMessage(message);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }else{
                                    // An empty server list sends message 101, which removes the
                                    // cache again.
                                    handler.sendEmptyMessage(101);
                                }

                            }
                        };
                        // The list is built on the thread pool because image downloads may block.
                        ThreadManager.THREAD_POOL_EXECUTOR.execute(advertRun);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }){
            // The body is sent as JSON with a UTF-8 content type.
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        queue.add(request);
    }
    /**
     * Returns false for a missing file and also when checking it throws.
     */
    public boolean fileIsExists(String path){

        try{
            File file = new File(path);
            if(!file.exists()){
                return false;
            }else{
                return true;
            }
        }catch (Exception e){
            return false;
        }
    }
    public void startParam(String str){
        try {
            // Session start in epoch milliseconds, recorded as ft below and used by endParam and
            // backSaveLog.
            startTime = (new Date()).getTime();
            // str is the page's log JSON and must carry news_id and submit_url; when either is
            // missing the exception is only printed, and data has already been replaced by then.
            data = new JSONObject(str);
            newsId = data.getString("news_id");
            url = data.getString("submit_url");
            // Device fields from PostLog are merged into the record so each upload stands alone.
            data.put("df",postLog.getDf());
            data.put("ov",postLog.getOf());
            data.put("lang",postLog.getLang());
            data.put("sw",postLog.getSw());
            data.put("sh",postLog.getSh());
            data.put("of",postLog.getOf());
            data.put("ef",postLog.getEf());
            data.put("u_cookie",postLog.getU_cookie());
            data.put("ft",startTime);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void endParam(String endedNewsId) {
        endTime = (new Date()).getTime();
        // Only an end for the currently open news item is uploaded; an end for any other id still
        // closes the session below without sending.
        if (newsId!=null && endedNewsId!=null && newsId.equals(endedNewsId) && data!=null){
            try {
                Long pausedTime = 0L;
                // Sums resume minus pause for each pair: pauses at 2000 and 8000 with resumes at
                // 5000 and 9000 give 4000 ms to subtract.
                if (onPauseList!=null && onPauseList.size()>0){
                    for (int i = 0; i < onPauseList.size(); i++) {
                        pausedTime = pausedTime + (onResumeList.get(i) - onPauseList.get(i));
                    }
                }
                // Example: start 0, end 20000 and 4000 ms paused give duration 16000.
                data.put("duration",((endTime - startTime) - pausedTime));
                data.put("lt",endTime);

                // Location fields are optional; any failure reading them is printed and the upload
                // still goes ahead.
                try {
                    if (postLog.getLat()!=null && !postLog.getLat().equals("")){
                        data.put("lat",postLog.getLat());
                    }
                    if (postLog.getLot()!=null && !postLog.getLot().equals("")){
                        data.put("lot",postLog.getLot());
                    }
                    if (postLog.getCountry()!=null && !postLog.getCountry().equals("")){
                        data.put("country",postLog.getCountry());
                    }
                    if (postLog.getProvince()!=null && !postLog.getProvince().equals("")){
                        data.put("province",postLog.getProvince());
                    }

                    if (postLog.getCity()!=null && !postLog.getCity().isEmpty()){
                        data.put("city",postLog.getCity());
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                param.put("time",String.valueOf(endTime));
                param.put("json_data",DesUtil.encrypt(data.toString(),postLog.getKey()));
                // Token hashes ciphertext, the end time and postLog's key, matching the scheme
                // backSaveLog stores.
                String token = MD5Util.string2MD5(DesUtil.encrypt(data.toString(),postLog.getKey())+ endTime+postLog.getKey());
                param.put("token",token);
                // Returning here leaves data, newsId and both lists as they are, because the reset
                // below is skipped.
                if (url==null || url.equals("")){
                    return;
                }
                // postData also clears any logData record parked by backSaveLog once the server
                // accepts this upload.
                postData(url,param);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Ends the session whatever happened above, so onPause and onResume stop recording stamps.
        data = null;
        newsId = null;
        onResumeList.clear();
        onPauseList.clear();
    }

    /**
     * Sends params as a POST form body through the shared queue; the ErrorListener ignores
     * failures, so nothing is retried from here.
     */
    public void postData(String url,final Map<String,String> params){
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any successful upload removes the single parked record, whichever log was sent.
                editor.remove("logData");
                editor.commit();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("app_info_id",context.getString(R.string.app_info_id));
                // device_uuid comes from PostLog, or from the system ANDROID_ID while postLog is
                // still null.
                headers.put("device_uuid",postLog==null?Settings.System.getString(context.getContentResolver(),Settings.System.ANDROID_ID):postLog.getU_cookie());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes the map returned here as the request body.
                return params;
            }
        };
        queue.add(request);

    }


    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stamps are only collected during an open session, so each pause gets its matching resume
        // from the same session.
        if (newsId!=null){
            onResumeList.add((new Date()).getTime());

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (newsId!=null){
            onPauseList.add((new Date()).getTime());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a running advert countdown so its onFinish does not fire on a dismissed dialog
        // after the activity is gone.
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
        // Releases the location client and its service if location was started.
        if (locationClient!=null){
            locationClient.onDestroy();
        }
    }

    //下面是处理VR接口回来的状态
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Log.e("dev", "Activity回调---------------requestCode:"+requestCode+"\n"+"resultCode"+resultCode);
        // Only request code 200 with result code 150 and a non-null data extra counts as a VR
        // result.
        if (requestCode==200 && resultCode == 150 && data!=null && data.getStringExtra("data")!=null){
            try {
                Map<String,String> param = new HashMap<>();
                JSONObject dataJsonObject = new JSONObject(data.getStringExtra("data"));
                //同一条数据重复回调时不重复上传
                String news_id = dataJsonObject.getString("news_id");
                // Example: results A, A upload once; A, A, A upload twice, because a repeat clears
                // vrNewsId and the third callback looks new.
                if (vrNewsId != null && vrNewsId.equals(news_id)){
                    vrNewsId = null;
                    return;
                }
                vrNewsId = news_id;
                // submit_url read from the result says where this record is posted.
                String url = dataJsonObject.getString("submit_url");
                try {
                    // Location fields are added only when PostLog holds non-empty values, and any
                    // failure here is ignored.
                    if (postLog.getLat()!=null && !postLog.getLat().equals("")){
                        dataJsonObject.put("lat",postLog.getLat());
                    }
                    if (postLog.getLot()!=null && !postLog.getLot().equals("")){
                        dataJsonObject.put("lot",postLog.getLot());
                    }
                    if (postLog.getCountry()!=null && !postLog.getCountry().equals("")){
                        dataJsonObject.put("country",postLog.getCountry());
                    }
                    if (postLog.getProvince()!=null && !postLog.getProvince().equals("")){
                        dataJsonObject.put("province",postLog.getProvince());
                    }
                    if (postLog.getCity()!=null && !postLog.getCity().equals("")){
                        dataJsonObject.put("city",postLog.getCity());
                    }

                }catch (Exception e){
                }
                // No duration is worked out here; the record is sent as the VR screen built it,
                // with the current time used for the token.
                String time = String.valueOf(new Date().getTime());
                param.put("time",time);
                param.put("json_data",DesUtil.encrypt(dataJsonObject.toString(),postLog.getKey()));
                // Same token scheme as the reading logs: MD5 of ciphertext, time and key.
                String token  = MD5Util.string2MD5(DesUtil.encrypt(dataJsonObject.toString(),postLog.getKey())+ time+postLog.getKey());
                param.put("token",token);
                postData( url,param);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    //上传地理位置
    public void upWebLocation(double lat,double lon,int index){

        try {
            // Builds {"params":{"type":index,"latitude":…,"longitude":…}} and passes it to the
            // page's getPosition function.
            JSONObject params = new JSONObject();
            params.put("type",index);
            params.put("latitude",lat);
            params.put("longitude",lon);
            JSONObject getPositionJson = new JSONObject();
            getPositionJson.put("params",params);
            String script = "getPosition("+getPositionJson.toString()+")";
            // Goes through the static instance's WebView rather than this activity's own field.
            MyPandoraEntryActivity.context.web.evaluateJavascript(script,null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        try {
            if (aMapLocation != null) {
                // AMap reports success as error code 0; failed fixes are ignored and updates
                // continue.
                if (aMapLocation.getErrorCode() == 0) {
                    // A latitude or longitude of exactly zero is treated as no fix and skipped.
                    if (aMapLocation.getLatitude()==0 || aMapLocation.getLongitude()==0){
                        return;
                    }
                    //可在其中解析amapLocation获取相应内容。
                    //web侧获取地图
                    if (isWeb){
                        upWebLocation(aMapLocation.getLatitude(),aMapLocation.getLongitude(),0);
                        isWeb = false;
                    }
                    // Coordinates are stored on every valid fix so later logs carry the newest
                    // values.
                    PostLog.getInstance(this).setLat(String.valueOf(aMapLocation.getLatitude()));
                    PostLog.getInstance(this).setLot(String.valueOf(aMapLocation.getLongitude()));
                    // Missing country, province or city returns early, leaving updates running so
                    // a fuller fix can arrive later.
                    if (aMapLocation.getCountry()==null || aMapLocation.getCountry().isEmpty()){
                        return;
                    }
                    PostLog.getInstance(this).setCountry(aMapLocation.getCountry());
                    if (aMapLocation.getProvince()==null || aMapLocation.getProvince().isEmpty()){
                        return;
                    }
                    PostLog.getInstance(this).setProvince(aMapLocation.getProvince());
                    if (aMapLocation.getCity()==null || aMapLocation.getCity().isEmpty()){
                        return;
                    }
                    PostLog.getInstance(this).setCity(aMapLocation.getCity());
                    // Location stops for good only once all three region names have been stored.
                    locationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
                    locationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务。

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    //提供给使用留存的方法
    public void getUseData(String str){
        // Stores the page's usage JSON template, which backSaveUseLog fills in and uploads.
        useData = str;
    }
    //退到后台时上传使用时长，下次使用从此时计起
    public void backSaveUseLog(){
        // Nothing is reported until the page has supplied its usage data.
        if (TextUtils.isEmpty(useData)){
            return;
        }
        try {
            long now = System.currentTimeMillis();
            JSONObject object = new JSONObject(useData);
            object.put("device_uuid",postLog.getU_cookie());
            object.put("ft",startUseTime);
            // Example: startUseTime 10000 and now 70000 send ft 10000 with duration 60000, and the
            // next interval begins at 70000.
            object.put("duration",now - startUseTime);
            startUseTime = now;
            String time = now+"";
            String encrypt = DesUtil.encrypt(object.toString(),postLog.getKey());
            Map<String,String> param = new HashMap<>();
            param.put("time",time);
            param.put("json_data",encrypt);
            // Same token scheme as the other logs, using postLog's key.
            param.put("token",MD5Util.string2MD5(encrypt+time+postLog.getKey()));
            // The result is ignored, so a failed usage upload is not kept or retried.
            NetworkUtil.getInstance().postLog("http://log.example:10018/log_api/useLog", param, new NetworkUtil.RequestResponse() {
                @Override
                public void success(String res) {
                }

                @Override
                public void error(String msg) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //应用下载上报
    public void initDownloadLog(){

        // The version name last reported successfully; an empty value means none has been reported
        // yet.
        String versionName = sharedPreferences.getString("downloadLog","");
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String version = info.versionName;
            // Reports on first install or after a version change: stored 1.0 with installed 1.1
            // sends a report, while matching names send nothing.
            if (TextUtils.isEmpty(versionName) || !versionName.equals(version)){
                Map<String,String> param = new HashMap<>();
                JSONObject object = new JSONObject();
                object.put("device_uuid",postLog.getU_cookie());
                object.put("app_info_id",getString(R.string.app_info_id));
                object.put("app_name",getString(R.string.app_name));
                object.put("download_time",System.currentTimeMillis()+"");
                String time = System.currentTimeMillis()+"";
                param.put("time",time);
                // Encrypted with the des_key resource, like the operation logs.
                param.put("json_data",DesUtil.encrypt(object.toString(),getString(R.string.des_key)));
                param.put("token",MD5Util.string2MD5(DesUtil.encrypt(object.toString(),getString(R.string.des_key))
                        +time+getString(R.string.des_key)));
                NetworkUtil.getInstance().postLog("http://log.example:10018/log_api/downloadAppLog", param, new NetworkUtil.RequestResponse() {
                    @Override
                    public void success(String res) {
                        //上报成功后记录当前版本
                        editor.putString("downloadLog",version);
                        editor.commit();
                    }

                    @Override
                    public void error(String msg) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



}
