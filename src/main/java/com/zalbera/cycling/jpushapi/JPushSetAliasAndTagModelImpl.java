/*
 * Registers an alias or a tag set with JPush. When the callback returns result code 6002, which is
 * logged as a timeout, the method calls itself again with the same arguments. Alias and tag calls
 * share one retry counter, so calls that overlap draw from the same budget. A code of 0 resets the
 * counter. Any other code is logged only and is not retried.
 */
package com.zalbera.cycling.jpushapi;

import android.support.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zalbera.cycling.overall.BtApplication;
import com.orhanobut.logger.Logger;

import java.util.HashSet;
import java.util.Set;

/**
 * JPush set alias and tags
 */

public class JPushSetAliasAndTagModelImpl implements IJPushSetAliasAndTagModel {

    /**
     * The counter starts at 1 and is incremented before each retry while it is at most 3. A
     * persistent 6002 goes 1→2→3→4, which gives three retries and four attempts in all. After that
     * the counter resets to 1.
     */
    private int reTryTime = 1;

    @Override
    public void setAlias(final String alias) {
        JPushInterface.setAlias(BtApplication.getInstance(), alias, new TagAliasCallback() {
            @Override
            public void gotResult(int resultCode, String newAlias, Set<String> resultTags) {
                Logger.i("gotResult: resultCode = " + resultCode);
                if (resultCode == 0) {
                    Logger.i(String.format("gotResult: 极光别名设置成功！新别名为%s", newAlias));
                    reTryTime = 1;
                } else if (resultCode == 6002) {
                    Logger.i("gotResult: 极光别名设置超时！");
                    if (reTryTime <= 3) {
                        reTryTime++;
                        // The retry uses the captured final alias, so the same value is sent
                        // again.
                        setAlias(alias);
                    } else {
                        reTryTime = 1;
                    }
                }
            }
        });
    }

    @Override
    public void setTags(@Nullable Set<String> tags) {
        // A null argument becomes a fresh set. A non-null set passed by the caller is changed in
        // place by the additions below.
        if (tags == null) {
            tags = new HashSet<>();
        }
        tags.add("release");
        // Dots are replaced with underscores, so the tag added is "4_0".
        tags.add("4.0".replace(".", "_"));
        // The callback captures this copy, so a retry sends the set that already holds both added
        // tags. Re-adding them on a retry leaves the set unchanged.
        final Set<String> finalTags = tags;
        JPushInterface.setTags(BtApplication.getInstance(), finalTags, new TagAliasCallback() {
            @Override
            public void gotResult(int resultCode, String newAlias, Set<String> resultTags) {
                Logger.i("gotResult: resultCode = " + resultCode);
                if (resultCode == 0) {
                    Logger.i(String.format("gotResult: 极光TAG设置成功！新TAG为%s", resultTags.toString()));
                    reTryTime = 1;
                } else if (resultCode == 6002) {
                    Logger.i("gotResult: 极光TAG设置超时！");
                    if (reTryTime <= 3) {
                        reTryTime++;
                        setTags(finalTags);
                    } else {
                        reTryTime = 1;
                    }
                }
            }
        });
    }

    public void clearAlias() {
        // Goes through setAlias, so it gets the same callback logging and timeout retries.
        setAlias("");
    }
}
