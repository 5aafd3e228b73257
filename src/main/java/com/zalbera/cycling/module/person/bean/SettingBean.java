/*
 * Describes one row of a settings list: an id, whether the row has a switch and its state, an icon
 * id, a title and message, a right-icon flag, a notification count, block title and tip text, and
 * a new flag. SettingSectionBean wraps instances of it for a sectioned adapter. Defaults come from
 * the field initializers, because there is no constructor.
 */
package com.zalbera.cycling.module.person.bean;

public class SettingBean {

    private int id;
    /**
     * hasSwitch says whether the row has a switch at all, while isSwitch holds its on or off
     * state; both start false.
     */
    private boolean hasSwitch;
    private boolean isSwitch;
    /**
     * Starts at -1 rather than 0, so a row whose icon was never set can be told apart by that
     * value.
     */
    private int iconId = -1;
    /**
     * Starts as the empty string, so getTitle returns "" rather than null unless setTitle(null) is
     * called.
     */
    private String title = "";
    private String message;
    /**
     * Defaults to true, so hasRightIcon() returns true unless it is cleared explicitly.
     */
    private boolean hasRightIcon = true;
    private int notifyNum = 0;
    private String blockTitle;
    private String blockTip;
    private boolean isNew = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Named hasSwitch() rather than isHasSwitch(), unlike SettingItem's isHasRightIcon() for the
     * same kind of flag.
     */
    public boolean hasSwitch() {
        return hasSwitch;
    }

    public void setHasSwitch(boolean hasSwitch) {
        this.hasSwitch = hasSwitch;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean hasRightIcon() {
        return hasRightIcon;
    }

    public void setHasRightIcon(boolean hasRightIcon) {
        this.hasRightIcon = hasRightIcon;
    }

    public int getNotifyNum() {
        return notifyNum;
    }

    public void setNotifyNum(int notifyNum) {
        this.notifyNum = notifyNum;
    }

    public String getBlockTitle() {
        return blockTitle;
    }

    public void setBlockTitle(String blockTitle) {
        this.blockTitle = blockTitle;
    }

    public String getBlockTip() {
        return blockTip;
    }

    public void setBlockTip(String blockTip) {
        this.blockTip = blockTip;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }
}
