// Stand-in for the runtime-permission helper com.yanzhenjie.permission (1.0.x API), whose API is no
// longer served: the result of one request, split into granted and denied permissions.
package com.yanzhenjie.permission;

import java.util.List;

public interface PermissionListener {

    /** Every asked permission was granted. */
    void onSucceed(int requestCode, List<String> grantPermissions);

    /** At least one asked permission was denied; the list holds the denied ones. */
    void onFailed(int requestCode, List<String> deniedPermissions);
}
