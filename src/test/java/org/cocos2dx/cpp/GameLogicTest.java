/*
 * Drives GameLogic through JAVACom, as the native side would, and checks the result in gameLayout,
 * in the started intents or in the last entry of NativeGame.calls. lastCall returns the newest
 * recorded call. Packages are installed per test, so share calls start out with no channel app
 * present.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.frogrobot.escapegroup.R;
import com.landerex.es.host.NativeGame;
import com.landerex.es.jni.JAVACom;
import com.landerex.es.services.FacebookSignIn;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class GameLogicTest extends AppTestBase {
    private String lastCall() {
        return NativeGame.calls.get(NativeGame.calls.size() - 1);
    }

    @Test
    public void noticeIsShownUpdatedAndRemoved() {
        // Updating or removing before any notice exists must do nothing and must not throw.
        JAVACom.updateSysNotify("ignored");
        JAVACom.removeSysNotify();
        JAVACom.addSysNotify(200, 50, 30, 40);
        JAVACom.updateSysNotify("Server at noon");
        idle();
        TextView notice = (TextView) activity.gameLayout.getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) notice.getLayoutParams();
        // addSysNotify takes width, height, x, y, so the margins are 30 and 40 and the size is 200
        // by 50.
        assertEquals(Arrays.asList(30, 40, 200, 50), Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));
        assertEquals("Server at noon", notice.getText().toString());
        JAVACom.removeSysNotify();
        idle();
        assertEquals(0, activity.gameLayout.getChildCount());
    }

    @Test
    public void videoEndsOnCompletionOrError() {
        JAVACom.playVideo("/sdcard/intro.mp4");
        idle();
        VideoView video = (VideoView) activity.gameLayout.getChildAt(0);
        assertEquals("/sdcard/intro.mp4", shadowOf(video).getVideoPath());
        // Calling the completion listener as the player would must remove the view and report 1.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(0, activity.gameLayout.getChildCount());
        assertEquals("videoFinish[1]", lastCall());

        JAVACom.playVideo("/sdcard/missing.mp4");
        idle();
        video = (VideoView) activity.gameLayout.getChildAt(0);
        // An error removes the view the same way, but reports 0.
        shadowOf(video).getOnErrorListener().onError(null, 1, 0);
        assertEquals(0, activity.gameLayout.getChildCount());
        assertEquals("videoFinish[0]", lastCall());
    }

    @Test
    public void textGoesToTheClipboard() {
        JAVACom.setTextToClipboard("invite code 42");
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite code 42", clipboard.getText().toString());
    }

    @Test
    public void platformOpensItsUrl() {
        // The type does not change the page: the URL is opened as given.
        JAVACom.gotoPlatform(1, "https://example.com/forum");
        assertEquals("https://example.com/forum", started().getDataString());
    }

    @Test
    public void googleCommentShowsTheRatingPrompt() {
        JAVACom.gotoGoogleComment();
        dialogSaying(R.string.review_content);
    }

    @Test
    public void webPayPageHasTheOrder() {
        // A space in the account and an & in the code check that each value survives encoding
        // unchanged.
        JAVACom.buyProByWeb(7, "player one", 3, 1700000000000L, "a&b");
        Uri page = started().getData();
        assertTrue(page.toString().startsWith(activity.getString(R.string.web_pay_url) + "?"));
        assertEquals("7", page.getQueryParameter("gid"));
        assertEquals("player one", page.getQueryParameter("memberAccount"));
        assertEquals("3", page.getQueryParameter("sid"));
        assertEquals("1700000000000", page.getQueryParameter("timeStamp"));
        assertEquals("a&b", page.getQueryParameter("code"));
    }

    @Test
    public void shareReachesTheChannelsAppOnlyWhenInstalled() {
        // Channel 3 has no app installed, so nothing starts and shareDone reports 0.
        JAVACom.shareGameWithSDK(3, "join me");
        assertNull(started());
        assertEquals("shareDone[3, 0]", lastCall());

        // Only this channel's app is installed, and channel 1 reaches it with the text.
        install("com.tencent.mm");
        JAVACom.shareGameWithSDK(1, "join me");
        Intent intent = started();
        assertEquals("com.tencent.mm", intent.getPackage());
        assertEquals("join me", intent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("shareDone[1, 1]", lastCall());
    }

    @Test
    public void lotteryCardSharesTheImage() throws Exception {
        // With no app installed, the result is 0 and an empty uri.
        JAVACom.lotteryCardShare(0, "my card", "card.png");
        idle();
        assertEquals("lotteryCardShareDone[0, 0, ]", lastCall());

        install("com.sina.weibo");
        // The card image must exist in the files folder under the name passed.
        Files.write(new File(activity.getFilesDir(), "card.png").toPath(), new byte[] {1, 2, 3});
        JAVACom.lotteryCardShare(0, "my card", "card.png");
        Intent intent = started();
        assertEquals("com.sina.weibo", intent.getPackage());
        Uri image = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared image is a content uri, and the same string is reported to the native side.
        assertEquals("content", image.getScheme());
        assertEquals("lotteryCardShareDone[0, 1, " + image + "]", lastCall());
    }

    @Test
    public void loginReportsTheAccountOrCancel() {
        // With no account set, login reports two empty strings.
        JAVACom.login(0);
        idle();
        assertEquals("loginDone[, ]", lastCall());
        FacebookSignIn.setAccount("fb-1", "Ann");
        try {
            JAVACom.login(0);
            idle();
            assertEquals("loginDone[fb-1, Ann]", lastCall());
        } finally {
            // The account is reset so later tests start with none.
            FacebookSignIn.setAccount(null, null);
        }
    }
}
