/*
 * Both values are plain strings and are null if the answer leaves them out.
 */
package com.braranix.ssis.bean;

/**
 * An uploaded picture: its file id and the address it is served from.
 */
public class Image {

    private String id;
    private String ossUrl;

    public String getId() {
        return id;
    }

    public String getOssUrl() {
        return ossUrl;
    }
}
