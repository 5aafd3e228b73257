/*
 * Binds forum posts into community list rows. Each row shows the avatar, author, time, plate,
 * badges and counts, then a title and an HTML summary whose images come from a new
 * GlideImageGetter on each bind. A row takes one of two layouts, a multi-picture grid or an
 * optional single thumbnail. The chosen layout decides which view the content block sits below and
 * how many summary lines show. Title widths and the paint used to measure titles are computed on
 * the first bind and then shared.
 */
package com.zalbera.cycling.module.community.adapter;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.StringUtils;
import com.zalbera.cycling.module.common.widget.html.GlideImageGetter;
import com.zalbera.cycling.module.community.bean.ForumBean;
import com.zalbera.cycling.module.community.widget.PicturesLayout;
import com.zalbera.cycling.module.live.bean.PicUrl;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Description: 列表适配器
 */
public class CommunityListAdapter extends BaseQuickAdapter<ForumBean> {

    /**
     * Title widths in pixels; they stay 0 until the first convert fills them.
     */
    private int hasPicTitleWidth;
    private int hasNotPicTitleWidth;
    private TextPaint titleTextPaint;

    /**
     * Holds one PicUrl per URL string, so rebinding the same picture hands the grid the same
     * object.
     */
    private Hashtable<String, PicUrl> urlHashtable = new Hashtable<>();

    //隐藏版块
    protected boolean hidePlateName;

    /**
     * When true, the plate label is hidden and every row that is not a title thread uses the
     * picture grid.
     */
    public CommunityListAdapter(boolean hidePlateName) {
        super(R.layout.item_community_forum_v2, null);
        this.hidePlateName = hidePlateName;
    }

