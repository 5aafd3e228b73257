/*
 * Builds the rows of a news list from InformationItem records, choosing one of seven row layouts
 * per item and routing taps to the matching screen. The anonymous MultiItemTypeSupport picks a
 * layout from the list's classId and the item's type and ad style. convert then fills whichever
 * layout was chosen. It also tags each row view with the item and layout id so that the one shared
 * click listener can decide, from those tags alone, which activity to start and whether to mark
 * the title as read. The read state is kept per title through ReadedUtils and is shown by greying
 * titles in the normal and video layouts.
 */
package com.zalbera.cycling.module.information.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.MultiItemTypeSupport;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.forum.controller.ForumPostActivity_;
import com.zalbera.cycling.module.information.bean.ADModel;
import com.zalbera.cycling.module.information.bean.InformationItem;
import com.zalbera.cycling.module.information.controller.GalleryActivity;
import com.zalbera.cycling.module.information.controller.GotoManager;
import com.zalbera.cycling.module.information.controller.InformationDetail2Activity;
import com.zalbera.cycling.module.information.controller.InformationVideoActivity;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.JsonUtil;
import com.zalbera.cycling.utils.ReadedUtils;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One adapter instance serves a single list, so classId is fixed for its lifetime and applies to
 * every row.
 */
public class QuickInfoAdapter extends QuickAdapter<InformationItem> {

    /**
     * Read only by the click listener. The layout-selection code uses the captured constructor
     * parameter instead.
     */
    private String classId;

