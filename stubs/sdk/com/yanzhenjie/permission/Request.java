// Stand-in for the runtime-permission helper com.yanzhenjie.permission (1.0.x API), whose API is no
// longer served: one permission request from an Activity or a Fragment. The system answer reaches
// the caller's own onRequestPermissionsResult, which hands it to AndPermission.onRequestPermissionsResult.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class Request {
    private final Activity activity;
    private final Fragment fragment;
    private int requestCode;
    private String[] permissions = new String[0];
    private RationaleListener rationaleListener;

    Request(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    Request(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public Request requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Request permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Request rationale(RationaleListener listener) {
        this.rationaleListener = listener;
        return this;
    }

    /**
     * When the system says a rationale is due and a listener is set, the listener decides through
     * the Rationale; otherwise the permissions are requested at once.
     */
    public void send() {
        if (rationaleListener != null && shouldShowRationale()) {
            rationaleListener.showRequestPermissionRationale(requestCode, new Rationale() {
                @Override
                public void resume() {
                    request();
                }

                @Override
                public void cancel() {
                    reportCurrentState();
                }
            });
        } else {
            request();
        }
    }

    private boolean shouldShowRationale() {
        for (String permission : permissions) {
            boolean show = fragment != null ? fragment.shouldShowRequestPermissionRationale(permission)
                    : ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            if (show) return true;
        }
        return false;
    }

    private void request() {
        if (fragment != null) {
            fragment.requestPermissions(permissions, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    // The rationale was declined: the current grant state goes back through the caller's own
    // result method, so the permissions still missing are reported as denied.
    private void reportCurrentState() {
        Context context = fragment != null ? fragment.getContext() : activity;
        int[] grantResults = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            grantResults[i] = ContextCompat.checkSelfPermission(context, permissions[i]);
        }
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            activity.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
