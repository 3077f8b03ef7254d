// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served by the registry): checks
// permissions with ContextCompat and asks the user for the missing ones through a headless fragment
// (RxPermissionsFragment), answering each with a Permission on an Observable.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    static final String TAG = "RxPermissions";
    static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;
    private boolean logging;
    private RxPermissionsFragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
        if (fragment != null) {
            fragment.logging = logging;
        }
    }

    private RxPermissionsFragment fragment() {
        if (fragment == null) {
            FragmentManager manager = activity.getSupportFragmentManager();
            fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new RxPermissionsFragment();
                manager.beginTransaction().add(fragment, TAG).commitNow();
            }
            fragment.logging = logging;
        }
        return fragment;
    }

    /**
     * On subscribe, emits one Permission per name, in order; granted ones at once, the
     * others when the user has answered the system dialog.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            List<Observable<Permission>> answers = new ArrayList<>();
            List<String> toRequest = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    answers.add(Observable.just(new Permission(permission, true, false)));
                    continue;
                }
                // A permission revoked by device policy is requested here; RxPermissions answers
                // it as denied at once, without asking.
                PublishSubject<Permission> subject = fragment().subjects.get(permission);
                if (subject == null) {
                    subject = PublishSubject.create();
                    fragment().subjects.put(permission, subject);
                    toRequest.add(permission);
                }
                answers.add(subject);
            }
            if (!toRequest.isEmpty()) {
                fragment().requestPermissions(toRequest.toArray(new String[0]), REQUEST_CODE);
            }
            return Observable.concat(answers);
        });
    }
}
