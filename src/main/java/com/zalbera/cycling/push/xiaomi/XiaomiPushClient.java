/*
 * Maps the app's alias-and-tag interface onto MiPushClient. setAlias and unsetAlias act on the
 * application context, passing null as the last argument. setTags does nothing.
 */
package com.zalbera.cycling.push.xiaomi;

import android.content.Context;

import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.push.IPushSetAliasAndTagModel;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Set;

/**
 * 添加，解除tag，alias逻辑
 */
public class XiaomiPushClient implements IPushSetAliasAndTagModel {

    @Override
    public void setAlias(String alias) {
        Context context = BtApplication.getInstance();
        MiPushClient.setAlias(context, alias, null);
    }

    @Override
    public void unsetAlias(String alias) {
        Context context = BtApplication.getInstance();
        MiPushClient.unsetAlias(context, alias, null);
    }

    /**
     * 不设置标签
     *
     * @param tags
     */
    @Override
    public void setTags(Set<String> tags) {
    }

}
