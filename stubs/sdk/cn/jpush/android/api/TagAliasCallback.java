// Stand-in for JPush's TagAliasCallback (cn.jpush.android.api), which no registry serves.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** responseCode 0 means success. */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
