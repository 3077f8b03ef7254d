// Stand-in for TakePhoto's CompressConfig (com.jph.takephoto), under its short name, with its builder
// (a_3) under the short names the callers use.
package com.jph.takephoto.a;

import com.jph.takephoto.compress.CompressConfig;

public class a_2 extends CompressConfig {

    public static class a_3 {
        private final a_2 config = new a_2();

        /** setMaxSize, in bytes */
        public a_3 a(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        /** setMaxPixel */
        public a_3 b(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        /** enableReserveRaw */
        public a_3 c(boolean enableReserveRaw) {
            config.enableReserveRaw = enableReserveRaw;
            return this;
        }

        /** create */
        public a_2 a() {
            return config;
        }
    }
}
