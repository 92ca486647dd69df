package com.landerex.es.host;

import android.os.SystemClock;

import com.landerex.es.jni.JniCom;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric in place of the device: the upload server replacement, then
 * AppActivity, then, as the native game does at start-up, reads and prints what it asks the bridge.
 * Run: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        UploadServer.start();
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Robolectric.buildActivity(AppActivity.class).setup();
        System.out.println("getAppName: " + JniCom.getAppName());
        System.out.println("getAppVersionName: " + JniCom.getAppVersionName());
        System.out.println("getPageName: " + JniCom.getPageName());
        System.out.println("getMac: " + JniCom.getMac());
        System.out.println("getModel: " + JniCom.getModel());
        System.out.println("getSysVersion: " + JniCom.getSysVersion());
        System.out.println("getLanguage: " + JniCom.getLanguage());
        System.out.println("getLocale: " + JniCom.getLocale());
        System.out.println("getCurrentTime: " + JniCom.getCurrentTime());
    }
}
