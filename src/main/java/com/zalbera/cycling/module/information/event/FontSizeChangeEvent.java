package com.zalbera.cycling.module.information.event;

//文章内容也能字体大小变化时触发的事件
public class FontSizeChangeEvent {
}
