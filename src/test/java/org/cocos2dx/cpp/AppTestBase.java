/*
 * Shared setup for the Robolectric tests. Each test launches AppActivity through its full
 * lifecycle, and the helpers run queued main-thread work, read the next started activity, check
 * the latest dialog's message and mark a package as installed.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.landerex.es.host.NativeGame;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

// Each test starts the app as the device does, with the native stand-in's calls cleared.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected AppActivity activity;

    @Before
    public void launch() {
        // Clearing happens before launch, so calls made during onCreate, such as the first video
        // readiness, are recorded for the test.
        NativeGame.calls.clear();
        // setup() takes the activity through create, start, resume and visible, as on a device.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    protected static void idle() {
        // Runs every task queued on the main looper, so work posted there has happened before a
        // test asserts.
        ShadowLooper.idleMainLooper();
    }

    protected Intent started() {
        idle();
        // Each call takes one started intent off the list, and gives null when none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected AlertDialog dialogSaying(int message) {
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Fails unless the latest dialog's message equals the given string resource.
        assertEquals(activity.getString(message), shadowOf(dialog).getMessage());
        return dialog;
    }

    protected void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // After this, apkInstalled answers true for the package.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }
}
