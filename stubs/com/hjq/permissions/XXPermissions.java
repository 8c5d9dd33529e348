// Stand-in for XXPermissions (com.hjq.permissions), a library that is not served here. It grants
// what the Android framework reports as granted and asks the framework (through the activity's
// result registry, i.e. ActivityCompat.requestPermissions) for the rest. Only the members the app
// calls.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {

    private static final AtomicInteger requestCount = new AtomicInteger();
    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor = new IPermissionInterceptor() {
    };

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        Collections.addAll(this.permissions, permissions);
        return this;
    }

    /**
     * The library skips its manifest checks here; there are none in this stand-in.
     */
    public XXPermissions unchecked() {
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /**
     * Reports at once when everything is granted or there is no activity to ask from.
     */
    public void request(OnPermissionCallback callback) {
        Activity activity = findActivity(context);
        List<String> all = new ArrayList<>(permissions);
        if (activity == null || denied(context, all).isEmpty()) {
            report(context, all, interceptor, callback, true);
            return;
        }
        interceptor.launchPermissionRequest(activity, all, callback);
    }

    /**
     * Special permissions such as SYSTEM_ALERT_WINDOW go through the same runtime request as the
     * others in this stub, while XXPermissions sends the user to their settings page instead.
     */
    static void askSystem(Activity activity, List<String> all, IPermissionInterceptor interceptor, OnPermissionCallback callback) {
        if (!(activity instanceof ComponentActivity)) {
            report(activity, all, interceptor, callback, false);
            return;
        }
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> request = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "XXPermissions#" + requestCount.incrementAndGet(), new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    launcher[0].unregister();
                    report(activity, all, interceptor, callback, false);
                });
        launcher[0] = request;
        request.launch(denied(activity, all).toArray(new String[0]));
    }

    /**
     * As the library: denied first (doNotAskAgain when the system will not ask again), then granted.
     */
    private static void report(Context context, List<String> all, IPermissionInterceptor interceptor,
                               OnPermissionCallback callback, boolean skipRequest) {
        Activity activity = findActivity(context);
        List<String> denied = denied(context, all);
        List<String> granted = new ArrayList<>(all);
        granted.removeAll(denied);
        if (!denied.isEmpty()) {
            boolean never = false;
            for (String permission : denied) {
                never |= activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
            interceptor.deniedPermissionRequest(activity, all, denied, never, callback);
        }
        if (!granted.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, all, granted, denied.isEmpty(), callback);
        }
        interceptor.finishPermissionRequest(activity, all, skipRequest, callback);
    }

    private static List<String> denied(Context context, List<String> all) {
        List<String> denied = new ArrayList<>();
        for (String permission : all) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
