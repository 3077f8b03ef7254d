// Stand-in for OkGo's HttpUtils (com.lzy.okgo, not served by the registry): only guessMimeType.
package com.lzy.okgo.utils;

import java.net.URLConnection;

import okhttp3.MediaType;

public class HttpUtils {

    /** The MIME type of a file name, application/octet-stream when the name tells none. */
    public static MediaType guessMimeType(String fileName) {
        String type = URLConnection.guessContentTypeFromName(fileName.replace("#", ""));
        return MediaType.parse(type == null ? "application/octet-stream" : type);
    }
}
