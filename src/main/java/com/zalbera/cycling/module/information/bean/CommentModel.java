/*
 * Models one comment on an article, identified by article id aid, comment id plid and author id
 * userid, with topid holding the plid of the comment it answers. Replies hang below it in
 * commentChild, which getChildItemList hands to the expandable recycler view library as the child
 * rows, so each comment is an expandable parent that starts expanded. subComments is a second list
 * that is only stored, printed and parcelled. equals and hashCode treat comments with the same
 * three ids as duplicates, and hasSub walks the commentChild tree to decide whether another
 * comment is a reply somewhere beneath this one.
 */
package com.zalbera.cycling.module.information.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 评论
 */
public class CommentModel implements Parcelable, ParentListItem {
    private String aid;
    private String classid;
    private String plid;
    private String userid;
    private String username;
    /**
     * Matched against plid by hasSub: a comment whose topid equals another's plid is a reply to
     * it.
     */
    private String topid;
    private String quoteUserID;
    private String quoteUserName;
    private String saytime;
    private String zcnum;
    private String saytext;
    private String is_zan;
    private String articleTitle;//文章标题
    private List<CommentModel> subComments;//子评论列表
    /**
     * Unlike subComments, this list is both searched by hasSub and shown as the expandable
     * children.
     */
    private List<CommentModel> commentChild;//评论的回复

    public String getQuoteUserID() {
        return quoteUserID;
    }

    public void setQuoteUserID(String quoteUserID) {
        this.quoteUserID = quoteUserID;
    }

    public List<CommentModel> getCommentChild() {
        return commentChild;
    }

    public void setCommentChild(List<CommentModel> commentChild) {
        this.commentChild = commentChild;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getPlid() {
        return plid;
    }

    public void setPlid(String plid) {
        this.plid = plid;
    }

    public String getTopid() {
        return topid;
    }

    public void setTopid(String topid) {
        this.topid = topid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getQuoteUserName() {
        return quoteUserName;
    }

    public void setQuoteUserName(String quoteUserName) {
        this.quoteUserName = quoteUserName;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSaytime() {
        return saytime;
    }

    public void setSaytime(String saytime) {
        this.saytime = saytime;
    }

    public String getZcnum() {
        return zcnum;
    }

    public void setZcnum(String zcnum) {
        this.zcnum = zcnum;
    }

    public String getSaytext() {
        return saytext;
    }

    public void setSaytext(String saytext) {
        this.saytext = saytext;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public List<CommentModel> getSubComments() {
        return subComments;
    }

    public void setSubComments(List<CommentModel> subComments) {
        this.subComments = subComments;
    }

    public String getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(String is_zan) {
        this.is_zan = is_zan;
    }

    /*
    * 判断是否是重复的(文章id,评论id,评论用户id同一个)
    */
    @Override
    public boolean equals(Object o) {
        if (o instanceof CommentModel) {
            CommentModel temp = (CommentModel) o;
            // Each of the three ids is compared ignoring case, so aid "A1" matches "a1"; text,
            // time, names and both lists play no part in the result.
            return (temp.getAid().equalsIgnoreCase(aid)) && (temp.getPlid().equalsIgnoreCase(plid)) && (temp.getUserid().equalsIgnoreCase(userid));
        }
        // Any other argument, null included, falls to Object.equals, which compares identity and
        // so gives false here.
        return super.equals(o);
    }

    /*
     * 判断o是否是本评论或其回复(递归)的回复
     */
    public boolean hasSub(CommentModel o) {
        // An empty plid on this node ends the search for this branch without visiting its
        // children; an empty topid on o gives false at every level.
        if (TextUtils.isEmpty(plid) || TextUtils.isEmpty(o.getTopid())) {
            return false;
        }
        // A direct reply is found here, before any recursion.
        boolean result = plid.equalsIgnoreCase(o.getTopid());
        if (result) {
            return true;
        } else {
            // Otherwise each reply is searched the same way, depth first. Example: this plid "10"
            // with one child of plid "11", and o with topid "11": "10" does not match, the child
            // matches, so true is returned.
            if (commentChild != null) {
                for (CommentModel subComment : commentChild) {
                    if (subComment.hasSub(o)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Adds the three id hashes; int overflow wraps silently, which still yields a usable hash.
        return aid.hashCode() + plid.hashCode() + userid.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes is the parcel format: the Parcel constructor reads the same fields
        // in the same order, so a new field must go in at the same position in both.
        dest.writeString(this.aid);
        dest.writeString(this.classid);
        dest.writeString(this.plid);
        dest.writeString(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.topid);
        dest.writeString(this.quoteUserID);
        dest.writeString(this.quoteUserName);
        dest.writeString(this.saytime);
        dest.writeString(this.zcnum);
        dest.writeString(this.saytext);
        dest.writeString(this.is_zan);
        dest.writeString(this.articleTitle);
        // writeList writes each element together with its type, so nested CommentModel items are
        // parcelled through this same method, recursively.
        dest.writeList(this.subComments);
        dest.writeList(this.commentChild);
    }

    public CommentModel() {
    }

    protected CommentModel(Parcel in) {
        this.aid = in.readString();
        this.classid = in.readString();
        this.plid = in.readString();
        this.userid = in.readString();
        this.username = in.readString();
        this.topid = in.readString();
        this.quoteUserID = in.readString();
        this.quoteUserName = in.readString();
        this.saytime = in.readString();
        this.zcnum = in.readString();
        this.saytext = in.readString();
        this.is_zan = in.readString();
        this.articleTitle = in.readString();
        // Fresh lists are created before reading, so after unparcelling both lists are non-null
        // ArrayLists; the class loader lets readList rebuild the nested CommentModel objects
        // through CREATOR.
        this.subComments = new ArrayList<CommentModel>();
        in.readList(this.subComments, CommentModel.class.getClassLoader());
        this.commentChild = new ArrayList<CommentModel>();
        in.readList(this.commentChild, CommentModel.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild objects from a
     * Parcel, so its name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<CommentModel> CREATOR = new Parcelable.Creator<CommentModel>() {
        @Override
        public CommentModel createFromParcel(Parcel source) {
            return new CommentModel(source);
        }

        @Override
        public CommentModel[] newArray(int size) {
            return new CommentModel[size];
        }
    };

    @Override
    public List<?> getChildItemList() {
        // Only commentChild becomes the child rows; subComments is never shown by the library.
        return commentChild;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Every comment row starts expanded, so its replies are visible from the start.
        return true;
    }

    @Override
    public String toString() {
        // The two lists print through their own toString, which recurses into every nested
        // comment.
        return "CommentModel{" +
                "aid='" + aid + '\'' +
                ", classid='" + classid + '\'' +
                ", plid='" + plid + '\'' +
                ", userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", topid='" + topid + '\'' +
                ", quoteUserID='" + quoteUserID + '\'' +
                ", quoteUserName='" + quoteUserName + '\'' +
                ", saytime='" + saytime + '\'' +
                ", zcnum='" + zcnum + '\'' +
                ", saytext='" + saytext + '\'' +
                ", is_zan='" + is_zan + '\'' +
                ", articleTitle='" + articleTitle + '\'' +
                ", subComments=" + subComments +
                ", commentChild=" + commentChild +
                '}';
    }
}
