/*
 * Carries out the game's requests on the Android side and reports results back through JAVACom
 * callbacks. A single text notice and a full-screen video are laid over AppActivity's gameLayout.
 * Web payment and platform pages open through JAVACom.openWebView. Sharing picks a channel app by
 * the ShareType ordinal. If that app is missing, the share is reported as 0 and nothing is
 * started. If it is present, a send intent aimed at that app is started and reported as 1.
 * Facebook login reports the account or empty strings, and the rating request is passed to JniCom.
 */
package org.cocos2dx.cpp;

import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.frogrobot.escapegroup.R;
import com.landerex.es.ilogic.IGameLogic;
import com.landerex.es.jni.JAVACom;
import com.landerex.es.jni.JniCom;
import com.landerex.es.services.FacebookSignIn;
import com.landerex.es.tools.StringUtils;
import com.landerex.xyj.tools.DeviceTool;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class GameLogic implements IGameLogic {
    // The apps of the share channels, by channel code.
    private static final String[] SHARE_APPS = {"com.sina.weibo", "com.tencent.mm", "com.facebook.katana", "jp.naver.line.android"};
    private final AppActivity activity;
    /**
     * The notice on screen, or null when none is shown.
     */
    private TextView notice;

    GameLogic(AppActivity activity) {
        this.activity = activity;
    }

    // One notice at a time: a new one takes the place of the old.
    @Override
    public void addSysNotify(int width, int height, int x, int y) {
        removeSysNotify();
        notice = new TextView(activity);
        activity.addOverGame(notice, x, y, width, height);
    }

    /**
     * An update that comes before any add is dropped.
     */
    @Override
    public void updateSysNotify(String data) {
        if (notice != null) {
            notice.setText(data);
        }
    }

    @Override
    public void removeSysNotify() {
        if (notice != null) {
            activity.gameLayout.removeView(notice);
            notice = null;
        }
    }

    @Override
    public void playVideo(String path) {
        // Each call adds a new VideoView filling the frame. The listeners below remove it again
        // whether the video ends or fails.
        final VideoView video = new VideoView(activity);
        activity.gameLayout.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        video.setOnCompletionListener(mp -> {
            activity.gameLayout.removeView(video);
            JAVACom.videoFinish(1);
        });
        video.setOnErrorListener((mp, what, extra) -> {
            activity.gameLayout.removeView(video);
            JAVACom.videoFinish(0);
            // Returning true marks the error as handled, so the player does not also call the
            // completion listener and report 1 after 0.
            return true;
        });
        video.setVideoPath(path);
        video.start();
    }

    @Override
    public void buyProByWeb(int gid, String memberAccount, int sid, long timeStamp, String code) {
        // appendQueryParameter encodes each value, so a code of "a&b" comes back as one parameter
        // rather than splitting the query.
        Uri page = Uri.parse(activity.getString(R.string.web_pay_url)).buildUpon()
                .appendQueryParameter("gid", String.valueOf(gid))
                .appendQueryParameter("memberAccount", memberAccount)
                .appendQueryParameter("sid", String.valueOf(sid))
                .appendQueryParameter("timeStamp", String.valueOf(timeStamp))
                .appendQueryParameter("code", code)
                .build();
        JAVACom.openWebView(page.toString());
    }

    @Override
    public void setTextToClipboard(String message) {
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(message);
    }

    @Override
    public void gotoPlatform(int type, String url) {
        JAVACom.openWebView(url);
    }

    @Override
    public void share(StringUtils.ShareType type, String message) {
        int code = type.ordinal();
        // A missing channel app is reported as 0 and nothing is started.
        if (!installed(code)) {
            JAVACom.shareDone(code, 0);
            return;
        }
        activity.startActivity(sendTo(code, message));
        // The 1 is reported once the intent has been started, not when the user finishes sharing.
        JAVACom.shareDone(code, 1);
    }

    @Override
    public void lotteryCardShare(StringUtils.ShareType type, String message, String imageName) {
        int code = type.ordinal();
        if (!installed(code)) {
            JAVACom.lotteryCardShareDone(code, 0, "");
            return;
        }
        // A file uri can't leave the app, so the image's bytes are copied into MediaStore.
        ContentResolver resolver = activity.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
        // The insert returns the content uri that the receiving app can read, and the bytes are
        // written into it next.
        Uri image = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(image)) {
            // The image is read from the app's files folder under imageName; a missing file throws
            // here and is reported as 0 with an empty uri.
            Files.copy(new File(activity.getFilesDir(), imageName).toPath(), out);
        } catch (IOException e) {
            e.printStackTrace();
            JAVACom.lotteryCardShareDone(code, 0, "");
            return;
        }
        activity.startActivity(sendTo(code, message).setType("image/*").putExtra(Intent.EXTRA_STREAM, image));
        // The native side gets the content uri of the shared image as a string.
        JAVACom.lotteryCardShareDone(code, 1, image.toString());
    }

    private boolean installed(int code) {
        return DeviceTool.getInstance().apkInstalled(activity, SHARE_APPS[code]);
    }

    private Intent sendTo(int code, String message) {
        // setPackage sends the intent straight to the channel's app instead of offering a chooser.
        return new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(SHARE_APPS[code]).putExtra(Intent.EXTRA_TEXT, message);
    }

    @Override
    public void loginByFacebook() {
        // Null means no account was returned. Otherwise the two entries are passed to loginDone in
        // order.
        String[] account = FacebookSignIn.login();
        if (account == null) {
            JAVACom.loginDone("", "");
        } else {
            JAVACom.loginDone(account[0], account[1]);
        }
    }

    @Override
    public void gotoGoogleComment() {
        JniCom.gotoComment();
    }
}
