/*
 * Bundles an article submission: a QikeInfo, the News content and a list of EditorItem entries. It
 * and its nested News implement Parcelable so they can be written to a Parcel. The outer class
 * writes info and news through their own Parcelable code, while News writes its six fields
 * directly.
 */
package com.zalbera.cycling.module.editor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class QikeSubmitArticle implements Parcelable {

    private QikeInfo info;
    private News news;
    /**
     * Starts as an empty list, so getItemList never returns null unless setItemList was given
     * null.
     */
    private List<EditorItem> itemList = new ArrayList<>();

    public QikeInfo getInfo() {
        return info;
    }

    public News getNews() {
        return news;
    }

    public void setInfo(QikeInfo info) {
        this.info = info;
    }

    public void setNews(News news) {
        this.news = news;
    }

    public QikeSubmitArticle() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order info, then news, and the Parcel constructor must read them in the
        // same order. A null value is read back as null.
        dest.writeParcelable(this.info, flags);
        dest.writeParcelable(this.news, flags);
    }

    protected QikeSubmitArticle(Parcel in) {
        // Each read uses the class loader of the expected type so the nested Parcelable class can
        // be found. Field initializers still run, so itemList here is the empty list.
        this.info = in.readParcelable(QikeInfo.class.getClassLoader());
        this.news = in.readParcelable(News.class.getClassLoader());
    }



    /**
     * Android looks up this static field to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<QikeSubmitArticle> CREATOR = new Parcelable.Creator<QikeSubmitArticle>() {
        @Override
        public QikeSubmitArticle createFromParcel(Parcel source) {
            return new QikeSubmitArticle(source);
        }

        @Override
        public QikeSubmitArticle[] newArray(int size) {
            return new QikeSubmitArticle[size];
        }
    };

    public List<EditorItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<EditorItem> itemList) {
        this.itemList = itemList;
    }

    public static class News implements Parcelable {

        private long id;//文章id
        private String titlepic;//封面
        private String title;
        private int status;
        private String newstext;
        private String leave_word;//投稿备注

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

        public String getNewstext() {
            return newstext;
        }

        public String getLeave_word() {
            return leave_word;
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

        public void setNewstext(String newstext) {
            this.newstext = newstext;
        }

        public void setLeave_word(String leave_word) {
            this.leave_word = leave_word;
        }

        public News() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The six fields are written in a fixed order: id, titlepic, title, status, newstext,
            // leave_word. The Parcel constructor below reads them back in exactly that order, so
            // adding a field means changing both.
            dest.writeLong(this.id);
            dest.writeString(this.titlepic);
            dest.writeString(this.title);
            dest.writeInt(this.status);
            dest.writeString(this.newstext);
            dest.writeString(this.leave_word);
        }

        protected News(Parcel in) {
            this.id = in.readLong();
            this.titlepic = in.readString();
            this.title = in.readString();
            this.status = in.readInt();
            this.newstext = in.readString();
            this.leave_word = in.readString();
        }

        public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {
            @Override
            public News createFromParcel(Parcel source) {
                return new News(source);
            }

            @Override
            public News[] newArray(int size) {
                return new News[size];
            }
        };
    }

}
