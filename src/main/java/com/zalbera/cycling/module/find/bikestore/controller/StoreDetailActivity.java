/*
 * Shows a single bike store's detail page: a photo banner, the store's basic and detailed info,
 * and a paged list of comments, plus actions to comment, reply, like, collect, share, call and
 * open the map. The store id arrives in the launching intent, and getStoreInfo fetches the store;
 * once its status is 0, updateUI fills every view from storeBean, which later calls read and
 * update. Writing a comment or reply is a round trip: the click handler records replyTo and
 * launches the issue-comment screen, and onActivityResult keeps the returned bundle as a draft and
 * calls sendComment when its send flag is set. Likes and the collect switch change the UI at once
 * and are rolled back if the server rejects the change or the request fails.
 */
package com.zalbera.cycling.module.find.bikestore.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.BikeStoreApi;
import com.zalbera.cycling.module.common.controller.BaseFloatButtonActivity;
import com.zalbera.cycling.module.common.view.ColoredRatingBar;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.common.view.ShareDialog;
import com.zalbera.cycling.module.common.view.SlideSwitch;
import com.zalbera.cycling.module.common.view.autoscrollviewpager.AutoScrollViewPager;
import com.zalbera.cycling.module.find.bikestore.adapter.BannerAdapter;
import com.zalbera.cycling.module.find.bikestore.bean.CommentList;
import com.zalbera.cycling.module.find.bikestore.bean.StoreBean;
import com.zalbera.cycling.module.find.bikestore.bean.StoreComment;
import com.zalbera.cycling.module.find.bikestore.bean.StoreDatabase;
import com.zalbera.cycling.module.find.bikestore.bean.StorePicBean;
import com.zalbera.cycling.module.find.bikestore.view.StoreDetailMoreDialogFragment;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.DisplayUtil;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.LoginUtil;
import com.zalbera.cycling.utils.ToastUtil;
import com.zalbera.cycling.utils.btemoji.EmojiUtils;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import me.relex.circleindicator.CircleIndicator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 车店详情页
 */
@EActivity(R.layout.activity_store_detail)
public class StoreDetailActivity extends BaseFloatButtonActivity implements ObservableScrollViewCallbacks {
    /**
     * Key for the store id inside the bundle extra named "bundle", which init reads.
     */
    public static final String STORE_ID = "store_id";
    @ViewById(R.id.scrollview)
    ObservableScrollView scrollView;

    @ViewById(R.id.title)
    TextView title;
    @ViewById(R.id.brand)
    TextView brand;
    @ViewById(R.id.stars)
    ColoredRatingBar stars;
    @ViewById(R.id.tv_comment)
    TextView comment;
    @ViewById(R.id.address)
    TextView address;

    @ViewById(R.id.store_brand)
    TextView storeBrand;
    @ViewById(R.id.store_introduce)
    TextView storeIntroduce;
    @ViewById(R.id.store_time)
    TextView storeTime;
    @ViewById(R.id.ll_info_detail_comment)
    LinearLayout hasCommentlayout;
    @ViewById(R.id.ll_info_detail_no_comment)
    LinearLayout noCommentlayout;

    @ViewById(R.id.btn_load_more)
    Button loadMoreBtn;
    @ViewById(R.id.prg_load_more)
    View loadMoreProgress;
    /**
     * Returned by initFloatView; replyLayout below is bound to the same view id, so both fields
     * refer to one view.
     */
    @ViewById(R.id.post_replylayout)
    View floatView;
    @ViewById(R.id.banner)
    AutoScrollViewPager bannerViewPager;
    @ViewById(R.id.indicator)
    CircleIndicator circleIndicator;
    @ViewById(R.id.viewpager_layout)
    View viewPagerLayout;
    /**
     * Hidden until updateUI makes it visible, so the reply bar only appears once store data has
     * loaded.
     */
    @ViewById(R.id.post_replylayout)
    View replyLayout;