    @Override
    protected void convert(BaseViewHolder helper, ForumBean item) {
        // Runs once, since both widths are nonzero afterwards: the full width is the screen minus
        // 13.4dp on each side, and 113dp less when there is a thumbnail.
        if (0 == hasNotPicTitleWidth || 0 == hasPicTitleWidth) {
            hasNotPicTitleWidth = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dip2px(mContext, 13.4f) * 2;
            hasPicTitleWidth = hasNotPicTitleWidth - DisplayUtils.dip2px(mContext, 113f);
            titleTextPaint = new TextPaint();
            titleTextPaint.setTextSize(mContext.getResources().getDimensionPixelOffset(R.dimen.community_item_title_height));
        }
        CircleImageView iv_icon = helper.getView(R.id.civ_icon);
        Glide.with(mContext).load(item.getAvatar())
                .placeholder(R.mipmap.ic_header_person)
                .error(R.mipmap.ic_header_person)
                .into(iv_icon);
        helper.setText(R.id.tv_name, item.getAuthor());
        // Dateline is in seconds; the 1000L multiplier makes the product a long, so it cannot
        // overflow int.
        helper.setText(R.id.tv_time, DateUtils.formatDatetime(new Date(item.getDateline() * 1000L), "MM-dd HH:mm"));
        helper.setText(R.id.tv_plate_name, item.getForumname());

        helper.setVisible(R.id.tv_plate_name, !hidePlateName);
        helper.setVisible(R.id.iv_recommend, item.getIsrecommend() > 0);
        helper.setVisible(R.id.tv_elite, item.getDigest() > 0);

        helper.setText(R.id.tv_comment_count, StringUtils.getMaxCount99(item.getReplies()));
        TextSwitcher banana_switcher = helper.getView(R.id.ts_banana_count);
        banana_switcher.setCurrentText(StringUtils.getMaxCount99(item.getBanana()));
        helper.setImageResource(R.id.iv_banana_icon, item.getIs_banana() == 1 ? R.mipmap.ic_community_praise_red : R.mipmap.ic_community_praise_gray);

        TextView tv_title = helper.getView(R.id.tv_title);
        HtmlTextView htmlTextView = helper.getView(R.id.html_content);
        tv_title.setText(item.getSubject());
        // A new getter on each bind re-tags the view, so GlideImageGetter.get returns the getter
        // for the current item.
        htmlTextView.setHtml(item.getMsginfos(), new GlideImageGetter(mContext, htmlTextView));

        // Thread type 1 shows the title; other types show only the HTML summary.
        tv_title.setVisibility(TextUtils.equals("1", item.getThread_type()) ? View.VISIBLE : View.GONE);
        htmlTextView.setVisibility(TextUtils.isEmpty(item.getMsginfos()) ? View.GONE : View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) helper.getView(R.id.view_content).getLayoutParams();

        List<String> images_data = item.getImages_data();

        // Non-title threads use the grid when the plate is hidden, when there are no image data,
        // or when there are three or more images. Title threads and posts with one or two images
        // go to the thumbnail branch.
        if (!TextUtils.equals("1", item.getThread_type())
                && (hidePlateName || images_data == null || images_data.size() >= 3)) {//隐藏版块，直接走显示多图的逻辑
            helper.setVisible(R.id.iv_picture, false);
            helper.setVisible(R.id.pl_pictures, true);
            // addRule with BELOW replaces the previous rule, so each branch sets it and a recycled
            // row does not keep the old anchor.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.html_content);

            PicturesLayout picturesLayout = helper.getView(R.id.pl_pictures);
            // getUrlInfoList gives null when there are no images.
            picturesLayout.setPictures(getUrlInfoList(images_data));

            // The count badge shows only when there are more than three images.
            helper.setVisible(R.id.tv_pic_count, item.getImages_count() > 3);
            helper.setText(R.id.tv_pic_count, StringUtils.getMaxCount99(item.getImages_count()) + "P");

            // The summary gets 4 lines with no images and 2 when grid pictures take space.
            if (images_data == null || images_data.isEmpty()) {
                htmlTextView.setMaxLines(4);
            } else {
                htmlTextView.setMaxLines(2);
            }
        } else {
            helper.setVisible(R.id.pl_pictures, false);
            if (images_data != null && !images_data.isEmpty()) {
                helper.setVisible(R.id.iv_picture, true);
                // Only the first image is shown, at the 240 size.
                Glide.with(mContext).load(PictureUtil.checkPictureUrl(images_data.get(0),240))
                        .placeholder(R.drawable.bg_image_placeholder).into((ImageView) helper.getView(R.id.iv_picture));

                layoutParams.addRule(RelativeLayout.BELOW, R.id.iv_picture);
            } else {
                helper.setVisible(R.id.iv_picture, false);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.html_content);
            }

            if (!TextUtils.equals("1", item.getThread_type())) {
                htmlTextView.setMaxLines(4);
                htmlTextView.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                // Measures the subject at the width it will have, with or without the thumbnail,
                // using the paint set up once above. A title that wraps leaves 2 lines for the
                // summary, and a single-line title leaves 3.
                StaticLayout staticLayout = new StaticLayout(
                        item.getSubject(),
                        titleTextPaint,
                        (images_data != null && !images_data.isEmpty() ? hasPicTitleWidth : hasNotPicTitleWidth),
                        Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                if (staticLayout.getLineCount() > 1) {
                    htmlTextView.setMaxLines(2);
                } else {
                    htmlTextView.setMaxLines(3);
                }
            }
        }

        // Must run after the branches above, which set the visibility of iv_picture: the recommend
        // icon's right margin is 110dp beside a thumbnail and 63.75dp otherwise.
        if (helper.getView(R.id.iv_recommend).getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) helper.getView(R.id.iv_recommend).getLayoutParams();
            if (helper.getView(R.id.iv_picture).getVisibility() == View.VISIBLE) {
                layoutParams1.rightMargin = DisplayUtils.dip2px(mContext, 110);
            } else {
                layoutParams1.rightMargin = DisplayUtils.dip2px(mContext, 63.75f);
            }
        }
        helper.setOnClickListener(R.id.civ_icon, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.tv_name, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.tv_plate_name, new OnItemChildClickListener());
    }


    /**
     * Returns null for null or empty input and skips empty URLs, so the result can be shorter than
     * the input.
     */
    private List<PicUrl> getUrlInfoList(List<String> photos) {
        if (photos == null || photos.size() == 0) {
            return null;
        }
        List<PicUrl> urls = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            String url = photos.get(i);
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            urls.add(getUrlInfo(url));
        }
        return urls;
    }

    private PicUrl getUrlInfo(String url) {
        PicUrl info = urlHashtable.get(url);
        if (info == null) {
            info = new PicUrl();
            info.setUrl(url);
            urlHashtable.put(url, info);
        }
        return info;
    }

}
