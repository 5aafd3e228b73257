/*
 * Holds a draft of a new thread: its title, the chosen plate, a type id and the ordered message
 * items.
 */
package com.zalbera.cycling.module.community.bean;

import com.zalbera.cycling.module.forum.bean.draft.MessageDraftItem;

import java.io.Serializable;
import java.util.List;

/**
 * 发帖草稿，serialized into preferences, so every member must be Serializable.
 */
public class ForumDraftBean implements Serializable {
    private String title;
    private PlateBean plate;
    private String typeId;
    /**
     * The List is serialized through its runtime class, so it must be a serializable one such as
     * ArrayList. With no serialVersionUID declared, changing this class's fields can make stored
     * drafts fail to read back.
     */
    private List<MessageDraftItem> messageItems;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PlateBean getPlate() {
        return plate;
    }

    public void setPlate(PlateBean plate) {
        this.plate = plate;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public List<MessageDraftItem> getMessageItems() {
        return messageItems;
    }

    public void setMessageItems(List<MessageDraftItem> messageItems) {
        this.messageItems = messageItems;
    }
}
