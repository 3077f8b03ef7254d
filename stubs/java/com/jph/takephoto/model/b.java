// Stand-in for TakePhoto's InvokeParam (com.jph.takephoto), under its short name.
package com.jph.takephoto.model;

import java.lang.reflect.Method;

public class b extends InvokeParam {

    public b(Object proxy, Method method, Object[] args) {
        super(proxy, method, args);
    }
}
