/*
 * Wraps a list of Image entries under data.files. Callers read getData().getFiles() and must allow
 * for null at both steps. They may pair each entry with the file sent at the same index.
 */
package com.braranix.ssis.bean;

import java.util.List;

/**
 * Answer of a file upload: the stored files, in the order they were sent.
 */
public class UploadFinishBean {

    private DataBean data;
    private String resultCode;
    private String resultMsg;

    public DataBean getData() {
        return data;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public static class DataBean {

        private List<Image> files;

        public List<Image> getFiles() {
            return files;
        }
    }
}
