/*
 * Carries one entry of the information feed and moves it between Android components through a
 * Parcel. writeToParcel writes a fixed sequence of strings, ints, one Serializable and one
 * Parcelable, and the Parcel constructor reads that same sequence back, so the two must stay in
 * lockstep. equals and hashCode choose one of two identity rules, ad id or id plus title, so
 * separately built copies of the same entry compare equal and land in the same hash bucket. Every
 * other member is a plain accessor with no checks, so null and empty values pass through
 * unchanged.
 */
package com.zalbera.cycling.module.information.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalbera.cycling.module.find.bean.ADBean;

import java.util.List;

/**
 * List item for the information feed, passed between screens as a Parcelable. Two items are
 * treated as the same entry by ad id when either carries one, otherwise by id and title.
 */
public class InformationItemBean implements Parcelable{

    /**
     * sub_column_news, sub_column and is_sub_column are not part of the Parcel sequence, so an
     * item rebuilt through CREATOR has them as null, null and 0 whatever the sender held.
     */
    private List<SubColumnNewsBean> sub_column_news;
    private SubColumnBean sub_column;
    private int is_sub_column;
    /**
     * The ad id inside ad_data decides which equality rule applies. An ad_data that is present but
     * has a null or empty ad id counts as no ad. It crosses a Parcel by Java serialization rather
     * than as a Parcelable.
     */
    private ADBean ad_data;
    private String id;
    private String title;
    private String onclick;
    private int firsttitle;
    private String instr;
    private String newstime;
    private String titlepic;
    private String writer;
    private String addtime;
    private String classname;
    private String is_good;
    private String name;
    private String smalltext;
    private String mobilepic;
    private String picnum;
    private String plnum;
    private String heat;
    private String ztname;
    private String ztid;
    private String status;
    private String type;
    private String classid;
    private int is_coin;
    private int show_bigpic_style;
    private int show_video_play;
    /**
     * Written last in the Parcel as a nested Parcelable, so its own writeToParcel and CREATOR
     * decide how its contents survive the trip.
     */
    private GuideInfo guide_info;
    private String channel_name;
    private String channel_id;
    private String column_name;
    private String column_id;
    private String zt_type;
    private String live_type;
    private String diggtop;
    private String moviesay;
    private String count;
    private String articlenum;
    private String sort;
    private String ids;
    private String uri;

    public List<SubColumnNewsBean> getSub_column_news() {
        return sub_column_news;
    }

    public void setSub_column_news(List<SubColumnNewsBean> sub_column_news) {
        this.sub_column_news = sub_column_news;
    }

    public SubColumnBean getSub_column() {
        return sub_column;
    }

    public void setSub_column(SubColumnBean sub_column) {
        this.sub_column = sub_column;
    }

    public void setIs_sub_column(int is_sub_column) {
        this.is_sub_column = is_sub_column;
    }

    public int getIs_sub_column() {
        return is_sub_column;
    }

    public int getIs_coin() {
        return is_coin;
    }

    public void setIs_coin(int is_coin) {
        this.is_coin = is_coin;
    }

    public ADBean getAd_data() {
        return ad_data;
    }

    public void setAd_data(ADBean ad_data) {
        this.ad_data = ad_data;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getZt_type() {
        return zt_type;
    }

    public void setZt_type(String zt_type) {
        this.zt_type = zt_type;
    }

    public String getLive_type() {
        return live_type;
    }

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }


    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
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

    public int getFirsttitle() {
        return firsttitle;
    }

