// Stand-in for TakePhoto's TakePhotoInvocationHandler (com.jph.takephoto, not served by the registry):
// wraps the photo taker so that every call first asks the InvokeListener for its permissions.
package com.jph.takephoto.permission;

import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

public class TakePhotoInvocationHandler implements InvocationHandler {

    private final InvokeListener listener;
    private Object delegate;

    protected TakePhotoInvocationHandler(InvokeListener listener) {
        this.listener = listener;
    }

    public static TakePhotoInvocationHandler of(InvokeListener listener) {
        return new TakePhotoInvocationHandler(listener);
    }

    /** A proxy with every interface of delegate (TakePhoto). */
    public Object bind(Object delegate) {
        this.delegate = delegate;
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        for (Class<?> type = delegate.getClass(); type != null; type = type.getSuperclass()) {
            for (Class<?> each : type.getInterfaces()) {
                interfaces.add(each);
            }
        }
        return Proxy.newProxyInstance(delegate.getClass().getClassLoader(), interfaces.toArray(new Class<?>[0]), this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        PermissionManager.TPermissionType type = listener.invoke(new InvokeParam(proxy, method, args));
        if (delegate instanceof TakePhotoImpl && !PermissionManager.TPermissionType.NOT_NEED.equals(type)) {
            ((TakePhotoImpl) delegate).permissionNotify(type);
        }
        try {
            return method.invoke(delegate, args);
        } catch (InvocationTargetException e) {
            // The delegate's own exception is rethrown here; TakePhoto's handler returns
            // method.invoke without a catch, so there the InvocationTargetException leaves the
            // proxy wrapped in UndeclaredThrowableException.
            throw e.getCause();
        }
    }
}
