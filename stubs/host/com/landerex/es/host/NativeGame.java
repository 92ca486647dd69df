package com.landerex.es.host;

import com.landerex.es.jni.JAVACom;
import com.landerex.es.jni.JniCom;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the native game library, which can't be had here: Robolectric shadows of the natives
 * of JniCom and JAVACom. Each prints one line, its name and arguments, and keeps it in calls.
 */
public class NativeGame {
    public static final String UPLOAD_SERVER_URL = "upload.server.url";
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    static void call(String name, Object... args) {
        String line = name + Arrays.toString(args);
        System.out.println("native " + line);
        calls.add(line);
    }

    @Implements(JniCom.class)
    public static class Jni {
        @Implementation
        protected static String getNetDecodeSignature(String packageName, String token) throws NoSuchAlgorithmException {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((packageName + token).getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        }

        @Implementation
        protected static String getUploadServerUrl() {
            return System.getProperty(UPLOAD_SERVER_URL);
        }

        @Implementation
        protected static void onAvatarUploadSuccess(byte[] resp) {
            call("onAvatarUploadSuccess", resp == null ? null : new String(resp, StandardCharsets.UTF_8));
        }

        // As the game does, the saved avatar is uploaded at once, off the main thread.
        @Implementation
        protected static void onTempAvatarSavedSuccess() {
            call("onTempAvatarSavedSuccess");
            new Thread(JniCom::uploadFile).start();
        }

        @Implementation
        protected static void setVideoIsReady(boolean isFully) {
            call("setVideoIsReady", isFully);
        }

        @Implementation
        protected static void onVideoADFinished(int msg) {
            call("onVideoADFinished", msg);
        }

        @Implementation
        protected static void onScreenADFinished(int msg) {
            call("onScreenADFinished", msg);
        }
    }

    @Implements(JAVACom.class)
    public static class Java {
        @Implementation
        protected static void videoFinish(int result) {
            call("videoFinish", result);
        }

        @Implementation
        protected static void shareDone(int type, int result) {
            call("shareDone", type, result);
        }

        @Implementation
        protected static void lotteryCardShareDone(int type, int result, String url) {
            call("lotteryCardShareDone", type, result, url);
        }

        @Implementation
        protected static void loginDone(String uid, String name) {
            call("loginDone", uid, name);
        }

        @Implementation
        protected static void checkOrderV2(String productID, String token, String sign, int code, int type) {
            call("checkOrderV2", productID, token, sign, code, type);
        }

        @Implementation
        protected static void buyDone(int regid) {
            call("buyDone", regid);
        }
    }
}
