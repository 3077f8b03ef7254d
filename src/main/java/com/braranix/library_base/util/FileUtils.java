/*
 * Path-based file checks and creation; each method builds a new File from the path, so nothing is
 * kept between calls.
 */
package com.braranix.library_base.util;

import java.io.File;
import java.io.IOException;

/**
 * File helpers working on paths.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * Makes the parent directories and an empty file at path if they are missing. An existing file
     * is kept as it is, since several ranged download tasks prepare the same file.
     */
    public static void prepareFile(String path) {
        File file = getFile(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // mkdirs creates every missing level, e.g. both a/ and a/b/ for a/b/c.apk.
            parent.mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                // A failure is only printed; callers can check with exists afterwards.
                e.printStackTrace();
            }
        }
    }

    public static File getFile(String path) {
        return new File(path);
    }

    public static boolean exists(String path) {
        return getFile(path).exists();
    }
}
