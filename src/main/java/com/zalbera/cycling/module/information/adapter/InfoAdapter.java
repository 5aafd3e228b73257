/*
 * Shows a list of feed entries, each in one of several row layouts, and opens the matching screen
 * when a row is tapped. For each item, getItemViewType picks a row type from the list's type_id
 * and the item's type string; for type "6" it also uses the ad style. convert then fills that
 * layout for the type, sizes the images from the screen width and loads them with Glide. convert
 * also tags each row's root view with its item, adapter position and view type, and attaches one
 * shared click listener that reads those tags back. On a tap the listener marks the title as read,
 * rebinds the row so the title turns gray, and starts the activity chosen by the same view type
 * and by type_id.
 */
package com.zalbera.cycling.module.information.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.common.helper.HttpHeader;
import com.zalbera.cycling.module.community.ui.ForumDetailActivity;
import com.zalbera.cycling.module.find.bean.ADBean;
import com.zalbera.cycling.module.find.model.AdModelImpl;
import com.zalbera.cycling.module.information.bean.InformationItemBean;
import com.zalbera.cycling.module.information.controller.CommonListActivity;
import com.zalbera.cycling.module.information.controller.GalleryActivity;
import com.zalbera.cycling.module.information.controller.GotoManager;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;
import com.zalbera.cycling.module.information.controller.InformationPhotoActivity;
import com.zalbera.cycling.module.information.controller.InformationVideoActivity;
import com.zalbera.cycling.module.live.ui.LiveMainActivity;
import com.zalbera.cycling.module.topic.ui.TopicDiscussActivity;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.JsonUtil;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.cycling.utils.ReadedUtils;
import com.zalbera.libadapter.BaseMultiQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.zalbera.libadapter.MultiItemTypeSupport;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * mContext, used throughout, is inherited from BaseMultiQuickAdapter. Each row's layout, binding
 * branch and click target are chosen by the integer view types declared below the constructor.
 */
public class InfoAdapter extends BaseMultiQuickAdapter<InformationItemBean> {

    /**
     * Read only by the click listener, where "-1" makes NORMAL and MIX taps pass getIds instead of
     * getId. The row-type resolver never reads this field; it reads the constructor parameter of
     * the same name.
     */
    private String type_id;