    public void setFirsttitle(int firsttitle) {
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

    public String getArticlenum() {
        return articlenum;
    }

    public void setArticlenum(String articlenum) {
        this.articlenum = articlenum;
    }

    public String getMobilepic() {
        return mobilepic;
    }

    public void setMobilepic(String mobilepic) {
        this.mobilepic = mobilepic;
    }

    public int getShow_bigpic_style() {
        return show_bigpic_style;
    }

    public void setShow_bigpic_style(int show_bigpic_style) {
        this.show_bigpic_style = show_bigpic_style;
    }

    public int getShow_video_play() {
        return show_video_play;
    }

    public void setShow_video_play(int show_video_play) {
        this.show_video_play = show_video_play;
    }

    public GuideInfo getGuide_info() {
        return guide_info;
    }

    public void setGuide_info(GuideInfo guide_info) {
        this.guide_info = guide_info;
    }

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public String getHeat() {
        return heat;
    }

    public void setHeat(String heat) {
        this.heat = heat;
    }

    @Override
    public boolean equals(Object o) {
        // Any argument that is not an InformationItemBean, including null, falls back to Object
        // identity. Since such an argument can never be this object, the result is false.
        if (o instanceof InformationItemBean) {
            InformationItemBean itemBean = (InformationItemBean) o;
            // If either side has an ad id the ad rule applies, and the items match only when
            // both have the same ad id.
            if ((ad_data != null && !TextUtils.isEmpty(ad_data.getAdid())) || (itemBean.ad_data != null && !TextUtils.isEmpty(itemBean.ad_data.getAdid()))) {
                // Example: this item has ad id "a1" and the other has no ad_data. The outer test
                // is true through this side, and this line returns false because the other ad_data
                // is null. Two items that both have ad id "a1" match even if their ids and titles
                // differ.
                return ad_data != null && itemBean.ad_data != null && TextUtils.equals(ad_data.getAdid(), itemBean.ad_data.getAdid());
            }else {
                // Reached only when neither side has a non-empty ad id. TextUtils.equals treats
                // two nulls as equal, so two items with null id and null title match. Id "7" with
                // title "Stage 3" matches another id "7" with title "Stage 3", but not id "7" with
                // title "Stage 4".
                return TextUtils.equals(id, itemBean.id) && TextUtils.equals(title, itemBean.getTitle());
            }
        } else {
            return super.equals(o);
        }
    }

    /**
     * Mirrors equals so equal items share a hash: items matched by the ad rule both hash their
     * common ad id, and items matched by id and title hash the same pair. Example with no ad: id
     * "1" and title "A" give 49 + 65 = 114. Id "A" with title "1" also gives 114, a collision that
     * equals still tells apart. Large sums wrap around but stay deterministic.
     */
    @Override
    public int hashCode() {
        if (ad_data != null && !TextUtils.isEmpty(ad_data.getAdid())) {
            // Uses the same non-empty ad id test as the first branch of equals; the id and title
            // are ignored for ad items.
            return ad_data.getAdid().hashCode();
        }
        // With no ad id, a null id or title counts as 0. The hash is the
        // plain sum of the two String hashes.
        return (id == null ? 0 : id.hashCode()) + (title == null ? 0 : title.hashCode());
    }

   /**
    * Leaves every field null or 0 until callers fill it through the setters.
    */
   public InformationItemBean() {
    }

    /**
     * Returning 0 declares that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing in the Parcel marks where a value starts, so the Parcel constructor reads fields
     * back purely by position. Adding, removing or reordering a write here without the same change
     * there shifts every later read onto the wrong field or type. String writes accept null and
     * read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.onclick);
        dest.writeInt(this.firsttitle);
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
        dest.writeString(this.channel_name);
        dest.writeString(this.channel_id);
        dest.writeString(this.column_name);
        dest.writeString(this.column_id);
        dest.writeString(this.zt_type);
        dest.writeString(this.live_type);
        dest.writeString(this.addtime);
        dest.writeString(this.classname);
        dest.writeString(this.diggtop);
        dest.writeString(this.smalltext);
        dest.writeString(this.moviesay);
        dest.writeString(this.count);
        dest.writeString(this.name);
        dest.writeString(this.ztname);
        dest.writeString(this.articlenum);
        dest.writeString(this.ztid);
        // Requires ADBean to be Serializable. A null ad_data is written as null and read back as
        // null.
        dest.writeSerializable(this.ad_data);
        dest.writeInt(this.is_coin);
        dest.writeString(this.mobilepic);
        dest.writeInt(this.show_bigpic_style);
        dest.writeInt(this.show_video_play);
        dest.writeString(this.writer);
        dest.writeString(this.heat);
        // The incoming flags are passed on, so the nested object sees the same write context as
        // this item.
        dest.writeParcelable(this.guide_info, flags);
    }

    /**
     * Rebuilds an item for CREATOR by reading exactly the sequence writeToParcel produced. Strings
     * use readString and the four int fields use readInt; reading any slot with the wrong method
     * corrupts every field after it.
     */
    protected InformationItemBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.onclick = in.readString();
        this.firsttitle = in.readInt();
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
        this.channel_name = in.readString();
        this.channel_id = in.readString();
        this.column_name = in.readString();
        this.column_id = in.readString();
        this.zt_type = in.readString();
        this.live_type = in.readString();
        this.addtime = in.readString();
        this.classname = in.readString();
        this.diggtop = in.readString();
        this.smalltext = in.readString();
        this.moviesay = in.readString();
        this.count = in.readString();
        this.name = in.readString();
        this.ztname = in.readString();
        this.articlenum = in.readString();
        this.ztid = in.readString();
        // The cast matches the ADBean instance that writeToParcel serialized; a null value passes
        // through unchanged.
        this.ad_data = (ADBean) in.readSerializable();
        this.is_coin = in.readInt();
        this.mobilepic = in.readString();
        this.show_bigpic_style = in.readInt();
        this.show_video_play = in.readInt();
        this.writer = in.readString();
        this.heat = in.readString();
        // This class's loader is used to locate the GuideInfo class when the Parcel is read back
        // in another component.
        this.guide_info = in.readParcelable(InformationItemBean.class.getClassLoader());
    }

    /**
     * The Parcelable framework uses this entry point to turn a Parcel back into an item through
     * the protected constructor.
     */
    public static final Creator<InformationItemBean> CREATOR = new Creator<InformationItemBean>() {
        @Override
        public InformationItemBean createFromParcel(Parcel source) {
            return new InformationItemBean(source);
        }

        @Override
        public InformationItemBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new InformationItemBean[size];
        }
    };
}
