package com.braranix.ssis;

public final class Permissions {
    public static final class Push {
        /**
         * Built from APPLICATION_ID, so it reads "com.braranix.ssis.permission.JPUSH_MESSAGE"
         * and follows any change to the id.
         */
        public static final String JPUSH_MESSAGE = BuildConfig.APPLICATION_ID + ".permission.JPUSH_MESSAGE";
    }
}
