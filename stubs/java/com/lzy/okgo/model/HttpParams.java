// Stand-in for OkGo (com.lzy.okgo, not served by the registry): a request's parameters, text values by
// key (a new value replaces the key's old ones) and files by key (each file is added to the key's list).
package com.lzy.okgo.model;

import com.lzy.okgo.utils.HttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;

public class HttpParams {

    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<FileWrapper>> fileParamsMap = new LinkedHashMap<>();

    public void put(HttpParams params) {
        // A null params throws here, unlike OkGo, which ignores it; and each file is appended to
        // its key's list, where OkGo's putAll replaces that key's list.
        urlParamsMap.putAll(params.urlParamsMap);
        for (String key : params.fileParamsMap.keySet()) {
            for (FileWrapper wrapper : params.fileParamsMap.get(key)) {
                putFile(key, wrapper);
            }
        }
    }

    /** isReplace: false adds the value to the key's values; left out, it replaces them. A null value is left out. */
    public void put(String key, String value, boolean... isReplace) {
        // A null key is stored as a key here; OkGo drops the pair when either key or value is
        // null.
        if (value == null) {
            return;
        }
        List<String> values = urlParamsMap.get(key);
        if (values == null || isReplace.length == 0 || isReplace[0]) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        values.add(value);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, double value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        putFile(key, new FileWrapper(file));
    }

    public void putFileParams(String key, List<File> files) {
        for (File file : files) {
            put(key, file);
        }
    }

    private void putFile(String key, FileWrapper wrapper) {
        List<FileWrapper> wrappers = fileParamsMap.get(key);
        if (wrappers == null) {
            wrappers = new ArrayList<>();
            fileParamsMap.put(key, wrappers);
        }
        wrappers.add(wrapper);
    }

    /** A file to upload, with the name and type its part is sent under. */
    public static class FileWrapper {
        public final File file;
        public final String fileName;
        public final MediaType contentType;

        FileWrapper(File file) {
            this.file = file;
            this.fileName = file.getName();
            this.contentType = HttpUtils.guessMimeType(fileName);
        }
    }
}