    private String shopId;
    private StoreBean storeBean;
    /**
     * False while the user drags the banner past its first photo, so a horizontal swipe pages
     * photos instead of closing the page.
     */
    private boolean canSlideFinish = true;
    /**
     * Request code for the issue-comment screen; onActivityResult only acts on results carrying
     * this code.
     */
    private int REQUEST_ISSUE_COMMENT_CODE = 1011;
    //评论内容
    private Bundle commentBundle;
    /**
     * Kept so the collect callbacks can reset the switch in the open dialog after a failure.
     */
    private StoreDetailMoreDialogFragment dialogFragment;
    /**
     * Comment id the pending reply targets, or an empty string for a top-level comment; set before
     * the comment screen is launched and read when its result returns.
     */
    private String replyTo;

    @AfterViews
    void init() {
        // Hidden because the page draws its own back and more buttons, handled in click.
        getSupportActionBar().hide();
        ViewGroup.LayoutParams params = viewPagerLayout.getLayoutParams();
        // Keeps the banner at a 3:2 ratio; a 1080 px wide screen gives 1080 * 2 / 3 = 720 px of
        // height.
        params.height = DisplayUtil.getScreenWidth(this) * 2 / 3;
        viewPagerLayout.setLayoutParams(params);
        // Must run before getStoreInfo, which sends this id to the server.
        shopId = getIntent().getBundleExtra("bundle").getString(STORE_ID);
        bannerViewPager.startAutoScroll();
        // Sets a 3000 ms gap between automatic page turns.
        bannerViewPager.setInterval(3000);
        bannerViewPager.setBorderAnimation(true);
        getStoreInfo();
        bannerViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // Sliding to finish is allowed only while the first photo shows; on any
                        // later photo a swipe belongs to the pager.
                        canSlideFinish = bannerViewPager.getCurrentItem() == 0;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Once the finger lifts, sliding to finish is allowed again.
                        canSlideFinish = true;
                        break;
                    default:
                        break;
                }
                // Returns false so the pager still receives and handles the touch itself.
                return false;
            }
        });
        // Routes scroll events to onScrollChanged for the banner parallax.
        scrollView.setScrollViewCallbacks(this);

    }

    /**
     * Loads the store details; onErrorClickTryAgain calls it again after a failure.
     */
    private void getStoreInfo() {
        // The loading layout is hidden on both the success and failure paths.
        showLoadingLayout();
        BikeStoreApi.getBrandDetail(shopId, new BtHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                super.onSucceed(response);
                Log.e(TAG, response);
                StoreDatabase<StoreBean> database = JSON.parseObject(response, new TypeReference<StoreDatabase<StoreBean>>() {
                });
                hideLoadingLayout();
                // Status 0 marks success; any other status shows the server's message in the error
                // layout instead of filling the page.
                if (database.getStatus() == 0) {
                    storeBean = database.getData();
                    updateUI();
                } else {
                    showErrorlayout(database.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable cause, String errorInfo) {
                super.onFailed(cause, errorInfo);
                hideLoadingLayout();
                showErrorlayout(getString(R.string.cannot_connect_internet));
            }
        });

    }


    /**
     * Fetches the next page of six comments, starting at the page index stored in storeBean's
     * comment list.
     */
    private void getCommentData() {
        BikeStoreApi.getStoreComment(storeBean.getShop_id(), storeBean.getComment_list().getIndex() + "", "6", new BtHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                super.onSucceed(response);
                Log.e(TAG, response);
                StoreDatabase<CommentList> database = JSON.parseObject(response, new TypeReference<StoreDatabase<CommentList>>() {
                });
                if (database.getStatus() == 0) {
                    loadMoreProgress.setVisibility(View.GONE);
                    // Hides the load-more button once the server reports the list is finished;
                    // otherwise it stays available for the next page.
                    loadMoreBtn.setVisibility(database.getData().is_finish() ? View.GONE:View.VISIBLE);
                    for (StoreComment comment : database.getData().getData()) {
                        hasCommentlayout.addView(getCommentView(comment));
                    }
                    // Stores the index returned by the server so the next load-more call asks for
                    // the following page.
                    storeBean.getComment_list().setIndex(database.getData().getIndex());
                }else{
                    // On a non-zero status the button returns so the user can retry the same page.
                    loadMoreProgress.setVisibility(View.GONE);
                    loadMoreBtn.setVisibility( View.VISIBLE );
                }

            }

            @Override
            public void onFailed(Throwable cause, String errorInfo) {
                super.onFailed(cause, errorInfo);
                ToastUtil.showErrorSuperToast(R.string.cannot_connect_internet);
                loadMoreProgress.setVisibility(View.GONE);
                loadMoreBtn.setVisibility( View.VISIBLE );
            }
        });
    }

    /**
     * 发送评论
     */
    private void sendComment(String reply_to) {
        showLoadingDialog();
        BikeStoreApi.addStoreComment(storeBean.getShop_id(), reply_to, commentBundle.getString(StoreIssueCommentActivity.ISSUE_COMMENT_CONTENT_STR), commentBundle.getFloat(StoreIssueCommentActivity.ISSUE_COMMENT_RATING), new BtHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                super.onSucceed(response);
                Log.e(TAG, "addComment--->" + response);
                StoreDatabase<StoreComment> database = JSON.parseObject(response, new TypeReference<StoreDatabase<StoreComment>>() {
                });
                hideLoadingDialog();
                if (database.getStatus() == 0) {
                    // Inserted at position 0 so the new comment appears above the loaded ones.
                    hasCommentlayout.addView(getCommentView(database.getData()), 0);
                    // Handles the first comment on a store with none: the empty placeholder is
                    // swapped for the list.
                    if (hasCommentlayout.getVisibility() == View.GONE) {
                        hasCommentlayout.setVisibility(View.VISIBLE);
                        noCommentlayout.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showSuperToast(database.getMessage());
                }

            }

            @Override
            public void onFailed(Throwable cause, String errorInfo) {
                super.onFailed(cause, errorInfo);
                hideLoadingDialog();
                ToastUtil.showInternatErrorToast();
            }
        });
    }


    /**
     * 收藏或取消收藏车店
     */
    private void addOrDelStoreCollect() {
        showLoadingDialog();
        BikeStoreApi.addOrDelStoreCollect(storeBean.getShop_id(), new BtHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                super.onSucceed(response);
                StoreDatabase<String> database = JSON.parseObject(response, new TypeReference<StoreDatabase<String>>() {
                });
                if (database.getStatus() == 0) {
                    // Toggles the local flag by indexing: 0 becomes 1 and 1 becomes 0, so a
                    // reopened dialog shows the new state.
                    storeBean.setIs_collect(new int[]{1, 0}[storeBean.getIs_collect()]);
                    ToastUtil.showSuperToast(database.getMessage());
                } else {
                    ToastUtil.showErrorSuperToast(database.getMessage());
                    //状态为原来的
                    if (dialogFragment != null) {
                        // Puts the switch back to the state still held in storeBean, which was not
                        // changed on this path.
                        dialogFragment.setIsCollected(storeBean.getIs_collect() != 0);
                    }
                }
                hideLoadingDialog();


            }

            @Override
            public void onFailed(Throwable cause, String errorInfo) {
                super.onFailed(cause, errorInfo);
                ToastUtil.showInternatErrorToast();
                //状态为原来的
                if (dialogFragment != null) {
                    dialogFragment.setIsCollected(storeBean.getIs_collect() != 0);
                }
                hideLoadingDialog();
            }
        });
    }

    /**
     * 添加或删除评论点赞
     */
    private void addOrDelCommentLike(final StoreComment comment, final TextView likeView) {
        BikeStoreApi.addOrDelCommentLike(comment.getComment_id(), new BtHttpCallBack() {
            @Override
            public void onSucceed(String response) {
                super.onSucceed(response);
                StoreDatabase<String> database = JSON.parseObject(response, new TypeReference<StoreDatabase<String>>() {
                });
                // A non-zero status undoes the earlier update: a like that raised the count from 4
                // to 5 drops back to 4 and is unselected.
                if (database.getStatus() != 0) {
                    comment.setLike_count(comment.isHas_like() ? comment.getLike_count() - 1 : comment.getLike_count() + 1);
                    comment.setHas_like(!comment.isHas_like());
                    ToastUtil.showErrorSuperToast(database.getMessage());
                    likeView.setSelected(comment.isHas_like());
                    likeView.setText(" " + comment.getLike_count());

                }

            }


            @Override
            public void onFailed(Throwable cause, String errorInfo) {
                super.onFailed(cause, errorInfo);
                // A failed request undoes the early update the same way, so the shown count
                // matches the server again.
                comment.setLike_count(comment.isHas_like() ? comment.getLike_count() - 1 : comment.getLike_count() + 1);
                comment.setHas_like(!comment.isHas_like());
                ToastUtil.showInternatErrorToast();
                likeView.setSelected(comment.isHas_like());
                likeView.setText(" " + comment.getLike_count());
            }
        });
    }


    /**
     * Fills every view from storeBean; runs only after a successful getStoreInfo, since every line
     * reads storeBean.
     */
    private void updateUI() {
        //图片
        bannerViewPager.setAdapter(new BannerAdapter(this, storeBean.getPhotos()));
        circleIndicator.setViewPager(bannerViewPager);
        if (storeBean.getPhotos().size() <= 1) {
            // With zero or one photo there is nothing to page through, so the dots are hidden.
            circleIndicator.setVisibility(View.GONE);
        }
        //基本信息
        title.setText(storeBean.getName());
        brand.setText(storeBean.getCate_name());
        // cate_id picks the brand tag colour: 1 red, 2 blue, 3 green, 4 orange, 5 grey; 0 maps to
        // resource 0, which leaves the tag with no background.
        brand.setBackgroundResource(new int[]{
                0, R.drawable.bg_half_red_circle,
                R.drawable.bg_half_blue_circle, R.drawable.bg_half_green_circle,
                R.drawable.bg_half_orange_circle, R.drawable.bg_half_grey_circle
        }[storeBean.getCate_id()]);
        stars.setRating(storeBean.getStars());
        comment.setText(storeBean.getComment_list().getCount() + "评论");
        address.setText(storeBean.getAddress());
        //详细信息
        storeTime.setText(storeBean.getBusiness_hours());
        storeBrand.setText(storeBean.getBrands());
        storeIntroduce.setText(storeBean.getDescription());
        replyLayout.setVisibility(View.VISIBLE);
        //评论内容
        storeBean.getComment_list().getData();
        // The first page of comments comes inside the store response, so no separate request is
        // needed here.
        if (storeBean.getComment_list().getCount() > 0) {
            for (StoreComment comment : storeBean.getComment_list().getData()) {
                hasCommentlayout.addView(getCommentView(comment));
            }
            hasCommentlayout.setVisibility(View.VISIBLE);
            noCommentlayout.setVisibility(View.GONE);
        } else {
            hasCommentlayout.setVisibility(View.GONE);
            noCommentlayout.setVisibility(View.VISIBLE);
        }
        // Load-more is offered only while the server says more comments remain.
        if (storeBean.getComment_list().is_finish()) {
            loadMoreBtn.setVisibility(View.GONE);
            loadMoreProgress.setVisibility(View.GONE);
        } else {
            loadMoreBtn.setVisibility(View.VISIBLE);
            loadMoreProgress.setVisibility(View.GONE);
        }
        loadMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the button for a progress view until getCommentData's callbacks restore
                // one of them.
                loadMoreBtn.setVisibility(View.GONE);
                loadMoreProgress.setVisibility(View.VISIBLE);
                getCommentData();
            }
        });
    }

    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        getStoreInfo();
    }

    /**
     * Builds an HTML snippet for a quoted reply: the replied-to user's name in dark grey, then the
     * reply content in light grey.
     */
    private String parseChangerUserGroupString(String userName, String replyContent) {
        StringBuilder str = new StringBuilder();
        str.append("<font color='#222222'> ").append(userName).append(": ").append("</font>");
        str.append("<font color='#9a9a9a'>").append(replyContent).append("</font>");
        return str.toString();
    }

    // 评论
    private View getCommentView(final StoreComment comment) {
        View view = getLayoutInflater().inflate(R.layout.item_bike_store_comment, null);
        ImageView header = (ImageView) view.findViewById(R.id.civ_comment_head_icon);
        TextView commentUser = (TextView) view.findViewById(R.id.tv_comment_person);
        RatingBar stars = (RatingBar) view.findViewById(R.id.stars);
        TextView commentTime = (TextView) view.findViewById(R.id.tv_comment_time);
        final TextView like = (TextView) view.findViewById(R.id.tv_comment_like_count);
        TextView commentContent = (TextView) view.findViewById(R.id.tv_comment_text);
        TextView commentReplyContent = (TextView) view.findViewById(R.id.tv_comment_reply_text);
        ImageLoader.getInstance().displayImage(comment.getUser_avatar(), header);
        commentUser.setText(comment.getUsername());
        stars.setRating(comment.getStar());
        commentTime.setText(comment.getCreate_at());
        like.setText(" " + comment.getLike_count());
        like.setSelected(comment.isHas_like());
        commentContent.setText(comment.getContent());
        // Called after setText because it converts the text already set on the view.
        EmojiUtils.addFaceToText(commentContent);
        //回复
        if (TextUtils.isEmpty(comment.getReply_to_content())) {
            commentReplyContent.setVisibility(View.GONE);
        } else {
            commentReplyContent.setVisibility(View.VISIBLE);
            commentReplyContent.setText(Html.fromHtml(parseChangerUserGroupString(comment.getReply_to_username(), comment.getReply_to_content())));
            EmojiUtils.addFaceToText(commentReplyContent);
            // A reply carries no rating of its own, so its stars are hidden.
            stars.setVisibility(View.GONE);
        }
        //点赞
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking is one-way here; an already liked comment only shows a notice and sends
                // nothing.
                if (comment.isHas_like()) {
                    ToastUtil.showSuperToast("已点赞");
                } else {
                    // Updates the count and state before the request so the tap shows at once;
                    // addOrDelCommentLike rolls it back on failure.
                    comment.setLike_count(comment.isHas_like() ? comment.getLike_count() - 1 : comment.getLike_count() + 1);
                    comment.setHas_like(!comment.isHas_like());
                    like.setText(" " + comment.getLike_count());
                    like.setSelected(comment.isHas_like());
                    addOrDelCommentLike(comment, like);
                }
            }
        });
        //回复
        commentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reply screen only for a logged-in user.
                if (LoginUtil.checkLoginForResult(StoreDetailActivity.this)) {
                    Intent intent = new Intent(StoreDetailActivity.this, StoreIssueCommentActivity_.class);
                    // Restores the saved draft only when the user replies again to the same
                    // comment, so a draft for one comment is not offered for another.
                    if (commentBundle != null && comment.getComment_id().equals(replyTo)) {
                        intent.putExtras(commentBundle);
                    }
                    intent.putExtra(StoreIssueCommentActivity.ISSUE_COMMENT_REPLY_SOMEONE, comment.getUsername());
                    // Recorded before launching so onActivityResult sends the reply to this
                    // comment.
                    replyTo = comment.getComment_id();
                    IntentUtil.startActivityForResult(StoreDetailActivity.this, intent, REQUEST_ISSUE_COMMENT_CODE);
                    overridePendingTransition(R.anim.base_nothing, R.anim.base_nothing);
                }
            }
        });

        return view;
    }


    /**
     * 显示底部列表框
     */
    private void showMoreDialog() {
        dialogFragment = new StoreDetailMoreDialogFragment();
        dialogFragment.setIsCollected(storeBean.getIs_collect() != 0);
        dialogFragment.setListener(new StoreDetailMoreDialogFragment.OnMoreListener() {
            @Override
            public void onShare() {
                showShareDialog();
                dialogFragment.dismiss();
            }

            @Override
            public void onCollect(SlideSwitch slideSwitch, boolean isOpen) {
                // A user who is not logged in sees the dialog closed instead of a collect request.
                if (!LoginUtil.checkLoginForResult(StoreDetailActivity.this)) {
                    dialogFragment.dismiss();
                } else {
                    addOrDelStoreCollect();
                }

            }
        });
        dialogFragment.show(getSupportFragmentManager(), "MoreDialogFragment");
    }


    private void showShareDialog() {
        // Share link built from a fixed base address and the shop id.
        String targetUrl = String.format("%1$ssite/shop/%2$s.html", "http://s.storeapp.example/", storeBean.getShop_id());
        String title = storeBean.getName();
        // Uses the first photo, or no image when the store has no photos.
        String imagePath = storeBean.getPhotos().isEmpty() ? null : ((StorePicBean) storeBean.getPhotos().get(0)).getPhoto_url();
        String desc = "地址:" + storeBean.getAddress() + "\n电话:" + storeBean.getContact();
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setShareData(targetUrl, title, imagePath, desc);
        shareDialog.show();
    }

    /**
     * 打电话给商家
     */
    private void callToStore() {
        // The phone number is only dialled for a logged-in user; others get a prompt to log in.
        if (!BtApplication.getInstance().isLogin()) {
            showLoginTipDialog();
        } else {
            String phoneNum = storeBean.getContact();
            IntentUtil.startToCall(this, phoneNum);
        }
    }

    private void showLoginTipDialog() {
        CommonDialog dialog = new CommonDialog.Builder(this)
                .setTitle("暂未登录")
                .setMessage("查看或拨打商家电话请先登录")
                .setPositiveButton("去登录", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts login for a result so the user returns to this page afterwards.
                        LoginUtil.gotoLoginForResult(StoreDetailActivity.this);
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * Handles the page's fixed buttons, chosen by view id.
     */
    @Click({R.id.comment, R.id.call, R.id.back, R.id.more, R.id.address})
    void click(View view) {
        if (view.getId() == R.id.comment) {
            if (LoginUtil.checkLoginForResult(this)) {
                Intent intent = new Intent(this, StoreIssueCommentActivity_.class);
                // A saved draft from an earlier round trip is passed back so unsent text is not
                // lost.
                if (commentBundle != null) {
                    intent.putExtras(commentBundle);
                }
                intent.putExtra(StoreIssueCommentActivity.ISSUE_COMMENT_REPLY_SOMEONE, "");
                // Empty replyTo marks the result as a top-level comment when sendComment runs.
                replyTo = "";
                IntentUtil.startActivityForResult(this, intent, REQUEST_ISSUE_COMMENT_CODE);
                overridePendingTransition(R.anim.base_nothing, R.anim.base_nothing);
            }
        } else if (view.getId() == R.id.call) {
            callToStore();
        } else if (view.getId() == R.id.back) {
            finish();
            overridePendingTransition(R.anim.fade_forward, R.anim.base_slide_right_out);
        } else if (view.getId() == R.id.more) {
            showMoreDialog();
        } else if (view.getId() == R.id.address) {
            // Without both coordinates the map screen is not opened.
            if (TextUtils.isEmpty(storeBean.getLat()) || TextUtils.isEmpty(storeBean.getLon())) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("MAP_LNG", storeBean.getLon());
            bundle.putString("MAP_LAT", storeBean.getLat());
            bundle.putString("ADDRESS_DETAIL", storeBean.getAddress());

            IntentUtil.startActivity(this, MapDetailActivity_.class, bundle);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_ISSUE_COMMENT_CODE) {
            // The returned extras are kept as the draft even when not sent, so reopening the
            // comment screen restores them.
            commentBundle = data.getExtras();
            // The send flag decides between posting now and only keeping the draft.
            if (commentBundle.getBoolean(StoreIssueCommentActivity.ISSUE_COMMENT_IS_SEND)) {
                sendComment(replyTo);
            }
        }
    }

    @Override
    public boolean canSlideFinish() {
        return canSlideFinish;
    }

    @Override
    protected View initFloatView() {
        return floatView;
    }

    @Override
    protected ViewGroup initScrollView() {
        return scrollView;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Moves the banner at half the scroll speed for a parallax effect; scrolling 300 px shifts
        // it down 150 px.
        ViewHelper.setTranslationY(viewPagerLayout, scrollY / 2);
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }
}
