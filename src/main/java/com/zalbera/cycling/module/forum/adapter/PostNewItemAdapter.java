/*
 * Renders a thread's posts as a list with three row kinds chosen from each post's item type: a
 * post header row (avatar, author details, floor, quoted reply), an HTML text block, or an image
 * block. QuickAdapter asks the MultiItemTypeSupport for each position's layout and view type, and
 * convert then switches on the helper's layoutId to bind that row. Clicks on the reply icon and on
 * loaded images go to the OnAdapterClickListener along with the row position read at click time.
 * Image rows keep the loaded URL in the view tag and write the measured display size back into the
 * post item, so a later bind can reserve the space before loading.
 */
package com.zalbera.cycling.module.forum.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.MultiItemTypeSupport;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.widget.html.GlideImageGetter;
import com.zalbera.cycling.module.forum.bean.Post;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.SettingUtil;
import com.zalbera.cycling.utils.UserUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Date;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class PostNewItemAdapter extends QuickAdapter<Post> {
    /**
     * This Activity is used for Glide requests, resources, settings and opening a user page.
     */
    private Activity context;
    /**
     * Receives reply and image clicks. It is called with no null check, so it must be set whenever
     * those views can be clicked.
     */
    private OnAdapterClickListener listener;

    public PostNewItemAdapter(Activity context, final List<Post> postList,
                              OnAdapterClickListener listener) {
        super(context, postList, new MultiItemTypeSupport<Post>() {

            @Override
            public int getLayoutId(int position, Post post) {
                int layoutId;
                // Type 2 maps to the text block and type 3 to the image block; any other type
                // falls back to the post header layout.
                if (post.getItems().getType() == 2) {
                    layoutId = R.layout.item_post_new_text;
                } else if (post.getItems().getType() == 3) {
                    layoutId = R.layout.item_post_new_image;
                } else {
                    layoutId = R.layout.item_post_new;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int position, Post post) {
                // Returns the same type value that getLayoutId branches on.
                return post.getItems().getType();
            }

            @Override
            public int getViewTypeCount() {
                return 3;
            }

        }
        );
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, final Post item, ViewGroup parent) {
        // Stores the bound layout id on the row root under tag_id, so the row kind can be read
        // back from the view.
        helper.getView().setTag(R.id.tag_id, helper.layoutId);
        switch (helper.layoutId) {
            case R.layout.item_post_new:
                // Replacing every "small" in the avatar URL with "middle" picks a larger size. For
                // the signed-in user's own posts, the avatar held in the app's user info is used
                // instead.
                String head = item.getAvatar().replace("small", "middle");
                if (TextUtils.equals(item.getAuthorid(), BtApplication.getInstance().getUserInfo().getUid())) {
                    head = BtApplication.getInstance().getUserInfo().getAvatar();
                }
                ImageView iconImg = helper.getView(R.id.iv_post_head);
                Glide.with(context).load(head).placeholder(R.mipmap.ic_header).error(R.mipmap.ic_header).into(iconImg);
                helper.setOnClickListener(R.id.iv_post_head, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String uid = item.getAuthorid();
                        UserUtils.toUser(context, uid);
                    }
                });
                // getDbdateline is in seconds, and the 1000L factor turns it into long
                // milliseconds for the date shown in the author line.
                Date date = new Date(item.getDbdateline() * 1000L);
                helper.setText(R.id.tv_post_author, item.getAuthor());
                // The property line formats credits, medals and the post time as yyyy-MM-dd HH:mm
                // into the txt_post_author_property string.
                helper.setText(R.id.tv_post_author_property,
                        context.getResources().getString(R.string.txt_post_author_property,
                                item.getCredits(), item.getMedals(),
                                DateUtils.formatDatetime(date, "yyyy-MM-dd HH:mm")));
                // The poster badge shows only when getIslz is exactly "1".
                helper.setVisible(R.id.tv_post_man, TextUtils.equals("1", item.getIslz()));
                helper.setText(R.id.tv_post_floor,
                        context.getResources().getString(R.string.txt_post_floor,
                                item.getPosition()));
                View replyView = helper.getView(R.id.layout_floor_reply);
                HtmlTextView replyTextView = helper.getView(R.id.tv_post_reply_message);
                final ImageView replyImg = helper.getView(R.id.iv_post_reply);
                // A non-empty quote is rendered as HTML, and an empty or null one hides the whole
                // quote block. The image size casts before doubling, so a 42.5-px text size gives
                // 42*2 = 84 px.
                if (!TextUtils.isEmpty(item.getReplyMessage())) {
                    replyView.setVisibility(View.VISIBLE);
                    replyTextView.setHtml(item.getReplyMessage(),
                            new GlideImageGetter(context, replyTextView, (int) replyTextView.getTextSize() *
                                    2));
                } else {
                    replyView.setVisibility(View.GONE);
                }
                // Clicking the reply icon sends the helper's position at click time with
                // WHICH_CLICK_REPLY as the click kind.
                replyImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdapterClick(helper.getPosition(), replyImg, OnAdapterClickListener.WHICH_CLICK_REPLY);
                    }
                });
                break;
            case R.layout.item_post_new_text:
                // A block with empty text is shown as empty.
                if (TextUtils.isEmpty(item.getItems().getText())) {
                    helper.setText(R.id.html_text, "");
                    // Returning here skips font sizing and HTML parsing for the empty block.
                    return;
                }
                // Font settings 0 to 3 map to 13, 15, 17 and 19; any other value keeps the default
                // of 15.
                int fontSize = SettingUtil.getFontSize(context);
                int sp = 15;
                if (fontSize == 0) {
                    sp = 13;
                } else if (fontSize == 1) {
                    sp = 15;
                } else if (fontSize == 2) {
                    sp = 17;
                } else if (fontSize == 3) {
                    sp = 19;
                }
                HtmlTextView textView = helper.getView(R.id.html_text);
                // The size is applied in dp rather than sp, so the system font-scale preference
                // does not change it.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp);
                // getTextSize now returns the pixel size just set, and inline images get twice
                // that. For example, 17 dp at density 2 is 34 px, which gives 68-px images.
                textView.setHtml(item.getItems().getText(), new GlideImageGetter(
                        context, textView, (int) (textView.getTextSize() * 2)));
                break;
            case R.layout.item_post_new_image:
                // With post images turned off in settings, the view is hidden and nothing loads.
                // The next step makes it visible again for rows that are reused.
                if (!SettingUtil.isShowPostImg(context)) {
                    helper.getView(R.id.image).setVisibility(View.GONE);
                    return;
                }
                helper.getView(R.id.image).setVisibility(View.VISIBLE);
                final ImageView img = helper.getView(R.id.image);
                final String src = item.getItems().getImage();
                // A size recorded by an earlier successful load is applied before loading, so the
                // row keeps its height. A zero width or height means no size is known yet.
                if (item.getItems().getImageWidth() != 0 && item.getItems().getImageHeight() != 0) {
                    img.setLayoutParams(new LinearLayout.LayoutParams(item.getItems().getImageWidth(),
                            item.getItems().getImageHeight()));
                }
                // The tag holds the URL of the bitmap already shown in this view. A match with src
                // means the image is on screen, so the reload is skipped.
                if (img.getTag() != null) {
                    if (TextUtils.equals(img.getTag().toString(), src)) {
                        return;
                    }
                }
                loadImage(src, img, helper, item);
                break;

            default:
                break;
        }
    }

    /**
     * Loads the URL as a bitmap with DiskCacheStrategy.ALL, showing the placeholder while loading
     * and on error.
     */
    private void loadImage(final String url, final ImageView imageView, final BaseAdapterHelper helper,
                           final Post item) {
        Glide.with(context).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.bg_image_placeholder).error(R.drawable.bg_image_placeholder).into(
                new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The tag is set only on success, so a failed image is requested again the
                        // next time the row binds.
                        imageView.setTag(url);
                        imageView.setImageBitmap(resource);
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        // The stored width is always the screen width. The height keeps the
                        // bitmap's aspect ratio: a 1080-px screen and an 800x600 bitmap give
                        // 1080*600/800 = 810.
                        item.getItems().setImageWidth(DisplayUtils.getScreenWidth(context));
                        if (resource != null) {
                            int height = DisplayUtils.getScreenWidth(context) * resource.getHeight() /
                                    resource.getWidth();
                            item.getItems().setImageHeight(height);
                        }
                        // The click listener is attached only after a bitmap is shown, and it
                        // reads the row position from the helper at click time.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onImageClick(helper.getPosition(), v);
                            }
                        });
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // After the base handling, the view falls back to wrap_content, so any
                        // fixed size taken from the item stops applying and the error drawable
                        // shows at its own size.
                        super.onLoadFailed(errorDrawable);
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                });
    }

    /**
     * 帖子item点击listener
     */
    public interface OnAdapterClickListener {
        /** int whichClick :表示item点击的哪个位置 **/

        /**
         * 回复按钮点击
         */
        int WHICH_CLICK_REPLY = 0x00;

        /**
         * Reports a click on part of a row, with whichClick naming the part; this adapter sends
         * only WHICH_CLICK_REPLY.
         */
        void onAdapterClick(int position, View view, int whichClick);

        /**
         * 帖子图片点击
         */
        void onImageClick(int position, View view);
    }
}
