/*
 * Represents one row of a sectioned channel list. A row is either a channel item, wrapped through
 * the single-argument constructor, or a header row that also carries tip text and a partition
 * flag.
 */
package com.zalbera.cycling.module.information.bean;

import com.zalbera.libadapter.entity.SectionEntity;

import java.io.Serializable;

/**
 * 资讯频道
 */

public class ChannelSectionBean extends SectionEntity<ChannelBean> implements Serializable {

    private boolean isPartition;
    private String tips;

    public ChannelSectionBean() {
    }

    /**
     * Item rows keep tips null and isPartition false.
     */
    public ChannelSectionBean(ChannelBean channel) {
        super(channel);
    }

    public ChannelSectionBean(boolean isHeader, String header, String tips, boolean isPartition) {
        super(isHeader, header);
        this.tips = tips;
        this.isPartition = isPartition;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public boolean isPartition() {
        return isPartition;
    }

    public void setPartition(boolean partition) {
        isPartition = partition;
    }


}
