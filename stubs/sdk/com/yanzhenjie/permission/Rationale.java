// Stand-in for the runtime-permission helper com.yanzhenjie.permission (1.0.x API), whose API is no
// longer served: the pending request while the app explains why it needs the permissions.
package com.yanzhenjie.permission;

public interface Rationale {

    /** The user agreed: the permissions are requested. */
    void resume();

    /** The user declined: the request is reported as failed for the permissions not yet granted. */
    void cancel();
}
