// Stand-in for TakePhoto's CompressConfig (com.jph.takephoto, not served by the registry): how picked
// images are compressed (largest side in pixels, largest size in bytes, whether the raw file is kept),
// with its builder under the short names the callers use. com.jph.takephoto.a.a_2 is its short name.
package com.jph.takephoto.compress;

import java.io.Serializable;

public class CompressConfig implements Serializable {

    protected int maxSize = 100 * 1024;
    protected int maxPixel = 1200;
    protected boolean enableReserveRaw = true;

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public boolean isEnableReserveRaw() {
        return enableReserveRaw;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        /** setMaxSize, in bytes */
        public Builder a(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        /** setMaxPixel */
        public Builder b(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        /** enableReserveRaw */
        public Builder c(boolean enableReserveRaw) {
            config.enableReserveRaw = enableReserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }

        /** create */
        public CompressConfig a() {
            return config;
        }
    }
}
