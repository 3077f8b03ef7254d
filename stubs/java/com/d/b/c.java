// Stand-in for RxPermissions' RxPermissionsFragment (com.tbruyelle.rxpermissions2, not served by the
// registry), under its short name: the headless fragment that receives the permission answers.
package com.d.b;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;

public class c extends Fragment {

    final Map<String, PublishSubject<a>> subjects = new HashMap<>();
    boolean logging;

    public c() {
        setRetainInstance(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != b.REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (logging) {
                Log.d(b.TAG, "onRequestPermissionsResult " + permissions[i]);
            }
            PublishSubject<a> subject = subjects.remove(permissions[i]);
            if (subject == null) {
                continue;
            }
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new a(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
            subject.onComplete();
        }
    }
}
