package com.zalbera.cycling.module.home.bean;

/**
 * One entry of the side menu. id is its view id (R.id.menu_item_*), icon a drawable resource.
 * Single entries open a page inside the home screen and can be checked; hasSwitch entries show a
 * switch whose state is isSwitch.
 */
public class MenuBean {
    private int id;
    private String title;
    private int icon;
    private boolean single;
    private boolean hasRedPoint;
    private boolean hasSwitch;
    private boolean switchOn;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public boolean isSingle() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public boolean hasRedPoint() {
        return hasRedPoint;
    }

    public void setHasRedPoint(boolean hasRedPoint) {
        this.hasRedPoint = hasRedPoint;
    }

    public boolean hasSwitch() {
        return hasSwitch;
    }

    public void setHasSwitch(boolean hasSwitch) {
        this.hasSwitch = hasSwitch;
    }

    public boolean isSwitch() {
        return switchOn;
    }

    public void setSwitch(boolean switchOn) {
        this.switchOn = switchOn;
    }
}
