// Stand-in for TakePhoto's PermissionManager (com.jph.takephoto, not served by the registry): the camera
// needs CAMERA and storage, the gallery storage; a missing permission is asked for and the call waits
// until the user has answered, then runs or fails.
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class PermissionManager {

    static final int PERMISSION_REQUEST_TAKE_PHOTO = 2000;
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED, ONLY_CAMERA_DENIED, ONLY_STORAGE_DENIED
    }

    /** The capture call. */
    private static boolean isCapture(Method method) {
        return method.getName().equals("onPickFromCapture");
    }

    /** The gallery call. */
    private static boolean isPick(Method method) {
        return method.getName().equals("onPickMultiple");
    }

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        // Only the capture and multiple-pick calls are checked here; TakePhoto also checks its
        // crop, gallery and document picks, which here get NOT_NEED and run without any permission
        // request.
        if (!isCapture(method) && !isPick(method)) {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        boolean storageGranted = ContextCompat.checkSelfPermission(activity, STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean cameraGranted = !isCapture(method)
                || ContextCompat.checkSelfPermission(activity, CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (storageGranted && cameraGranted) {
            return TPermissionType.GRANTED;
        }
        ArrayList<String> permissions = new ArrayList<>();
        if (!storageGranted) {
            permissions.add(STORAGE);
        }
        if (!cameraGranted) {
            permissions.add(CAMERA);
        }
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), PERMISSION_REQUEST_TAKE_PHOTO);
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_TAKE_PHOTO) {
            return TPermissionType.WAIT;
        }
        boolean cameraGranted = true;
        boolean storageGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (STORAGE.equals(permissions[i])) {
                    storageGranted = false;
                } else if (CAMERA.equals(permissions[i])) {
                    cameraGranted = false;
                }
            }
        }
        if (cameraGranted && storageGranted) {
            return TPermissionType.GRANTED;
        }
        if (storageGranted) {
            return TPermissionType.ONLY_CAMERA_DENIED;
        }
        return cameraGranted ? TPermissionType.ONLY_STORAGE_DENIED : TPermissionType.DENIED;
    }

    /** Runs the held-back call once granted; tells the listener when a permission was denied. */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        // No toast is shown and activity goes unused here; TakePhoto also shows each failure text
        // to the user as a toast.
        switch (type) {
            case DENIED:
                listener.takeFail(null, "没有相机和存储权限");
                break;
            case ONLY_CAMERA_DENIED:
                listener.takeFail(null, "没有相机权限");
                break;
            case ONLY_STORAGE_DENIED:
                listener.takeFail(null, "没有存储权限");
                break;
            case GRANTED:
                try {
                    invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
                } catch (Exception e) {
                    listener.takeFail(null, "没有相机和存储权限: " + e);
                }
                break;
            default:
                break;
        }
    }
}
