// Stand-in for ihsanbal's LoggingInterceptor Level (com.ihsanbal.logging, not served by the registry):
// how much of each call is logged.
package com.ihsanbal.logging;

public enum Level {
    NONE, BASIC, HEADERS, BODY
}
