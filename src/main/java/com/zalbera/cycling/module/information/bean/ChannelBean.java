package com.zalbera.cycling.module.information.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯频道或栏目。A channel lists its columns in column. checked is local state: for a channel it
 * means "in my channels", for a column it is cleared on the column being shown. Two beans are
 * equal when id and type match, so cached channels can be found in a fresh server list.
 */
public class ChannelBean implements Serializable {
    private String id;
    private String type;
    private String name;
    private List<ChannelBean> column;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ChannelBean> getColumn() {
        return column;
    }

    public void setColumn(List<ChannelBean> column) {
        this.column = column;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ChannelBean) {
            ChannelBean other = (ChannelBean) obj;
            return TextUtils.equals(id, other.id) && TextUtils.equals(type, other.type);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 31 * (id != null ? id.hashCode() : 0) + (type != null ? type.hashCode() : 0);
    }
}
