/*
 * Carries one page of a column's detail: the column itself, a page number and its article list.
 * isFollow and isPush derive the follow and notification state from the nested column's follow
 * record, so callers need not walk the chain of possible nulls themselves. ColumnBean adds fields
 * on top of BaseColumn, and FollowBean holds the record whose notice value decides the push state.
 */
package com.zalbera.cycling.module.information.bean;

import java.util.List;

public class ColumnDetailResult {

    private ColumnBean column;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int current_page;
    /**
     * Stays null, not empty, until setNews runs.
     */
    private List<ColumnArticle> news;

    public int getCurrent_page() {
        return current_page;
    }

    public ColumnBean getColumn() {
        return column;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setColumn(ColumnBean column) {
        this.column = column;
    }

    public List<ColumnArticle> getNews() {
        return news;
    }

    public void setNews(List<ColumnArticle> news) {
        this.news = news;
    }

    /**
     * Compared against FollowBean.notice; any other value, including an unset 0, counts as push
     * off.
     */
    public static final int PUSH_OFF = 0;
    public static final int PUSH_ON = 1;

    /**
     * A missing column or a missing follow record both read as not followed; for example, a column
     * with follow null gives false.
     */
    public boolean isFollow() {
        return column != null && column.getFollow() != null;
    }

    public boolean isPush() {
        // isFollow runs first, so getFollow() is known to be non-null before getNotice is read;
        // notice 1 gives true, while notice 0 or 2 gives false.
        return isFollow() && column.getFollow().getNotice() == PUSH_ON;
    }

    public static class ColumnBean extends BaseColumn {

        private String status;
        private String rank;
        private String datetime;
        /**
         * Null here is what isFollow reads as not followed.
         */
        private FollowBean follow;
        private String follow_num;
        /**
         * Null until set, so callers should check it before reading its length.
         */
        private String[] member_avatar;
        private String  share_url;

        public String getStatus() {
            return status;
        }

        public String getRank() {
            return rank;
        }

        public String getDatetime() {
            return datetime;
        }

        public FollowBean getFollow() {
            return follow;
        }

        public String getFollow_num() {
            return follow_num;
        }

        public String[] getMember_avatar() {
            return member_avatar;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public void setFollow(FollowBean follow) {
            this.follow = follow;
        }

        public void setFollow_num(String follow_num) {
            this.follow_num = follow_num;
        }

        public void setMember_avatar(String[] member_avatar) {
            this.member_avatar = member_avatar;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }
    }

    /**
     * Follow record of the current column; this file's own logic reads only notice.
     */
    public static class FollowBean {

        private String id;
        private String sub_id;
        private String uid;
        private int notice;
        private String status;
        private String datetime;

        public String getId() {
            return id;
        }

        public String getSub_id() {
            return sub_id;
        }

        public String getUid() {
            return uid;
        }

        public int getNotice() {
            return notice;
        }

        public String getStatus() {
            return status;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSub_id(String sub_id) {
            this.sub_id = sub_id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setNotice(int notice) {
            this.notice = notice;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }
    }
}
