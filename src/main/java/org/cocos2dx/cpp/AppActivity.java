/*
 * Hosts the native game in a full-screen FrameLayout and wires the Java side to it. onCreate hands
 * the activity to the JniCom and JAVACom bridges and installs GameLogic and BuyLogic as the
 * handlers they forward game and purchase calls to. It then starts loading a video ad. Ads and
 * other views are laid over the game frame with addOverGame or directly on gameLayout, and each ad
 * reports its end back through JniCom. A finished video ad starts the next load. A photo picked
 * for the avatar is copied into the files folder before JniCom is told.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.landerex.es.jni.JAVACom;
import com.landerex.es.jni.JniCom;
import com.landerex.es.services.AdNetwork;
import com.landerex.es.services.Billing;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class AppActivity extends Activity {
    /**
     * One ad network serves every ad method; its load state is what isVideoADReay reports.
     */
    private final AdNetwork adNetwork = new AdNetwork();
    // The native game draws into this frame; notices, videos and the native and centre ads are laid over it.
    FrameLayout gameLayout;
    /**
     * The native and centre ad views on screen, or null when none is shown; they are kept so the
     * next show or hide can remove them.
     */
    private View nativeAD;
    private View centerAD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameLayout = new FrameLayout(this);
        setContentView(gameLayout);
        JniCom.setActivity(this);
        JniCom.setContext(this);
        JAVACom.setContext(this);
        JAVACom.getInstance().setiGameLogic(new GameLogic(this));
        JAVACom.getInstance().setiBuyLogic(new BuyLogic(new Billing()));
        // Loading starts at creation, so a video ad can already be ready when the game first asks.
        loadVideoAD();
    }

    // The photo picked after JniCom.openPhotoLibary (request 1) becomes the avatar to upload.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check comes before data is read, because a cancelled pick can arrive with null
        // data. In that case nothing is saved or reported.
        if (requestCode != 1 || resultCode != RESULT_OK) {
            return;
        }
        File dir = new File(getFilesDir(), "dlc");
        // mkdirs creates the folder on the first pick and does nothing once it exists.
        dir.mkdirs();
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // REPLACE_EXISTING lets a later pick overwrite the earlier avatar. Without it
            // Files.copy would throw once the file exists.
            Files.copy(in, new File(dir, "tempAvatar.jpg").toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
            // If the copy fails, the native side is not told anything.
            return;
        }
        JniCom.onTempAvatarSavedSuccess();
    }

    /**
     * Places a view over the game at pixel offset (x, y) with the given size. For example, (view,
     * 10, 20, 300, 100) gives a 300 by 100 view whose top-left corner is 10 pixels from the left
     * and 20 from the top. Views added later draw above earlier ones.
     */
    void addOverGame(View view, int x, int y, int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        gameLayout.addView(view, params);
    }

    private void loadVideoAD() {
        // Once a video has loaded, the native side is told that a video ad is ready.
        adNetwork.loadVideo(() -> JniCom.setVideoIsReady(true));
    }

    public boolean isVideoADReay() {
        return adNetwork.isVideoLoaded();
    }

    public void showVideoAD() {
        // When the video ends, the native side gets 1 and the next video starts loading straight
        // away, so readiness returns without another call from the game.
        adNetwork.showVideo(this, () -> {
            JniCom.onVideoADFinished(1);
            loadVideoAD();
        });
    }

    public void showScreenAD() {
        adNetwork.showInterstitial(this, () -> JniCom.onScreenADFinished(1));
    }

    public void showNativeAD(int x, int y, int width, int height) {
        // Removing the old view first keeps at most one native ad on screen, even when show is
        // called twice in a row.
        hideNativeAD();
        nativeAD = adNetwork.nativeAD(this);
        addOverGame(nativeAD, x, y, width, height);
    }

    public void hideNativeAD() {
        gameLayout.removeView(nativeAD);
        nativeAD = null;
    }

    /**
     * Any earlier centre ad is always removed first, so passing false only hides it. A new ad is
     * half the display's width and a third of its height, centred. For example, 1080 by 1920
     * pixels gives a 540 by 640 ad.
     */
    public void showCenterAD(boolean show) {
        gameLayout.removeView(centerAD);
        centerAD = null;
        if (show) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            centerAD = adNetwork.centerAD(this);
            gameLayout.addView(centerAD, new FrameLayout.LayoutParams(metrics.widthPixels / 2, metrics.heightPixels / 3, Gravity.CENTER));
        }
    }
}
