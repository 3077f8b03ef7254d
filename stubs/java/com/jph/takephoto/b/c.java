// Stand-in for TakePhoto's TakePhotoInvocationHandler (com.jph.takephoto), under its short name: asks a
// listener written against the short names (b.a_2) before each call.
package com.jph.takephoto.b;

import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

public class c extends TakePhotoInvocationHandler {

    private c(a_2 listener) {
        super(param -> PermissionManager.TPermissionType.valueOf(listener.a(
                new com.jph.takephoto.model.b(param.getProxy(), param.getMethod(), param.getArgs())).name()));
    }

    /** of */
    public static c a(a_2 listener) {
        return new c(listener);
    }

    /** bind */
    public Object a(Object delegate) {
        return bind(delegate);
    }
}
