/*
 * Another settings row model, similar to SettingBean but with a bottom-line flag, an empty flag
 * and an int switchValue in place of the boolean switch fields, and no id. It is built either with
 * no arguments or with an icon id and a title.
 */
package com.zalbera.cycling.module.person.bean;

public class SettingItem {
    public SettingItem() {
    }

    public SettingItem(int iconId, String title) {
        // Field initializers run before this body even though they sit below it, so these two
        // assignments overwrite the -1 and "" defaults while every other field keeps its initial
        // value.
        this.iconId = iconId;
        this.title = title;
    }

    private int iconId = -1;
    private String title = "";
    private String message;
    private boolean hasRightIcon = true;
    private int notifyNum = 0;
    /**
     * Defaults to true, like hasRightIcon; message, blockTitle and blockTip start null.
     */
    private boolean hasBottomLine = true;
    private String blockTitle;
    private String blockTip;
    private boolean isNew = false;
    /**
     * A flag set through setEmpty and read through isEmpty; it is not derived from whether the
     * title or message is empty.
     */
    private boolean isEmpty = false;

    public boolean isNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public int getSwitchValue() {
        return switchValue;
    }

    public void setSwitchValue(int switchValue) {
        this.switchValue = switchValue;
    }

    /**
     * Declared after its accessors, and reads 0 until set.
     */
    private int switchValue;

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

    public boolean isHasRightIcon() {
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

    public boolean isHasBottomLine() {
        return hasBottomLine;
    }

    public void setHasBottomLine(boolean hasBottomLine) {
        this.hasBottomLine = hasBottomLine;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }
}
