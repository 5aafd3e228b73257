/*
 * Declares two operations: setting one alias string, and setting a tag set that callers may pass
 * as null.
 */
package com.zalbera.cycling.jpushapi;

import android.support.annotation.Nullable;

import java.util.Set;

public interface IJPushSetAliasAndTagModel {

    void setAlias(String alias);

    void setTags(@Nullable Set<String> tags);
}
