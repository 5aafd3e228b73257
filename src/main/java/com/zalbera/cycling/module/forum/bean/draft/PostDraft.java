/*
 * Holds a post while it is being written. Title, forum section, thread type and body blocks all
 * live on one Serializable object, so the whole draft can be serialized in one piece.
 */
package com.zalbera.cycling.module.forum.bean.draft;

import com.zalbera.cycling.module.forum.bean.PlateListItem;
import com.zalbera.cycling.module.forum.bean.TypeId;

import java.io.Serializable;
import java.util.List;

/**
 * 发帖草稿：标题、版块、主题分类和正文各段
 */
public class PostDraft implements Serializable {
    private String title;
    /**
     * Java serialization fails on a non-null field whose class is not Serializable, so
     * PlateListItem and every other member type must be Serializable for the draft to save.
     */
    private PlateListItem plate;
    private TypeId typeId;
    /**
     * The list order is the order of the blocks in the body; it is null until set.
     */
    private List<MessageDraftItem> messageItems;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PlateListItem getPlate() {
        return plate;
    }

    public void setPlate(PlateListItem plate) {
        this.plate = plate;
    }

    public TypeId getTypeId() {
        return typeId;
    }

    public void setTypeId(TypeId typeId) {
        this.typeId = typeId;
    }

    public List<MessageDraftItem> getMessageItems() {
        return messageItems;
    }

    public void setMessageItems(List<MessageDraftItem> messageItems) {
        this.messageItems = messageItems;
    }
}
