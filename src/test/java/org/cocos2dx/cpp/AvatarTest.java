/*
 * Follows the avatar path: a picked photo is copied by AppActivity and then uploaded, and the
 * answer is reported to the native side as onAvatarUploadSuccess. uploadAnswer polls
 * NativeGame.calls because the answer can arrive after the call that triggers it has returned.
 * UploadServer receives the upload, and stopping it forces a failed upload.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.landerex.es.host.NativeGame;
import com.landerex.es.host.UploadServer;
import com.landerex.es.jni.JniCom;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.ByteArrayInputStream;

public class AvatarTest extends AppTestBase {
    private static String uploadAnswer() throws InterruptedException {
        // 200 tries 25 ms apart wait about 5 seconds before giving up with null.
        for (int i = 0; i < 200; i++) {
            for (String line : NativeGame.calls) {
                if (line.startsWith("onAvatarUploadSuccess")) {
                    return line;
                }
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void pickedPhotoIsSavedAndUploaded() throws Exception {
        HttpServer server = UploadServer.start();
        try {
            // Eight bytes, matching the size of 8 in the expected answer.
            byte[] image = {(byte) 0xFF, (byte) 0xD8, 13, 10, 45, 45, 0, (byte) 0xD9};
            Uri picked = Uri.parse("content://media/external/images/media/7");
            shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
            JniCom.openPhotoLibary();
            // The picker intent that openPhotoLibary started is answered with RESULT_OK, which
            // reaches onActivityResult with its request code.
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
            // The token in the answer is expected to equal the device id from getMac.
            assertEquals("onAvatarUploadSuccess[{\"size\":8,\"token\":\"" + JniCom.getMac() + "\"}]", uploadAnswer());
            // The server must receive the bytes unchanged.
            assertArrayEquals(image, UploadServer.received);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void onlyAPickedPhotoIsUploadedAndAFailureReportsNull() throws Exception {
        // A cancelled pick with null data must not save or report anything.
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertFalse(NativeGame.calls.contains("onTempAvatarSavedSuccess[]"));
        HttpServer server = UploadServer.start();
        // The server is stopped at once, so the upload fails and the answer carries null.
        server.stop(0);
        shadowOf(activity.getContentResolver()).registerInputStream(Uri.parse("content://photo"), new ByteArrayInputStream(new byte[] {1}));
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photo")));
        assertEquals("onAvatarUploadSuccess[null]", uploadAnswer());
    }
}
