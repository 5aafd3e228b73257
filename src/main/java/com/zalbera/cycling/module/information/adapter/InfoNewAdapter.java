/*
 * Binds a mixed news feed of InformationCombineItemBean rows to many row layouts in a
 * RecyclerView. getItemViewType picks a view type from which parts of the combined bean are
 * filled, getLayoutId maps that type to a layout, and convert fills the layout: nested horizontal
 * lists for special-topic, race and sub-column rows, and titles, pictures and labels for article,
 * ad, topic, gallery and live rows. Each row that carries an InformationItemBean stores its bean,
 * position and view type as view tags, so one shared click listener can mark the title as read,
 * rebind the row and open the matching screen. The type_id given at construction changes both type
 * selection and the id that clicks send on. Some rows are recorded through an ImpressionTracker,
 * and getImpressions reads the collected result back.
 */
package com.zalbera.cycling.module.information.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.NetUtils;
import com.zalbera.cycling.module.common.glide.transformations.RoundedCornersTransformation;
import com.zalbera.cycling.module.common.ui.CommonWebViewActivity;
import com.zalbera.cycling.module.common.ui.RoundImageView2;
import com.zalbera.cycling.module.common.utils.ImpressionHelper;
import com.zalbera.cycling.module.common.utils.ImpressionTracker;
import com.zalbera.cycling.module.community.ui.ForumDetailActivity;
import com.zalbera.cycling.module.find.bean.ADBean;
import com.zalbera.cycling.module.find.model.AdModelImpl;
import com.zalbera.cycling.module.information.bean.InformationCombineItemBean;
import com.zalbera.cycling.module.information.bean.InformationItemBean;
import com.zalbera.cycling.module.information.bean.SubColumnBean;
import com.zalbera.cycling.module.information.bean.SubColumnNewsBean;
import com.zalbera.cycling.module.information.bean.ZTItemBean;
import com.zalbera.cycling.module.information.controller.ColumnDetailActivity;
import com.zalbera.cycling.module.information.controller.CommonListActivity;
import com.zalbera.cycling.module.information.controller.GalleryActivity;
import com.zalbera.cycling.module.information.controller.GotoManager;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;
import com.zalbera.cycling.module.information.controller.InformationPhotoActivity;
import com.zalbera.cycling.module.live.ui.LiveMainActivity;
import com.zalbera.cycling.module.topic.ui.TopicDiscussActivity;
import com.zalbera.cycling.utils.JsonUtil;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.cycling.utils.ReadedUtils;
import com.zalbera.libadapter.BaseMultiQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.zalbera.libadapter.MultiItemTypeSupport;
import com.zalbera.libwidget.replyview.EndImageTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

public class InfoNewAdapter extends BaseMultiQuickAdapter<InformationCombineItemBean> {
    /**
     * View type codes: getItemViewType returns them, getLayoutId maps them to layouts, convert
     * switches on them, and the click listener reads them back from the tag_id tag to choose a
     * destination.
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
    private static final int TOPIC = 12;
    private static final int ZT = 13;
    private static final int BIG_PIC = 14;
    private static final int GUIDE_BIG = 15;
    private static final int RACE_GOOD = 16;
    private static final int COLUMN_NEWS = 17;

    /**
     * Receives follow taps from COLUMN_NEWS rows; while it is null those taps are dropped by
     * onFollowClickListener.
     */
    private OnFollowListener followListener;
    /**
     * Drawable passed to every EndImageTextView.setImageText call in this adapter, together with
     * the flag is_coin == 1.
     */
    private int resBanana = R.mipmap.ic_banana_small_yellow_close;
    /**
     * Screen width minus the left and right list padding, computed once in the constructor; for
     * example a 1080 px screen with 30 px padding gives 1020. Only GUIDE_BIG rows use it.
     */
    private int bigPicWidth;
    /**
     * Category of the list: "8" makes getItemViewType return IMAGES for plain rows, and "-1" makes
     * clicks send getIds() instead of getId() and shows a video label on channel "9" rows.
     */
    private String type_id;
    /**
     * One shared decoration that indents only the first child of each nested sub-column list; it
     * is added to a nested RecyclerView only when that list gets its adapter, so it is never
     * stacked twice.
     */
    private RecyclerView.ItemDecoration leftMarginDecoration;
    /**
     * Collects impression ids; getImpressions returns its string form.
     */
    private ImpressionHelper impressionHelper;
    /**
     * Watches row views passed to trackView and reports them to impressionHelper.
     */
    private ImpressionTracker impressionTracker;
    /**
     * Built once and reused for every setGlideImage call, together with the corner transformation
     * below.
     */
    private CenterCrop centerCrop;
    private RoundedCornersTransformation roundedCornersTransformation;
    /**
     * Handler for the "more" footer of sub-column lists; it reads the SubColumnBean that convert
     * stores as the footer's tag on every bind, so a recycled footer opens the column it is now
     * showing.
     */
    private View.OnClickListener columnMoreListener = view->{
        SubColumnBean subColumnBean = (SubColumnBean) view.getTag();
        ColumnDetailActivity.newInstance(mContext, String.valueOf(subColumnBean.getSub_column_id()));
    };

