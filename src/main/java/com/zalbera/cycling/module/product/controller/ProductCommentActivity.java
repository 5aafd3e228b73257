/*
 * Shows the paged comments for one product, lets the user like a comment, post a new comment or
 * reply to one, and inserts a posted comment at the top of the list. onCreate binds the views and
 * calls init, which reads the product id from the intent's "bundle" extra and loads the first
 * page. getCommentView turns each comment into a row that is appended to hasCommentlayout, and
 * CommentStartIndex carries the cursor to the next request. The compose button and a tap on a
 * comment text both start StoreIssueCommentActivity with one request code; onActivityResult keeps
 * the returned extras in commentBundle and calls sendComment with the remembered replyTo.
 */
package com.zalbera.cycling.module.product.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ActivityUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.bikestore.bean.CommentList;
import com.zalbera.cycling.module.bikestore.bean.StoreComment;
import com.zalbera.cycling.module.bikestore.controller.StoreIssueCommentActivity;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.product.model.IProductCommentModel;
import com.zalbera.cycling.module.product.model.ProductCommentModelImpl;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.cycling.utils.btemoji.EmojiUtils;
import com.bumptech.glide.Glide;

/**
 * 车品评论列表页
 */
public class ProductCommentActivity extends SlideFinishBaseActivity {

    @BindView(R.id.ll_info_comment)
    LinearLayout                ll_info_comment;

    /**
     * Rows keep their order: pages from the server are appended at the bottom and newly posted
     * comments are inserted at index 0.
     */
    @BindView(R.id.ll_info_detail_comment)
    LinearLayout                hasCommentlayout;//已有评论时候的布局
    @BindView(R.id.ll_info_detail_no_comment)
    LinearLayout                noCommentlayout; //无评论时候的布局
    /**
     * The button and the progress view take turns: the button hides while a page request runs, and
     * it comes back on failure or when the server reports more pages.
     */
    @BindView(R.id.btn_load_more)
    Button                      loadMoreBtn;
    @BindView(R.id.prg_load_more)
    View                        loadMoreProgress;
    
    public static final String PRODUCT_ID_KEY="PRODUCT_ID_KEY";
    			
    private IProductCommentModel productCommentModel;
    /**
     * Paging cursor, sent as a decimal string with each list request. It starts at 0 and is
     * replaced only by the index in a successful response, so after a failure a retry asks for the
     * same page again.
     */
    private int                 CommentStartIndex = 0;

