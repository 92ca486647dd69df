/*
 * Checks the JniCom and JAVACom calls that act on Android directly: app and device info, saved
 * invite ids and the rating flag, store links, sharing, mail, vibration, SMS and web pages. Most
 * checks read the next started intent or the latest dialog after the call.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.os.Vibrator;

import com.frogrobot.escapegroup.R;
import com.landerex.es.jni.JAVACom;
import com.landerex.es.jni.JniCom;
import com.landerex.xyj.tools.FileUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.TimeZone;

public class BridgeTest extends AppTestBase {
    @Test
    public void startHandsTheActivityToTheBridge() {
        // onCreate hands this activity to JniCom, and the first video ad is already ready.
        assertSame(activity, JniCom.activity);
        assertTrue(JniCom.isVideoADReay());
    }

    @Test
    public void appInfoComesFromTheManifest() {
        // These values come from the test build's manifest and resources.
        assertEquals("Security", JniCom.getAppName());
        assertEquals("1.0", JniCom.getAppVersionName());
        assertEquals("com.frogrobot.escapegroup", JniCom.getPageName());
    }

    @Test
    public void deviceInfo() {
        String mac = JniCom.getMac();
        // 36 characters is the length of a UUID string with hyphens. Finding it in FileUtil shows
        // the id was saved and will be reused.
        assertEquals(36, mac.length());
        assertEquals(mac, FileUtil.getUuid());
        TimeZone zone = TimeZone.getDefault();
        // The time zone is pinned to UTC so the clock below formats the same on any machine. It is
        // restored afterwards for other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            SystemClock.setCurrentTimeMillis(1893506700000L); // 2030-01-01 14:05 UTC
            assertEquals("14:05", JniCom.getCurrentTime());
        } finally {
            TimeZone.setDefault(zone);
        }
        // Both are expected to be empty here.
        assertEquals("", JniCom.getIMEI());
        assertEquals("", JniCom.getAndroidId());
    }

    @Test
    public void savedInviteIsFoundAndOthersAreNot() {
        JniCom.saveInviteMsgIds("msg-1");
        // An invite is found only by its exact id.
        assertTrue(JniCom.checkHasDealedInvite("msg-1"));
        assertFalse(JniCom.checkHasDealedInvite("msg-2"));
    }

    @Test
    public void ratingPromptOpensTheStoreOnceAccepted() {
        JniCom.gotoComment();
        // Accepting the prompt opens the store page for this package.
        dialogSaying(R.string.review_content).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=com.frogrobot.escapegroup", started().getDataString());
        ShadowAlertDialog.reset();
        // Once the prompt has been accepted, a second request shows no dialog.
        JniCom.gotoComment();
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void invitesAndTheRatingFlagKeepEachOther() {
        // The saved invites and the rating flag must not overwrite each other. An invite saved
        // before rating is still found, and a later invite does not bring the prompt back.
        JniCom.saveInviteMsgIds("msg-1");
        JniCom.gotoComment();
        dialogSaying(R.string.review_content).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(JniCom.checkHasDealedInvite("msg-1"));
        JniCom.saveInviteMsgIds("msg-2");
        ShadowAlertDialog.reset();
        JniCom.gotoComment();
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void storeLinksWithoutTheStoreDoNotCrash() {
        // With this on, starting an intent that no activity can handle throws. Both calls must
        // cope with that without crashing, and nothing is recorded as started.
        shadowOf(activity.getApplication()).checkActivities(true);
        JniCom.showMoreGame();
        JniCom.jumpToGPWithID("com.example.other");
        assertNull(started());
    }

    @Test
    public void storeLinks() {
        JniCom.JumpToUpdate();
        // An update is asked about in a dialog first, and accepting opens the store page.
        dialogSaying(R.string.update).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=com.frogrobot.escapegroup", started().getDataString());
        JniCom.showMoreGame();
        assertEquals("market://search?q=pub:Sample+Games", started().getDataString());
        JniCom.jumpToGPWithID("com.example.other");
        Intent intent = started();
        assertEquals("market://details?id=com.example.other", intent.getDataString());
        // jumpToGPWithID aims its intent at the store app's package.
        assertEquals("com.android.vending", intent.getPackage());
    }

    @Test
    public void facebookShareNeedsTheApp() {
        // Without the app, the share shows an alert and starts nothing.
        JniCom.shareMessageToFaceBook("hello");
        idle();
        assertEquals("facebook not install", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(started());

        install("com.facebook.katana");
        JniCom.shareMessageToFaceBook("hello");
        // With the app, a chooser wraps a send intent for that package, and the message is also
        // copied to the clipboard.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", share.getPackage());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getText().toString());
    }

    @Test
    public void twitterAndLineOpenTheirPages() {
        JniCom.shareMessageToTwitter("hi there");
        // The Twitter link encodes the space as +, while the Line link encodes it as %20.
        assertEquals("https://twitter.com/intent/tweet?text=hi+there", started().getDataString());
        JniCom.shareMessageToLine("hi there");
        assertEquals("https://line.me/R/oaMessage/@sampleaccount/?hi%20there", started().getDataString());
        // jumpToLine is only checked for starting a view intent.
        JniCom.jumpToLine();
        assertEquals(Intent.ACTION_VIEW, started().getAction());
    }

    @Test
    public void supportMailCarriesTheDeviceAndVersion() {
        JniCom.sendEmail();
        Intent intent = started();
        // The body must hold the version on one line, followed by the screenshot request.
        assertEquals("mailto:support@mail.example", intent.getDataString());
        String body = intent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains("1.0\n" + activity.getString(R.string.want_screen_shot)));
    }

    @Test
    public void vibratesThePatternOnce() {
        JniCom.playVibrate();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // A repeat of -1 tells the vibrator to play the pattern once without looping.
        assertArrayEquals(new long[] {100L, 400L, 100L, 400L}, shadowOf(vibrator).getPattern());
        assertEquals(-1, shadowOf(vibrator).getRepeat());
    }

    @Test
    public void smsAndWebIntents() {
        JAVACom.shareBySms("come play");
        Intent sms = started();
        // The SMS intent has no recipient; the text travels in the sms_body extra.
        assertEquals("smsto:", sms.getDataString());
        assertEquals("come play", sms.getStringExtra("sms_body"));
        JAVACom.openWebView("https://example.com/page");
        assertEquals("https://example.com/page", started().getDataString());
    }
}
