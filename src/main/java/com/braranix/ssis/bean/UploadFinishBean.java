package com.braranix.ssis.bean;

import java.util.List;

/**
 * The answer to a file upload: the stored files, each with the id that later requests (delete,
 * save) name it by.
 */
public class UploadFinishBean {
    private String resultCode;
    private String resultMsg;
    private DataBean data;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<FilesBean> files;

        public List<FilesBean> getFiles() {
            return files;
        }

        public static class FilesBean {
            private String id;
            private String ossUrl;

            public String getId() {
                return id;
            }

            public String getOssUrl() {
                return ossUrl;
            }
        }
    }
}
