/*
 * Shows a product's comments page by page and lets the user like a comment, reply to one or post a
 * new one. getCommentData asks for the page starting at CommentStartIndex, appends one view per
 * comment built by getCommentView, and stores the server's next index; the load-more button calls
 * it again. Both the comment text and the issue button open the issue-comment screen with one
 * request code after setting replyTo, and onActivityResult keeps the returned extras in
 * commentBundle and calls sendComment with that replyTo when the send flag is set. A like updates
 * the view first and is undone if the server call fails.
 */
package com.zalbera.cycling.module.find.product.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.ProductApi;
import com.zalbera.cycling.module.common.controller.SlideFinshBaseActivity;
import com.zalbera.cycling.module.find.bikestore.bean.CommentList;
import com.zalbera.cycling.module.find.bikestore.bean.StoreComment;
import com.zalbera.cycling.module.find.bikestore.bean.StoreDatabase;
import com.zalbera.cycling.module.find.bikestore.controller.StoreIssueCommentActivity;
import com.zalbera.cycling.module.find.bikestore.controller.StoreIssueCommentActivity_;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.LoginUtil;
import com.zalbera.cycling.utils.ToastUtil;
import com.zalbera.cycling.utils.btemoji.EmojiUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_product_comment)
public class ProductCommentActivity extends SlideFinshBaseActivity {

    /**
     * Key read from the "bundle" extra of the starting intent to get the product id.
     */
    public static final String PRODUCT_ID_KEY = "PRODUCT_ID_KEY";

    /**
     * Shared by the reply and new-comment launches; onActivityResult only reacts to this code, and
     * replyTo tells the two apart.
     */
    private final int REQUEST_ISSUE_COMMENT_CODE = 1011;
    /**
     * Paging cursor sent to the list call; it starts at 0 and is replaced after each good page by
     * the index the server returns, so load more continues from there.
     */
    private int CommentStartIndex = 0;
    private String product_id;//车款id

    @ViewById
    LinearLayout ll_info_comment;
    @ViewById(R.id.ll_info_detail_comment)
    LinearLayout hasCommentlayout;
    @ViewById(R.id.ll_info_detail_no_comment)
    LinearLayout noCommentlayout;
    @ViewById(R.id.btn_load_more)
    Button loadMoreBtn;
    @ViewById(R.id.prg_load_more)
    View loadMoreProgress;//加载评论progress

    /**
     * Extras returned by the last issue-comment screen; kept as a draft, passed back when the same
     * target is opened again, and read by sendComment.
     */
    private Bundle commentBundle;//暂存的评论
    /**
     * Comment id being replied to, or "" for a top-level comment; it is null until the first
     * launch.
     */
    private String replyTo;//回复的评论id


    @AfterViews
    void init() {
        getSupportActionBar().setTitle("最新评论");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            // If the intent has no "bundle" extra, the NullPointerException is caught and
            // product_id stays null.
            product_id = getIntent().getBundleExtra("bundle").getString(PRODUCT_ID_KEY);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // The loading layout is hidden again by either callback of getCommentData.
        showLoadingLayout();
        getCommentData();
    }

