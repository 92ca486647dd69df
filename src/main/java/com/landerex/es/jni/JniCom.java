/*
 * Bridges the native game layer to Android through static methods that native code calls. Some
 * methods answer at once: app, package and device info, stored invite IDs, and a multipart avatar
 * upload. The others post a numbered Message to myHandler, whose switch runs the matching UI
 * action: a share intent, a store page, a dialog or an AppActivity ad call. setActivity must run
 * before any of these, because it creates myHandler and stores the activity that nearly every
 * method reads. Package name, app name, version name and device UUID are cached in static fields
 * after the first successful lookup.
 */
package com.landerex.es.jni;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.frogrobot.escapegroup.R;
import com.landerex.xyj.tools.DeviceTool;
import com.landerex.xyj.tools.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.cocos2dx.cpp.AppActivity;

public class JniCom {
    /**
     * Must be set through setActivity before any getter, dialog, intent or ad method that reads
     * it; those methods call it without a null check.
     */
    public static Activity activity = null;
    private static Context context = null;
    /**
     * Filled on the first getPageName call and never refreshed after that.
     */
    private static String PACKAGE_NAME = null;
    /**
     * Holds the stored random UUID from getMac, not a hardware address; once set it is never
     * reset.
     */
    private static String MAC_ADDRESS = null;
    /**
     * Overwritten on every getIMEI call rather than used as a cache.
     */
    private static String IMEI = null;
    private static String APP_VERSION_NAME = null;
    private static String APP_NAME = null;
    private static String ANDROID_ID = null;
    /**
     * Created in setActivity; every public share, jump and ad method posts to it, so they need
     * setActivity to have run first.
     */
    private static android.os.Handler myHandler;