    /**
     * The layout mapping and type resolver must be passed to super before any field can be set.
     * The anonymous resolver therefore captures the final parameter type_id rather than this
     * field, and it cannot refer to this at that point.
     */
    public InfoAdapter(final String type_id) {
        super(new MultiItemTypeSupport<InformationItemBean>() {
            // Maps a view type to a row layout. GROUP_IMAGES and MIX share item_info_mix, so both
            // bind the same item_image_1..3 views. Any type without its own case gets the normal
            // row layout.
            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {
                    case NORMAL:
                        return R.layout.item_info_new_normal;
                    case GROUP_IMAGES:
                        return R.layout.item_info_mix;
                    case IMAGES:
                        return R.layout.item_info_images;
                    case SUBJECT:
                        return R.layout.item_info_subject;
                    case LIVE:
                        return R.layout.item_info_live;
                    case EVERYDAY:
                        return R.layout.item_info_everyday;
                    case MIX:
                        return R.layout.item_info_mix;
                    case AD1:
                        return R.layout.item_info_ad1;
                    case AD2:
                        return R.layout.item_info_ad2;
                    case AD3:
                        return R.layout.item_info_ad3;
                    case TOPIC:
                        return R.layout.item_info_topic;
                    default:
                        return R.layout.item_info_new_normal;
                }
            }

            // Checks run in order and the first match wins. A list whose type_id is "8" shows
            // every item as IMAGES whatever its own type. Otherwise the item type decides: "4",
            // "3", "9", "10", "11" and "12" map to their own rows, and "6" may become an ad row.
            // Anything else gets NORMAL, including null, "1", "2" and "5". convert then styles
            // NORMAL rows by that same type string. TextUtils.equals accepts null on either side,
            // so a null type just fails every comparison.
            @Override
            public int getItemViewType(int position, InformationItemBean informationItemBean) {
                if (TextUtils.equals("8", type_id)) {
                    return IMAGES;
                } else if (TextUtils.equals("4", informationItemBean.getType())) {
                    return GROUP_IMAGES;
                } else if (TextUtils.equals("3", informationItemBean.getType())) {
                    return SUBJECT;
                } else if (TextUtils.equals("9", informationItemBean.getType())) {
                    return LIVE;
                } else if (TextUtils.equals("10", informationItemBean.getType())) {
                    return EVERYDAY;
                } else if (TextUtils.equals("11", informationItemBean.getType())) {
                    return MIX;
                } else if (TextUtils.equals("12", informationItemBean.getType())) {
                    return TOPIC;
                } else if (TextUtils.equals("6", informationItemBean.getType())) {
                    // An ad row needs ad_data. Without it, or with a style other than "1" or "2",
                    // the item falls through to NORMAL. Example: style "1" with a non-empty
                    // description gives AD2. Style "1" with an empty or null description gives
                    // AD3. Style "2" gives AD1 whatever the description holds.
                    if (informationItemBean.getAd_data() != null) {
                        ADBean adBean = informationItemBean.getAd_data();
                        if (TextUtils.equals("1", adBean.getStyle())) {
                            if (!TextUtils.isEmpty(adBean.getDescription())) {
                                return AD2;
                            } else {
                                return AD3;
                            }
                        } else if (TextUtils.equals("2", adBean.getStyle())) {
                            return AD1;
                        }
                    }
                }
                return NORMAL;
            }
        });
        // Assigned only after super returns, because Java allows no use of this before the super
        // call; that is why the resolver above works from the parameter.
        this.type_id = type_id;
    }

    /**
     * These values must stay distinct, because one int selects the layout in getLayoutId, the
     * branch in convert and the target in the click listener. The click listener reads it back
     * from the row's tag_id tag.
     */
    private static final int NORMAL = 1;
    private static final int GROUP_IMAGES = 2;
    private static final int IMAGES = 3;
    private static final int SUBJECT = 4;
    private static final int LIVE = 5;
    private static final int EVERYDAY = 6;
    private static final int MIX = 7;
    private static final int AD1 = 8;
    private static final int AD2 = 9;
    private static final int AD3 = 10;
    private static final int VIDEOS = 11;
    private static final int TOPIC = 12;

    /**
     * Binds one recycled row for the view type the resolver chose. titlepic holds a JSON list of
     * picture paths, parsed with JsonUtil.parseList. Most branches use only its first entry; the
     * two three-picture layouts use the first three. Image boxes are scaled from a 1080 px wide
     * design by multiplying by the screen width before dividing, so each dimension is truncated
     * only once.
     */
    @Override
    protected void convert(BaseViewHolder helper, final InformationItemBean item) {
        // These three tags are what the shared onClickListener reads: the item to open, the
        // position to refresh once it is marked read, and the type to route by. They are rewritten
        // on every bind, so a reused row view carries the tags of the item it shows now.
        helper.getConvertView().setTag(R.id.tag_model, item);
        helper.getConvertView().setTag(R.id.tag_position, helper.getAdapterPosition());
        helper.getConvertView().setTag(R.id.tag_id, helper.getItemViewType());
        // A single listener instance serves every row. It keeps no per-row state and depends
        // entirely on the tags set just above.
        helper.getConvertView().setOnClickListener(onClickListener);
        // Only the AD1, AD2 and AD3 branches read this, and each checks it for null before use.
        ADBean ad_data = item.getAd_data();
        switch (helper.getItemViewType()) {
            case NORMAL:
                helper.setText(R.id.item_title, item.getTitle());
                helper.setText(R.id.item_date, item.getNewstime());
                helper.setText(R.id.item_comment, item.getOnclick() + "点击");
                helper.setText(R.id.item_column, item.getColumn_name());
                // Puts the date back and hides the badge and play icon before the type checks
                // below. Without this, a reused row that last showed a forum, topic, headline or
                // video item would keep that badge or icon.
                helper.setVisible(R.id.item_date, true);
                helper.setVisible(R.id.item_type, false);
                helper.setVisible(R.id.item_image_video, false);
                final ImageView imageView = helper.getView(R.id.item_image);
                // The size is set on the rl_item_image wrapper, not on the ImageView itself, so
                // the picture fills whatever box the wrapper gets.
                View parent = helper.getView(R.id.rl_item_image);
                ViewGroup.LayoutParams params = parent.getLayoutParams();
                // The box is 346 of 1080 px wide, with height in the ratio 346:260. On a 720 px
                // screen: pw = 720*346/1080 = 230 (230.67 truncated), and ph = 230*260/346 = 172.
                // On a 1080 px screen it is exactly 346 by 260.
                int w = 346;
                int pw = DisplayUtils.getScreenWidth(mContext) * w / 1080;
                int ph = pw * 260 / 346;// 4:3
                params.width = pw;
                params.height = ph;
                parent.setLayoutParams(params);
                // Stays empty when titlepic is empty, or when it parses to null or to no entries.
                // It is still handed to HttpHeader.getUrl and Glide, so every NORMAL row issues a
                // load and falls back to the placeholder and error drawables.
                String url = "";
                if (!TextUtils.isEmpty(item.getTitlepic())) {
                    List<String> list = JsonUtil.parseList(item.getTitlepic());
                    if (list != null && list.size() > 0) {
                        // Forum items (type "2") prefix the first path with Url.GROUP_HOME. Every
                        // other type passes the path through PictureUtil.producePic with 230, the
                        // same argument the three-picture rows use.
                        if ("2".equalsIgnoreCase(item.getType())) {
                            url = Url.GROUP_HOME + list.get(0);
                        } else {
                            url = PictureUtil.producePic(list.get(0), 230);
                        }
                    }
                }
                Glide.with(mContext).load(HttpHeader.getUrl(url, mContext)).dontAnimate()
                        .placeholder(R.drawable.bg_image_placeholder)
                        .error(R.drawable.bg_image_placeholder).into(imageView);
                // A headline item swaps the date for a red badge. The type checks below run
                // afterwards, so a forum or topic item that is also a headline ends up with the
                // forum or topic badge text and background.
                if (item.getFirsttitle() > 0) {
                    helper.setVisible(R.id.item_type, true);
                    helper.setVisible(R.id.item_date, false);
                    helper.setText(R.id.item_type, "头条");
                    helper.setBackgroundRes(R.id.item_type, R.drawable.bg_red_fillet);
                }
                if ("1".equalsIgnoreCase(item.getType())) {
                    // plain news: nothing extra to show
                } else if ("2".equalsIgnoreCase(item.getType())) {// 论坛
                    // Forum rows show the reply count (plnum) in place of the click count set
                    // earlier for every NORMAL row.
                    helper.setText(R.id.item_comment, item.getPlnum() + "回帖");
                    helper.setVisible(R.id.item_type, true);
                    helper.setVisible(R.id.item_date, false);
                    helper.setText(R.id.item_type, "论坛");
                    helper.setBackgroundRes(R.id.item_type, R.drawable.bg_blue_fillet);
                } else if ("3".equalsIgnoreCase(item.getType())) {// 专题
                    helper.setVisible(R.id.item_type, true);
                    helper.setVisible(R.id.item_date, false);
                    helper.setText(R.id.item_type, "专题");
                    helper.setBackgroundRes(R.id.item_type, R.drawable.bg_yellow_fillet);
                } else if ("5".equalsIgnoreCase(item.getType())) {// 视频
                    helper.setVisible(R.id.item_image_video, true);
                    // Video rows keep the date visible, show the play icon over the picture and
                    // relabel onclick as a play count.
                    helper.setText(R.id.item_comment, item.getOnclick() + "播放");
                }

                // Read state is keyed by the item title with 0 as the second argument, the same
                // key the click listener sets. Two items with equal titles therefore share one
                // read state. The title is gray once read and black otherwise.
                if (ReadedUtils.isReadedByKey(mContext, item.getTitle(), 0)) {
                    helper.setTextColor(R.id.item_title, mContext.getResources()
                            .getColor(R.color.text_second_gray_color));
                } else {
                    helper.setTextColor(R.id.item_title, mContext.getResources()
                            .getColor(R.color.text_first_black_color));
                }
                break;
            case GROUP_IMAGES:
                helper.setText(R.id.item_title, item.getTitle());
                helper.setText(R.id.item_date, item.getNewstime());
                helper.setText(R.id.item_comment, item.getOnclick() + "点击");
                // Resets all three pictures before anything loads. Glide's clear cancels any
                // pending request still aimed at the reused view. The placeholder then covers
                // items with fewer than three pictures, which skip loading entirely.
                for (int groupImageId : new int[]{R.id.item_image_1, R.id.item_image_2, R.id.item_image_3}) {
                    ImageView groupImage = helper.getView(groupImageId);
                    Glide.with(mContext).clear(groupImage);
                    groupImage.setImageResource(R.drawable.bg_image_placeholder);
                }
                if (!TextUtils.isEmpty(item.getTitlepic())) {
                    List<String> titlepicList = JsonUtil.parseList(item
                            .getTitlepic());
                    // size() > 2 means at least three entries. With one or two pictures the row
                    // keeps the three placeholders set above, and entries past the third are
                    // ignored.
                    if (titlepicList != null && titlepicList.size() > 2) {
                        String pic1 = titlepicList.get(0);
                        String pic2 = titlepicList.get(1);
                        String pic3 = titlepicList.get(2);
                        ImageView image1 = helper.getView(R.id.item_image_1);
                        ImageView image2 = helper.getView(R.id.item_image_2);
                        ImageView image3 = helper.getView(R.id.item_image_3);
                        // Each picture is 324 of 1080 px wide at 3:2. On a 720 px screen that is
                        // 720*324/1080 = 216 wide and 216*216/324 = 144 tall. One LayoutParams
                        // object is applied to all three views.
                        ViewGroup.LayoutParams layoutParams = image1.getLayoutParams();
                        layoutParams.width = DisplayUtils.getScreenWidth(mContext) * 324 / 1080;
                        layoutParams.height = layoutParams.width * 216 / 324;// 3:2
                        image1.setLayoutParams(layoutParams);
                        image2.setLayoutParams(layoutParams);
                        image3.setLayoutParams(layoutParams);
                        // An empty path leaves that slot showing the placeholder set before
                        // loading.
                        if (!TextUtils.isEmpty(pic1)) {
                            Glide.with(mContext).load(HttpHeader.getUrl(PictureUtil.producePic(pic1, 230), mContext))
                                    .dontAnimate()
                                    .placeholder(R.drawable.bg_image_placeholder)
                                    .error(R.drawable.bg_image_placeholder)
                                    .into(image1);
                        }
                        if (!TextUtils.isEmpty(pic2)) {
                            Glide.with(mContext).load(HttpHeader.getUrl(PictureUtil.producePic(pic2, 230), mContext))
                                    .dontAnimate()
                                    .placeholder(R.drawable.bg_image_placeholder)
                                    .error(R.drawable.bg_image_placeholder)
                                    .into(image2);
                        }
                        if (!TextUtils.isEmpty(pic3)) {
                            Glide.with(mContext).load(HttpHeader.getUrl(PictureUtil.producePic(pic3, 230), mContext))
                                    .dontAnimate()
                                    .placeholder(R.drawable.bg_image_placeholder)
                                    .error(R.drawable.bg_image_placeholder)
                                    .into(image3);
                        }
                    }
                }

                if (ReadedUtils.isReadedByKey(mContext, item.getTitle(), 0)) {
                    helper.setTextColor(R.id.item_title, mContext.getResources()
                            .getColor(R.color.text_second_gray_color));
                } else {
                    helper.setTextColor(R.id.item_title, mContext.getResources()
                            .getColor(R.color.text_first_black_color));
                }

                break;
            case IMAGES:
                ImageView imageViewImages = helper.getView(R.id.item_images_pic);
                // This local is declared under the IMAGES case. All cases share the switch block's
                // scope, so the SUBJECT, LIVE, EVERYDAY, AD2, AD3, VIDEOS and TOPIC branches
                // reassign it without redeclaring it, and each assigns it before reading it.
                ViewGroup.LayoutParams layoutParams = imageViewImages.getLayoutParams();
                // Only the height is set, from a 16:9 ratio; the width comes from the layout. A
                // 1080 px screen gives 607 (607.5 truncated), a 720 px screen gives 405.
                layoutParams.height = DisplayUtils.getScreenWidth(mContext) * 9 / 16; // 16:9
                imageViewImages.setLayoutParams(layoutParams);
                if (!TextUtils.isEmpty(item.getTitlepic())) {
                    List<String> list = JsonUtil.parseList(item.getTitlepic());
                    if (list != null && list.size() > 0) {
                        // Wide pictures are requested through producePic with 640 rather than 230
                        // and fall back to the long placeholder drawable. SUBJECT, LIVE, EVERYDAY,
                        // TOPIC and VIDEOS do the same.
                        String imagesUrl = PictureUtil.producePic(list.get(0), 640);
                        Glide.with(mContext).load(HttpHeader.getUrl(imagesUrl, mContext)).dontAnimate()
                                .placeholder(R.drawable.bg_image_placeholder_long)
                                .error(R.drawable.bg_image_placeholder_long)
                                .into(imageViewImages);
                    }
                }
                helper.setText(R.id.item_images_title, item.getTitle());
                helper.setText(R.id.item_images_date, item.getNewstime());
                break;
            case SUBJECT:
                helper.setText(R.id.tv_subject_title, item.getTitle());
                ImageView ivSubject = helper.getView(R.id.iv_subject_item);
                layoutParams = ivSubject.getLayoutParams();
                // Banner 1032 of 1080 px wide, with height in the ratio 1032:262. On a 720 px
                // screen: 720*1032/1080 = 688 wide and 688*262/1032 = 174 tall (174.7 truncated).
                // LIVE and TOPIC use the same box.
                layoutParams.width = DisplayUtils.getScreenWidth(mContext) * 1032 / 1080;
                layoutParams.height = layoutParams.width * 262 / 1032;
                ivSubject.setLayoutParams(layoutParams);
                if (!TextUtils.isEmpty(item.getTitlepic())) {
                    List<String> list = JsonUtil.parseList(item.getTitlepic());
                    if (list != null && list.size() > 0) {
                        String subjectUrl = PictureUtil.producePic(list.get(0), 640);
                        Glide.with(mContext).load(HttpHeader.getUrl(subjectUrl, mContext)).dontAnimate()
                                .placeholder(R.drawable.bg_image_placeholder_long)
                                .error(R.drawable.bg_image_placeholder_long)
                                .into(ivSubject);
                    }
                }

                if (ReadedUtils.isReadedByKey(mContext, item.getTitle(), 0)) {
                    helper.setTextColor(R.id.tv_subject_title, mContext.getResources()
                            .getColor(R.color.text_second_gray_color));
                } else {
                    helper.setTextColor(R.id.tv_subject_title, mContext.getResources()
                            .getColor(R.color.text_first_black_color));
                }
                break;
            case LIVE: {// 直播
                helper.setText(R.id.tv_live_title, item.getTitle());
                TextView tvLiveMarking = helper.getView(R.id.tv_live_icon);
                // Any live_type other than "1", "2" or "3", null included, matches no branch. The
                // badge then keeps the text, color, background and icon the reused view already
                // had.
                if (TextUtils.equals(item.getLive_type(), "1")) { // 1 预告 2 进行 3 完结
                    tvLiveMarking.setText("直播预告");
                    tvLiveMarking.setTextColor(mContext.getResources().getColor(R.color.subject_blue));
                    tvLiveMarking.setBackgroundResource(R.drawable.bg_hole_blue);
                    tvLiveMarking.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_live_notice), null, null, null);
                } else if (TextUtils.equals(item.getLive_type(), "2")) {
                    tvLiveMarking.setText("正在直播");
                    tvLiveMarking.setTextColor(mContext.getResources().getColor(R.color.subject_red));
                    tvLiveMarking.setBackgroundResource(R.drawable.bg_hole_red);
                    tvLiveMarking.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_live_now), null, null, null);
                } else if (TextUtils.equals(item.getLive_type(), "3")) {
                    tvLiveMarking.setText("直播结束");
                    tvLiveMarking.setTextColor(mContext.getResources().getColor(R.color.subject_gray));
                    tvLiveMarking.setBackgroundResource(R.drawable.bg_hole_gray);
                    tvLiveMarking.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_live_finish), null, null, null);
                }
                ImageView ivLive = helper.getView(R.id.iv_live_item);
                layoutParams = ivLive.getLayoutParams();
                layoutParams.width = DisplayUtils.getScreenWidth(mContext) * 1032 / 1080;
                layoutParams.height = layoutParams.width * 262 / 1032;
                ivLive.setLayoutParams(layoutParams);
                if (!TextUtils.isEmpty(item.getTitlepic())) {
                    List<String> list = JsonUtil.parseList(item.getTitlepic());
                    if (list != null && list.size() > 0) {
                        String liveUrl = PictureUtil.producePic(list.get(0), 640);
                        Glide.with(mContext).load(HttpHeader.getUrl(liveUrl, mContext)).dontAnimate()
                                .placeholder(R.drawable.bg_image_placeholder_long)
                                .error(R.drawable.bg_image_placeholder_long)
                                .into(ivLive);
                    }
                }
                if (ReadedUtils.isReadedByKey(mContext, item.getTitle(), 0)) {
                    helper.setTextColor(R.id.tv_live_title, mContext.getResources()
                            .getColor(R.color.text_second_gray_color));
                } else {
                    helper.setTextColor(R.id.tv_live_title, mContext.getResources()
                            .getColor(R.color.text_first_black_color));
                }
                break;
            }
            case EVERYDAY:
                helper.setText(R.id.tv_everyday_title, item.getTitle());
                helper.setText(R.id.tv_everyday_click, item.getOnclick() + "点击");
                helper.setText(R.id.tv_everyday_time, item.getNewstime());
                ImageView ivEveryday = helper.getView(R.id.iv_everyday_pic);
                layoutParams = ivEveryday.getLayoutParams();
                layoutParams.width = DisplayUtils.getScreenWidth(mContext) * 1032 / 1080;
                // A taller banner at 1032:582. On a 720 px screen: 688 wide and 688*582/1032 = 388
                // tall. On 1080 px: 1032 by 582.
                layoutParams.height = layoutParams.width * 582 / 1032;
                ivEveryday.setLayoutParams(layoutParams);
                if (!TextUtils.isEmpty(item.getTitlepic())) {
                    List<String> list = JsonUtil.parseList(item.getTitlepic());
                    if (list != null && list.size() > 0) {
                        String evrydayUrl = PictureUtil.producePic(list.get(0), 640);
                        Glide.with(mContext).load(HttpHeader.getUrl(evrydayUrl, mContext)).dontAnimate()
                                .placeholder(R.drawable.bg_image_placeholder_long)
                                .error(R.drawable.bg_image_placeholder_long)
                                .into(ivEveryday);
                    }
                }
                if (ReadedUtils.isReadedByKey(mContext, item.getTitle(), 0)) {
                    helper.setTextColor(R.id.tv_everyday_title, mContext.getResources()
                            .getColor(R.color.text_second_gray_color));
                } else {
                    helper.setTextColor(R.id.tv_everyday_title, mContext.getResources()
                            .getColor(R.color.text_first_black_color));
                }
                break;
            case MIX:
                helper.setText(R.id.item_title, item.getTitle());
                helper.setText(R.id.item_date, item.getNewstime());
                helper.setText(R.id.item_comment, item.getOnclick() + "点击");
                if (!TextUtils.isEmpty(item.getTitlepic())) {
                    List<String> titlepicList = JsonUtil.parseList(item
                            .getTitlepic());
                    // Same binding as GROUP_IMAGES, with the same at-least-three rule and the same
                    // 324-wide 3:2 boxes. This branch has no clear-and-placeholder step first, so
                    // only slots whose path is non-empty receive a new load.
                    if (titlepicList != null && titlepicList.size() > 2) {
                        String pic1 = titlepicList.get(0);
                        String pic2 = titlepicList.get(1);
                        String pic3 = titlepicList.get(2);
                        ImageView image1 = helper.getView(R.id.item_image_1);
                        ImageView image2 = helper.getView(R.id.item_image_2);
                        ImageView image3 = helper.getView(R.id.item_image_3);
                        ViewGroup.LayoutParams layoutParams1 = image1.getLayoutParams();
                        layoutParams1.width = DisplayUtils.getScreenWidth(mContext) * 324 / 1080;
                        layoutParams1.height = layoutParams1.width * 216 / 324;// 3:2
                        image1.setLayoutParams(layoutParams1);
                        image2.setLayoutParams(layoutParams1);
                        image3.setLayoutParams(layoutParams1);
                        if (!TextUtils.isEmpty(pic1)) {
                            Glide.with(mContext).load(HttpHeader.getUrl(PictureUtil.producePic(pic1, 230), mContext))
                                    .dontAnimate()
                                    .placeholder(R.drawable.bg_image_placeholder)
                                    .error(R.drawable.bg_image_placeholder)
                                    .into(image1);
                        }
                        if (!TextUtils.isEmpty(pic2)) {
                            Glide.with(mContext).load(HttpHeader.getUrl(PictureUtil.producePic(pic2, 230), mContext))
                                    .dontAnimate()
                                    .placeholder(R.drawable.bg_image_placeholder)
                                    .error(R.drawable.bg_image_placeholder)
                                    .into(image2);
                        }
                        if (!TextUtils.isEmpty(pic3)) {
                            Glide.with(mContext).load(HttpHeader.getUrl(PictureUtil.producePic(pic3, 230), mContext))
                                    .dontAnimate()
                                    .placeholder(R.drawable.bg_image_placeholder)
                                    .error(R.drawable.bg_image_placeholder)
                                    .into(image3);
                        }
                    }
                }

                if (ReadedUtils.isReadedByKey(mContext, item.getTitle(), 0)) {
                    helper.setTextColor(R.id.item_title, mContext.getResources()
                            .getColor(R.color.text_second_gray_color));
                } else {
                    helper.setTextColor(R.id.item_title, mContext.getResources()
                            .getColor(R.color.text_first_black_color));
                }
                break;
            case AD1:
                // Every ad branch binds nothing when ad_data is null.
                if (ad_data != null) {
                    final ImageView imageView1 = helper.getView(R.id.item_image);
                    ViewGroup.LayoutParams params1 = imageView1.getLayoutParams();
                    // The same 346:260 box as NORMAL rows, but set on the ImageView itself rather
                    // than on a wrapper. A 1080 px screen gives 346 by 260, a 720 px screen 230 by
                    // 172.
                    int pw1 = DisplayUtils.getScreenWidth(mContext) * 346 / 1080;
                    int ph1 = pw1 * 260 / 346;// 4:3
                    params1.width = pw1;
                    params1.height = ph1;
                    imageView1.setLayoutParams(params1);
                    // The ad picture URL goes to HttpHeader.getUrl as given, with no producePic
                    // sizing step.
                    Glide.with(mContext).load(HttpHeader.getUrl(ad_data.getPicurl(), mContext)).dontAnimate()
                            .placeholder(R.drawable.bg_image_placeholder)
                            .error(R.drawable.bg_image_placeholder)
                            .into(imageView1);
                    helper.setText(R.id.item_title, ad_data.getText());
                    // An empty or null ad time hides the date line; otherwise the date is shown
                    // with that time.
                    if (TextUtils.isEmpty(ad_data.getTime())) {
                        helper.setVisible(R.id.item_date, false);
                    } else {
                        helper.setVisible(R.id.item_date, true);
                        helper.setText(R.id.item_date, ad_data.getTime());
                    }
                    // Read state uses the item's title, not the ad text on screen, because that is
                    // the key the click listener marks on a tap.
                    if (ReadedUtils.isReadedByKey(mContext, item.getTitle(), 0)) {
                        helper.setTextColor(R.id.item_title, mContext.getResources()
                                .getColor(R.color.text_second_gray_color));
                    } else {
                        helper.setTextColor(R.id.item_title, mContext.getResources()
                                .getColor(R.color.text_first_black_color));
                    }
                }
                break;
            case AD2:
                if (ad_data != null) {
                    // The resolver picks AD2 only when the ad description is non-empty, so the
                    // content line here always has text. AD3 below binds the same views except
                    // this description line.
                    helper.setText(R.id.tv_info_item_title, ad_data.getText());
                    helper.setText(R.id.tv_info_item_content, ad_data.getDescription());
                    ImageView ivAd2 = helper.getView(R.id.item_image);
                    layoutParams = ivAd2.getLayoutParams();
                    // Only the height is set, to 154/609 of the screen width. A 1080 px screen
                    // gives 166320/609 = 273 (273.1 truncated).
                    layoutParams.height = DisplayUtils.getScreenWidth(mContext) * 154 / 609;
                    ivAd2.setLayoutParams(layoutParams);
                    Glide.with(mContext).load(HttpHeader.getUrl(ad_data.getPicurl(), mContext)).dontAnimate()
                            .placeholder(R.drawable.bg_image_placeholder_long)
                            .error(R.drawable.bg_image_placeholder_long)
                            .into(ivAd2);
                    if (ReadedUtils.isReadedByKey(mContext, item.getTitle(), 0)) {
                        helper.setTextColor(R.id.tv_info_item_title, mContext.getResources()
                                .getColor(R.color.text_second_gray_color));
                    } else {
                        helper.setTextColor(R.id.tv_info_item_title, mContext.getResources()
                                .getColor(R.color.text_first_black_color));
                    }
                }
                break;
            case AD3:
                if (ad_data != null) {
                    helper.setText(R.id.tv_info_item_title, ad_data.getText());
                    ImageView ivAd3 = helper.getView(R.id.item_image);
                    layoutParams = ivAd3.getLayoutParams();
                    layoutParams.height = DisplayUtils.getScreenWidth(mContext) * 154 / 609;
                    ivAd3.setLayoutParams(layoutParams);
                    Glide.with(mContext).load(HttpHeader.getUrl(ad_data.getPicurl(), mContext)).dontAnimate()
                            .placeholder(R.drawable.bg_image_placeholder_long)
                            .error(R.drawable.bg_image_placeholder_long)
                            .into(ivAd3);
                    if (ReadedUtils.isReadedByKey(mContext, item.getTitle(), 0)) {
                        helper.setTextColor(R.id.tv_info_item_title, mContext.getResources()
                                .getColor(R.color.text_second_gray_color));
                    } else {
                        helper.setTextColor(R.id.tv_info_item_title, mContext.getResources()
                                .getColor(R.color.text_first_black_color));
                    }
                }
                break;
            case VIDEOS: {
                // Sizing happens only when a first picture exists. The picture height is 445/790
                // of the screen width, 608 px on a 1080 px screen. The play icon is a square one
                // fifth of the width, 216 px at 1080.
                if (!TextUtils.isEmpty(item.getTitlepic())) {
                    List<String> list = JsonUtil.parseList(item.getTitlepic());
                    if (list != null && list.size() > 0) {
                        String videosUrl = PictureUtil.producePic(list.get(0), 640);
                        ImageView ivVideosPic = helper.getView(R.id.item_videos_pic);
                        Glide.with(mContext).load(HttpHeader.getUrl(videosUrl, mContext)).dontAnimate()
                                .placeholder(R.drawable.bg_image_placeholder)
                                .error(R.drawable.bg_image_placeholder)
                                .into(ivVideosPic);
                        layoutParams = ivVideosPic.getLayoutParams();
                        layoutParams.height = DisplayUtils.getScreenWidth(mContext) * 445 / 790;
                        ivVideosPic.setLayoutParams(layoutParams);
                        ImageView ivIcon = helper.getView(R.id.item_videos_icon);
                        int iconWd = DisplayUtils.getScreenWidth(mContext) / 5;
                        layoutParams = ivIcon.getLayoutParams();
                        layoutParams.width = iconWd;
                        layoutParams.height = iconWd;
                        ivIcon.setLayoutParams(layoutParams);
                    }
                }
                helper.setText(R.id.item_videos_title, item.getTitle());
                helper.setText(R.id.item_videos_content, item.getMoviesay());
                TextView videosContentTV = helper.getView(R.id.item_videos_content);
                videosContentTV.setLineSpacing(2, 1.2f);
                if (ReadedUtils.isReadedByKey(mContext, item.getTitle(), 0)) {
                    helper.setTextColor(R.id.item_videos_title, mContext.getResources()
                            .getColor(R.color.text_second_gray_color));
                } else {
                    helper.setTextColor(R.id.item_videos_title, mContext.getResources()
                            .getColor(R.color.text_first_black_color));
                }
                break;
            }
            case TOPIC:
                // The title is shown through the txt_topic_name format string, with the item title
                // as its argument.
                helper.setText(R.id.tv_item_title, mContext.getResources().getString(R.string.txt_topic_name, item.getTitle()));
                ImageView ivTopic = helper.getView(R.id.iv_item_pic);
                layoutParams = ivTopic.getLayoutParams();
                layoutParams.width = DisplayUtils.getScreenWidth(mContext) * 1032 / 1080;
                layoutParams.height = layoutParams.width * 262 / 1032;
                ivTopic.setLayoutParams(layoutParams);
                if (!TextUtils.isEmpty(item.getTitlepic())) {
                    List<String> list = JsonUtil.parseList(item.getTitlepic());
                    if (list != null && list.size() > 0) {
                        String topicUrl = PictureUtil.producePic(list.get(0), 640);
                        Glide.with(mContext).load(HttpHeader.getUrl(topicUrl, mContext)).dontAnimate()
                                .placeholder(R.drawable.bg_image_placeholder_long)
                                .error(R.drawable.bg_image_placeholder_long)
                                .into(ivTopic);
                    }
                }

                if (ReadedUtils.isReadedByKey(mContext, item.getTitle(), 0)) {
                    helper.setTextColor(R.id.tv_item_title, mContext.getResources()
                            .getColor(R.color.text_second_gray_color));
                } else {
                    helper.setTextColor(R.id.tv_item_title, mContext.getResources()
                            .getColor(R.color.text_first_black_color));
                }
                break;
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tags that are not an InformationItemBean are ignored, so a view that convert never
            // bound does nothing on click.
            Object object = v.getTag(R.id.tag_model);
            if (object instanceof InformationItemBean) {
                InformationItemBean item = (InformationItemBean) object;
                // The type is read from the tag rather than recomputed, so routing always matches
                // the layout the row was bound with.
                int viewType = (int) v.getTag(R.id.tag_id);
                Bundle bundle = new Bundle();
                // On the first tap only, store the read mark and rebind the row at the position
                // tagged during its last bind. convert then reads the mark and paints the title
                // gray. Later taps skip both steps and only navigate.
                if (!ReadedUtils.isReadedByKey(mContext, item.getTitle(), 0)) {
                    ReadedUtils.setIsReaded(mContext, item.getTitle(), 0);
                    notifyItemChanged((int) v.getTag(R.id.tag_position));
                }

                switch (viewType) {
                    case NORMAL: {
                        // Forum items open the forum screen with ids and also report the click
                        // through AdModelImpl.clickForum. Every other NORMAL item opens the
                        // article detail screen with its classid.
                        if ("2".equalsIgnoreCase(item.getType())) {// 论坛
                            ForumDetailActivity.newInstance(mContext,
                                    item.getIds());
                            new AdModelImpl().clickForum(item.getIds());
                        } else {
                            String id = "";
                            // A list whose type_id is "-1" addresses items by ids; every other
                            // list uses id. MIX taps below follow the same rule.
                            if (TextUtils.equals("-1", type_id)) {
                                id = item.getIds();
                            } else {
                                id = item.getId();
                            }
                            InformationDetailActivityV2.newInstance(mContext, id, item.getClassid());
                        }
                        break;
                    }
                    case SUBJECT:
                        CommonListActivity.newInstance(v.getContext(), item.getIds());
                        break;
                    case GROUP_IMAGES:
                        // GROUP_IMAGES always sends ids as photo_id. An IMAGES row whose item type
                        // is "4" sends id under that same key.
                        bundle.putString("photo_id", item.getIds());
                        IntentUtil.startActivity(mContext,
                                GalleryActivity.class, bundle);
                        break;
                    case MIX: {
                        String photoId = "";
                        if (TextUtils.equals("-1", type_id)) {
                            photoId = item.getIds();
                        } else {
                            photoId = item.getId();
                        }
                        InformationPhotoActivity.newInstance(mContext, photoId);
                        break;
                    }
                    case IMAGES:
                        // In a list with type_id "8" every item arrives here as IMAGES, so the
                        // item's own type picks the screen again. "4" opens the gallery, "11" the
                        // photo screen, and anything else the article detail, all keyed by id.
                        if (TextUtils.equals("4", item.getType())) {
                            bundle.putString("photo_id", item.getId());
                            IntentUtil.startActivity(mContext,
                                    GalleryActivity.class, bundle);
                        } else if (TextUtils.equals("11", item.getType())) {
                            InformationPhotoActivity.newInstance(mContext, item.getId());
                        } else {
                            InformationDetailActivityV2.newInstance(mContext, item.getId(), item.getClassid());
                        }
                        break;
                    case LIVE: {// 直播
                        // zt_type defaults to 1. A null or non-numeric value makes
                        // Integer.parseInt throw NumberFormatException, which is caught so the
                        // live screen still opens. Example: "3" passes 3, while "" or "abc" passes
                        // 1.
                        int i = 1;
                        try {
                            i = Integer.parseInt(item.getZt_type());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        LiveMainActivity.newInstance(v.getContext(), item.getIds(), i, 0);
                        break;
                    }
                    case EVERYDAY:
                        InformationDetailActivityV2.newInstance(mContext, item.getIds(), item.getClassid());
                        break;
                    case AD1:
                    case AD2:
                    case AD3:
                        // All three ad styles share one target: the item's ad bean is handed to
                        // the GotoManager singleton together with the context.
                        GotoManager.getInstance().adGoto(mContext, item.getAd_data());
                        break;
                    case VIDEOS:
                        // Video items open by id. Topic items below open the discussion screen by
                        // ids.
                        InformationVideoActivity.newInstance(mContext, item.getId());
                        break;
                    case TOPIC:
                        TopicDiscussActivity.newInstance(mContext, item.getIds());
                        break;
                }
            }

        }
    };
}
