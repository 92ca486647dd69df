/*
 * Checks the four ad kinds through JniCom. The video and screen ads must cover the screen and
 * report their end in NativeGame.calls when clicked away. The native and centre ads must sit in
 * gameLayout and leave it empty once hidden. topView returns the last child of the content root,
 * which is the view drawn on top.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.landerex.es.host.NativeGame;
import com.landerex.es.jni.JniCom;

import org.junit.Test;

import java.util.Arrays;

public class AdsTest extends AppTestBase {
    private View topView() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The last child draws on top: a shown ad appears here, and once it goes, gameLayout is on
        // top again.
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void videoAdReportsItsEndAndLoadsTheNext() {
        assertTrue(JniCom.isVideoADReay());
        JniCom.showVideoAD();
        idle();
        // While the ad is showing, no video counts as ready.
        assertFalse(JniCom.isVideoADReay());
        View ad = topView();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ad.getLayoutParams().width);
        // Clicking the ad view ends it in this setup.
        ad.performClick();
        assertEquals(activity.gameLayout, topView());
        // The calls are: readiness from launch, the finish with 1, then readiness again from the
        // load the finish started.
        assertEquals(Arrays.asList("setVideoIsReady[true]", "onVideoADFinished[1]", "setVideoIsReady[true]"), NativeGame.calls);
        assertTrue(JniCom.isVideoADReay());
    }

    @Test
    public void screenAdReportsItsEnd() {
        JniCom.showScreenAD();
        idle();
        topView().performClick();
        assertTrue(NativeGame.calls.contains("onScreenADFinished[1]"));
    }

    @Test
    public void nativeAdTakesItsPlaceAndGoes() {
        JniCom.showNativeAD(10, 20, 300, 100);
        idle();
        // The ad is the only child because nothing else was added after launch.
        assertEquals(1, activity.gameLayout.getChildCount());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.gameLayout.getChildAt(0).getLayoutParams();
        assertEquals(Arrays.asList(10, 20, 300, 100), Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));
        JniCom.hideNativeAD();
        idle();
        assertEquals(0, activity.gameLayout.getChildCount());
    }

    @Test
    public void centerAdShowsAndHides() {
        JniCom.showCenterAD();
        idle();
        assertEquals(1, activity.gameLayout.getChildCount());
        JniCom.hideCenterAD();
        idle();
        assertEquals(0, activity.gameLayout.getChildCount());
    }
}
