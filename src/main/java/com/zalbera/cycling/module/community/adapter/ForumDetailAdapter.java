/*
 * Renders a forum thread as a flat list in which each post contributes several rows. The row kind
 * comes from item.warpType.getType(): 1 is the author header with an optional quote block, 2 an
 * HTML text fragment, 3 an image, 4 the like and reply bar, and 5 the reward summary. The
 * constructor fixes the image row width, the text size from the font setting and the inline image
 * size once, and convert reads them on each bind. An image row is measured on its first Glide load
 * and the size is stored back on its PostSubBean, so later binds size the view before loading.
 * Long-pressing a text row shows a popup that copies all text rows of that post to the clipboard.
 */
package com.zalbera.cycling.module.community.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.StringUtils;
import com.zalbera.cycling.module.common.widget.html.GlideImageGetter;
import com.zalbera.cycling.module.community.bean.PostBean;
import com.zalbera.cycling.module.community.bean.RewardBean;
import com.zalbera.cycling.module.forum.bean.PostSubBean;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.cycling.utils.SettingUtil;
import com.zalbera.libadapter.BaseMultiQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.zalbera.libadapter.MultiItemTypeSupport;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ForumDetailAdapter extends BaseMultiQuickAdapter<PostBean> {
    private boolean isFloorDetail = false;
    private int imageWidth;
    private int textSize;//字体大小
    private int gifSizePx;//gif 像素大小

    public ForumDetailAdapter(Context context) {
        // Maps each row type to a layout. Any unknown type falls back to the author header layout.
        super(new MultiItemTypeSupport<PostBean>() {
            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {
                    case 1://作者信息
                        return R.layout.item_post_detail;
                    case 2:
                        return R.layout.item_post_new_text;
                    case 3:
                        return R.layout.item_post_new_image;
                    case 4:
                        return R.layout.item_post_bottom;
                    case 5:
                        return R.layout.item_post_reward;
                    default:
                        return R.layout.item_post_detail;
                }

            }

            @Override
            public int getItemViewType(int position, PostBean item) {
                return item.warpType.getType();
            }
        });
        // Image rows span the screen width less a dp_8 margin on each side. With a 1080 px screen
        // and dp_8 resolving to 24 px, this is 1032 px.
        imageWidth = DisplayUtils.getScreenWidth(context) - 2 * context.getResources().getDimensionPixelOffset(R.dimen.dp_8);
        int fontSize = SettingUtil.getFontSize(context);
        // Font setting 0 to 3 maps to 13, 15, 17 or 19 dp text; 1 and any other value give 15.
        switch (fontSize) {
            case 0:
                textSize = 13;
                break;
            case 1:
            default:
                textSize = 15;
                break;
            case 2:
                textSize = 17;
                break;
            case 3:
                textSize = 19;
                break;
        }
        // Images inside HTML text are sized at twice the text size in dp. For example, 15 dp text
        // gives 30 dp, converted to pixels.
        gifSizePx = DisplayUtils.dip2px(context, textSize * 2);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostBean item) {
        int type = helper.getItemViewType();
        switch (type) {
            case 1://作者信息
                // Every occurrence of "small" in the avatar URL becomes "middle". When the post's
                // author is the logged-in user, that user's stored avatar URL is used instead.
                String albUrl = item.getAvatar().replace("small", "middle");
                if (TextUtils.equals(item.getAuthorid(), BtApplication.getInstance().getUserInfo().getUid()))
                    albUrl = BtApplication.getInstance().getUserInfo().getAvatar();
                ImageView avatar = helper.getView(R.id.iv_post_head);
                RequestBuilder<Drawable> request = Glide.with(mContext)
                        .load(albUrl)
                        .placeholder(R.mipmap.ic_header_person)
                        .error(R.mipmap.ic_header_person);
                request.into(avatar);
                // dbdateline is in seconds. The 1000L literal makes the product a long, so
                // millisecond values beyond the int range do not overflow.
                Date date = new Date(item.getDbdateline() * 1000L);
                helper.setText(R.id.tv_post_author, item.getAuthor());
                helper.setText(R.id.tv_post_author_property, DateUtils.formatDatetime(date, "yyyy-MM-dd HH:mm"));
                helper.setVisible(R.id.tv_post_man, 1 == item.getIslz());
                helper.setText(R.id.tv_post_floor, mContext.getResources().getString(R.string.txt_post_floor, item.getPosition()));
                // The reply icon is hidden on the row whose position is "1", and also on every
                // header in floor-detail mode (see below).
                helper.setVisible(R.id.iv_post_reply, !TextUtils.equals("1", item.getPosition()));
                // Listeners are set again on each bind, so a recycled row carries handlers for its
                // current item.
                helper.setOnClickListener(R.id.iv_post_head, new OnItemChildClickListener());
                helper.setOnClickListener(R.id.tv_post_author, new OnItemChildClickListener());
                helper.setOnClickListener(R.id.iv_post_reply, new OnItemChildClickListener());
                helper.setVisible(R.id.layout_floor_reply, item.getIs_quote() == 1);
                if (item.getIs_quote() == 1) {
                    // A quote_pid of "0" hides the quoted floor title and suppresses the quote
                    // image.
                    boolean isPublishThread = TextUtils.equals(item.getQuote_pid(), "0");
                    helper.setVisible(R.id.tv_quote_title, !isPublishThread);
                    helper.setText(R.id.tv_quote_title, mContext.getString(R.string.txt_forum_detail_quote, item.getQuote_position(), item.getQuote_author()));
                    HtmlTextView tvQuoteMessage = helper.getView(R.id.tv_quote_message);
                    tvQuoteMessage.setVisibility(TextUtils.isEmpty(item.warpQuoteText) ? View.GONE : View.VISIBLE);
                    tvQuoteMessage.setHtml(item.warpQuoteText, new GlideImageGetter(mContext, tvQuoteMessage, gifSizePx));
                    // Six lines by default, reduced to two when a quote image is shown beside the
                    // text.
                    tvQuoteMessage.setMaxLines(6);
                    ImageView ivQuoteImage = helper.getView(R.id.iv_quote_image);
                    // Reset to hidden first, because the view may be recycled from a row that
                    // showed a quote image. Only the first quoted image is loaded.
                    ivQuoteImage.setVisibility(View.GONE);
                    if (!isPublishThread && item.warpQuoteImages != null && !item.warpQuoteImages.isEmpty()) {
                        ivQuoteImage.setVisibility(View.VISIBLE);
                        tvQuoteMessage.setMaxLines(2);
                        Glide.with(mContext).load(PictureUtil.checkPictureUrl(item.warpQuoteImages.get(0), 640))
                                .placeholder(R.drawable.bg_image_placeholder)
                                .error(R.drawable.bg_image_placeholder)
                                .into(ivQuoteImage);
                        helper.setOnClickListener(R.id.iv_quote_image, new OnItemChildClickListener());
                    }
                    helper.setOnClickListener(R.id.layout_floor_reply, new OnItemChildClickListener());
                }
                // In floor-detail mode the reply icon is always hidden, overriding the position
                // check above.
                if (isFloorDetail)
                    helper.setVisible(R.id.iv_post_reply, false);
                break;
            case 5:
                helper.setOnClickListener(R.id.tv_reward, new OnItemChildClickListener());
                RewardBean rewardBean = item.warpType.getRewardBean();
                // The reward area appears only with a positive count. A null bean or a count of 0
                // hides both the summary and the name line, while the tv_reward tap handler is
                // still set.
                if (rewardBean != null && rewardBean.getCount() > 0) {
                    helper.setVisible(R.id.ll_reward, true);
                    helper.setVisible(R.id.tv_reward_username_s, true);
                    helper.setText(R.id.tv_reward_count, rewardBean.getCount() + "人");
                    TextView tvUsername = helper.getView(R.id.tv_reward_username_s);
                    // getRewardStr returns HTML so that the "等N人" suffix can be shown in colour.
                    tvUsername.setText(Html.fromHtml(getRewardStr(rewardBean)));
                } else {
                    helper.setVisible(R.id.ll_reward, false);
                    helper.setVisible(R.id.tv_reward_username_s, false);
                }

                helper.setOnClickListener(R.id.ll_reward, new OnItemChildClickListener());
                helper.setOnClickListener(R.id.tv_reward_username_s, new OnItemChildClickListener());
                break;
            case 2://文字
                HtmlTextView textView = helper.getView(R.id.html_text);
                // Text size is in dip, as chosen in the constructor from the font setting.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                textView.setHtml(item.warpType.getText(), new GlideImageGetter(mContext, textView, gifSizePx));
                // Long-pressing anywhere on the row opens the copy popup. Returning true consumes
                // the press, so no normal click follows.
                helper.itemView.setOnLongClickListener(v -> {
                    showCopyPopup(v, item);
                    return true;
                });
                break;
            case 3://图片
                // When post images are turned off in settings, the image view is hidden and
                // neither a load nor a click handler is set.
                if (SettingUtil.isShowPostImg(mContext)) {
                    helper.getView(R.id.image).setVisibility(View.VISIBLE);
                    ImageView imageView = helper.getView(R.id.image);
                    PostSubBean subBean = item.warpType;
                    String imageUrl = PictureUtil.checkPictureUrl(subBean.getImage(), 640);
                    // Once a first load has recorded the size, the view is sized from the stored
                    // width and height before loading, so the row keeps its height while
                    // scrolling. Otherwise loadImage measures it.
                    if (subBean.isPreLoad()) {
                        imageView.getLayoutParams().height = subBean.getImageHeight();
                        imageView.getLayoutParams().width = subBean.getImageWidth();
                        Glide.with(imageView.getContext()).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.bg_image_placeholder).placeholder(R.drawable.bg_image_placeholder).into(imageView);
                    } else {
                        loadImage(imageUrl, imageView, subBean, helper.getLayoutPosition());
                    }
                    helper.setOnClickListener(R.id.image, new OnItemChildClickListener());
                } else {
                    helper.getView(R.id.image).setVisibility(View.GONE);
                }
                break;
            case 4:
                // The bottom bar is hidden for position "1", and always hidden in floor-detail
                // mode.
                helper.setVisible(R.id.layout_forum_detail_bottom, !TextUtils.equals("1", item.getPosition()));
                TextSwitcher mTsBananaCount = helper.getView(R.id.ts_banana_count);
                // StringUtils.getMaxCount99 produces the like count text. The icon is red when
                // is_banana is 1 and grey otherwise.
                mTsBananaCount.setCurrentText(StringUtils.getMaxCount99(item.getBanana()));
                helper.setImageResource(R.id.iv_banana_icon, item.getIs_banana() == 1 ? R.mipmap.ic_praise_red : R.mipmap.ic_praise_gray);
                helper.setOnClickListener(R.id.view_banana, new OnItemChildClickListener());
                helper.setOnClickListener(R.id.iv_forum_detail_reply, new OnItemChildClickListener());
                if (isFloorDetail)
                    helper.setVisible(R.id.layout_forum_detail_bottom, false);
                break;
        }

    }

    /**
     * Joins up to 15 usernames with a full-width comma, then drops the final comma. If the reward
     * count exceeds the list size, a red HTML suffix with the total is added. For names a, b, c
     * and a count of 8, the result is "a，b，c" followed by a red "等8人". An empty or null list gives
     * an empty string.
     */
    private String getRewardStr(RewardBean rewardBean) {
        String str = "";
        if (rewardBean.getList() == null || rewardBean.getList().isEmpty()) return str;
        StringBuffer strBuffer = new StringBuffer();
        int i = 0;
        for (RewardBean.RewardUserBean bean : rewardBean.getList()) {
            strBuffer.append(bean.getUsername());
            strBuffer.append("，");
            i++;
            // Stops after the 15th name. The suffix compares the count with the full list size,
            // not with 15.
            if (i >= 15) break;
        }
        if (strBuffer.length() <= 0) return "";

        // Removes the trailing comma.
        str = new String(strBuffer.substring(0, strBuffer.length() - 1));
        if (rewardBean.getCount() > rewardBean.getList().size())
            str = String.format("%s <font color=\"#F84646\">等%d人</font>", str, rewardBean.getCount());
        return str;
    }

    /**
     * Loads with full disk caching. When the drawable is ready, the view width is fixed to
     * imageWidth and the height is scaled by the image's intrinsic ratio. Both values are stored
     * on subBean, which is marked preloaded so the next bind takes the direct path.
     */
    private void loadImage(final String url, final ImageView view, final PostSubBean subBean, final int position) {
        Glide.with(view.getContext()).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.bg_image_placeholder)
                .error(R.drawable.bg_image_placeholder)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to show the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        int width = imageWidth;
                        // The fallback height is 3/4 of the width, used when the drawable has no
                        // positive intrinsic size.
                        int height = width * 3 / 4;
                        subBean.setImageWidth(width);
                        int realW = resource.getIntrinsicWidth();
                        int realH = resource.getIntrinsicHeight();
                        if (realW > 0 && realH > 0) {
                            // Example: an imageWidth of 1000 with an 800 x 600 image gives 1000 *
                            // 600 / 800 = 750.
                            height = width * realH / realW;
                            subBean.setImageHeight(height);
                        } else {
                            subBean.setImageHeight(height);
                        }
                        subBean.setPreLoad(true);
                        view.getLayoutParams().width = width;
                        view.getLayoutParams().height = height;
                        view.invalidate();
                        // Returning false lets Glide still set the drawable on the view after the
                        // size change.
                        return false;
                    }
                })
                .into(view);
    }

    /**
     * 是否楼层回复界面
     *
     * @param floorDetail
     */
    public void setFloorDetail(boolean floorDetail) {
        isFloorDetail = floorDetail;
    }

    private void showCopyPopup(View contentView, PostBean postBean) {
        View view = View.inflate(contentView.getContext(), R.layout.view_forum_detail_popwindow_copy, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.FadeTopInOut);
        final View contentView1 = popupWindow.getContentView();
        // Measuring with UNSPECIFIED gives the popup's natural size before it is shown, which the
        // offsets below need.
        contentView1.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Log.d("haha", "ddd:" + contentView.getWidth() + " " + contentView.getHeight());
        // The horizontal offset right-aligns the popup inside the row with a dp_18 inset. The
        // vertical offset lifts it by the row height minus dp_8, so it appears near the row's top
        // edge rather than below the row.
        int diff = contentView.getWidth() - view.getMeasuredWidth() - view.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_18);
        popupWindow.showAsDropDown(contentView, diff, -contentView.getHeight() + view.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_8));
        view.setOnClickListener(v -> {
            popupWindow.dismiss();
            List<PostBean> textDataList = new ArrayList<>();
            boolean bool = false;
            // Collects the text rows of the long-pressed post. A header row (type 1) starts a new
            // post and clears the list, or ends the scan once the pressed row has been seen. With
            // rows A, a1, B, b1, b2, C and b1 pressed, the list ends as b1, b2.
            for (PostBean data : getData()) {
                if (data.warpType.getType() == 1) {
                    if (bool) break;
                    textDataList.clear();
                } else if (data.warpType.getType() == 2) {
                    textDataList.add(data);
                    // Matching is by identity with the pressed bean.
                    if (data == postBean) bool = true;
                }

            }
            StringBuilder stringBuilder = new StringBuilder();
            for (PostBean item : textDataList) {
                stringBuilder.append(item.warpType.getText());
            }
            Document document = Jsoup.parse(stringBuilder.toString());
            document.outputSettings(new Document.OutputSettings().prettyPrint(false));
            // br and p elements get literal backslash-n markers as text. After serializing, the
            // markers become real newlines, so line and paragraph breaks survive when Jsoup.clean
            // with Whitelist.none() strips every tag.
            Elements brs = document.select("br");
            brs.append("\\n");
            Elements pas = document.select("p");
            pas.prepend("\\n\\n");
            String htmlStr = document.html().replaceAll("\\\\n", "\n");
            // Entity unescaping turns escaped characters such as &amp; back into plain text for
            // the clipboard.
            String text = Parser.unescapeEntities(Jsoup.clean(htmlStr, "", Whitelist.none(), new Document.OutputSettings().prettyPrint(false)), false);
            ClipboardManager cmb = (ClipboardManager) BtApplication.getInstance()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // The author name serves as the clip label.
            cmb.setPrimaryClip(ClipData.newPlainText(postBean.getAuthor(), text));
        });
    }
}
