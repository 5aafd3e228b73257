package com.zalbera.cycling.module.editor.bean;

/**
 * 编辑器里的一段内容：type 0 是图片，1 是文字段落。
 * A picture has a local file path until it is uploaded, then url; text is its caption. width and
 * height are the picture's size in pixels, 0 while unknown.
 */
public class EditorItem {
    private int type;
    private String text;
    private String url;
    private String localPath;
    private int width;
    private int height;

    public EditorItem() {
    }

    public EditorItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
