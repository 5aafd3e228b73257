/*
 * Holds one entry of an information list: an article with its id, title, time, counters and other
 * details as strings, or an advert when ad_data is set. equals decides duplicates, comparing
 * adverts by advert id and other entries by id, title and newstime, all ignoring case, while
 * hashCode is a constant. writeToParcel and the Parcel constructor move twenty-four string fields
 * in one fixed order; ad_data is not among them, so an item rebuilt from a parcel has a null
 * ad_data and equals compares it as a plain entry.
 */
package com.zalbera.cycling.module.information.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资讯
 * <ul>
 * <li>id         文章ID</li>
 * <li>title      标题</li>
 * <li>onclick    点击数</li>
 * <li>firsttitle 是否头条</li>
 * <li>instr      导语</li>
 * <li>newstime   提交时间</li>
 * <li>titlepic   图片地址</li>
 * </ul>
 */
public class InformationItem implements Parcelable {
    /**
     * A non-null value marks the entry as an advert for equals; it is neither parcelled nor
     * printed by toString.
     */
    private ADModel ad_data;//广告
    /**
     * id, title and newstime together form the duplicate key that equals uses whenever either
     * compared item has no advert data.
     */
    private String id;
    private String title;
    private String onclick;
    private String firsttitle;
    private String instr;
    private String newstime;
    private String titlepic;
    private String picnum;
    private String ids;
    private String uri;
    private String type;
    private String classid;
    private String plnum;
    private String status;
    private String sort;
    private String is_good;
    private String diggtop;
    private String smalltext;
    private String moviesay;
    private String count;
    private String classname;
    private String name;
    private String ztname; //专题相关信息
    private String ztid;

    public ADModel getAd_data() {
        return ad_data;
    }

    public void setAd_data(ADModel ad_data) {
        this.ad_data = ad_data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitlepic() {
        return titlepic;
    }

    public void setTitlepic(String titlepic) {
        this.titlepic = titlepic;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getDiggtop() {
        return diggtop;
    }

    public void setDiggtop(String diggtop) {
        this.diggtop = diggtop;
    }

    public String getSmalltext() {
        return smalltext;
    }

    public void setSmalltext(String smalltext) {
        this.smalltext = smalltext;
    }

    public String getMoviesay() {
        return moviesay;
    }

    public void setMoviesay(String moviesay) {
        this.moviesay = moviesay;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOnclick() {
        return onclick;
    }

    public void setOnclick(String onclick) {
        this.onclick = onclick;
    }

    public String getFirsttitle() {
        return firsttitle;
    }

    public void setFirsttitle(String firsttitle) {
        this.firsttitle = firsttitle;
    }

    public String getInstr() {
        return instr;
    }

    public void setInstr(String instr) {
        this.instr = instr;
    }

    public String getNewstime() {
        return newstime;
    }

    public void setNewstime(String newstime) {
        this.newstime = newstime;
    }

    public String getPicnum() {
        return picnum;
    }

    public void setPicnum(String picnum) {
        this.picnum = picnum;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getPlnum() {
        return plnum;
    }

    public void setPlnum(String plnum) {
        this.plnum = plnum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getIs_good() {
        return is_good;
    }

    public void setIs_good(String is_good) {
        this.is_good = is_good;
    }

    public String getZtname() {
        return ztname;
    }

    public void setZtname(String ztname) {
        this.ztname = ztname;
    }

    public String getZtid() {
        return ztid;
    }

    public void setZtid(String ztid) {
        this.ztid = ztid;
    }

    /*
     * 判断是否是重复的(广告根据广告id,其他根据id、标题和提交时间)
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof InformationItem) {
            InformationItem temp = (InformationItem) o;
            // If either side lacks advert data, both are compared as plain entries, so an advert
            // checked against an article is judged by the id, title and newstime of both.
            if (temp.getAd_data() == null || this.ad_data == null) {//非广告条目
                // Example: id "12" with title "Tour" matches id "12" with title "TOUR" when
                // newstime is also equal, even if onclick or titlepic differ.
                return temp.getId().equalsIgnoreCase(this.id) && temp.getTitle().equalsIgnoreCase(this.title) && temp.getNewstime().equalsIgnoreCase(this.newstime);
            } else {
                // Both are adverts: only the advert ids are compared, ignoring case, and every
                // article field is ignored.
                return temp.getAd_data().getAdid().equalsIgnoreCase(this.ad_data.getAdid());
            }

        }
        // Any other argument, null included, falls to Object.equals, which compares identity and
        // so gives false here.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // equals ignores case, matches adverts by advert id alone and may match an advert against
        // a plain entry, so no field is shared by all equal items; a constant keeps them consistent.
        return 0;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Prints only the article fields; classname, name, ztname, ztid and ad_data are left out.
        return "[" +
                "id=" + id +
                ",title=" + title +
                ",onclick=" + onclick +
                ",firsttitle=" + firsttitle +
                ",instr=" + instr +
                ",newstime=" + newstime +
                ",titlepic=" + titlepic +
                ",picnum=" + picnum +
                ",ids=" + ids +
                ",uri=" + uri +
                ",type=" + type +
                ",classid=" + classid +
                ",plnum=" + plnum +
                ",status=" + status +
                ",sort=" + sort +
                ",is_good=" + is_good +
                ",diggtop=" + diggtop +
                ",smalltext=" + smalltext +
                ",moviesay=" + moviesay +
                ",count=" + count +
                ']';
    }

    @Override
    public int describeContents() {
        // Nothing written holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes is the parcel format: the Parcel constructor reads the same fields
        // in the same order, so a new field must be added at the same position in both.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.onclick);
        dest.writeString(this.firsttitle);
        dest.writeString(this.instr);
        dest.writeString(this.newstime);
        dest.writeString(this.titlepic);
        dest.writeString(this.picnum);
        dest.writeString(this.ids);
        dest.writeString(this.uri);
        dest.writeString(this.type);
        dest.writeString(this.classid);
        dest.writeString(this.plnum);
        dest.writeString(this.status);
        dest.writeString(this.sort);
        dest.writeString(this.is_good);
        dest.writeString(this.diggtop);
        dest.writeString(this.smalltext);
        dest.writeString(this.moviesay);
        dest.writeString(this.count);
        dest.writeString(this.classname);
        dest.writeString(this.name);
        dest.writeString(this.ztname);
        dest.writeString(this.ztid);
    }

    public InformationItem() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote; ad_data is not read and stays null.
     */
    protected InformationItem(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.onclick = in.readString();
        this.firsttitle = in.readString();
        this.instr = in.readString();
        this.newstime = in.readString();
        this.titlepic = in.readString();
        this.picnum = in.readString();
        this.ids = in.readString();
        this.uri = in.readString();
        this.type = in.readString();
        this.classid = in.readString();
        this.plnum = in.readString();
        this.status = in.readString();
        this.sort = in.readString();
        this.is_good = in.readString();
        this.diggtop = in.readString();
        this.smalltext = in.readString();
        this.moviesay = in.readString();
        this.count = in.readString();
        this.classname = in.readString();
        this.name = in.readString();
        this.ztname = in.readString();
        this.ztid = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild items from a
     * Parcel, so its name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<InformationItem> CREATOR = new Parcelable.Creator<InformationItem>() {
        @Override
        public InformationItem createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes the twenty-four strings in their
            // written order.
            return new InformationItem(source);
        }

        @Override
        public InformationItem[] newArray(int size) {
            return new InformationItem[size];
        }
    };
}
