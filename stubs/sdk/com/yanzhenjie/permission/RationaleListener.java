// Stand-in for the runtime-permission helper com.yanzhenjie.permission (1.0.x API), whose API is no
// longer served: called instead of the system request when a rationale is due.
package com.yanzhenjie.permission;

public interface RationaleListener {

    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
