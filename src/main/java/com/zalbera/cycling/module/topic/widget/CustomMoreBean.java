package com.zalbera.cycling.module.topic.widget;

/**
 * One item of the "more" menu: type tells the action, icon is a drawable resource; selected and
 * hasMessage mark its state.
 */
public class CustomMoreBean {
    private int type;
    private String title;
    private int icon;
    private boolean selected;
    private boolean hasMessage;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isHasMessage() {
        return hasMessage;
    }

    public void setHasMessage(boolean hasMessage) {
        this.hasMessage = hasMessage;
    }
}
