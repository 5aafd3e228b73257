/*
 * Contract that binds the current user to push delivery: attach an alias, attach tags, or detach
 * by user id.
 */
package com.zalbera.cycling.push;

import java.util.Set;

public interface IPushSetAliasAndTagModel {
    /**
     * 设置别名
     */
    void setAlias(String alias);

    /**
     * 设置标签
     */
    void setTags(Set<String> tags);

    /**
     * 取消关联推送的id
     */
    void unsetAlias(String userId);
}
