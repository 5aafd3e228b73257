/*
 * Sets and deletes the JPush alias and sets JPush tags, always against the application instance
 * from BtApplication. Results arrive later in a TagAliasCallback. On code 6002 the callback issues
 * the same call again, so retries recurse through setAlias or setTags until one of three things
 * happens: success, a code other than 6002, or the shared limit. Any other code reaches an empty
 * default and is only logged. clearAlias is setAlias with an empty string.
 */
package com.zalbera.cycling.push.jpushapi;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.push.IPushSetAliasAndTagModel;
import com.orhanobut.logger.Logger;

import java.util.HashSet;
import java.util.Set;

/**
 * One counter limits timeout retries for both alias and tag calls. It starts at 1 and goes back to 1
 * on success or after the last retry.
 */
public class JPushSetAliasAndTagModelImpl implements IPushSetAliasAndTagModel {
    private int reTryTime = 1;

    /**
     * 添加或设置极光别名
     *
     * @param alias 别名
     */
    @Override
    public void setAlias(final String alias) {

        // A retry reuses the captured alias argument, not the newAlias value reported back in the
        // callback.
        JPushInterface.setAlias(BtApplication.getInstance(), alias, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String newAlias, Set<String> set) {
                Logger.i("gotResult: resultCode = " + i);
                //resultCode三种情况：1、==0时表示别名设置成功；2、==6002是表示设置超时，需重试；3、其他为失败
                switch (i) {
                    case 0:
                        Logger.i(String.format("gotResult: 极光别名设置成功！新别名为%s", newAlias));
                        reTryTime = 1;
                        break;
                    case 6002://超时

                        Logger.i("gotResult: 极光别名设置超时！");
                        // The check passes while the counter is 1, 2 or 3, so a run of alias and
                        // tag timeouts gets at most three retries.
                        if (reTryTime <= 3) {
                            reTryTime++;
                            setAlias(alias);
                        } else {
                            reTryTime = 1;
                        }
                        break;
                    default:

                }
            }
        });
    }

    /**
     * 未使用本参数
     */
    @Override
    public void unsetAlias(String alias) {
        // The alias argument is ignored; deletion goes through deleteAlias with sequence 0.
        JPushInterface.deleteAlias(BtApplication.getInstance(), 0);
    }

    @Override
    public void setTags(Set<String> tags) {
        // A null set is replaced with an empty one. A non-null set is changed in place, so the
        // caller's own set gains the tags added below.
        if (tags == null) {
            tags = new HashSet<>();
        }
        tags.add("release");
        // Dots become underscores before the version is used as a tag, so "5.8.2" is sent as
        // "5_8_2" alongside "release".
        String appVersion = "5.8.2";
        appVersion = appVersion.replace(".", "_");
        tags.add(appVersion);
        // A retry passes this already-extended set back into setTags, where adding "release" and
        // the version again has no effect because a set ignores duplicates.
        final Set finalTags = tags;
        JPushInterface.setTags(BtApplication.getInstance(), tags, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String newAlias, Set<String> tagSet) {
                Logger.i("gotResult: resultCode = " + i);
                //resultCode三种情况：1、==0时表示别名设置成功；2、==6002是表示设置超时，需重试；3、其他为失败
                switch (i) {
                    case 0:
                        Logger.i(String.format("gotResult: 极光TAG设置成功！新TAG为%s", tagSet.toString()));
                        reTryTime = 1;
                        break;
                    case 6002://超时

                        Logger.i("gotResult: 极光TAG设置超时！");
                        if (reTryTime <= 3) {
                            reTryTime++;
                            setTags(finalTags);
                        } else {
                            reTryTime = 1;
                        }
                        break;
                    default:

                }
            }
        });
    }


    /**
     * 清空别名
     */
    public void clearAlias() {
        setAlias("");
    }
}
