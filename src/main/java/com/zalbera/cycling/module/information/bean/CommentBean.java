/*
 * Models one comment and its reply tree, serves as a parent row for the expandable RecyclerView
 * library, and can be passed through an Android Parcel. Replies live in commentChild, which
 * getChildItemList exposes to the list and hasSub walks recursively. Equality and hashing use only
 * aid, plid and userid, so two objects with the same three values match in collections even when
 * their text or like counts differ. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.zalbera.cycling.module.information.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.ArrayList;
import java.util.List;

public class CommentBean implements Parcelable, ParentListItem {

    private String aid;
    private String classid; //频道，子频道id
    private String plid;    //评论id
    private String userid;
    private String username;
    private String topid;
    private String quoteUserID;
    private String quoteUserName;

    private String saytime;

    private String zcnum;
    private String saytext;
    private String is_zan;

    /**
     * Holds objects of this same type, so each child can have its own children and the tree can be
     * any depth.
     */
    private List<CommentBean> commentChild;
    private String isFirstComment;
    private String articleTitle;

    private String is_more;
    private String type;
    private String groupType;
    private String groupname;
    /**
     * The only int field, so it is parceled with writeInt/readInt and must keep its slot in the
     * parcel order.
     */
    private int is_mix;

    private ArrayList<String> img_url;

    public ArrayList<String> getImg_url() {
        return img_url;
    }

    public void setImg_url(ArrayList<String> img_url) {
        this.img_url = img_url;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getIsFirstComment() {
        return isFirstComment;
    }

    public void setIsFirstComment(String isFirstComment) {
        this.isFirstComment = isFirstComment;
    }

    public String getQuoteUserID() {
        return quoteUserID;
    }

    public void setQuoteUserID(String quoteUserID) {
        this.quoteUserID = quoteUserID;
    }

    public List<CommentBean> getCommentChild() {
        return commentChild;
    }

    public void setCommentChild(List<CommentBean> commentChild) {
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

    public String getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(String is_zan) {
        this.is_zan = is_zan;
    }

    public String getIs_more() {
        return is_more;
    }

    public void setIs_more(String is_more) {
        this.is_more = is_more;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGroupType(String intGroup) {
        this.groupType = intGroup;
    }

    public String getGroupType() {
        return this.groupType;
    }

    public int getIs_mix() {
        return is_mix;
    }

    public void setIs_mix(int is_mix) {
        this.is_mix = is_mix;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CommentBean) {
            CommentBean model = (CommentBean) obj;
            // Matching ignores letter case on all three values, so "A1" and "a1" count as the same
            // aid.
            return model.getAid().equalsIgnoreCase(aid) && model.getPlid().equalsIgnoreCase(plid) && model.getUserid().equalsIgnoreCase(userid);
        } else {
            // Anything that is not a CommentBean falls back to Object.equals, which is reference
            // identity.
            return super.equals(obj);
        }
    }

    /**
     * Returns true when this comment's plid equals subModel's topid ignoring case, or when any
     * descendant matches the same way. For example, a comment with plid "7" and a child with plid
     * "9" returns true for a subModel whose topid is "9".
     */
    public boolean hasSub(CommentBean subModel) {
        // An empty plid or an empty topid ends the search at this node with false, without looking
        // at the children.
        if (TextUtils.isEmpty(plid) || TextUtils.isEmpty(subModel.getTopid()))
            return false;
        if (plid.equalsIgnoreCase(subModel.getTopid()))
            return true;
        else {
            // Depth-first: the first child subtree that matches returns true at once, and later
            // siblings are skipped.
            if (commentChild != null) {
                for (CommentBean model : commentChild) {
                    if (model.hasSub(subModel))
                        return true;
                }
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Adds together the hashes of the same three fields that equals compares; int overflow
        // simply wraps.
        return aid.hashCode() + plid.hashCode() + userid.hashCode();
    }

    @Override
    public List<?> getChildItemList() {
        // Gives the library the live child list; it stays null until set.
        return commentChild;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Returning true makes every comment show its replies expanded from the start.
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
        dest.writeString(this.isFirstComment);
        dest.writeString(this.articleTitle);
        dest.writeString(this.is_more);
        dest.writeString(this.type);
        // is_mix sits between type and groupType; moving this write without moving the matching
        // readInt would shift every later value.
        dest.writeInt(this.is_mix);
        dest.writeString(this.groupType);
        dest.writeString(this.groupname);
        // writeList records each child's class, so nested replies are written recursively through
        // this same method.
        dest.writeList(this.commentChild);
        dest.writeStringList(this.img_url);
    }

    public CommentBean() {
    }

    protected CommentBean(Parcel in) {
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
        this.isFirstComment = in.readString();
        this.articleTitle = in.readString();
        this.is_more = in.readString();
        this.type = in.readString();
        this.is_mix = in.readInt();
        this.groupType = in.readString();
        this.groupname = in.readString();
        // New lists are created before reading, so after unparceling commentChild and img_url are
        // non-null, though possibly empty.
        this.commentChild = new ArrayList<CommentBean>();
        // The class loader lets readList rebuild the nested CommentBean children.
        in.readList(this.commentChild, CommentBean.class.getClassLoader());
        this.img_url = new ArrayList<>();
        in.readStringList(this.img_url);
    }

    /**
     * Android finds this static field by name when rebuilding comments, including the nested
     * children.
     */
    public static final Creator<CommentBean> CREATOR = new Creator<CommentBean>() {
        @Override
        public CommentBean createFromParcel(Parcel source) {
            return new CommentBean(source);
        }

        @Override
        public CommentBean[] newArray(int size) {
            return new CommentBean[size];
        }
    };
}
