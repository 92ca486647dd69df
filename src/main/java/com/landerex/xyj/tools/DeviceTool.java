/*
 * Answers whether a package is installed on the device, through one shared instance.
 */
package com.landerex.xyj.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceTool {
    private static DeviceTool deviceTool;

    /**
     * The instance is created on the first call and returned on every later one.
     */
    public static DeviceTool getInstance() {
        if (deviceTool == null) {
            deviceTool = new DeviceTool();
        }
        return deviceTool;
    }

    // True when the package manager knows the package.
    public boolean apkInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
