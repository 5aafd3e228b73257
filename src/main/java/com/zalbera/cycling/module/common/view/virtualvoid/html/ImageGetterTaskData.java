package com.zalbera.cycling.module.common.view.virtualvoid.html;

/**
 * 一次图片加载任务的数据，由 ImageGetterTaskListener 在加载成功或失败时带回
 */
public class ImageGetterTaskData {
}
