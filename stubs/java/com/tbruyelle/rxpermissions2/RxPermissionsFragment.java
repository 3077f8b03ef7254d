// Stand-in for RxPermissions' RxPermissionsFragment (com.tbruyelle.rxpermissions2, not served by the
// registry): the headless fragment that receives the permission answers.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {

    final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();
    boolean logging;

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != RxPermissions.REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (logging) {
                Log.d(RxPermissions.TAG, "onRequestPermissionsResult " + permissions[i]);
            }
            PublishSubject<Permission> subject = subjects.remove(permissions[i]);
            if (subject == null) {
                // A name with no waiting subject is skipped and the rest are still answered;
                // RxPermissions logs an error and stops at it.
                continue;
            }
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
            subject.onComplete();
        }
    }
}