    /**
     * 获取评论列表显示的view
     */
    private View getCommentView(final StoreComment comment) {
        View layout = getLayoutInflater().inflate(R.layout.item_bike_store_comment, null);
        ImageView head = (ImageView) layout.findViewById(R.id.civ_comment_head_icon);
        TextView commentUser = (TextView) layout.findViewById(R.id.tv_comment_person);
        RatingBar stars = (RatingBar) layout.findViewById(R.id.stars);
        TextView commentTime = (TextView) layout.findViewById(R.id.tv_comment_time);
        final TextView like = (TextView) layout.findViewById(R.id.tv_comment_like_count);
        TextView commentContent = (TextView) layout.findViewById(R.id.tv_comment_text);
        final TextView commentReplyContent = (TextView) layout.findViewById(R.id.tv_comment_reply_text);

        ImageLoader.getInstance().displayImage(comment.getUser_avatar(), head);
        commentUser.setText(comment.getUsername());
        stars.setRating(comment.getStar());
        commentTime.setText(comment.getCreate_at());
        like.setText(" " + comment.getLike_count());
        like.setSelected(comment.isHas_like());
        commentContent.setText(comment.getContent());
        EmojiUtils.addFaceToText(commentContent);

        // A plain comment shows its stars unless with_rating is "0"; a reply shows the replied-to
        // user and text instead and never shows stars.
        if (TextUtils.isEmpty(comment.getReply_to_content())) {
            commentReplyContent.setVisibility(View.GONE);
            stars.setVisibility(comment.getWith_rating().equals("0") ? View.GONE : View.VISIBLE);
        } else {
            commentReplyContent.setVisibility(View.VISIBLE);
            commentReplyContent.setText(Html.fromHtml(parseChangerUserGroupString(comment.getReply_to_username(), comment.getReply_to_content())));
            EmojiUtils.addFaceToText(commentReplyContent);
            stars.setVisibility(View.GONE);

        }

        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A like can't be withdrawn here: a liked comment only shows a toast.
                if (comment.isHas_like()) {
                    ToastUtil.showSuperToast("已点赞");//点赞过了点击无效
                } else {
                    // In this branch has_like is false, so the count goes up by one, e.g. 4
                    // becomes 5; the view changes before the server answers, and
                    // addOrDelCommentLike undoes it on failure.
                    comment.setLike_count(comment.isHas_like() ? comment.getLike_count() - 1 : comment.getLike_count() + 1);
                    comment.setHas_like(!comment.isHas_like());
                    like.setText(" " + comment.getLike_count());
                    like.setSelected(comment.isHas_like());
                    addOrDelCommentLike(comment, like);
                }
            }
        });

        commentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless LoginUtil reports a logged-in user.
                if (LoginUtil.checkLoginForResult(ProductCommentActivity.this)) {
                    Intent intent = new Intent(ProductCommentActivity.this, StoreIssueCommentActivity_.class);
                    // The saved draft is passed on only if it was written for this same comment,
                    // so replying to another comment starts empty.
                    if (null != commentBundle && comment.getComment_id().equals(ProductCommentActivity.this.replyTo)) {
                        intent.putExtras(commentBundle);
                    }
                    intent.putExtra(StoreIssueCommentActivity.ISSUE_COMMENT_REPLY_SOMEONE, comment.getUsername());
                    // replyTo must be set before launching, because onActivityResult hands it to
                    // sendComment as the reply target.
                    replyTo = comment.getComment_id();
                    IntentUtil.startActivityForResult(ProductCommentActivity.this, intent, REQUEST_ISSUE_COMMENT_CODE);
                    ProductCommentActivity.this.overridePendingTransition(R.anim.base_nothing, R.anim.base_nothing);
                }
            }
        });

        return layout;
    }

    /**
     * Undoes the like from the click handler when the server answers with a non-zero status,
     * returns data that can't be parsed, or the request fails; each undo flips has_like back and
     * takes one off the count, e.g. 5 back to 4.
     */
    private void addOrDelCommentLike(final StoreComment comment, final TextView like) {
        ProductApi.addOrDeleteCommentLike(comment.getComment_id(), new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                Log.e(TAG, data);
                try {
                    JSONObject jsonObject = JSON.parseObject(data);
                    int status = jsonObject.getInteger("status");
                    // Status 0 means the like was stored; anything else is reverted and the
                    // server's message shown.
                    if (status != 0) {
                        comment.setHas_like(!comment.isHas_like());
                        comment.setLike_count(comment.getLike_count() - 1);
                        ToastUtil.showErrorSuperToast(jsonObject.getString("message"));
                        like.setSelected(comment.isHas_like());
                        like.setText(" " + comment.getLike_count());
                    }
                } catch (Exception e) {
                    comment.setHas_like(comment.isHas_like() ? false : true);
                    comment.setLike_count(comment.getLike_count() - 1);
                    ToastUtil.showErrorSuperToast("点赞失败");
                    like.setSelected(comment.isHas_like());
                    like.setText(" " + comment.getLike_count());
                }

            }

            @Override
            public void onFailed(Throwable throwable, String s) {
                super.onFailed(throwable, s);
                comment.setHas_like(!comment.isHas_like());
                comment.setLike_count(comment.getLike_count() - 1);
                ToastUtil.showInternatErrorToast();
                like.setSelected(comment.isHas_like());
                like.setText(" " + comment.getLike_count());
                Log.e(TAG, "onFailed ");
            }
        });
    }

    /**
     * Fetches the page at CommentStartIndex and appends it below the comments already shown, so
     * repeated calls build one growing list.
     */
    private void getCommentData() {
        ProductApi.getProductCommentList(product_id, CommentStartIndex + "", new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                Log.e(TAG, data);
                try {
                    StoreDatabase<CommentList> comment = JSON.parseObject(data,
                            new TypeReference<StoreDatabase<CommentList>>() {
                            });
                    if (comment.getStatus() == 0) {
                        loadMoreProgress.setVisibility(View.GONE);
                        // is_finish hides load more once the server has no further pages.
                        loadMoreBtn.setVisibility(comment.getData().is_finish() ? View.GONE : View.VISIBLE);
                        for (StoreComment sm : comment.getData().getData()) {
                            hasCommentlayout.addView(getCommentView(sm));
                        }
                        CommentStartIndex = comment.getData().getIndex();
                    } else {
                        // On a non-zero status or data that can't be parsed, the button comes back
                        // so the user can retry the same page, since the index is not advanced.
                        loadMoreProgress.setVisibility(View.GONE);
                        loadMoreBtn.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadMoreProgress.setVisibility(View.GONE);
                    loadMoreBtn.setVisibility(View.VISIBLE);
                }
                hideLoadingLayout();
                // The empty-state layout is chosen from how many comment views exist, so a first
                // page with no comments, or one that fails to parse, shows the no-comment layout.
                if (hasCommentlayout.getChildCount() <= 0) {
                    hasCommentlayout.setVisibility(View.GONE);
                    noCommentlayout.setVisibility(View.VISIBLE);
                } else {
                    hasCommentlayout.setVisibility(View.VISIBLE);
                    noCommentlayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(Throwable throwable, String s) {
                super.onFailed(throwable, s);
                // A network failure leaves the comment and empty layouts as they were and only
                // restores the retry button.
                ToastUtil.showErrorSuperToast(R.string.cannot_connect_internet);
                loadMoreProgress.setVisibility(View.GONE);
                loadMoreBtn.setVisibility(View.VISIBLE);
                hideLoadingLayout();
            }
        });
    }

    /**
     * Builds the reply quote as HTML: the name and a colon in dark grey, then the content in
     * lighter grey; both are HTML-escaped so their text can't add markup to what Html.fromHtml
     * renders.
     */
    private String parseChangerUserGroupString(String name, String content) {
        return
                "<font color='#222222'>" + " " + TextUtils.htmlEncode(String.valueOf(name)) + ":" + " " + "</font>" +
                        "<font color='#9a9a9a'>" + TextUtils.htmlEncode(String.valueOf(content)) + "</font>";
    }

    @Click({R.id.btn_load_more, R.id.btn_issue_comment})
    void click(View v) {
        // The button is swapped for the progress view until a getCommentData callback sets them
        // again.
        if (v.getId() == R.id.btn_load_more) {
            loadMoreBtn.setVisibility(View.GONE);
            loadMoreProgress.setVisibility(View.VISIBLE);
            getCommentData();
        } else if (v.getId() == R.id.btn_issue_comment) {
            if(LoginUtil.checkLoginForResult(this)) {
                Intent intent = new Intent(this, StoreIssueCommentActivity_.class);
                // A fresh bundle is made unless the stored one is an unsent draft of a top-level
                // comment: replyTo is null at first and holds a comment id after a reply, and both
                // make !"".equals(replyTo) true.
                if (null == commentBundle || !"".equals(replyTo)
                        || commentBundle.getBoolean(StoreIssueCommentActivity.ISSUE_COMMENT_IS_SEND)) {
                    commentBundle = new Bundle();
                }
                commentBundle.putBoolean(StoreIssueCommentActivity.ISSUE_COMMENT_IS_NEET_STAR, false);
                intent.putExtras(commentBundle);
                intent.putExtra(StoreIssueCommentActivity.ISSUE_COMMENT_REPLY_SOMEONE, "");
                // Clearing replyTo makes the later sendComment post with "" as its reply target.
                replyTo = "";
                IntentUtil.startActivityForResult(this, intent, REQUEST_ISSUE_COMMENT_CODE);
                overridePendingTransition(R.anim.base_nothing, R.anim.base_nothing);
            }
        }
    }

    //评论
    private void sendComment(final String reply_to) {
        showLoadingDialog();
        //1.0-10.0评分包装成star星数起来是1：0.5,2：1；-->（0.5-5的星数）*2
        ProductApi.addProductComment(product_id, reply_to, commentBundle.getString(StoreIssueCommentActivity.ISSUE_COMMENT_CONTENT_STR)
                , commentBundle.getFloat(StoreIssueCommentActivity.ISSUE_COMMENT_RATING, 0) * 2, new BtHttpCallBack() {
                    @Override
                    public void onSucceed(String data) {
                        super.onSucceed(data);
                        Log.e(TAG, "addComment--->" + data);
                        hideLoadingDialog();
                        try {
                            StoreDatabase<StoreComment> datas = JSON.parseObject(data,
                                    new TypeReference<StoreDatabase<StoreComment>>() {
                                    });
                            if (datas.getStatus() == 0) {
                                // Index 0 puts the new comment at the top; if the empty state was
                                // showing, the list is switched back on.
                                hasCommentlayout.addView(getCommentView(datas.getData()),0);
                                if (hasCommentlayout.getVisibility() == View.GONE) {
                                    hasCommentlayout.setVisibility(View.VISIBLE);
                                    noCommentlayout.setVisibility(View.GONE);
                                }
                            } else {
                                ToastUtil.showSuperToast(datas.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showInternatErrorToast();
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable, String s) {
                        super.onFailed(throwable, s);
                        hideLoadingDialog();
                        Log.e(TAG, "onFailed =" + s);
                        ToastUtil.showInternatErrorToast();
                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the issue-comment screen that carries data is used; other
        // returns leave commentBundle untouched.
        if (data != null && resultCode == RESULT_OK && requestCode == REQUEST_ISSUE_COMMENT_CODE) {
            commentBundle = data.getExtras();
            // The returned extras are always kept as the draft, but a comment is posted only when
            // the send flag is true.
            if (commentBundle.getBoolean(StoreIssueCommentActivity.ISSUE_COMMENT_IS_SEND)) {
                sendComment(replyTo);
            }
        }
    }
}
