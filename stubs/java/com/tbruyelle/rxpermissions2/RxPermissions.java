package com.tbruyelle.rxpermissions2;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in for RxPermissions (not served here): asks the platform for permissions through the
 * activity's result registry and emits the answers as Rx events. Permissions that are already
 * granted are answered at once without a request.
 */
public class RxPermissions {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public RxPermissions(Fragment fragment) {
        this(fragment.requireActivity());
    }

    /**
     * One value: true when every permission is granted.
     */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(permission -> permission.granted).toObservable();
    }

    /**
     * One Permission per requested permission, in the order asked.
     */
    public Observable<Permission> requestEach(String... permissions) {
        PublishSubject<Permission> subject = PublishSubject.create();
        String key = "rx_permissions_" + NEXT_KEY.incrementAndGet();
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register(key,
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    List<Permission> answers = new ArrayList<>();
                    for (String name : permissions) {
                        answers.add(new Permission(name, Boolean.TRUE.equals(result.get(name)),
                                ActivityCompat.shouldShowRequestPermissionRationale(activity, name)));
                    }
                    for (Permission answer : answers) subject.onNext(answer);
                    subject.onComplete();
                });
        return subject.doOnSubscribe(disposable -> launcher[0].launch(permissions));
    }
}