    public static void setActivity(Activity activity_) {
        // The no-argument Handler constructor binds to the Looper of the calling thread, so each
        // message below runs on the thread that called setActivity, whichever thread posted it.
        myHandler = new android.os.Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.what selects the action and must match the posting methods below; for
                // example shareMessageToFaceBook posts 1 and gotoComment posts 8. Code 3 is posted
                // by both shareMessageToLine and jumpToLine.
                switch (msg.what) {
                    case 1:     //shareToFacebook
                    {
                        String urlStr = (String) msg.obj;
                        if (!DeviceTool.getInstance().apkInstalled(activity, "com.facebook.katana")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("");
                            builder.setMessage("facebook not install");
                            builder.setPositiveButton("OK", null);

                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            // The ACTION_SEND intent built below carries no EXTRA_TEXT, so the
                            // text reaches the sharing app only through this clipboard copy, for
                            // the user to paste.
                            ClipboardManager myClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            myClipboard.setText(urlStr);

                            Intent share_intent = new Intent();
                            share_intent.setAction(Intent.ACTION_SEND);
                            share_intent.setType("text/plain");
                            // Restricting the intent to one package means the chooser offers only
                            // that app.
                            share_intent.setPackage("com.facebook.katana");
                            activity.startActivity(Intent.createChooser(share_intent, ""));
                        }
                    }
                    break;
                    case 2:     //shareMessageToTwitter
                    {
                        String msgStr = (String) msg.obj;
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // The one-argument URLEncoder.encode does form encoding in the platform
                        // default charset, so spaces become plus signs: "good game" is sent as
                        // "good+game".
                        String url = "https://twitter.com/intent/tweet?text=" + URLEncoder.encode(msgStr);
                        intent.setData(Uri.parse(url));
                        activity.startActivity(intent);
                    }
                    break;
                    case 3:     //shareMessageToLine
                    {
                        String urlStr = (String) msg.obj;
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // Uri.encode percent-encodes spaces instead, so "good game" becomes
                        // "good%20game". The empty text from jumpToLine leaves the URL ending in
                        // "?".
                        String url = "https://line.me/R/oaMessage/@sampleaccount/?" + Uri.encode(urlStr);
                        intent.setData(Uri.parse(url));
                        activity.startActivity(intent);
                    }
                    break;
                    case 4:     //showSlideAd
                    {
                    }
                    break;
                    case 5:     //hideSlideAd
                    {
                    }
                    break;
                    case 6:     //showVideoAD
                    {
                        // Codes 6, 7 and 12 to 15 cast the stored activity to AppActivity, so
                        // setActivity must have been given an AppActivity or this cast throws
                        // ClassCastException.
                        AppActivity appAct = (AppActivity) activity;
                        appAct.showVideoAD();
                    }
                    break;
                    case 7:     //showScreenAD
                    {
                        AppActivity appAct = (AppActivity) activity;
                        appAct.showScreenAD();
                    }
                    break;
                    case 8:     //gotoComment
                    {
                        _gotoComment();
                    }
                    break;
                    case 9:     //showMoreGame
                    {
                        // ActivityNotFoundException is thrown when no store app can handle the
                        // intent; it is ignored so the game keeps running.
                        try {
                            _showMoreGame();
                        } catch (ActivityNotFoundException e) {
                            // 何もしない
                        }
                    }
                    break;
                    case 11:     //_jumpToGPWithID
                    {
                        String packageName = (String) msg.obj;
                        try {
                            _jumpToGPWithID(packageName);
                        } catch (ActivityNotFoundException e) {
                            // 何もしない
                        }
                    }
                    break;
                    case 12:     //_showNativeAD
                    {
                        AppActivity appAct = (AppActivity) activity;
                        // Unpacks the array in the order showNativeAD packed it: x, y, width,
                        // height.
                        int[] args = (int[]) msg.obj;
                        appAct.showNativeAD(args[0], args[1], args[2], args[3]);
                    }
                    break;
                    case 13:     //_HideNativeAD
                    {
                        AppActivity appAct = (AppActivity) activity;
                        appAct.hideNativeAD();
                    }
                    break;
                    case 14:     //showCenterAD
                    {
                        AppActivity appAct = (AppActivity) activity;
                        // Codes 14 and 15 share one AppActivity method: true shows the ad and
                        // false hides it.
                        appAct.showCenterAD(true);
                    }
                    break;
                    case 15:     //hideCenterAD
                    {
                        AppActivity appAct = (AppActivity) activity;
                        appAct.showCenterAD(false);
                    }
                    break;
                    case 16:     //JumpToUpdate
                    {
                        _JumpToUpdate();
                    }
                    break;
                    default:
                        break;
                }
            }
        };
        // The handler reads activity only when a message is handled, so assigning it after the
        // handler is built is enough.
        activity = activity_;
    }

    public static void setContext(Context context_) { context = context_; }

    //应用名称
    public static String getAppName() {
        // Returns the cached label. On NameNotFoundException it returns "" without caching, so the
        // next call tries the lookup again.
        if (APP_NAME != null) return APP_NAME;

        try {
            // Looks up this app's own ApplicationInfo through getPageName and converts the label
            // to a String.
            APP_NAME = activity.getPackageManager().getApplicationLabel(activity.getPackageManager().getApplicationInfo(getPageName(), PackageManager.GET_META_DATA)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        return APP_NAME;
    }

    //应用版本号
    public static String getAppVersionName(){
        if (APP_VERSION_NAME != null) return APP_VERSION_NAME;

        try {
            // Same pattern as getAppName: versionName of this app's own package, cached only on
            // success.
            APP_VERSION_NAME = activity.getPackageManager().getPackageInfo(getPageName(), PackageManager.GET_ACTIVITIES).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        return APP_VERSION_NAME;
    }

    //包名
    public static String getPageName(){
        // Lazily reads the application's package name. The later null check turns a missing name
        // into "" so callers never get null.
        if (PACKAGE_NAME == null) {
            PACKAGE_NAME = activity.getApplication().getPackageName();
        }
        if (PACKAGE_NAME!=null) {
            return PACKAGE_NAME;
        }else {
            return "";
        }
    }

    //设备标识：保存的随机UUID
    public static String getMac() {

        // Reuses the UUID kept by FileUtil. Only when none is stored (null or empty) does it
        // create a random UUID and save it. uploadFile sends this value as Device-Token.
        if (MAC_ADDRESS == null) {
            String uuid = FileUtil.getUuid();
            if (uuid == null || uuid.length() == 0) {
                uuid = UUID.randomUUID().toString();
                FileUtil.saveUuid(uuid);
            }
            MAC_ADDRESS = uuid;
        }
        return MAC_ADDRESS;
    }

    //获取手机产品
    public static String getProduct(){
        return android.os.Build.PRODUCT;
    }

    //获取手机型号
    public static String getModel(){
        return android.os.Build.MODEL;
    }

    //获取手机操作系统版本
    public static String getSysVersion(){
        return android.os.Build.VERSION.RELEASE;
    }

    //获取手机设备语言
    public static String getLanguage(){
        // Locale.toString joins language and country, for example "en_US".
        return Locale.getDefault().toString();
    }

    //获取设置的国家
    public static String getLocale(){
        // Returns only the country part, for example "US" for en_US.
        return Locale.getDefault().getCountry();
    }

    //获取imei识别码
    public static String getIMEI(){
        // Not cached: each call asks TelephonyManager again. Any exception, such as a
        // SecurityException when phone-state permission is missing, ends in "".
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null)
                IMEI = tm.getDeviceId();
            if (IMEI == null || IMEI.length() == 0) {
                return "";
            }
            return IMEI;
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    //获取androidId
    public static String getAndroidId(){
        // Read fresh on every call; null or empty becomes "".
        ANDROID_ID = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (ANDROID_ID == null || ANDROID_ID.length() == 0) {
            return "";
        }

        return ANDROID_ID;
    }

    /**
     * Native methods of the loaded native library. In this class, uploadFile calls
     * getUploadServerUrl, getNetDecodeSignature and onAvatarUploadSuccess.
     */
    public static native String getNetDecodeSignature(String packageName, String token);
    public static native void onVideoADFinished(int msg);
    public static native void onScreenADFinished(int msg);
    public static native void onIABCallBack(int msgCode, String gateway, String orderId, String code);
    public static native void setVideoIsReady(boolean isFully);

    public static native String getUploadServerUrl();
    public static native void onAvatarUploadSuccess(byte[] resp);
    public static native void onTempAvatarSavedSuccess();

    public static void addLocalPush(int id,String header,String msg,int time){

    }

    public static void removeLocalPush(int day_num) {

    }

    /**
     * Scans the stored invite-ID set one by one; returns false when the key has never been
     * written. saveInviteMsgIds writes the same preference file and key.
     */
    public static boolean checkHasDealedInvite(String msgId) {
        SharedPreferences sp = activity.getSharedPreferences("MJSharedPreferences", Context.MODE_APPEND);
        Set<String> savedSet = sp.getStringSet("kInviteMsgs", null);
        if (savedSet != null) {
            Log.i("LJ",savedSet.toString());
            Iterator<String> it = savedSet.iterator();
            while(it.hasNext()){
                String next = it.next();
                if (msgId.equals(next)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static void saveInviteMsgIds(String msgId) {
        SharedPreferences sp = activity.getSharedPreferences("MJSharedPreferences", Context.MODE_APPEND);
        // Copies into a new HashSet because the Set returned by getStringSet must not be modified;
        // changes made to that instance may not be saved. Adding an ID that is already present
        // leaves the set unchanged.
        Set<String> set = new HashSet<String>(sp.getStringSet("kInviteMsgs", new HashSet<String>()));

        set.add(msgId);

        SharedPreferences.Editor editor = sp.edit();
        editor.putStringSet("kInviteMsgs", set);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // checkHasDealedInvite sees the new ID right away.
        editor.apply();
    }

    public static void openPhotoLibary() {
        Intent intent=new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 is how the chosen image comes back to the activity's onActivityResult.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Runs the whole POST on the calling thread and reports once through onAvatarUploadSuccess:
     * the response body on success, or null on any exception.
     */
    public static void uploadFile()
    {

        try {
            URL url = new URL(getUploadServerUrl());
            HttpURLConnection con = (HttpURLConnection)url.openConnection();
            /* 允许Input、Output，不使用Cache */
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setUseCaches(false);
            /* 设置传送的method=POST */
            con.setRequestMethod("POST");
            /* setRequestProperty */
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            /* 设置multipart边界 */
            String BOUNDARY = "*****";
            // Declares the boundary that separates the multipart body; the body written below must
            // use exactly this string.
            con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

            String bundleIdentifier = getPageName();
            String deviceToken = getMac();
            // The signature is computed in native code from the package name and the device UUID.
            // All three values go out as custom headers.
            String signature = getNetDecodeSignature(bundleIdentifier, deviceToken);
            con.setRequestProperty("Bundle-Identifier", bundleIdentifier);
            con.setRequestProperty("Device-Token", deviceToken);
            con.setRequestProperty("Api-Signature", signature);

            // Read timeout of 3000 ms; the connect timeout stays at the platform default.
            con.setReadTimeout(3000);

            DataOutputStream ds = new DataOutputStream(con.getOutputStream());

            String end = "\r\n";
            String twoHyphens = "--";

            //设置每个上传 argument 的头部信息
            ds.writeBytes(twoHyphens + BOUNDARY + end);
            ds.writeBytes("Content-Disposition: form-data; name=\"profile_image\";filename=\"profile_image.jpg\"" + end);
            ds.writeBytes(end);

            /* 取得文件的FileInputStream */
            FileInputStream fStream = new FileInputStream(activity.getFilesDir().getPath() + "/dlc/tempAvatar.jpg");
            /* 设置每次写入8192bytes */
            int bufferSize = 8192;
            byte[] buffer = new byte[bufferSize];

            int length = -1;
            /* 从文件读取数据至缓冲区 */
            while((length = fStream.read(buffer)) != -1)
            {
                /* 将资料写入DataOutputStream中 */
                ds.write(buffer, 0, length);
            }
            ds.writeBytes(end);
            ds.writeBytes(twoHyphens + BOUNDARY + twoHyphens + end);

            /* close streams */
            fStream.close();
            // The output stream is closed before the response is read; getInputStream then sends
            // the request and waits for the reply.
            ds.close();
            /* 取得Response内容 */
            InputStream is = con.getInputStream();
            int ch;
            ByteArrayOutputStream out=new ByteArrayOutputStream();
            byte[] b=new byte[1024];
            // Collects the whole response in memory, 1024 bytes at a time, before handing it to
            // native code.
            while ((ch = is.read(b)) != -1)
            {
                out.write(b, 0, ch);
            }
            is.close();
            con.disconnect();

            onAvatarUploadSuccess(out.toByteArray());
        }catch(Exception e) {
            System.out.println(e);
            onAvatarUploadSuccess(null);
        }
    }

    /**
     * Asks once whether the user will rate the app. After a successful store launch the saved
     * kAppRateState flag stops this dialog from showing again.
     */
    private static void _gotoComment() {
        SharedPreferences sp = activity.getSharedPreferences("MJSharedPreferences", Context.MODE_APPEND);
        final Resources res = activity.getResources();
        final String cancel = res.getString(R.string.cancel);
        final String ok = res.getString(R.string.ok);
        final String review_ask =  res.getString(R.string.review_content);

        boolean rateState = sp.getBoolean("kAppRateState", false);
        // Cancel leaves the flag false, so the next gotoComment call shows the dialog again.
        if (!rateState) {
            // ユーザーの意向を確認する
            final Dialog dialog = new AlertDialog.Builder(activity)
                    .setTitle("")
                    .setMessage(review_ask)
                    .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            // 何もしない
                        }
                    })
                    .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            try {
                                System.out.println("BuildConfig.APPLICATION_ID : " + "com.frogrobot.escapegroup");
                                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.frogrobot.escapegroup"));
                                intent.setPackage("com.android.vending");
                                // If startActivity throws, the flag lines below are skipped. The
                                // flag stays false and the dialog can show again later.
                                activity.startActivity(intent);
                                SharedPreferences tempSp = activity.getSharedPreferences("MJSharedPreferences", Context.MODE_APPEND);
                                SharedPreferences.Editor e = tempSp.edit();
                                e.putBoolean("kAppRateState", true);
                                e.apply();
                            } catch (ActivityNotFoundException e) {
                                // 何もしない
                            }
                        }
                    })
                    .create();
            dialog.show();
        }
    }

    public static void gotoComment() {
        // Posts code 8 so the dialog is built on the handler's thread rather than the native
        // caller's thread.
        Message message = myHandler.obtainMessage();
        message.what = 8;
        myHandler.sendMessage(message);
    }

    private static void _showMoreGame() {
        System.out.println("BuildConfig.APPLICATION_ID : " + "com.frogrobot.escapegroup");
        // Opens a store search by publisher instead of a single app page.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + "Sample+Games"));
        intent.setPackage("com.android.vending");
        activity.startActivity(intent);
    }

    /**
     * Shows the localized update message. OK opens this app's own store page through
     * _jumpToGPWithID, and Cancel just closes the dialog.
     */
    private static void _JumpToUpdate() {
        final Resources res = activity.getResources();
        final String cancel = res.getString(R.string.cancel);
        final String update =  res.getString(R.string.update);

        final Dialog dialog = new AlertDialog.Builder(activity)
                .setTitle("")
                .setMessage(update)
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // 何もしない
                    }
                })
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        try {
                            System.out.println("BuildConfig.APPLICATION_ID : " + "com.frogrobot.escapegroup");
                            // _jumpToGPWithID does not catch ActivityNotFoundException itself, so
                            // each caller wraps it like this.
                            _jumpToGPWithID("com.frogrobot.escapegroup");
                        } catch (ActivityNotFoundException e) {
                            // 何もしない
                        }
                    }
                })
                .create();
        dialog.show();
    }

    public static void JumpToUpdate() {
        Message message = myHandler.obtainMessage();
        message.what = 16;
        myHandler.sendMessage(message);
    }

    public static void showMoreGame() {
        Message message = myHandler.obtainMessage();
        message.what = 9;
        myHandler.sendMessage(message);
    }

    public static String getCurrentTime(){
        // Uses a 24-hour clock in the default time zone, so 9:05 PM gives "21:05".
        SimpleDateFormat df = new SimpleDateFormat ("HH:mm");
        return df.format(new Date(System.currentTimeMillis()));
    }

    public static void shareMessageToFaceBook(String msg) {
        Message message = myHandler.obtainMessage();
        message.what = 1;
        message.obj = msg;
        myHandler.sendMessage(message);
    }

    public static void shareMessageToTwitter(String msg) {
        Message message = myHandler.obtainMessage();
        message.what = 2;
        message.obj = msg;
        myHandler.sendMessage(message);
    }

    public static void shareMessageToLine(String msg) {
        Message message = myHandler.obtainMessage();
        message.what = 3;
        message.obj = msg;
        myHandler.sendMessage(message);
    }

    public static void showVideoAD() {
        Message message = myHandler.obtainMessage();
        message.what = 6;
        message.obj = "";
        myHandler.sendMessage(message);
    }

    public static void showScreenAD() {
        Message message = myHandler.obtainMessage();
        message.what = 7;
        message.obj = "";
        myHandler.sendMessage(message);
    }

    /**
     * Unlike the show methods, this calls AppActivity directly on the caller's thread and returns
     * its answer straight away.
     */
    public static boolean isVideoADReay(){
        AppActivity appAct = (AppActivity) activity;
        return appAct.isVideoADReay();
    }

    public static void sendCrashReport(String errMsg){
    }

    /**
     * Opens a mail composer with a Japanese subject and a body that lists the OS version, device,
     * app version and a localized screenshot request, for the user to fill in.
     */
    public static void sendEmail(){
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        PackageManager pm = activity.getPackageManager();
        String pn  = activity.getPackageName();
        PackageInfo pinfo = null;
        try {
            pinfo = pm.getPackageInfo(pn, 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        String version = pinfo.versionName;
        intent.setData(Uri.parse("mailto:support@mail.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "お問い合わせ");
        String bodyText = "ご使用のOSバージョン: android " + Build.VERSION.RELEASE + "\n";
        // Brand and model are joined with no separator between them.
        bodyText = bodyText + "ご使用の機種:" + Build.BRAND + Build.MODEL +"\n";
        bodyText = bodyText + "アプリのバージョン:"+version + "\n";
        bodyText = bodyText + activity.getResources().getString(R.string.want_screen_shot)  + "\n";
        bodyText = bodyText + "お問合わせ内容を以下に記載下さい:";
        intent.putExtra(Intent.EXTRA_TEXT, bodyText);// 正文
        activity.startActivity(intent);
    }

    public static void playVibrate(){
        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The first pattern value is the delay before the motor starts: off 100 ms, on 400, off
        // 100, on 400, about one second in total.
        v.vibrate(new long[] {100L, 400L, 100L, 400L},-1); //第一个参数是时间数组， 第二个参数则代表前面的数组哪一个index开始循环。-1表示只执行一次
    }

    /**
     * Reuses handler code 3 with empty text, so the Line URL carries no message.
     */
    public static void jumpToLine(){

        Message message = myHandler.obtainMessage();
        message.what = 3;
        message.obj = "";
        myHandler.sendMessage(message);
    }

    public static void showSlideAd() {
        Message message = myHandler.obtainMessage();
        message.what = 4;
        message.obj = "";
        myHandler.sendMessage(message);
    }

    public static void hideSlideAd() {
        Message message = myHandler.obtainMessage();
        message.what = 5;
        message.obj = "";
        myHandler.sendMessage(message);
    }

    /**
     * Posts code 11; the handler catches ActivityNotFoundException when no store app is present.
     */
    public static void jumpToGPWithID(String appID) {
        Message message = myHandler.obtainMessage();
        message.what = 11;
        message.obj = appID;
        myHandler.sendMessage(message);
    }

    /**
     * Without a Play Store app, startActivity throws ActivityNotFoundException. Callers catch it.
     */
    private static void _jumpToGPWithID(String appId) {
        System.out.println("BuildConfig.APPLICATION_ID : " + appId);
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
        intent.setPackage("com.android.vending");
        activity.startActivity(intent);
    }

    public static void showNativeAD(int x, int y, int width, int height){

        Message message = myHandler.obtainMessage();
        message.what = 12;
        // Packs the rectangle in the order handler case 12 reads it back.
        message.obj = new int[] {x,y,width,height};
        myHandler.sendMessage(message);
    }

    public static void hideNativeAD(){
        Message message = myHandler.obtainMessage();
        message.what = 13;
        myHandler.sendMessage(message);
    }

    public static void showCenterAD(){
        // Code 14 maps to showCenterAD(true) in the handler, and hideCenterAD's code 15 maps to
        // false.
        Message message = myHandler.obtainMessage();
        message.what = 14;
        myHandler.sendMessage(message);
    }

    public static void hideCenterAD(){
        Message message = myHandler.obtainMessage();
        message.what = 15;
        myHandler.sendMessage(message);
    }
}