    /**
     * classId takes precedence over the item type: "121" or "119" forces every row into the video
     * or picture layout, whatever each item's own type is.
     */
    public QuickInfoAdapter(Context context, List<InformationItem> data, final String classId) {
        super(context, data, new MultiItemTypeSupport<InformationItem>() {

            // Checks run in a fixed order and the first match wins. For example, a type "6" ad
            // inside a "121" list still gets the video layout.
            @Override
            public int getLayoutId(int position, InformationItem informationItem) {
                // The branch order here must stay identical to getItemViewType. Otherwise the base
                // adapter could recycle a view built for one layout into a row expecting another.
                int type;
                //是否是视频资讯
                if ("121".equalsIgnoreCase(classId)) {
                    type = R.layout.item_info_videos;
                } else if ("119".equalsIgnoreCase(classId)) {//是否是组图资讯
                    type = R.layout.item_info_images;
                } else if ("4".equalsIgnoreCase(informationItem.getType())) {//是否是图集
                    type = R.layout.item_info_group_images;
                } else if ("6".equalsIgnoreCase(informationItem.getType()) && informationItem.getAd_data() != null) {
                    ADModel adModel = informationItem.getAd_data();
                    if ("1".equalsIgnoreCase(adModel.getStyle())) {//样式一
                        // Style "1" splits on the description: a non-empty one selects the layout
                        // that has a content text view, and an empty or null one selects the
                        // title-only variant.
                        type = !TextUtils.isEmpty(adModel.getDescription()) ? R.layout.item_info_ad2 : R.layout.item_info_ad3;
                    } else if ("2".equalsIgnoreCase(adModel.getStyle())) {
                        type = R.layout.item_info_ad1;
                    } else {
                        type = R.layout.item_info_normal;
                    }
                } else {
                    type = R.layout.item_info_normal;//普通资讯
                }
                return type;
            }

            // Seven matches the number of distinct layouts getLayoutId can return: videos, images,
            // group images, three ad layouts and normal.
            @Override
            public int getViewTypeCount() {
                return 7;
            }

            // Mirrors getLayoutId branch for branch, returning a number per layout instead of a
            // resource id.
            @Override
            public int getItemViewType(int position, InformationItem informationItem) {
                int type;
                //是否是视频资讯
                if ("121".equalsIgnoreCase(classId)) {
                    type = 4;
                } else if ("119".equalsIgnoreCase(classId)) {//是否是组图资讯
                    type = 3;
                } else if ("4".equalsIgnoreCase(informationItem.getType())) {//是否是图集
                    type = 2;
                } else if ("6".equalsIgnoreCase(informationItem.getType()) && informationItem.getAd_data() != null) {
                    ADModel adModel = informationItem.getAd_data();
                    if ("1".equalsIgnoreCase(adModel.getStyle())) {//样式一
                        type = !TextUtils.isEmpty(adModel.getDescription()) ? 6 : 7;
                    } else if ("2".equalsIgnoreCase(adModel.getStyle())) {
                        type = 5;
                    } else {
                        type = 1;//普通资讯
                    }
                } else {
                    type = 1;//普通资讯
                }
                return type;
            }
        });
        // Assigned only after super returns, because the field cannot be touched before the
        // superclass constructor runs. The anonymous class therefore reads the parameter directly.
        this.classId = classId;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, InformationItem item, ViewGroup parent) {
        // These two tags are the only data the click listener receives. They are rewritten on
        // every bind, so a recycled view always points at its current item.
        helper.getView().setTag(R.id.tag_model, item);
        helper.getView().setTag(R.id.tag_id, helper.layoutId);
        helper.getView().setOnClickListener(onClickListener);
        // Null for non-ad items. The three ad cases check it before use, while the other cases
        // never read it.
        ADModel adModel = item.getAd_data();
        switch (helper.layoutId) {
            case R.layout.item_info_ad1:
                if (adModel != null) {
                    helper.setImageUrl(R.id.item_image, adModel.getPicurl());
                    helper.setText(R.id.item_title, adModel.getText());
                    // An empty time hides the date view, and visibility is set both ways so that a
                    // recycled row does not keep the previous state.
                    if (TextUtils.isEmpty(adModel.getTime())) {
                        helper.setVisible(R.id.item_date, false);
                    } else {
                        helper.setVisible(R.id.item_date, true);
                        helper.setText(R.id.item_date, adModel.getTime());
                    }
                }
                break;
            case R.layout.item_info_ad2:
                if (adModel != null) {
                    helper.setText(R.id.tv_info_item_title, adModel.getText());
                    helper.setText(R.id.tv_info_item_content, adModel.getDescription());
                    ImageView ivPic = (ImageView) helper.getView(R.id.item_image);
                    ImageLoader.getInstance().displayImage(adModel.getPicurl(), ivPic);
                    ViewGroup.LayoutParams params = ivPic.getLayoutParams();
                    // The height is a fixed fraction of the screen width. On a 1080 px wide
                    // screen, 1080 * 154 / 609 gives 273 after integer division.
                    params.height = DisplayUtils.getScreenWidth(context) * 154 / 609;
                    ivPic.setLayoutParams(params);
                }
                break;
            case R.layout.item_info_ad3:
                if (adModel != null) {
                    helper.setText(R.id.tv_info_item_title, adModel.getText());
                    ImageView ivPic = (ImageView) helper.getView(R.id.item_image);
                    ImageLoader.getInstance().displayImage(adModel.getPicurl(), ivPic);
                    ViewGroup.LayoutParams params = ivPic.getLayoutParams();
                    params.height = DisplayUtils.getScreenWidth(context) * 154 / 609;
                    ivPic.setLayoutParams(params);
                }
                break;
            // Every optional element (badge, video marker, image) is reset first and then switched
            // on by the branches below, because the view may come from a row of another item.
            case R.layout.item_info_normal:
                helper.setText(R.id.item_title, item.getTitle());
                helper.setText(R.id.item_date, item.getNewstime());
                helper.setText(R.id.item_comment, item.getOnclick() + "点击");
                helper.setVisible(R.id.item_type, false);
                helper.setVisible(R.id.item_image_video, false);
                ImageView itemImage = helper.getView(R.id.item_image);
                // Cancels any Glide request still pending on this recycled view and blanks it.
                // Without this, an item without a picture would show the previous row's image.
                Glide.with(context).clear(itemImage);
                itemImage.setImageDrawable(null);
                if (!TextUtils.isEmpty(item.getTitlepic())) {
                    // titlepic holds a JSON list of image keys. Only the first one is used, with a
                    // width parameter added for a 230 px thumbnail.
                    List<String> list = JsonUtil.parseList(item.getTitlepic());
                    if (list != null && list.size() > 0) {
                        String picUrl = "http://source.media-cdn.example/" + list.get(0) + "?imageView2/2/w/230";
                        helper.setImageUrl(R.id.item_image, picUrl);
                    }
                }
                // A firsttitle of "1" shows the red badge. A type "2" or "3" item then overwrites
                // that badge's text and colour below.
                if ("1".equalsIgnoreCase(item.getFirsttitle())) {
                    helper.setVisible(R.id.item_type, true);
                    helper.setText(R.id.item_type, "头条");
                    helper.setBackgroundRes(R.id.item_type, R.drawable.bg_red_fillet);
                }
                // Type "1", and any type not matched below, keeps the click count and the
                // thumbnail already set.
                if (!"1".equalsIgnoreCase(item.getType())) {
                    if ("2".equalsIgnoreCase(item.getType())) { //论坛帖子
                        if (!TextUtils.isEmpty(item.getTitlepic())) {
                            // Forum posts load their first picture from a different host with no
                            // resize parameter, replacing the thumbnail set above.
                            List<String> list = JsonUtil.parseList(item.getTitlepic());
                            if (list != null && list.size() > 0) {
                                String picUrl = "http://c.media-cdn.example/" + list.get(0);
                                helper.setImageUrl(R.id.item_image, picUrl);
                            }
                        }
                        helper.setText(R.id.item_comment, item.getPlnum() + "回帖");
                        helper.setVisible(R.id.item_type, true);
                        helper.setText(R.id.item_type, "论坛");
                        helper.setBackgroundRes(R.id.item_type, R.drawable.bg_blue_fillet);
                    } else if ("3".equalsIgnoreCase(item.getType())) { //专题
                        helper.setVisible(R.id.item_type, true);
                        helper.setText(R.id.item_type, "专题");
                        helper.setBackgroundRes(R.id.item_type, R.drawable.bg_yellow_fillet);
                    } else if ("5".equalsIgnoreCase(item.getType())) { //视频
                        helper.setVisible(R.id.item_image_video, true);
                        helper.setText(R.id.item_comment, item.getOnclick() + "播放");
                    }
                }
                // Read state is looked up by title with category 0, so two items with the same
                // title share it. The click listener writes the same key.
                if (ReadedUtils.isReadedByKey(context, item.getTitle(), 0)) {
                    helper.setTextColorRes(R.id.item_title, R.color.text_second_gray_color);
                } else {
                    helper.setTextColorRes(R.id.item_title, R.color.text_first_black_color);
                }
                break;
            case R.layout.item_info_images:
                ImageView iv = helper.getView(R.id.item_images_pic);
                ViewGroup.LayoutParams params = iv.getLayoutParams();
                // The picture keeps a 1080:720 aspect ratio, so a 1080 px screen gets a 720 px
                // tall image.
                int height = DisplayUtils.getScreenWidth(context) * 720 / 1080;
                params.height = height;
                iv.setLayoutParams(params);

                if (!TextUtils.isEmpty(item.getTitlepic())) {
                    List<String> list = JsonUtil.parseList(item.getTitlepic());
                    if (list != null && list.size() > 0) {
                        String picUrl = "http://source.media-cdn.example/" + list.get(0) + "?imageView2/2/w/640";
                        helper.setImageUrl(R.id.item_images_pic, picUrl);
                    }
                }
                helper.setText(R.id.item_images_title, item.getTitle());
                helper.setText(R.id.item_images_date, item.getNewstime());
                // picnum is shown with a "P" suffix, for example 12 becomes "12P".
                helper.setText(R.id.item_images_pic_count, item.getPicnum() + "P");
                break;
            case R.layout.item_info_videos:
                // When titlepic is empty or parses to no entries, neither the picture nor the play
                // icon is reloaded or resized for this bind.
                if (!TextUtils.isEmpty(item.getTitlepic())) {
                    List<String> videoPics = JsonUtil.parseList(item.getTitlepic());
                    if (videoPics != null && videoPics.size() > 0) {
                        String vPicUrl = "http://source.media-cdn.example/" + videoPics.get(0) + "?imageView2/2/w/640";
                        ImageView ivPic = helper.getView(R.id.item_videos_pic);
                        ImageLoader.getInstance().displayImage(vPicUrl, ivPic);
                        ViewGroup.LayoutParams params1 = ivPic.getLayoutParams();
                        // Gives a 790:445 box: 1080 * 445 / 790 = 608 px on a 1080 px screen.
                        int height1 = DisplayUtils.getScreenWidth(context) * 445 / 790;
                        params1.height = height1;
                        ivPic.setLayoutParams(params1);

                        ImageView ivIcon = helper.getView(R.id.item_videos_icon);
                        ViewGroup.LayoutParams icon = ivIcon.getLayoutParams();
                        // The square icon is a fifth of the screen width, for example 216 px on a
                        // 1080 px screen.
                        int iconCamera = DisplayUtils.getScreenWidth(context) * 1 / 5;
                        icon.width = iconCamera;
                        icon.height = iconCamera;
                        ivIcon.setLayoutParams(icon);
                    }
                }
                helper.setText(R.id.item_videos_title, item.getTitle());
                helper.setText(R.id.item_videos_content, item.getMoviesay());
                TextView tv = helper.getView(R.id.item_videos_content);
                // Adds 2 px to each line and multiplies the spacing by 1.2. This is set on every
                // bind, so recycled views behave the same.
                tv.setLineSpacing(2f, 1.2f);
                if (ReadedUtils.isReadedByKey(context, item.getTitle(), 0)) {
                    helper.setTextColorRes(R.id.item_videos_title, R.color.text_second_gray_color);
                } else {
                    helper.setTextColorRes(R.id.item_videos_title, R.color.text_first_black_color);
                }
                break;
            case R.layout.item_info_group_images:
                helper.setText(R.id.item_title, item.getTitle());
                helper.setText(R.id.item_date, item.getNewstime());
                helper.setText(R.id.item_comment, item.getPicnum() + "图片");
                // All three slots are blanked first. Any item without three pictures therefore
                // shows three empty slots rather than stale images.
                for (int groupImageId : new int[]{R.id.item_image_1, R.id.item_image_2, R.id.item_image_3}) {
                    ImageView groupImage = helper.getView(groupImageId);
                    Glide.with(context).clear(groupImage);
                    groupImage.setImageDrawable(null);
                }
                if (!TextUtils.isEmpty(item.getTitlepic())) {
                    List<String> pics = JsonUtil.parseList(item.getTitlepic());
                    // Requires at least three keys. With two or fewer, the slots stay blank and
                    // their sizes are left unchanged.
                    if (pics != null && pics.size() > 2) {
                        String strPic1 = pics.get(0);
                        String strPic2 = pics.get(1);
                        String strPic3 = pics.get(2);
                        ImageView iv1 = helper.getView(R.id.item_image_1);
                        ImageView iv2 = helper.getView(R.id.item_image_2);
                        ImageView iv3 = helper.getView(R.id.item_image_3);
                        // -- 设置宽高
                        int sWidth = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 8.0F) * 4) / 3;
                        ViewGroup.LayoutParams params1 = iv1.getLayoutParams();
                        params1.height = sWidth * 3 / 4;
                        iv1.setLayoutParams(params1);
                        // The same LayoutParams object from the first image is assigned to all
                        // three views, so only its height has been changed.
                        iv2.setLayoutParams(params1);
                        iv3.setLayoutParams(params1);
                        // "{v}" is replaced with each picture key. An empty key skips only its own
                        // slot.
                        String picsUrl = "http://source.media-cdn.example/{v}?imageView2/2/w/230";
                        if (!TextUtils.isEmpty(strPic1)) {
                            helper.setImageUrl(R.id.item_image_1, picsUrl.replace("{v}", strPic1));
                        }
                        if (!TextUtils.isEmpty(strPic2)) {
                            helper.setImageUrl(R.id.item_image_2, picsUrl.replace("{v}", strPic2));
                        }
                        if (!TextUtils.isEmpty(strPic3)) {
                            helper.setImageUrl(R.id.item_image_3, picsUrl.replace("{v}", strPic3));
                        }
                    }
                }
                break;
        }
    }

    /**
     * A single listener instance is shared by every row and relies entirely on the tags set in
     * convert.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object obj = v.getTag(R.id.tag_model);
            if (obj instanceof InformationItem) {
                InformationItem informationItem = (InformationItem) obj;
                // Holds the layout resource id from convert, so the cases here must list the same
                // layouts as convert.
                int layoutId = (int) v.getTag(R.id.tag_id);
                Bundle bundle = new Bundle();
                switch (layoutId) {
                    case R.layout.item_info_videos:
                        // Passes the whole item as a JSON string under the video key, so the
                        // receiving screen rebuilds it from that.
                        bundle.putString("key_video_item", JSON.toJSONString(informationItem));
                        IntentUtil.startActivity(context, InformationVideoActivity.class, bundle);
                        //已读状态
                        ReadedUtils.setIsReaded(context, informationItem.getTitle(), 0);
                        // Redraws the list so that this row's title is greyed on its next bind.
                        notifyDataSetChanged();
                        break;
                    case R.layout.item_info_normal:
                        //头条资讯 -- 使用 ids 作为值
                        if ("1".equalsIgnoreCase(classId)) {
                            bundle.putString("detail_id", informationItem.getIds());
                        } else {
                            bundle.putString("detail_id", informationItem.getId());
                        }
                        bundle.putString("class_id", informationItem.getClassid());

                        // The item type is sent along regardless of which screen ends up being
                        // opened.
                        bundle.putString("key_video_type", informationItem.getType());

                        if ("5".equalsIgnoreCase(informationItem.getType())) { //视频
                            // The item's id is set to ids only while serialising it, then the
                            // original id is put back on the adapter's own data.
                            String originalId = informationItem.getId();
                            informationItem.setId(informationItem.getIds());
                            bundle.putString("key_video_item", JSON.toJSONString(informationItem));
                            informationItem.setId(originalId);
                            IntentUtil.startActivity(context, InformationVideoActivity.class, bundle);
                        } else if ("2".equalsIgnoreCase(informationItem.getType())) { //论坛
                            // Forum posts open by their ids value as the thread id.
                            bundle.putString("tid", informationItem.getIds());
                            IntentUtil.startActivity(context, ForumPostActivity_.class, bundle);
                        } else { //常规资讯
                            String Id = informationItem.getId();
                            //头条资讯显示ids
                            if ("1".equalsIgnoreCase(classId)) {
                                Id = informationItem.getIds();
                            }
                            // Regular news is opened through the activity's own factory method
                            // rather than with the bundle built above.
                            InformationDetail2Activity.newInstance(context, Id, informationItem.getClassid());
                        }
                        //已读状态
                        if (!ReadedUtils.isReadedByKey(context, informationItem.getTitle(), 0)) {
                            ReadedUtils.setIsReaded(context, informationItem.getTitle(), 0);
                            notifyDataSetChanged();
                        }
                        break;
                    case R.layout.item_info_images:
                        // The picture layout opens the gallery with id, while the group-images
                        // layout below uses ids.
                        bundle.putString("photo_id", informationItem.getId());
                        IntentUtil.startActivity(context, GalleryActivity.class, bundle);
                        break;
                    case R.layout.item_info_group_images:
                        bundle.putString("photo_id", informationItem.getIds());
                        IntentUtil.startActivity(context, GalleryActivity.class, bundle);
                        break;
                    case R.layout.item_info_ad1:
                    case R.layout.item_info_ad2:
                    case R.layout.item_info_ad3:
                        // Ad taps hand the ad data to GotoManager and never change the read state.
                        GotoManager.getInstance().adGoto(context, informationItem.getAd_data());
                        break;
                }
            }

        }
    };
}
