// Stand-in for TakePhoto's PermissionManager (com.jph.takephoto), under its short name: the same checks,
// answering with its permission type b_2.
package com.jph.takephoto.b;

import android.app.Activity;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.permission.PermissionManager;

import java.lang.reflect.Method;

public class b {

    /** TPermissionType */
    public enum b_2 {
        GRANTED, DENIED, WAIT, NOT_NEED, ONLY_CAMERA_DENIED, ONLY_STORAGE_DENIED
    }

    /** checkPermission */
    public static b_2 a(TContextWrap contextWrap, Method method) {
        return b_2.valueOf(PermissionManager.checkPermission(contextWrap, method).name());
    }

    /** onRequestPermissionsResult */
    public static b_2 a(int requestCode, String[] permissions, int[] grantResults) {
        return b_2.valueOf(PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults).name());
    }

    /** handlePermissionsResult */
    public static void a(Activity activity, b_2 type, com.jph.takephoto.model.b invokeParam,
                         TakePhoto.TakeResultListener listener) {
        PermissionManager.handlePermissionsResult(activity, PermissionManager.TPermissionType.valueOf(type.name()),
                invokeParam, listener);
    }
}