    /**
     * Returns impressions gathered so far from NORMAL, BIG_PIC and COLUMN_NEWS rows, the only
     * types that call trackView.
     */
    public String getImpressions() {
        return impressionHelper.getStringImpressions();
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and passing null disables
     * follow callbacks.
     */
    public void setFollowListener(OnFollowListener followListener) {
        this.followListener = followListener;
    }

    /**
     * The context is cast to Activity for the ImpressionTracker, so passing any other Context
     * throws ClassCastException here.
     */
    public InfoNewAdapter(final String type_id, Context context) {
        // The type support object reads the constructor parameter type_id, not the field, because
        // instance fields cannot be used before the super call returns.
        super(new MultiItemTypeSupport<InformationCombineItemBean>() {
            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {
                    case GROUP_IMAGES:
                        // GROUP_IMAGES and MIX share the same layout, so both bind the same view
                        // ids (item_image_1 to item_image_3).
                        return R.layout.item_info_mix;
                    case TOPIC:
                        return R.layout.item_info_topic;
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
                    case ZT:
                        return R.layout.item_zt_main;
                    case BIG_PIC:
                        return R.layout.item_big_pic;
                    case GUIDE_BIG:
                        return R.layout.item_big_guide;
                    case RACE_GOOD:
                        return R.layout.item_race_good_main;
                    case COLUMN_NEWS:
                        return R.layout.item_sub_column;
                    // NORMAL and any unknown code fall back to the normal article layout.
                    case NORMAL:
                    default:
                        return R.layout.item_info_normal;
                }
            }

            @Override
            public int getItemViewType(int position, InformationCombineItemBean data) {
                // Checks run in priority order: race list, then special topic, then missing
                // article bean, then sub-column, then big-picture style, then list type "8", then
                // the article type string; the first match wins.
                InformationItemBean informationItemBean = data.informationItemBean;
                ZTItemBean ztItemBean = data.ztItemBean;
                // A non-null race list wins even if the same bean also carries a special topic or
                // article.
                if (data.raceGoodBeanList != null) {
                    return RACE_GOOD;
                }
                if (ztItemBean != null) {
                    return ZT;
                }
                // A row with neither race list, special topic nor article bean still gets the
                // normal layout; convert then returns early and leaves it unfilled.
                if (informationItemBean == null) {
                    return NORMAL;
                }
                // Sub-column and big-picture flags are checked before type_id, so they win even in
                // an "8" list.
                if (informationItemBean.getIs_sub_column() == 1) {
                    return COLUMN_NEWS;
                }
                if (informationItemBean.getShow_bigpic_style() == 1) {
                    return BIG_PIC;
                }

                // In a list whose type_id is "8", every remaining row uses the IMAGES layout
                // whatever its own type string.
                if (TextUtils.equals("8", type_id)) {
                    return IMAGES;
                }
                // Maps the article's type string to a view type; for example type "11" gives MIX
                // and "12" gives TOPIC.
                if (TextUtils.equals("4", informationItemBean.getType())) {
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
                } else if (TextUtils.equals("6", informationItemBean.getType()) && informationItemBean.getAd_data() != null) {
                    ADBean adBean = informationItemBean.getAd_data();
                    if (TextUtils.equals("1", adBean.getStyle())) {
                        return AD2;
                    } else if (TextUtils.equals("2", adBean.getStyle())) {
                        return AD1;
                    }
                } else if (informationItemBean.getGuide_info() != null) {
                    return GUIDE_BIG;
                }
                // Fallback for every case that returned nothing above, including ads with an
                // unknown style.
                return NORMAL;
            }
        });
        // Stored after super so the click listener and convert can read the same category as the
        // type support object.
        this.type_id = type_id;
        // Example: screen 1080 px and padding 30 px give 1080 - 60 = 1020 px.
        bigPicWidth = DisplayUtils.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.info_list_padding_lr) * 2;
        centerCrop = new CenterCrop();
        // The corner radius comes from the image_round_corner dimension; the transformation is
        // applied after centerCrop in setGlideImage.
        roundedCornersTransformation = new RoundedCornersTransformation(context, context.getResources().getDimensionPixelOffset(R.dimen.image_round_corner), 0);
        leftMarginDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // RecyclerView clears outRect before this call, so every child other than position
                // 0 gets no offset.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.left = context.getResources().getDimensionPixelOffset(R.dimen.dp_15);
                }
            }
        };
        // The helper must exist before the tracker, which is built with it.
        impressionHelper = new ImpressionHelper();
        impressionTracker = new ImpressionTracker((Activity) context, 0L, impressionHelper);
    }

    /**
     * Fills one row: special-topic and race parts are filled first whenever present, and the rest
     * runs only for rows with an article bean, switching on the view type chosen by
     * getItemViewType.
     */
    @Override
    protected void convert(BaseViewHolder helper, InformationCombineItemBean item) {

        final InformationItemBean infoItemBean = item.informationItemBean;
        final ZTItemBean ztItemBean = item.ztItemBean;
        // Special-topic row: title, a status icon, a row click and a nested horizontal list of its
        // news.
        if (ztItemBean != null) {
            ((TextView) helper.getView(R.id.tv_subject_title)).setText(ztItemBean.title);
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerView_zt);
            // Replaces the nested list's layout params on each bind with full width and wrapped
            // height; these are LinearLayout params, so the parent in the layout is expected to be
            // a LinearLayout.
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            recyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            ImageView iv_to = helper.getView(R.id.iv_to_live);
            // live_type 1 and 2 pick their own icons; every other value, 3 included, shows the
            // topic icon.
            switch (ztItemBean.live_type){
                case 1:
                    iv_to.setImageResource(R.mipmap.to_ready);
                    break;
                case 2:
                    iv_to.setImageResource(R.mipmap.to_live);
                    break;
                default:
                    iv_to.setImageResource(R.mipmap.to_zt);
                    break;
            }
            // live_type 1, 2 and 3 open the live screen with the topic id and zt_type; any other
            // value opens the common list for the topic id.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ztItemBean.live_type==1||ztItemBean.live_type==2||ztItemBean.live_type==3) {
                        LiveMainActivity.newInstance(mContext, ztItemBean.ztid + "", ztItemBean.zt_type, 0);
                    } else {
                        CommonListActivity.newInstance(mContext, ztItemBean.ztid + "");
                    }
                }
            });
            // When newslist is null, the nested list is cleared. The "more" footer is only
            // added for a non-empty list.
            if (ztItemBean.newslist != null) {
                // A new nested adapter is built on every bind, so the footer below is added to a
                // fresh adapter each time and never duplicated.
                ZTMainItemAdapter ztMainItemAdapter = new ZTMainItemAdapter(ztItemBean.newslist, ztItemBean);
                if (ztItemBean.newslist != null && ztItemBean.newslist.size() > 0) {
                    TextView tv_footer = new TextView(mContext);

                    // Footer is 66 dp wide, as tall as the list, with 11 dp margins on the left,
                    // right and bottom; the same sizing is used for the race and sub-column
                    // footers.
                    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(DisplayUtils.dip2px(mContext, 66), RecyclerView.LayoutParams.MATCH_PARENT);
                    layoutParams.leftMargin = DisplayUtils.dip2px(mContext, 11);
                    layoutParams.rightMargin = DisplayUtils.dip2px(mContext, 11);
                    layoutParams.bottomMargin = DisplayUtils.dip2px(mContext, 11);
                    tv_footer.setLayoutParams(layoutParams);
                    tv_footer.setTextSize(10);
                    tv_footer.setText("进入专题\n查看更多");
                    tv_footer.setTextColor(Color.parseColor("#474747"));
                    tv_footer.setGravity(Gravity.CENTER);
                    tv_footer.setBackgroundColor(Color.parseColor("#f7f7f7"));
                    tv_footer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonListActivity.newInstance(mContext, ztItemBean.ztid + "");
                        }
                    });
                    ztMainItemAdapter.addFooterView(tv_footer);
                }
                // Keeping the nested list unfocusable stops it from taking focus from the outer
                // feed.
                recyclerView.setFocusable(false);
                recyclerView.setAdapter(ztMainItemAdapter);
            } else {
                recyclerView.setAdapter(null);
            }
        }
        // Race row: a nested horizontal list of race items plus a footer, and both the row and
        // footer open the same fixed web page in CommonWebViewActivity.
        if (item.raceGoodBeanList != null) {
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_race_good);
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            recyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonWebViewActivity.launchWithUrl(v.getContext(), "https://www.racegood.com/mobile/#/index");
                }
            });
            // Unlike the special-topic branch, the footer is added here even when the race list is
            // empty, as long as it is non-null.
            RaceGoodItemAdapter raceGoodItemAdapter = new RaceGoodItemAdapter(item.raceGoodBeanList);
            TextView tv_footer = new TextView(mContext);

            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(DisplayUtils.dip2px(mContext, 66), RecyclerView.LayoutParams.MATCH_PARENT);
            layoutParams.leftMargin = DisplayUtils.dip2px(mContext, 11);
            layoutParams.rightMargin = DisplayUtils.dip2px(mContext, 11);
            layoutParams.bottomMargin = DisplayUtils.dip2px(mContext, 11);
            tv_footer.setLayoutParams(layoutParams);
            tv_footer.setTextSize(10);
            tv_footer.setText("进入全赛\n查看更多");
            tv_footer.setTextColor(Color.parseColor("#474747"));
            tv_footer.setGravity(Gravity.CENTER);
            tv_footer.setBackgroundColor(Color.parseColor("#f7f7f7"));
            tv_footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonWebViewActivity.launchWithUrl(v.getContext(), "https://www.racegood.com/mobile/#/index");
                }
            });
            raceGoodItemAdapter.addFooterView(tv_footer);
            recyclerView.setFocusable(false);
            recyclerView.setAdapter(raceGoodItemAdapter);
        }

        // Race and special-topic rows normally stop here; a row with no article bean gets no tags
        // or click listener.
        if (infoItemBean == null) {
            return;
        }

        // These three tags are what onClickListener reads back: the bean, the position at bind
        // time and the view type code.
        helper.getConvertView().setTag(R.id.tag_model, infoItemBean);
        helper.getConvertView().setTag(R.id.tag_position, helper.getAdapterPosition());
        helper.getConvertView().setTag(R.id.tag_id, helper.getItemViewType());
        // One listener instance serves every row type; it decides what to open from the tag_id
        // tag.
        helper.getConvertView().setOnClickListener(onClickListener);
        ImageView ivPic;
        List<String> list;
        String pic;
        // Read for every type but used only by the ad cases, which skip filling when it is null.
        ADBean adBean = infoItemBean.getAd_data();
        switch (helper.getItemViewType()) {
            // Normal article: tracked for impressions, then title, writer, heat and column are
            // filled, with type labels reset before the type-specific branches below show them
            // again.
            case NORMAL:
                //曝光
                impressionTracker.trackView(helper.itemView, infoItemBean.getId());
                ((EndImageTextView) helper.getView(R.id.item_title)).setImageText(infoItemBean.getTitle(), resBanana, infoItemBean.getIs_coin() == 1);
                // The type label and video icon are hidden first because recycled views may still
                // show them from an earlier row.
                helper.setText(R.id.item_writer, infoItemBean.getWriter());
                helper.setText(R.id.item_heat, infoItemBean.getHeat());
                helper.setText(R.id.item_column, infoItemBean.getColumn_name());
                helper.setVisible(R.id.item_writer, true);
                helper.setVisible(R.id.item_heat, true);
                helper.setVisible(R.id.item_type, false);
                helper.setVisible(R.id.iv_type_video, false);
                ivPic = helper.getView(R.id.item_image);
                ViewGroup.LayoutParams params = ivPic.getLayoutParams();
                // Picture keeps a 350:240 shape scaled from a 1080 px design width.
                int picWidth = 350;
                int picHeight = 240;
                // Example: a 720 px screen gives width 720 * 350 / 1080 = 233 and height 233 * 240
                // / 350 = 159 after integer division; a 1080 px screen gives exactly 350 by 240.
                int width = (DisplayUtils.getScreenWidth(mContext) * picWidth) / 1080;
                int height = (width * picHeight) / picWidth;
                params.width = width;
                params.height = height;
                ivPic.setLayoutParams(params);
                // Stays empty when titlepic is empty or parses to no entries, and Glide then shows
                // the placeholder, which is also the error drawable.
                String url = "";
                if (!TextUtils.isEmpty(infoItemBean.getTitlepic())) {
                    // titlepic holds a JSON list of picture addresses; only the first one is
                    // loaded, sized through producePic with 240.
                    list = JsonUtil.parseList(infoItemBean.getTitlepic());
                    if (list != null && list.size() > 0) {
                        pic = list.get(0);
                        url = PictureUtil.producePic(pic, 240);
                    }
                }
                // This loader applies no crop or corner transformation, unlike setGlideImage.
                setGlideImageRounded(mContext, ivPic, url, R.drawable.bg_image_placeholder);

                // Any positive firsttitle shows the pinned label.
                if (infoItemBean.getFirsttitle() > 0) {
                    helper.setVisible(R.id.item_type, true);
                    helper.setText(R.id.item_type, "置顶");
                }

                // Channel "9" shows the video icon, and in the "-1" list also a video label in the
                // type slot.
                if (TextUtils.equals("9", infoItemBean.getChannel_id())) {
                    helper.setVisible(R.id.iv_type_video, true);
                    if (TextUtils.equals("-1", type_id)) {
                        helper.setVisible(R.id.item_type, true);
                        helper.setText(R.id.item_type, "视频");
                    }

                }
                // Cleared first so a recycled row does not keep the previous row's comment or play
                // count.
                helper.setText(R.id.item_comment, "");
                // Type "2" shows the reply count, hides the writer and labels the row as forum;
                // "3" hides the writer and labels it as a topic; "5" shows the play count; "1" and
                // other types keep the defaults set above.
                if ("1".equalsIgnoreCase(infoItemBean.getType())) {//发文

                } else if ("2".equalsIgnoreCase(infoItemBean.getType())) {//论坛
                    helper.setText(R.id.item_comment, infoItemBean.getPlnum() + "回帖");
                    helper.setVisible(R.id.item_type, true);
                    helper.setVisible(R.id.item_writer, false);
                    helper.setText(R.id.item_type, "论坛");
                } else if ("3".equalsIgnoreCase(infoItemBean.getType())) {//专题
                    helper.setVisible(R.id.item_type, true);
                    helper.setVisible(R.id.item_writer, false);
                    helper.setText(R.id.item_type, "专题");
                } else if ("5".equalsIgnoreCase(infoItemBean.getType())) {//视频
                    helper.setText(R.id.item_comment, infoItemBean.getOnclick() + "播放");
                }
                // Read state is keyed by the title text, so two articles with the same title share
                // it; read titles are gray and unread ones black.
                if (ReadedUtils.isReadedByKey(mContext, infoItemBean.getTitle(), 0)) {
                    helper.setTextColor(R.id.item_title, mContext.getResources().getColor(R.color.text_second_gray_color));
                } else {
                    helper.setTextColor(R.id.item_title, mContext.getResources().getColor(R.color.text_first_black_color));
                }
                break;
            // AD1 uses the normal layout with the ad text as title and the same 350:240 picture
            // sizing as NORMAL.
            case AD1:
                if (adBean != null) {
                    ((EndImageTextView) helper.getView(R.id.item_title)).setImageText(adBean.getText(), resBanana, infoItemBean.getIs_coin() == 1);
                    ivPic = helper.getView(R.id.item_image);
                    params = ivPic.getLayoutParams();
                    picWidth = 350;
                    picHeight = 240;
                    // Same sizes as NORMAL: 233 by 159 on a 720 px screen.
                    width = (DisplayUtils.getScreenWidth(mContext) * picWidth) / 1080;
                    height = (width * picHeight) / picWidth;
                    params.width = width;
                    params.height = height;
                    ivPic.setLayoutParams(params);
                    setGlideImage(mContext, ivPic, adBean.getPicurl(), R.drawable.bg_image_placeholder);

                    // The date view is shown only when the ad time is non-empty and hidden
                    // otherwise, so recycled rows never keep an old date.
                    if (!TextUtils.isEmpty(adBean.getTime())) {
                        helper.setVisible(R.id.item_date, true);
                        helper.setText(R.id.item_date, adBean.getTime());
                    } else {
                        helper.setVisible(R.id.item_date, false);
                    }
                }
                break;
            // AD2 is a wide banner with title and description; its size depends on the ad position
            // id.
            case AD2:
                if (adBean != null) {
                    ((EndImageTextView) helper.getView(R.id.tv_info_item_title)).setImageText(adBean.getText(), resBanana, infoItemBean.getIs_coin() == 1);
                    helper.setText(R.id.tv_info_item_content, adBean.getDescription());
                    ivPic = helper.getView(R.id.item_image);
                    params = ivPic.getLayoutParams();
                    // Float math keeps the fractional part until the int casts below, which
                    // truncate.
                    float adPicWidth = (float) (DisplayUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelOffset(R.dimen.info_list_padding_lr) * 2);
                    float adPicHeight;
                    // Position id 12 uses a 690:388 shape and others 355:101; with width 1020 that
                    // gives 573 or 290 px high after truncation.
                    if (adBean.getPositionid() == 12) {
                        adPicHeight = adPicWidth * 388 / 690;
                    } else {
                        adPicHeight = adPicWidth * 101 / 355;
                    }
                    params.width = (int) adPicWidth;
                    params.height = (int) adPicHeight;
                    ivPic.setLayoutParams(params);
                    setGlideImage(mContext, ivPic, adBean.getPicurl(), R.drawable.bg_image_placeholder_long);
                }
                break;
            // AD3 sets only the height, screen * 154 / 609, which is 273 on a 1080 px screen; the
            // width stays as the layout set it.
            case AD3:
                if (adBean != null) {
                    ((EndImageTextView) helper.getView(R.id.tv_info_item_title)).setImageText(adBean.getText(), resBanana, infoItemBean.getIs_coin() == 1);
                    ivPic = helper.getView(R.id.item_image);
                    params = ivPic.getLayoutParams();
                    picWidth = 609;
                    picHeight = 154;
                    height = (DisplayUtils.getScreenWidth(mContext) * picHeight) / picWidth;
                    params.height = height;
                    ivPic.setLayoutParams(params);
                    setGlideImage(mContext, ivPic, adBean.getPicurl(), R.drawable.bg_image_placeholder_long);
                }
                break;
            // Topic row: formatted title, a count from getOnclick and a wide banner.
            case TOPIC:

                ((EndImageTextView) helper.getView(R.id.tv_item_title)).setImageText(mContext.getResources().getString(R.string.txt_topic_name, infoItemBean.getTitle()), resBanana, infoItemBean.getIs_coin() == 1);
                helper.setText(R.id.tv_item_count, mContext.getString(R.string.txt_item_topic, infoItemBean.getOnclick()));
                ivPic = helper.getView(R.id.iv_item_pic);
                params = ivPic.getLayoutParams();
                picWidth = 1020;
                picHeight = 111;
                // Example: a 1080 px screen gives width 1020 and height 1020 * 111 / 391 = 289
                // after integer division.
                width = (DisplayUtils.getScreenWidth(mContext) * picWidth) / 1080;
                height = (width * picHeight) / 391;
                params.width = width;
                params.height = height;
                ivPic.setLayoutParams(params);
                url = "";
                if (!TextUtils.isEmpty(infoItemBean.getTitlepic())) {
                    list = JsonUtil.parseList(infoItemBean.getTitlepic());
                    if (list != null && list.size() > 0) {
                        pic = list.get(0);
                        // Wide banners load the first titlepic entry sized with 640 instead of
                        // 240.
                        url = PictureUtil.producePic(pic, 640);
                    }
                }
                setGlideImage(mContext, ivPic, url, R.drawable.bg_image_placeholder_long);
                if (ReadedUtils.isReadedByKey(mContext, infoItemBean.getTitle(), 0)) {
                    helper.setTextColor(R.id.tv_item_title, mContext.getResources().getColor(R.color.text_second_gray_color));
                } else {
                    helper.setTextColor(R.id.tv_item_title, mContext.getResources().getColor(R.color.text_first_black_color));
                }
                break;
            // Three-picture gallery row in the shared mix layout.
            case GROUP_IMAGES:
                String pic1;
                String pic2;
                String pic3;
                ((EndImageTextView) helper.getView(R.id.item_title)).setImageText(infoItemBean.getTitle(), resBanana, infoItemBean.getIs_coin() == 1);
                helper.setText(R.id.item_writer, infoItemBean.getWriter());
                helper.setText(R.id.item_column, infoItemBean.getColumn_name());
                // Every picture view is cleared and reset to the placeholder first, so when
                // titlepic has fewer than three entries the row shows placeholders rather than
                // pictures from a recycled row.
                for (int groupImageId : new int[]{R.id.item_image_1, R.id.item_image_2, R.id.item_image_3}) {
                    ImageView groupImage = helper.getView(groupImageId);
                    Glide.with(mContext).clear(groupImage);
                    groupImage.setImageResource(R.drawable.bg_image_placeholder);
                }
                if (!TextUtils.isEmpty(infoItemBean.getTitlepic())) {
                    list = JsonUtil.parseList(infoItemBean.getTitlepic());
                    // Pictures are set only when the list has at least three entries; extra
                    // entries are ignored.
                    if (list != null && list.size() > 2) {
                        pic1 = list.get(0);
                        pic2 = list.get(1);
                        pic3 = list.get(2);
                        ImageView imageView1 = helper.getView(R.id.item_image_1);
                        ImageView imageView2 = helper.getView(R.id.item_image_2);
                        ImageView imageView3 = helper.getView(R.id.item_image_3);
                        // All three views get the same LayoutParams object, so they share one
                        // size.
                        params = imageView1.getLayoutParams();
                        // Example: a 720 px screen gives 218 by 150, and a 1080 px screen gives
                        // 327 by 225.
                        width = (DisplayUtils.getScreenWidth(mContext) * 218) / 720;
                        height = (width * 150) / 218;
                        params.width = width;
                        params.height = height;
                        imageView1.setLayoutParams(params);
                        imageView2.setLayoutParams(params);
                        imageView3.setLayoutParams(params);
                        // An empty entry skips that view, which keeps the placeholder set above.
                        if (!TextUtils.isEmpty(pic1)) {
                            url = PictureUtil.producePic(pic1, 230);
                            setGlideImage(mContext, imageView1, url, R.drawable.bg_image_placeholder);
                        }
                        if (!TextUtils.isEmpty(pic2)) {
                            url = PictureUtil.producePic(pic2, 230);
                            setGlideImage(mContext, imageView2, url, R.drawable.bg_image_placeholder);
                        }
                        if (!TextUtils.isEmpty(pic3)) {
                            url = PictureUtil.producePic(pic3, 230);
                            setGlideImage(mContext, imageView3, url, R.drawable.bg_image_placeholder);
                        }
                    }
                }
                if (ReadedUtils.isReadedByKey(mContext, infoItemBean.getTitle(), 0)) {
                    helper.setTextColor(R.id.item_title, mContext.getResources().getColor(R.color.text_second_gray_color));
                } else {
                    helper.setTextColor(R.id.item_title, mContext.getResources().getColor(R.color.text_first_black_color));
                }
                break;
            // Gallery-list row used for every plain row when type_id is "8"; the picture is full
            // width at 16:9.
            case IMAGES:
                ivPic = helper.getView(R.id.item_images_pic);
                params = ivPic.getLayoutParams();
                // Example: 1080 * 9 / 16 = 607 after integer division.
                params.height = DisplayUtils.getScreenWidth(mContext) * 9 / 16;
                ivPic.setLayoutParams(params);

                url = "";
                if (!TextUtils.isEmpty(infoItemBean.getTitlepic())) {
                    list = JsonUtil.parseList(infoItemBean.getTitlepic());
                    if (list != null && list.size() > 0) {
                        pic = list.get(0);
                        url = PictureUtil.producePic(pic, 640);
                    }
                }
                setGlideImage(mContext, ivPic, url, R.drawable.bg_image_placeholder_long);

                ((EndImageTextView) helper.getView(R.id.item_images_title)).setImageText(infoItemBean.getTitle(), resBanana, infoItemBean.getIs_coin() == 1);
                // The news time is shown as given, with no formatting here.
                helper.setText(R.id.item_images_date, infoItemBean.getNewstime());
                break;
            // Topic-collection row: title, an article count and a wide banner.
            case SUBJECT:
                ((EndImageTextView) helper.getView(R.id.tv_subject_title)).setImageText(infoItemBean.getTitle(), resBanana, infoItemBean.getIs_coin() == 1);
                helper.setText(R.id.item_subject_count, mContext.getString(R.string.txt_item_subject, infoItemBean.getArticlenum()));
                ivPic = helper.getView(R.id.iv_subject_item);
                params = ivPic.getLayoutParams();
                picWidth = 1020;
                picHeight = 236;
                // Example: a 1080 px screen gives 1020 by 236.
                width = (DisplayUtils.getScreenWidth(mContext) * picWidth) / 1080;
                height = (width * picHeight) / picWidth;
                params.width = width;
                params.height = height;
                ivPic.setLayoutParams(params);
                url = "";
                if (!TextUtils.isEmpty(infoItemBean.getTitlepic())) {
                    list = JsonUtil.parseList(infoItemBean.getTitlepic());
                    if (list != null && list.size() > 0) {
                        pic = list.get(0);
                        url = PictureUtil.producePic(pic, 640);
                    }
                }
                setGlideImage(mContext, ivPic, url, R.drawable.bg_image_placeholder_long);
                if (ReadedUtils.isReadedByKey(mContext, infoItemBean.getTitle(), 0)) {
                    helper.setTextColor(R.id.tv_subject_title, mContext.getResources().getColor(R.color.text_second_gray_color));
                } else {
                    helper.setTextColor(R.id.tv_subject_title, mContext.getResources().getColor(R.color.text_first_black_color));
                }
                break;
            // Live row: title, a status badge and a wide banner.
            case LIVE:
                ((EndImageTextView) helper.getView(R.id.tv_live_title)).setImageText(infoItemBean.getTitle(), resBanana, infoItemBean.getIs_coin() == 1);
                TextView tv_icon = helper.getView(R.id.tv_live_icon);
                // live_type "1", "2" and "3" set text, color, background and icon of the badge;
                // any other value leaves whatever the view already shows.
                if (TextUtils.equals(infoItemBean.getLive_type(),"1")){
                    tv_icon.setText("直播预告");
                    tv_icon.setTextColor(mContext.getResources().getColor(R.color.subject_blue));
                    tv_icon.setBackgroundResource(R.drawable.bg_hole_blue);
                    tv_icon.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_live_notice),null,null,null);
                }else if (TextUtils.equals(infoItemBean.getLive_type(),"2")){
                    tv_icon.setText("正在直播");
                    tv_icon.setTextColor(mContext.getResources().getColor(R.color.subject_red));
                    tv_icon.setBackgroundResource(R.drawable.bg_hole_red);
                    tv_icon.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_live_now),null,null,null);
                }else if (TextUtils.equals(infoItemBean.getLive_type(),"3")) {
                    tv_icon.setText("直播结束");
                    tv_icon.setTextColor(mContext.getResources().getColor(R.color.subject_gray));
                    tv_icon.setBackgroundResource(R.drawable.bg_hole_gray);
                    tv_icon.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_live_finish), null, null, null);
                }
                ivPic = helper.getView(R.id.iv_live_item);
                params = ivPic.getLayoutParams();
                // Same 1020:236 banner sizing as SUBJECT.
                picWidth = 1020;
                picHeight = 236;
                width = (DisplayUtils.getScreenWidth(mContext) * picWidth) / 1080;
                height = (width * picHeight) / picWidth;
                params.width = width;
                params.height = height;
                ivPic.setLayoutParams(params);
                url = "";
                if (!TextUtils.isEmpty(infoItemBean.getTitlepic())) {
                    list = JsonUtil.parseList(infoItemBean.getTitlepic());
                    if (list != null && list.size() > 0) {
                        pic = list.get(0);
                        url = PictureUtil.producePic(pic, 640);
                    }
                }
                setGlideImage(mContext, ivPic, url, R.drawable.bg_image_placeholder_long);
                if (ReadedUtils.isReadedByKey(mContext, infoItemBean.getTitle(), 0)) {
                    helper.setTextColor(R.id.tv_live_title, mContext.getResources().getColor(R.color.text_second_gray_color));
                } else {
                    helper.setTextColor(R.id.tv_live_title, mContext.getResources().getColor(R.color.text_first_black_color));
                }
                break;
            // Daily row: title, writer and a large 1020:570 picture.
            case EVERYDAY:
                ((EndImageTextView) helper.getView(R.id.tv_everyday_title)).setImageText(infoItemBean.getTitle(), resBanana, infoItemBean.getIs_coin() == 1);
                helper.setText(R.id.tv_everyday_writer, infoItemBean.getWriter());
                ivPic = helper.getView(R.id.iv_everyday_pic);
                params = ivPic.getLayoutParams();
                picWidth = 1020;
                picHeight = 570;
                // Example: a 1080 px screen gives 1020 by 570, and a 720 px screen gives 680 by
                // 380.
                width = (DisplayUtils.getScreenWidth(mContext) * picWidth) / 1080;
                height = (width * picHeight) / picWidth;
                params.width = width;
                params.height = height;
                ivPic.setLayoutParams(params);
                url = "";
                if (!TextUtils.isEmpty(infoItemBean.getTitlepic())) {
                    list = JsonUtil.parseList(infoItemBean.getTitlepic());
                    if (list != null && list.size() > 0) {
                        pic = list.get(0);
                        url = PictureUtil.producePic(pic, 640);
                    }
                }
                setGlideImage(mContext, ivPic, url, R.drawable.bg_image_placeholder_long);
                if (ReadedUtils.isReadedByKey(mContext, infoItemBean.getTitle(), 0)) {
                    helper.setTextColor(R.id.tv_everyday_title, mContext.getResources().getColor(R.color.text_second_gray_color));
                } else {
                    helper.setTextColor(R.id.tv_everyday_title, mContext.getResources().getColor(R.color.text_first_black_color));
                }
                break;
            // Fills the shared mix layout like GROUP_IMAGES: title, writer, column and three
            // pictures when titlepic has at least three entries.
            case MIX:
                ((EndImageTextView) helper.getView(R.id.item_title)).setImageText(infoItemBean.getTitle(), resBanana, infoItemBean.getIs_coin() == 1);
                helper.setText(R.id.item_writer, infoItemBean.getWriter());
                helper.setText(R.id.item_column, infoItemBean.getColumn_name());
                if (!TextUtils.isEmpty(infoItemBean.getTitlepic())) {
                    list = JsonUtil.parseList(infoItemBean.getTitlepic());
                    if (list != null && list.size() > 2) {
                        pic1 = list.get(0);
                        pic2 = list.get(1);
                        pic3 = list.get(2);
                        ImageView imageView1 = helper.getView(R.id.item_image_1);
                        ImageView imageView2 = helper.getView(R.id.item_image_2);
                        ImageView imageView3 = helper.getView(R.id.item_image_3);
                        params = imageView1.getLayoutParams();
                        width = (DisplayUtils.getScreenWidth(mContext) * 218) / 720;
                        height = (width * 150) / 218;
                        params.width = width;
                        params.height = height;
                        imageView1.setLayoutParams(params);
                        imageView2.setLayoutParams(params);
                        imageView3.setLayoutParams(params);
                        if (!TextUtils.isEmpty(pic1)) {
                            url = PictureUtil.producePic(pic1, 230);
                            setGlideImage(mContext, imageView1, url, R.drawable.bg_image_placeholder);
                        }
                        if (!TextUtils.isEmpty(pic2)) {
                            url = PictureUtil.producePic(pic2, 230);
                            setGlideImage(mContext, imageView2, url, R.drawable.bg_image_placeholder);
                        }
                        if (!TextUtils.isEmpty(pic3)) {
                            url = PictureUtil.producePic(pic3, 230);
                            setGlideImage(mContext, imageView3, url, R.drawable.bg_image_placeholder);
                        }
                    }
                }
                if (ReadedUtils.isReadedByKey(mContext, infoItemBean.getTitle(), 0)) {
                    helper.setTextColor(R.id.item_title, mContext.getResources().getColor(R.color.text_second_gray_color));
                } else {
                    helper.setTextColor(R.id.item_title, mContext.getResources().getColor(R.color.text_first_black_color));
                }
                break;
            // Large-picture article: same labels and read coloring as NORMAL, with a full-width
            // 16:9 picture.
            case BIG_PIC:
                //曝光
                impressionTracker.trackView(helper.itemView, infoItemBean.getId());
                ((EndImageTextView) helper.getView(R.id.item_title)).setImageText(infoItemBean.getTitle(), resBanana, infoItemBean.getIs_coin() == 1);
                helper.setText(R.id.item_writer, infoItemBean.getWriter());
                helper.setText(R.id.item_column, infoItemBean.getColumn_name());
                helper.setVisible(R.id.item_writer, true);
                helper.setVisible(R.id.item_type, false);
                helper.setVisible(R.id.iv_type_video, false);
                ivPic = helper.getView(R.id.item_image);

                url = "";
                // The show_bigpic_style check always holds for this view type, so the mobile
                // picture is used whenever the device is on Wi-Fi and one is set; otherwise the
                // first titlepic entry is loaded.
                if (infoItemBean.getShow_bigpic_style() == 1 && NetUtils.isWifi(mContext)
                        && !TextUtils.isEmpty(infoItemBean.getMobilepic())) {
                    url = PictureUtil.producePic(infoItemBean.getMobilepic(), 640);
                } else if (!TextUtils.isEmpty(infoItemBean.getTitlepic())) {
                    list = JsonUtil.parseList(infoItemBean.getTitlepic());
                    if (list != null && list.size() > 0) {
                        pic = list.get(0);
                        url = PictureUtil.producePic(pic, 640);
                    }
                }

                params = ivPic.getLayoutParams();
                picWidth = 640;
                picHeight = 360;
                // Example: content width 1020 gives height 1020 * 360 / 640 = 573 after integer
                // division.
                width = DisplayUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelOffset(R.dimen.info_list_padding_lr) * 2;
                height = (width * picHeight) / picWidth;
                params.width = width;
                params.height = height;
                ivPic.setLayoutParams(params);
                setGlideImage(mContext, ivPic, url, R.drawable.bg_image_placeholder);

                // The video icon shows for channel "9" or when show_video_play is 1; the label
                // only for channel "9" in the "-1" list.
                if (TextUtils.equals("9", infoItemBean.getChannel_id())) {
                    helper.setVisible(R.id.iv_type_video, true);
                    if (TextUtils.equals("-1", type_id)) {
                        helper.setVisible(R.id.item_type, true);
                        helper.setText(R.id.item_type, "视频");
                    }
                }
                if (infoItemBean.getShow_video_play() == 1) {
                    helper.setVisible(R.id.iv_type_video, true);
                }

                // Same type labels and counts as the NORMAL case.
                helper.setText(R.id.item_comment, "");
                if ("1".equalsIgnoreCase(infoItemBean.getType())) {//发文

                } else if ("2".equalsIgnoreCase(infoItemBean.getType())) {//论坛
                    helper.setText(R.id.item_comment, infoItemBean.getPlnum() + "回帖");
                    helper.setVisible(R.id.item_type, true);
                    helper.setVisible(R.id.item_writer, false);
                    helper.setText(R.id.item_type, "论坛");
                } else if ("3".equalsIgnoreCase(infoItemBean.getType())) {//专题
                    helper.setVisible(R.id.item_type, true);
                    helper.setVisible(R.id.item_writer, false);
                    helper.setText(R.id.item_type, "专题");
                } else if ("5".equalsIgnoreCase(infoItemBean.getType())) {//视频
                    helper.setText(R.id.item_comment, infoItemBean.getOnclick() + "播放");
                }
                if (ReadedUtils.isReadedByKey(mContext, infoItemBean.getTitle(), 0)) {
                    helper.setTextColor(R.id.item_title, mContext.getResources().getColor(R.color.text_second_gray_color));
                } else {
                    helper.setTextColor(R.id.item_title, mContext.getResources().getColor(R.color.text_first_black_color));
                }
                break;
            // Shopping-guide row with price, title, short text and a large picture.
            case GUIDE_BIG:
                EndImageTextView itemTitle = helper.getView(R.id.item_title);
                ivPic = helper.getView(R.id.item_image);
                // The short-text view is hidden when smalltext is empty, and its text is set
                // either way.
                helper.setVisible(R.id.item_msg, !TextUtils.isEmpty(infoItemBean.getSmalltext()));
                helper.setText(R.id.item_msg, infoItemBean.getSmalltext());
                CharSequence title;
                // getItemViewType picks GUIDE_BIG only when guide_info is non-null, so the first
                // branch is the one taken here; the null url is only for the fallback.
                url = null;
                if (infoItemBean.getGuide_info() != null) {
                    url = PictureUtil.producePic(infoItemBean.getGuide_info().getImg_url(), 640);
                    // Builds HTML with the price in a red font tag before the title; for price
                    // "99" and title "Bike" the text is the red "¥99" then " | Bike", parsed by
                    // Html.fromHtml below.
                    title = String.format("<font color=\"#F84646\">¥%s</font> | %s", infoItemBean.getGuide_info().getPrice(), infoItemBean.getTitle());
                } else {
                    title = infoItemBean.getTitle();
                }
                // Example: bigPicWidth 1020 gives height (int) (1020 * 0.5633803) = 574.
                setImageViewSize(ivPic, bigPicWidth, 0.5633803f);
                setGlideImage(mContext, ivPic, url, R.drawable.bg_image_placeholder);
                // Read coloring below keys on the plain title, not on the built HTML text.
                itemTitle.setImageText(Html.fromHtml(title.toString()), resBanana, infoItemBean.getIs_coin() == 1);
                helper.setText(R.id.item_writer, infoItemBean.getWriter());
                helper.setVisible(R.id.item_writer, true);
                if (ReadedUtils.isReadedByKey(mContext, infoItemBean.getTitle(), 0)) {
                    helper.setTextColor(R.id.item_title, mContext.getResources().getColor(R.color.text_second_gray_color));
                } else {
                    helper.setTextColor(R.id.item_title, mContext.getResources().getColor(R.color.text_first_black_color));
                }
                break;
            // Sub-column row: column header with avatar, name, tag, intro and follow button, then
            // a nested horizontal list of the column's news.
            case COLUMN_NEWS:
                //曝光
                impressionTracker.trackView(helper.itemView, infoItemBean.getId());
                RecyclerView recyclerView = helper.getView(R.id.rvSubColumnNews);
                // getItemViewType chose this type from is_sub_column alone, so the bean's
                // sub_column is read here without a null check.
                SubColumnBean subColumnBean = infoItemBean.getSub_column();
                ivPic = helper.getView(R.id.avatar);
                setGlideImageRounded(mContext, ivPic, PictureUtil.producePic(subColumnBean.getAvatar(), 230), R.mipmap.ic_defult_avatar);
                helper.setText(R.id.column_name, subColumnBean.getName());
                helper.setText(R.id.column_tag, subColumnBean.getTag());
                helper.setText(R.id.column_intro, subColumnBean.getIntro());
                // The follow button carries the whole combined item as its tag, which
                // onFollowClickListener passes to followListener; it is hidden once is_follow is
                // 1.
                helper.setOnClickListener(R.id.btn_follow, onFollowClickListener);
                helper.setTag(R.id.btn_follow, item);
                helper.setVisible(R.id.btn_follow, subColumnBean.getIs_follow() != 1);
                helper.setOnClickListener(R.id.rlColumnHeader, v -> ColumnDetailActivity.newInstance(mContext, String.valueOf(subColumnBean.getSub_column_id())));
                // The nested adapter is kept on the nested RecyclerView across binds, so setup
                // below runs only the first time this view is bound.
                SubColumnNewsAdapter subColumnNewsAdapter = (SubColumnNewsAdapter) recyclerView.getAdapter();
                // One-time setup: nested scrolling off, first-item indent, horizontal layout and a
                // "more" footer.
                if (subColumnNewsAdapter == null) {
                    RoundImageView2 roundImageView2 = helper.getView(R.id.avatar);
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.addItemDecoration(leftMarginDecoration);
                    recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    recyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                    // Starts with no data; setNewData below fills it on every bind.
                    subColumnNewsAdapter = new SubColumnNewsAdapter(null);
                    TextView tv_footer = new TextView(mContext);
                    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(DisplayUtils.dip2px(mContext, 66), RecyclerView.LayoutParams.MATCH_PARENT);
                    layoutParams.leftMargin = DisplayUtils.dip2px(mContext, 11);
                    layoutParams.rightMargin = DisplayUtils.dip2px(mContext, 11);
                    layoutParams.bottomMargin = DisplayUtils.dip2px(mContext, 11);
                    tv_footer.setLayoutParams(layoutParams);
                    tv_footer.setTextSize(10);
                    tv_footer.setText("进入栏目\n查看更多");
                    tv_footer.setTextColor(Color.parseColor("#474747"));
                    tv_footer.setGravity(Gravity.CENTER);
                    tv_footer.setBackgroundColor(Color.parseColor("#f7f7f7"));
                    subColumnNewsAdapter.addFooterView(tv_footer);
                    recyclerView.setFocusable(false);
                    recyclerView.setAdapter(subColumnNewsAdapter);
                }
                // Effectively final copy so the lambda below can capture it.
                SubColumnNewsAdapter adapter = subColumnNewsAdapter;
                // Set again on every bind; the position indexes the adapter's current data, so a
                // tapped news item opens its own article.
                adapter.setOnRecyclerViewItemClickListener((view, position) -> {
                    SubColumnNewsBean subColumnNewsBean = adapter.getData().get(position);
                    InformationDetailActivityV2.newInstance(mContext, String.valueOf(subColumnNewsBean.getNews_id()), subColumnNewsBean.getClassid());
                });

                // Replaces the nested data with this row's news on every bind, including reused
                // views.
                adapter.setNewData(item.informationItemBean.getSub_column_news());
                // Relies on the footer added during setup being a TextView; its tag and listener
                // are refreshed here so "more" opens the column now bound.
                TextView footerView = (TextView) adapter.getFooterView();
                footerView.setTag(subColumnBean);
                footerView.setOnClickListener(columnMoreListener);

        }
    }

    /**
     * Sets the width and derives the height as width times radio, truncated to int; e.g. 1000 and
     * 0.5 give 500.
     */
    private void setImageViewSize(ImageView ivPic, int width, float radio) {
        ViewGroup.LayoutParams params = ivPic.getLayoutParams();
        params.width = width;
        params.height = (int) (params.width * radio);
        ivPic.setLayoutParams(params);
    }


    /**
     * Loads with center crop then rounded corners, the same drawable for placeholder and error,
     * and disk caching of both source and transformed images.
     */
    private void setGlideImage(Context context, ImageView view, String url, int placeResImage) {
        Glide.with(context)
                .load(url)
                .placeholder(placeResImage)
                .error(placeResImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(centerCrop, roundedCornersTransformation)
                .into(view);
    }

    /**
     * Loads with placeholder and error drawables only; no crop or corner transformation is applied
     * here.
     */
    private void setGlideImageRounded(Context context, ImageView view, String url, int placeResImage) {
        Glide.with(context)
                .load(url)
                .placeholder(placeResImage)
                .error(placeResImage)
                .into(view);
    }

    /**
     * Shared row click handler; all it needs comes from the tags convert sets, so it works for any
     * recycled row.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Rows without an article bean have no tag_model, so the instanceof test fails and the
            // click does nothing.
            Object obj = v.getTag(R.id.tag_model);
            if (obj instanceof InformationItemBean) {
                InformationItemBean infoItemBean = (InformationItemBean) obj;
                // This local holds the view type code and shadows the type_id field, which is why
                // the field is read below as InfoNewAdapter.this.type_id.
                int type_id = (int) v.getTag(R.id.tag_id);
                // The first click stores the title as read and rebinds the row at its bound
                // position so the title turns gray.
                if (!ReadedUtils.isReadedByKey(mContext, infoItemBean.getTitle(), 0)) {
                    ReadedUtils.setIsReaded(mContext, infoItemBean.getTitle(), 0);
                    notifyItemChanged((int) v.getTag(R.id.tag_position));
                }
                // Destinations by view type; where is_coin is 1, the screen is opened with getId()
                // and false as extra arguments.
                switch (type_id) {
                    case AD1:
                    case AD2:
                    case AD3:
                        // All ad types route through GotoManager with the ad data.
                        GotoManager.getInstance().adCoinGoto(mContext,infoItemBean.getAd_data());
                        break;
                    case TOPIC:
                        if (infoItemBean.getIs_coin() == 1) {
                            TopicDiscussActivity.newInstance(mContext, infoItemBean.getIds(), infoItemBean.getId(), false);
                        } else {
                            TopicDiscussActivity.newInstance(mContext, infoItemBean.getIds());
                        }
                        break;
                    case GROUP_IMAGES:
                        if (infoItemBean.getIs_coin() == 1) {
                            GalleryActivity.newInstance(mContext, infoItemBean.getIds(), infoItemBean.getId(), false);
                        } else {
                            GalleryActivity.newInstance(mContext, infoItemBean.getIds());
                        }
                        break;
                    // Gallery-list rows open by the item's own type: "4" a gallery, "11" the photo
                    // screen, anything else the article screen.
                    case IMAGES:
                        if (TextUtils.equals("4", infoItemBean.getType())) {
                            GalleryActivity.newInstance(mContext, infoItemBean.getId());
                        } else if (TextUtils.equals("11", infoItemBean.getType())) {
                            InformationPhotoActivity.newInstance(mContext, infoItemBean.getId());
                        } else {
                            InformationDetailActivityV2.newInstance(mContext, infoItemBean.getId(), infoItemBean.getClassid());
                        }
                        break;
                    case SUBJECT:
                        if (infoItemBean.getIs_coin() == 1) {
                            CommonListActivity.newInstance(v.getContext(), infoItemBean.getIds(), infoItemBean.getId(), false);
                        } else {
                            CommonListActivity.newInstance(v.getContext(), infoItemBean.getIds());
                        }
                        break;
                    // zt_type stays 1 when the string is not a number; parseInt also throws
                    // NumberFormatException on null, so a missing value lands there too.
                    case LIVE:
                        int zt_type = 1;
                        try {
                            zt_type = Integer.parseInt(infoItemBean.getZt_type());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (infoItemBean.getIs_coin() == 1) {
                            LiveMainActivity.newInstance(v.getContext(), infoItemBean.getIds(), zt_type, 0, infoItemBean.getId(), false);
                        } else {
                            LiveMainActivity.newInstance(v.getContext(), infoItemBean.getIds(), zt_type, 0);
                        }
                        break;
                    // In the "-1" list the id sent is getIds(), in other lists getId(); MIX and
                    // article clicks make the same choice.
                    case EVERYDAY:
                        String txt_id;
                        if (TextUtils.equals("-1", InfoNewAdapter.this.type_id)) {
                            txt_id = infoItemBean.getIds();
                        } else {
                            txt_id = infoItemBean.getId();
                        }
                        if (infoItemBean.getIs_coin() == 1) {
                            InformationDetailActivityV2.newInstance(mContext, txt_id, infoItemBean.getClassid(), infoItemBean.getId(), false);
                        } else {
                            InformationDetailActivityV2.newInstance(mContext, txt_id, infoItemBean.getClassid());
                        }
                        break;
                    case MIX:
                        String img_id;
                        if (TextUtils.equals("-1", InfoNewAdapter.this.type_id)) {
                            img_id = infoItemBean.getIds();
                        } else {
                            img_id = infoItemBean.getId();
                        }
                        if (infoItemBean.getIs_coin() == 1) {
                            InformationPhotoActivity.newInstance(mContext, img_id, infoItemBean.getId());
                        } else {
                            InformationPhotoActivity.newInstance(mContext, img_id);
                        }
                        break;
                    // Big-picture, guide and normal rows share one path: type "2" opens the forum
                    // screen and reports the forum click, any other type opens the article screen.
                    case BIG_PIC:
                    case GUIDE_BIG:
                    case NORMAL:
                        if ("2".equalsIgnoreCase(infoItemBean.getType())) {
                            if (infoItemBean.getIs_coin() == 1) {
                                ForumDetailActivity.newInstance(mContext, infoItemBean.getIds(), infoItemBean.getId(),false);
                            } else {
                                ForumDetailActivity.newInstance(mContext, infoItemBean.getIds());
                            }
                            new AdModelImpl().clickForum(infoItemBean.getIds());
                        } else {
                            String aid;
                            if (TextUtils.equals("-1", InfoNewAdapter.this.type_id)) {
                                aid = infoItemBean.getIds();
                            } else {
                                aid = infoItemBean.getId();
                            }
                            if (infoItemBean.getIs_coin() == 1) {
                                InformationDetailActivityV2.newInstance(mContext, aid, infoItemBean.getClassid(), infoItemBean.getId(), false);
                            } else {
                                InformationDetailActivityV2.newInstance(mContext, aid, infoItemBean.getClassid());
                            }
                        }
                        break;
                    // COLUMN_NEWS rows also reach this listener and land here, so a tap on the row
                    // body only marks the title read; the header and nested items have their own
                    // handlers.
                    default:
                        break;
                }
            }
        }
    };
    /**
     * Reads the combined item convert put on the follow button and hands it to followListener when
     * one is set.
     */
    private View.OnClickListener onFollowClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            InformationCombineItemBean combineItemBean = (InformationCombineItemBean) v.getTag();
            if (followListener != null) {
                followListener.onFollow(combineItemBean);
            }
        }
    };

    /**
     * Callback for follow taps on sub-column rows, given the row's whole combined item.
     */
    public interface OnFollowListener {
        void onFollow(InformationCombineItemBean combineItemBean);
    }
}
