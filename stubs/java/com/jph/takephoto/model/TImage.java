// Stand-in for TakePhoto's TImage (com.jph.takephoto, not served by the registry): one picked image, its
// file and, once compressed, the compressed copy.
package com.jph.takephoto.model;

public class TImage {

    public enum FromType {
        CAMERA, OTHER
    }

    private final String originalPath;
    private final FromType fromType;
    private String compressPath;

    protected TImage(String originalPath, String compressPath, FromType fromType) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
        this.fromType = fromType;
    }

    public static TImage of(String path, FromType fromType) {
        return new TImage(path, null, fromType);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public FromType getFromType() {
        return fromType;
    }
}
