/*
 * Collects native actions that callers invoke with an Activity and mostly string or JSON
 * parameters. Most methods return early on a null Activity, then do one of three things: start an
 * app screen with Intent extras, call a push, WeChat or media SDK, or post an encrypted log. JSON
 * parse failures are caught and printed in most methods, so a bad payload usually does nothing
 * instead of throwing. Several methods reach the running MyPandoraEntryActivity through its static
 * context field, so they assume that activity exists. Permission prompts use request code 1 and
 * the camera screen returns on code 102, and the calling Activity has to handle both.
 */
package com.nornevan.gaernews;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.luck.picture.lib.PictureSelector;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.nornevan.gaernews.activity.EditActivity;
import com.nornevan.gaernews.activity.MyPandoraEntryActivity;
import com.nornevan.gaernews.activity.PictureSelectActivity;
import com.nornevan.gaernews.activity.RadioBroadcastActivity;
import com.nornevan.gaernews.activity.ShotActivity;
import com.nornevan.gaernews.activity.VideoPlayActivity;
import com.nornevan.gaernews.activity.WebviewActivity;
import com.nornevan.gaernews.bean.WebParamBean;
import com.nornevan.gaernews.location.LocationActivity;
import com.nornevan.gaernews.location.Mark1Activity;
import com.nornevan.gaernews.location.MarkActivity;
import com.nornevan.gaernews.robot.RobotActivity;
import com.nornevan.gaernews.util.DesUtil;
import com.nornevan.gaernews.util.MD5Util;
import com.nornevan.gaernews.util.NetworkUtil;
import com.nornevan.gaernews.util.PostLog;
import com.nornevan.gaernews.util.ShareUtil;
import com.nornevan.gaernews.util.UploadApk;
import com.nornevan.gaernews.util.ValueUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Helper {
    /**
     * Created in the constructor and recreated lazily in openVolunteer(Activity, String) if it is
     * ever null; that method is its only user here, mapping JSON onto WebParamBean.
     */
    private Gson gson = null;
    private Activity context;

    public Helper() {
        this.gson = new Gson();
    }

    /**
     * Adds the device's ANDROID_ID to the JSON, then either uploads the record or stashes it,
     * depending on operation_id. For operation_id "4" the record is DES-encrypted with the des_key
     * string and posted with a time and an MD5 token. Any other id is written to the "info"
     * preferences under operationRecordsLogs, replacing the previous record. A missing
     * operation_id or a non-JSON string throws JSONException, which is caught, so nothing is
     * stored or sent.
     */
    public void operationRecordsLogs(final Activity context, String data) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("info", Context.MODE_PRIVATE);
        // Final so that the network callback can clear the stashed record after a successful
        // upload.
        final SharedPreferences.Editor edit = sharedPreferences.edit();

        try {
            JSONObject jsonObject = new JSONObject(data);
            String ANDROID_ID = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
            jsonObject.put("device_uuid", ANDROID_ID);
            if (jsonObject.getString("operation_id").equals("4")) {
                String timeStamp = System.currentTimeMillis() + "";
                Map<String, String> param = new HashMap<>();
                param.put("time", timeStamp);
                try {
                    String encrypt = DesUtil.encrypt(jsonObject.toString(), context.getString(R.string.des_key));
                    param.put("json_data", encrypt);
                    // The token is the MD5 of ciphertext + timestamp + key, and the same timestamp
                    // goes in the "time" field so the receiver can recompute it. For example,
                    // ciphertext "Ab", time "123" and key K are hashed as "Ab123K".
                    String md5Data = MD5Util.string2MD5(encrypt + timeStamp + context.getString(R.string.des_key));
                    param.put("token", md5Data);
                    NetworkUtil.getInstance().postLog("http://log.example:10018/log_api/operationRecordsLog", param, new NetworkUtil.RequestResponse() {
                        @Override
                        public void success(String data) {
                            // Clears any record stashed earlier by a non-"4" call, writing
                            // synchronously with commit(). On error the stashed record is kept.
                            edit.remove("operationRecordsLogs").commit();
                        }

                        @Override
                        public void error(String error) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                edit.putString("operationRecordsLogs", jsonObject.toString()).commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Forwards the raw string to the running MyPandoraEntryActivity. Unlike startParam it does not
     * null-check that static reference, so the reference must be set. The context argument is not
     * used.
     */
    public void useLogByAppName(Activity context, String data) {
        MyPandoraEntryActivity.context.getUseData(data);
    }

    public void closePush(Activity context) {
        if (context == null) {
            return;
        }
        // Stops push delivery through the push SDK's PushManager singleton; openPush below turns
        // it back on.
        PushManager.getInstance().turnOffPush(context);
    }

    public void openPush(Activity context) {
        if (context == null) {
            return;
        }
        PushManager.getInstance().turnOnPush(context);
    }

    /**
     * This overload passes data as the jsonData extra; the overload below starts LocationActivity
     * with no extras.
     */
    public void locationActivity(Activity context, String data) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LocationActivity.class);
        intent.putExtra("jsonData", data);
        context.startActivity(intent);
    }

    public void locationActivity(Activity context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LocationActivity.class);
        context.startActivity(intent);
    }

    /**
     * Posts a module-access log. The JSON gains device_uuid from PostLog's u_cookie and ft, the
     * millisecond time at which MyApp was loaded. It is then encrypted and signed the same way as
     * in operationRecordsLogs. The post's outcome is ignored, and any exception, including one
     * from a non-JSON string, is caught.
     */
    public void accessModule(Activity context, String data) {
        if (context == null) {
            return;
        }
        try {
            String timeStamp = System.currentTimeMillis() + "";
            JSONObject jsonObject = new JSONObject(data);
            String uuid = PostLog.getInstance(context).getU_cookie();
            jsonObject.put("device_uuid", uuid);
            jsonObject.put("ft", MyApp.OPENTIME + "");
            Map<String, String> param = new HashMap<>();
            param.put("time", timeStamp);
            String encrypt = DesUtil.encrypt(jsonObject.toString(), context.getString(R.string.des_key));
            param.put("json_data", encrypt);
            String md5Data = MD5Util.string2MD5(encrypt + timeStamp + context.getString(R.string.des_key));
            param.put("token", md5Data);
            NetworkUtil.getInstance().postLog("http://log.example:10018/log_api/accessModuleLog", param, new NetworkUtil.RequestResponse() {
                @Override
                public void success(String data) {

                }

                @Override
                public void error(String error) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jfLocation(Activity context, String str) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, Mark1Activity.class);
        intent.putExtra("data", str);
        context.startActivity(intent);
    }

    /**
     * Parses parameters as an int and starts MarkActivity with it as the type extra only when it
     * is 1 or 2. Any other number starts nothing, and a non-numeric string throws
     * NumberFormatException to the caller.
     */
    public void switchPlace(Activity context, String parameters) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MarkActivity.class);
        int type = Integer.parseInt(parameters);
        intent.putExtra("type", type);
        if (type == 1) {
            context.startActivity(intent);
        } else if (type == 2) {
            context.startActivity(intent);
        }
    }

    public void shareToQQ(Activity context, String title, String description, String picUrl, String url, int category) {
        if (context == null) {
            return;
        }
        // Category 1 shares to QQ chat; every other value, 0 included, shares to Qzone.
        if (category == 1) {
            //分享QQ
            ShareUtil.qqShare(context, title, description, picUrl, url);
        } else {
            //分享空间
            ShareUtil.qzoneShare(context, title, description, picUrl, url);
        }
    }

    /**
     * Builds a WeChat pay request from a JSON object whose keys appid, partnerid, prepayid,
     * package, noncestr, timestamp and sign must all be present. One missing key throws
     * JSONException before sendReq, so no payment starts. The API handle is registered with the
     * value read under WX_APPID, while request.appId comes from the JSON.
     */
    public void wxPayMent(Context context, String data) {
        if (context == null) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, ValueUtil.getMetaValue(context, "WX_APPID"));
        api.registerApp(ValueUtil.getMetaValue(context, "WX_APPID"));
        PayReq request = new PayReq();
        try {
            JSONObject jsonObject = new JSONObject(data);
            request.appId = jsonObject.getString("appid");
            request.partnerId = jsonObject.getString("partnerid");
            request.prepayId = jsonObject.getString("prepayid");
            request.packageValue = jsonObject.getString("package");
            request.nonceStr = jsonObject.getString("noncestr");
            request.timeStamp = jsonObject.getString("timestamp");
            request.sign = jsonObject.getString("sign");
            api.sendReq(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否安装目标应用
     *
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */

    public boolean checkApkExist(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        // A null or empty name returns false without querying the package manager.
        if (packageName == null || "".equals(packageName)) {
            return false;
        }

        try {
            // GET_UNINSTALLED_PACKAGES also matches apps removed with their data kept, so those
            // count as installed. Absence is reported through NameNotFoundException.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void toFM(Activity context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RadioBroadcastActivity.class);
        context.startActivity(intent);
    }

    /**
     * Launches the release build of a WeChat mini program from the JSON keys id (its user name)
     * and url (the page path). Both keys must exist or JSONException skips the launch. An empty
     * url leaves path unset, so the mini program opens on its default page.
     */
    public void openWeChatApplet(Activity context, String str) {
        if (context == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(str);
            String id = jsonObject.getString("id");
            String path = jsonObject.getString("url");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = id; // 填小程序原始id
            if (path != null && !path.isEmpty()) {
                req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            }
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
            IWXAPI api = WXAPIFactory.createWXAPI(context, ValueUtil.getMetaValue(context, "WX_APPID"));
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void jump(Activity context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, RobotActivity.class));
    }

    /**
     * 进入志愿汇
     *
     * @param activity activity
     * @param url      路径
     * @param color    界面颜色，前端用 ,为分隔符，从左到右依次为渐变开始色，渐变结束色，渐变方式，圆心坐标，标题颜色，左侧按钮色，右侧按钮色，例如：#ff00ff,#ff0000,center,0.5|0.5,#ffffff,#000000,#ffffff
     */
    public void openVolunteer(Activity activity, String url, String color, String title) {
        if (activity == null) {
            return;
        }
        // The color string is passed through unparsed; WebviewActivity is left to split it as the
        // Javadoc describes.
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("color", color);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * @param activity activity
     * @param url      路径
     * @param color    界面颜色，前端用 ,为分隔符，从左到右依次为渐变开始色，渐变结束色，渐变方式，圆心坐标，标题颜色，左侧按钮色，右侧按钮色，例如：#ff00ff,#ff0000,center,0.5|0.5,#ffffff,#000000,#ffffff
     * @param userId   id
     */
    public void openVolunteer(Activity activity, String url, String color, String title, int userId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("color", color);
        intent.putExtra("title", title);
        // Sent as a String extra, so WebviewActivity sees the user id as text; for example, 42
        // becomes "42".
        intent.putExtra("userId", userId + "");

        activity.startActivity(intent);
    }

    /**
     * @param activity activity
     * @param url      路径
     * @param color    界面颜色，前端用 ,为分隔符，从左到右依次为渐变开始色，渐变结束色，渐变方式，圆心坐标，标题颜色，左侧按钮色，右侧按钮色，例如：#ff00ff,#ff0000,center,0.5|0.5,#ffffff,#000000,#ffffff
     * @param callBack 志愿汇回调
     */
    public void openVolunteer(Activity activity, String url, String color, String title, String callBack) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("color", color);
        intent.putExtra("title", title);
        intent.putExtra("callBack", callBack);
        activity.startActivity(intent);
    }

    /**
     * JSON variant: Gson maps the string onto WebParamBean, and only non-null fields become
     * extras, so an absent key leaves that extra unset rather than null. A null string makes
     * fromJson return null and a malformed one makes it throw. Both cases end in the catch, and no
     * screen opens.
     */
    public void openVolunteer(Activity activity, String str) {
        if (activity == null) {
            return;
        }
        if (this.gson == null) {
            this.gson = new Gson();
        }
        try {
            WebParamBean webParamBean = this.gson.fromJson(str, WebParamBean.class);
            Intent intent = new Intent(activity, WebviewActivity.class);

            if (webParamBean.getTitle() != null) {
                intent.putExtra("title", webParamBean.getTitle());
            }
            if (webParamBean.getUrl() != null) {
                intent.putExtra("url", webParamBean.getUrl());
            }
            if (webParamBean.getColor() != null) {
                intent.putExtra("color", webParamBean.getColor());
            }
            if (webParamBean.getUserId() != null) {
                intent.putExtra("userId", webParamBean.getUserId());
            }
            if (webParamBean.getCallback() != null) {
                intent.putExtra("callBack", webParamBean.getCallback());
            }
            // cookie and token can only be passed through this overload; the other openVolunteer
            // overloads never set them.
            if (webParamBean.getCookie() != null) {
                intent.putExtra("cookie", webParamBean.getCookie());
            }
            if (webParamBean.getToken() != null) {
                intent.putExtra("token", webParamBean.getToken());
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If fine location is not granted and the system would not show a rationale, a dialog sends
     * the user to this app's settings page. The system also declines a rationale before the first
     * request and after "don't ask again". If a rationale would be shown, the permission is
     * requested with code 1 instead. When the permission is already granted, message 500 goes to
     * the entry activity's handler. In every case isWeb is then set on that activity, so its
     * static context must be non-null.
     */
    public void getLocationState(final Activity context) {
        if (context == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {//没有授权
            if (!ActivityCompat.shouldShowRequestPermissionRationale(context, android.Manifest.permission.ACCESS_FINE_LOCATION)) {//不在提示
                new AlertDialog.Builder(context)
                        .setTitle("权限提醒：")
                        .setMessage("请到设置里边手动授权位置信息权限")
                        .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens this app's details page in system settings, built from a
                                // package: URI of its own package name.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                                intent.setData(uri);
                                context.startActivity(intent);
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                }).show();

            } else {//申请授权
                ActivityCompat.requestPermissions(context, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        } else {   //获取活动位置信息
            MyPandoraEntryActivity.context.handler.sendEmptyMessage(500);
        }
        MyPandoraEntryActivity.context.isWeb = true;
    }

    public void startEditor(Activity context, String parameters) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, EditActivity.class);
        intent.putExtra("data", parameters);
        context.startActivity(intent);
    }


    /**
     * moveTaskToBack(false) only moves the task when this activity is the task's root; from any
     * other activity the call does nothing.
     */
    public void appBack(Activity context) {
        if (context == null) {
            return;
        }
        context.moveTaskToBack(false);
    }

    public void VersionUpdate(Activity context) {
        if (context == null) {
            return;
        }
        // Keeps the activity, then hands it to UploadApk's version check.
        this.context = context;
        UploadApk.getIns().uploadVersion(context);
    }

    /**
     * startParam and endParam forward to the entry activity and are skipped silently when no
     * instance is running.
     */
    public void startParam(String parameters) {
        if (MyPandoraEntryActivity.context != null) {
            MyPandoraEntryActivity.context.startParam(parameters);
        }
    }

    public void endParam(String parameters) {
        if (MyPandoraEntryActivity.context != null) {
            MyPandoraEntryActivity.context.endParam(parameters);
        }
    }


    /**
     * 获取屏幕宽度
     *
     * @param context context
     * @return 屏幕宽度
     */
    public int getScreenWidth(Context context) {
        // Returns 0 for a null context; otherwise returns the default display's width in pixels as
        // reported by Display.getMetrics.
        if (context == null) {
            return 0;
        }
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


    /**
     * 获取屏幕高度
     *
     * @param context context
     * @return 屏幕高度
     */

    public int getScreenHeight(Context context) {
        // Same as getScreenWidth but returns heightPixels, and 0 for a null context.
        if (context == null) {
            return 0;
        }
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 图片，视频，音频
     *
     * @param activity activity
     * @param nu       最大数量（视频不能多选）
     * @param type     0 1 2 3 (图片，视频，音频,全部)（默认全部）
     */
    public void jump2(Activity activity, int nu, int type, int selectType, int recordVideoTime, int localVideoTime) {
        if (activity == null) {
            return;
        }
        // selectType 0 opens the camera screen for a result; any other value opens the picker. The
        // camera and record-audio permissions are requested one at a time with code 1, and nothing
        // is launched on that call, so the caller must invoke this again once both are granted.
        if (selectType == 0) {
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{android.Manifest.permission.CAMERA},
                        1);

            } else if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{android.Manifest.permission.RECORD_AUDIO},
                        1);
            } else {
                Intent shotIntent = new Intent(activity, ShotActivity.class);
                shotIntent.putExtra("recordVideoTime", recordVideoTime);
                shotIntent.putExtra("type", type);
                shotIntent.putExtra("number", nu);

                // Started for a result with request code 102, so the captured media comes back to
                // this activity's onActivityResult.
                activity.startActivityForResult(shotIntent, 102);
            }


        } else {
            Intent intent = new Intent(activity, PictureSelectActivity.class);
            // selectType 2 forces a single item: nu = 9 with selectType 2 still sends number 1.
            if (selectType == 2) {
                intent.putExtra("number", 1);
            } else {
                intent.putExtra("number", nu);
            }
            intent.putExtra("type", type);
            intent.putExtra("selectType", selectType);
            activity.startActivity(intent);
        }

    }

    /**
     * 图片，视频，音频
     */
    public void jump2(Activity activity, String parameters) {
        if (activity == null) {
            return;
        }
        try {
            // Reads numder, type, selectType, recordVideoTime and localVideoTime with getInt, so
            // all five keys must be present and convertible to int, or the JSONException skips
            // everything.
            JSONObject jsonObject = new JSONObject(parameters);
            int nu = jsonObject.getInt("numder");//最大数量（视频不能多选）
            int type = jsonObject.getInt("type");//0 1 2 3 (图片，视频，音频,全部)（默认全部）
            int selectType = jsonObject.getInt("selectType");//0照相 1相册（默认相册）
            int recordVideoTime = jsonObject.getInt("recordVideoTime");
            jsonObject.getInt("localVideoTime");
            String pagePath = null;
            // pagePath is optional: a missing key is caught here and the extra is sent as null.
            try {
                pagePath = jsonObject.getString("pagePath");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Same branching and permission order as the int overload, with pagePath added to
            // whichever screen starts.
            if (selectType == 0) {
                if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{android.Manifest.permission.CAMERA},
                            1);

                } else if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{android.Manifest.permission.RECORD_AUDIO},
                            1);
                } else {
                    Intent shotIntent = new Intent(activity, ShotActivity.class);
                    shotIntent.putExtra("recordVideoTime", recordVideoTime);
                    shotIntent.putExtra("type", type);
                    shotIntent.putExtra("number", nu);
                    shotIntent.putExtra("pagePath", pagePath);
                    activity.startActivityForResult(shotIntent, 102);
                }

            } else {
                Intent intent = new Intent(activity, PictureSelectActivity.class);
                if (selectType == 2) {
                    intent.putExtra("number", 1);
                } else {
                    intent.putExtra("number", nu);
                }
                intent.putExtra("type", type);
                intent.putExtra("selectType", selectType);
                intent.putExtra("pagePath", pagePath);
                activity.startActivity(intent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片，视频，音频
     *
     * @param activity activity
     * @param nu       最大数量（视频不能多选）
     * @param type     0 1 2 3 (图片，视频，音频,全部)（默认全部）
     */
    public void jump2(Activity activity, int nu, int type) {
        if (activity == null) {
            return;
        }
        // Opens the picker directly, with no selectType extra and no permission checks.
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra("number", nu);
        intent.putExtra("type", type);
        activity.startActivity(intent);

    }

    /**
     * Plays a video with a cover image. The String-only playVideo1 overload below takes url from
     * JSON and sends no cover.
     */
    public void playVideo1(Activity activity, String url, String coverImgPath) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        intent.putExtra("videoUrl", url);
        intent.putExtra("coverImgPath", coverImgPath);
        activity.startActivity(intent);
    }

    public void playAudio(Activity activity, String url) {
        if (activity == null) {
            return;
        }
        // Audio playback goes to the PictureSelector library's external audio player rather than
        // to VideoPlayActivity.
        PictureSelector.create(activity).externalPictureAudio(url);
    }

    public void playVideo(Activity activity, String url) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        intent.putExtra("videoUrl", url);
        activity.startActivity(intent);
    }

    public void playVideo1(Activity activity, String parameters) {
        if (activity == null) {
            return;
        }
        try {
            // A missing url key throws JSONException, and nothing plays.
            JSONObject jsonObject = new JSONObject(parameters);
            String url = jsonObject.getString("url");
            Intent intent = new Intent(activity, VideoPlayActivity.class);
            intent.putExtra("videoUrl", url);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void reStart(Activity activity) {
        if (activity == null) {
            return;
        }
        // Starts MyPandoraEntry and then ends the whole process with System.exit(0). No code after
        // this call and no pending callback in this process runs.
        final Intent intent = new Intent(activity, MyPandoraEntry.class);
        activity.startActivity(intent);

        System.exit(0);

    }
}
