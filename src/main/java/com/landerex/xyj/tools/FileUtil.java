package com.landerex.xyj.tools;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtil {
    // The UUID lives outside the app's own folder, so it comes back after the app restarts.
    private static File uuidFile() {
        return new File(Environment.getExternalStorageDirectory(), ".uuid");
    }

    // Null when no UUID has been saved.
    public static String getUuid() {
        try {
            // The whole file is taken as the UUID, with nothing trimmed.
            return new String(Files.readAllBytes(uuidFile().toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void saveUuid(String uuid) {
        File file = uuidFile();
        // Makes the storage root if it is absent; a failure here shows up as the write's
        // IOException.
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), uuid.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed save is only logged, so the caller can't tell the save failed.
            e.printStackTrace();
        }
    }
}
