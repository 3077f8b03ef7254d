// Stand-in for RxPermissions' Permission (com.tbruyelle.rxpermissions2, not served by the registry),
// under its short name: one permission's answer.
package com.d.b;

public class a {
    /** name */
    public final String a;
    /** granted */
    public final boolean b;
    /** shouldShowRequestPermissionRationale: denied, but the system may still ask again. */
    public final boolean c;

    public a(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.a = name;
        this.b = granted;
        this.c = shouldShowRequestPermissionRationale;
    }
}