    /**
     * Extras from the last RESULT_OK return of the composer. They are kept even when nothing was
     * sent, so that input can be handed back when the composer is reopened for the same target.
     */
    private Bundle              commentBundle;    // 评论内容
    private String              product_id;
    /**
     * Comment id the composer was last opened for, or "" after the compose button; null until
     * either path has run. sendComment passes it as the reply target.
     */
    private String              replyTo;
    @Override
	protected boolean canBack() {
		return true;
	}
    

	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_comment);
        // Must follow setContentView, because the binding looks up the views in the window's
        // content.
        ButterKnife.bind(this);

        init();
    }

    /**
     * Creates the model before the first request uses it, then shows the loading layout, which the
     * first page's callback hides on both success and failure.
     */
    void init() {
    	
        productCommentModel = new ProductCommentModelImpl();
        try {
        	
        	// The id is read from a nested Bundle stored under "bundle", not from a top-level
        	// extra.
        	product_id=getIntent().getBundleExtra("bundle").getString(PRODUCT_ID_KEY);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        showLoadingLayout();
        getCommentData();
    }

    /**
     * Inflates and fills one comment row, used both for list pages and for a comment that was just
     * posted. The row's listeners capture comment, so like changes are written back into that
     * object and stay in step with the row.
     */
    private View getCommentView(final StoreComment comment) {
        View root = getLayoutInflater().inflate(R.layout.item_bike_store_comment, null);
        ImageView iv_comment_head_icon = (ImageView) root.findViewById(R.id.civ_comment_head_icon);
        TextView tv_comment_user = (TextView) root.findViewById(R.id.tv_comment_person);
        RatingBar rb_comment_rb = (RatingBar) root.findViewById(R.id.stars);
        TextView tv_comment_time = (TextView) root.findViewById(R.id.tv_comment_time);
        final TextView tv_comment_like_count = (TextView) root.findViewById(R.id.tv_comment_like_count);
        TextView tv_comment_text = (TextView) root.findViewById(R.id.tv_comment_text);
        TextView tv_comment_reply_text = (TextView) root.findViewById(R.id.tv_comment_reply_text);
        
        // When the activity is already destroyed, the bare inflated row is returned with no data
        // bound and no image load started.
        if (ActivityUtils.isDestroyed(this)) {
            return root;
        }
        Glide.with(this).load(comment.getUser_avatar()).dontAnimate().placeholder(R.mipmap.ic_header).error(R.mipmap.ic_header).into(iv_comment_head_icon);
        tv_comment_user.setText(comment.getUsername());
        rb_comment_rb.setRating(comment.getStar());
        tv_comment_time.setText(comment.getCreate_at());
        tv_comment_like_count.setText(" " + comment.getLike_count());
        // The counter's selected state follows has_like and is updated together with its text on
        // every change.
        tv_comment_like_count.setSelected(comment.isHas_like());
        tv_comment_text.setText(comment.getContent());
        // Runs after setText because it works on the text already in the view.
        EmojiUtils.convertEmojiText(tv_comment_text);
        // No quoted reply content means a top-level comment: its stars show unless with_rating is
        // "0". A reply shows the quoted user and text instead and always hides the stars.
        if (TextUtils.isEmpty(comment.getReply_to_content())) {
            tv_comment_reply_text.setVisibility(View.GONE);
            rb_comment_rb.setVisibility(comment.getWith_rating().equals("0") ? View.GONE : View.VISIBLE);
        } else {
            tv_comment_reply_text.setVisibility(View.VISIBLE);
            // The quoted name and text are wrapped in two colored font spans, and fromHtml turns
            // that markup into styled text.
            tv_comment_reply_text.setText(Html.fromHtml(parseChangerUserGroupString(comment.getReply_to_username(), comment.getReply_to_content())));
            EmojiUtils.convertEmojiText(tv_comment_reply_text);
            rb_comment_rb.setVisibility(View.GONE);
        }

        tv_comment_like_count.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A comment that is already liked cannot be unliked from here; the tap only shows
                // a toast.
                if (comment.isHas_like()) {
                    ToastUtils.showShort("已点赞");
                    return;
                }
                // Only reached when has_like is false, so the count rises by one (4 becomes 5) and
                // the flag turns true. The row shows the like before the server answers.
                comment.setLike_count(comment.isHas_like() ? comment.getLike_count() - 1 : comment.getLike_count() + 1);
                comment.setHas_like(!comment.isHas_like());
                tv_comment_like_count.setText(" " + comment.getLike_count());
                tv_comment_like_count.setSelected(comment.isHas_like());
                addOrDelCommentLike(comment, tv_comment_like_count);
            }
        });

        tv_comment_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The composer opens only when the login check passes.
                if (!UserUtils.checkLoginForResult(ProductCommentActivity.this)) {
                    return;
                }
                Intent intent = new Intent(ProductCommentActivity.this, StoreIssueCommentActivity.class);
                // Earlier input is handed back only if it was left for this same comment id; any
                // other target gets an empty composer.
                if (null != commentBundle && comment.getComment_id().equals(replyTo)) {
                    intent.putExtras(commentBundle);
                }
                intent.putExtra(StoreIssueCommentActivity.ISSUE_COMMENT_REPLY_SOMEONE, comment.getUsername());
                // Recorded before launch so that onActivityResult sends the reply to this comment.
                replyTo = comment.getComment_id();
                IntentUtil.startActivityForResult(ProductCommentActivity.this, intent, REQUEST_ISSUE_COMMENT_CODE);
                overridePendingTransition(R.anim.base_nothing, R.anim.base_nothing);
            }
        });
        return root;
    }
    /**
     * 处理点赞/取消点赞事件
     * 
     * @param comment
     * @param tv_comment_like_count
     */
    private void addOrDelCommentLike(final StoreComment comment, final TextView tv_comment_like_count) {
        // The row was already updated before this call, so success needs no UI work; only a
        // failure has to undo the change.
        productCommentModel.addOrDeleteCommentLike(comment.getComment_id(), new ModelCallback<JSONObject>() {

            @Override
            public void onFailure(String msg) {
                // Rolls back the optimistic like: the flag flips back and the count drops by one
                // (5 back to 4), then the row is redrawn.
                comment.setHas_like(!comment.isHas_like());
                comment.setLike_count(comment.getLike_count() - 1);
                ToastUtils.showShort(msg);
                tv_comment_like_count.setSelected(comment.isHas_like());
                tv_comment_like_count.setText(" " + comment.getLike_count());
            }

            @Override
            public void onSuccess(JSONObject orignData, Object... args) {
            }
        });
    }
    /**
     * Requests the page at CommentStartIndex and appends its rows. The same method serves the
     * first load and every load-more tap.
     */
    private void getCommentData() {
        // 获取评论列表
        productCommentModel.getProductCommentList(product_id,CommentStartIndex + "", new ModelCallback<CommentList>() {

            @Override
            public void onSuccess(CommentList orignData, Object... args) {
                hideLoadingLayout();
                loadMoreProgress.setVisibility(View.GONE);
                // The load-more button stays visible only while the server says the list is not
                // finished.
                loadMoreBtn.setVisibility(orignData.is_finish() ? View.GONE : View.VISIBLE);
                for (StoreComment maintainComment : orignData.getData()) {
                    hasCommentlayout.addView(getCommentView(maintainComment));
                }
                CommentStartIndex = orignData.getIndex();
                // Counts every row added so far, from earlier pages and new posts alike, so the
                // empty layout shows only when nothing has been added at all.
                if (hasCommentlayout.getChildCount() <= 0) { // 评论数据为空的时候显示暂无评论布局
                    hasCommentlayout.setVisibility(View.GONE);
                    noCommentlayout.setVisibility(View.VISIBLE);
                } else {
                    hasCommentlayout.setVisibility(View.VISIBLE);
                    noCommentlayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showShort(msg);
                // The button comes back so the user can retry the same page.
                loadMoreProgress.setVisibility(View.GONE);
                loadMoreBtn.setVisibility(View.VISIBLE);
                hideLoadingLayout();
            }
        });
    }

    /**
     * 解析评论回复内容
     * 
     * @param user
     *            评论用户名称
     * @param content
     *            回复内容
     * @return result
     */
    private String parseChangerUserGroupString(String user, String content) {
        // User and content are HTML-escaped before going into the markup, so a name like a<b is
        // shown literally. String.valueOf turns a null into the text "null".
        String result = "<font color='#222222'> " + TextUtils.htmlEncode(String.valueOf(user)) + ": " + "</font>" + "<font color='#9a9a9a'>" + TextUtils.htmlEncode(String.valueOf(content)) + "</font>";
        return result;
    }

    /**
     * _replayTo is "" for a top-level comment, or the id of the comment being answered.
     */
    private void sendComment(final String _replayTo) {
        showLoadingDialog();
        // The composer's rating is doubled before sending, so 3.5 goes out as 7.0; a missing
        // rating goes out as 0.
        productCommentModel.addProductComment(product_id,_replayTo, commentBundle.getString(StoreIssueCommentActivity.ISSUE_COMMENT_CONTENT_STR), 2 * commentBundle.getFloat(StoreIssueCommentActivity.ISSUE_COMMENT_RATING, 0f), new ModelCallback<StoreComment>() {

            @Override
            public void onSuccess(StoreComment orignData, Object... args) {
                hideLoadingDialog();
                // Index 0 puts the new comment above all loaded pages.
                hasCommentlayout.addView(getCommentView(orignData), 0);
                // Needed when the list was empty: the new row would otherwise sit inside a hidden
                // container.
                if (hasCommentlayout.getVisibility() == View.GONE) {
                    hasCommentlayout.setVisibility(View.VISIBLE);
                    noCommentlayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {
                hideLoadingDialog();
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * One code covers both launch paths, the compose button and a reply, so onActivityResult
     * handles both the same way.
     */
    private final int REQUEST_ISSUE_COMMENT_CODE = 1011;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled result or one with no data leaves commentBundle and replyTo unchanged.
        if (null != data && resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ISSUE_COMMENT_CODE) { // 发布评论
                // Stored even when nothing is sent, so the input can be restored the next time the
                // composer opens for the same target.
                commentBundle = data.getExtras();
                if (commentBundle.getBoolean(StoreIssueCommentActivity.ISSUE_COMMENT_IS_SEND)) {
                    sendComment(replyTo);
                }
            }
        }
    }

    // 加载更多、发布评论监听事件
    @OnClick({ R.id.btn_load_more, R.id.btn_issue_comment })
    void click(View v) {
        // One handler serves both bound buttons; the view id tells them apart.
        if (v.getId() == R.id.btn_load_more) {
            // The button is hidden while the request runs; getCommentData's callbacks decide
            // whether it comes back.
            loadMoreBtn.setVisibility(View.GONE);
            loadMoreProgress.setVisibility(View.VISIBLE);
            getCommentData();
        } else if (v.getId() == R.id.btn_issue_comment) {
            if (!UserUtils.checkLoginForResult(ProductCommentActivity.this)) { // 验证登录
                return;
            }
            Intent intent = new Intent(ProductCommentActivity.this, StoreIssueCommentActivity.class);
            // The stored bundle is reused only if it exists, was left by the compose button
            // (replyTo is "") and was not sent. Otherwise a new empty Bundle replaces it; a null
            // replyTo also counts as a different target.
            if (null == commentBundle || !"".equals(replyTo)
                    || commentBundle.getBoolean(StoreIssueCommentActivity.ISSUE_COMMENT_IS_SEND)) {
                commentBundle = new Bundle();
            }
            // Top-level comments from this screen ask the composer not to require a star rating.
            commentBundle.putBoolean(StoreIssueCommentActivity.ISSUE_COMMENT_IS_NEET_STAR, false); // 不需要star评分
            intent.putExtras(commentBundle);
            intent.putExtra(StoreIssueCommentActivity.ISSUE_COMMENT_REPLY_SOMEONE, "");
            // "" marks a top-level comment, both for the draft check above and for sendComment.
            replyTo = "";
            IntentUtil.startActivityForResult(ProductCommentActivity.this, intent, REQUEST_ISSUE_COMMENT_CODE);
            overridePendingTransition(R.anim.base_nothing, R.anim.base_nothing);
        }
    }
}
