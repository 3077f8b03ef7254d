// Stand-in for ihsanbal's LoggingInterceptor Level (com.ihsanbal.logging, not served by the registry),
// under its short name: how much of each call is logged.
package com.b.a;

public enum b {
    NONE, BASIC, HEADERS, BODY
}
