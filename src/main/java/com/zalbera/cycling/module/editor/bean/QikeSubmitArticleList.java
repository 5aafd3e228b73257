/*
 * Holds one page of submitted articles: the current page number, the total count and the page's
 * Item entries. Only the nested Item is Parcelable, so single entries can be written to a Parcel
 * but the page wrapper cannot.
 */
package com.zalbera.cycling.module.editor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QikeSubmitArticleList {

    private int current_page;//当前页数
    private int total;//总数
    /**
     * Null until setList is called, since no empty default is given.
     */
    private List<Item> list;

    public int getCurrent_page() {
        return current_page;
    }

    public int getTotal() {
        return total;
    }

    public List<Item> getList() {
        return list;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    public static class Item implements Parcelable {

        /**
         * These fields are package-private, so classes in this package can read them without the
         * getters.
         */
        long id;//文章ID
        String titlepic;//封面
        String title;//标题
        int status;//状态
        /**
         * Stored as a long, unlike newstime, which is kept as a String.
         */
        long lastdotime;//最后操作时间
        int onclick;//点击
        long classid;//分类id
        int comment_num;//评论数
        String feedback;//退稿 反馈信息
        String smalltext;
        String newstime;

        public long getId() {
            return id;
        }

        public String getTitlepic() {
            return titlepic;
        }

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }

        public long getLastdotime() {
            return lastdotime;
        }

        public int getOnclick() {
            return onclick;
        }

        public long getClassid() {
            return classid;
        }

        public int getComment_num() {
            return comment_num;
        }

        public String getFeedback() {
            return feedback;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setTitlepic(String titlepic) {
            this.titlepic = titlepic;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setLastdotime(long lastdotime) {
            this.lastdotime = lastdotime;
        }

        public void setOnclick(int onclick) {
            this.onclick = onclick;
        }

        public void setClassid(long classid) {
            this.classid = classid;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        /**
         * smalltext and newstime have their accessors after the others, and they are parcelled
         * last.
         */
        public String getSmalltext() {
            return smalltext;
        }

        public String getNewstime() {
            return newstime;
        }

        public void setSmalltext(String smalltext) {
            this.smalltext = smalltext;
        }

        public void setNewstime(String newstime) {
            this.newstime = newstime;
        }

        /**
         * The no-argument constructor leaves numbers at 0 and strings null, so objects are filled
         * in through the setters.
         */
        public Item() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The eleven fields are written in a fixed order, and the Parcel constructor reads
            // each with the matching type in the same sequence. Reading a long as an int, or
            // swapping two fields, would shift every field read after it.
            dest.writeLong(this.id);
            dest.writeString(this.titlepic);
            dest.writeString(this.title);
            dest.writeInt(this.status);
            dest.writeLong(this.lastdotime);
            dest.writeInt(this.onclick);
            dest.writeLong(this.classid);
            dest.writeInt(this.comment_num);
            dest.writeString(this.feedback);
            dest.writeString(this.smalltext);
            dest.writeString(this.newstime);
        }

        /**
         * Mirrors writeToParcel field for field. Null strings written there are read back as null
         * here.
         */
        protected Item(Parcel in) {
            this.id = in.readLong();
            this.titlepic = in.readString();
            this.title = in.readString();
            this.status = in.readInt();
            this.lastdotime = in.readLong();
            this.onclick = in.readInt();
            this.classid = in.readLong();
            this.comment_num = in.readInt();
            this.feedback = in.readString();
            this.smalltext = in.readString();
            this.newstime = in.readString();
        }

        /**
         * Android uses this static CREATOR field to rebuild Item objects and arrays from a Parcel.
         */
        public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel source) {
                return new Item(source);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };
    }
}
