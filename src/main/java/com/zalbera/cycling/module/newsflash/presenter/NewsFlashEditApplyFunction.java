/*
 * Adapts NewsFlashEditPresenter.applyEditInfo to an RxJava Function. It holds the ten edit values
 * it was built with, plus a Function1 transform. When applied to one upstream item, it forwards
 * all eleven together with that item to applyEditInfo.
 */
package com.zalbera.cycling.module.newsflash.presenter;

import com.zalbera.cycling.module.common.bean.FileUrlInfo;
import com.zalbera.cycling.module.newsflash.bean.NewsFlashEditInfo;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class NewsFlashEditApplyFunction implements Function {
    public final NewsFlashEditInfo editInfo;
    public final FileUrlInfo firstFileInfo;
    public final String content;
    /**
     * A Kotlin Function1, passed through unchanged to applyEditInfo; this class never calls it
     * itself.
     */
    public final Function1 transform;
    public final long time;
    public final String title;
    public final int type;
    public final Long id;
    public final String url;
    public final FileUrlInfo secondFileInfo;
    public final String tag;

    @Override
    public final Object apply(Object obj) {
        // The raw Function takes Object, so the upstream must emit Strings; any other type makes
        // the cast throw ClassCastException and fails the stream.
        return NewsFlashEditPresenter.applyEditInfo(this.editInfo, this.firstFileInfo, this.content, this.transform, this.time, this.title, this.type, this.id, this.url, this.secondFileInfo, this.tag, (String) obj);
    }

    /**
     * Every value is fixed when the object is built, so one instance reuses the same edit data for
     * every item it is applied to.
     */
    public NewsFlashEditApplyFunction(NewsFlashEditInfo editInfo, FileUrlInfo firstFileInfo, String content, Function1 transform, long time, String title, int type, Long id, String url, FileUrlInfo secondFileInfo, String tag) {
        this.editInfo = editInfo;
        this.firstFileInfo = firstFileInfo;
        this.content = content;
        this.transform = transform;
        this.time = time;
        this.title = title;
        this.type = type;
        this.id = id;
        this.url = url;
        this.secondFileInfo = secondFileInfo;
        this.tag = tag;
    }
}
