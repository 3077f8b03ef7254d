// Stand-in for OkGo (com.lzy.okgo, not served by the registry): its HTTP helper, here the MIME type of a
// file guessed from its name.
package com.lzy.okgo.utils;

import java.net.FileNameMap;
import java.net.URLConnection;

import okhttp3.MediaType;

public class HttpUtils {

    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    private HttpUtils() {
    }

    /** The type the platform knows for the name's extension, else application/octet-stream. */
    public static MediaType guessMimeType(String fileName) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        // A '#' in the name would make the lookup fail
        String contentType = fileNameMap.getContentTypeFor(fileName.replace("#", ""));
        if (contentType == null) {
            return MEDIA_TYPE_STREAM;
        }
        return MediaType.parse(contentType);
    }
}
