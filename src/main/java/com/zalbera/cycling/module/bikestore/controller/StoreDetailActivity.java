/*
 * Shows one bike store's details: the store id comes from the launch bundle, the store is fetched,
 * and updateUI fills the banner, the info texts and the first page of comments, with more pages
 * loaded on request. mStoreBean is null until that first fetch succeeds, and every handler that
 * reads it is reachable only after the layout is filled. New comments and replies go through
 * StoreIssueCommentActivity, whose result comes back in onActivityResult together with the shared
 * commentBundle and replyTo fields. Likes update the screen at once and are reverted if the server
 * call fails; collecting is toggled from the "more" dialog.
 */
package com.zalbera.cycling.module.bikestore.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.bikestore.adapter.BannerAdapter;
import com.zalbera.cycling.module.bikestore.bean.CommentList;
import com.zalbera.cycling.module.bikestore.bean.StoreBean;
import com.zalbera.cycling.module.bikestore.bean.StoreComment;
import com.zalbera.cycling.module.bikestore.model.IStoreCollectModel;
import com.zalbera.cycling.module.bikestore.model.IStoreCommentModel;
import com.zalbera.cycling.module.bikestore.model.IStoreModel;
import com.zalbera.cycling.module.bikestore.model.StoreCollectModelImpl;
import com.zalbera.cycling.module.bikestore.model.StoreCommentModelImpl;
import com.zalbera.cycling.module.bikestore.model.StoreModelImpl;
import com.zalbera.cycling.module.bikestore.view.StoreDetailMoreDialogFragment;
import com.zalbera.cycling.module.common.controller.BaseFloatButtonActivity;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.view.ColoredRatingBar;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.common.view.ShareDialogFragment;
import com.zalbera.cycling.module.common.view.SlideSwitch;
import com.zalbera.cycling.module.common.view.autoscrollviewpager.AutoScrollViewPager;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.cycling.utils.btemoji.EmojiUtils;
import com.bumptech.glide.Glide;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.nineoldandroids.view.ViewHelper;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import me.relex.circleindicator.CircleIndicator;

/**
 * Also listens to the scroll view so the banner can scroll at half speed, and tells the base class
 * when slide-to-close is allowed.
 */
public class StoreDetailActivity extends BaseFloatButtonActivity implements ObservableScrollViewCallbacks {

    @BindView(R.id.scrollview) ObservableScrollView scrollView;
    @BindView(R.id.banner) AutoScrollViewPager bannerViewPager;
    @BindView(R.id.indicator) CircleIndicator circleIndicator;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.brand) TextView brand;
    @BindView(R.id.stars) ColoredRatingBar stars;
    @BindView(R.id.tv_comment) TextView comment;
    @BindView(R.id.store_introduce) TextView storeIntroduce;
    @BindView(R.id.store_brand) TextView storeBrand;
    @BindView(R.id.store_time) TextView storeTime;
    @BindView(R.id.address) TextView address;
    @BindView(R.id.ll_info_detail_no_comment) LinearLayout noCommentlayout;
    @BindView(R.id.ll_info_detail_comment) LinearLayout hasCommentlayout;
    @BindView(R.id.btn_load_more)
    Button loadMoreBtn;
    @BindView(R.id.prg_load_more)
    View loadMoreProgress;
    @BindView(R.id.viewpager_layout)
    View viewPagerLayout;
    @BindView(R.id.post_replylayout)
    View floatView;

    /**
     * Store id read from the launch intent in init; used only for the first store fetch, later
     * calls use mStoreBean.getShop_id().
     */
    private String shopId;
    /**
     * Set in the store fetch's onSuccess; holds the collect state and the comment paging index,
     * both changed in place after later calls.
     */
    private StoreBean mStoreBean;
    private IStoreModel storeModel;
    private IStoreCommentModel storeCommentModel;
    private IStoreCollectModel storeCollectModel;

    public static final String STORE_ID = "store_id";

    /**
     * Extras returned by the last composer result; kept after sending and passed back into the
     * next composer so its content and rating can be shown again.
     */
    private Bundle commentBundle;
    /**
     * Request code shared by both composer launches and checked in onActivityResult.
     */
    private int REQUEST_ISSUE_COMMENT_CODE = 1011;
    /**
     * Comment id the composer was last opened for, or "" for a top-level comment; sendComment
     * receives it when the result arrives.
     */
    private String replyTo;
    /**
     * Most recent "more" dialog, kept so a failed collect request can close it.
     */
    private StoreDetailMoreDialogFragment dialogFragment;

    private boolean canSlideFinish = true;//当前是否可以滑动关闭activity

    /**
     * Puts the id under STORE_ID; init reads it from the extra named "bundle", so the launch
     * helper and init must use the same key.
     */
    public static void newInstance(Context context, String store_id) {
        Bundle bundle = new Bundle();
        bundle.putString(STORE_ID, store_id);
        IntentUtil.startActivity(context, StoreDetailActivity.class, bundle);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Must run after ButterKnife.bind, because it resizes and wires the bound views before the
     * store fetch starts.
     */
    void init() {
        storeModel = new StoreModelImpl();
        storeCommentModel = new StoreCommentModelImpl();
        storeCollectModel = new StoreCollectModelImpl();
        getSupportActionBar().hide();

        ViewGroup.LayoutParams params = viewPagerLayout.getLayoutParams();
        // Banner height is two thirds of the screen width, multiplied before dividing: a 1080 px
        // wide screen gives 2160 / 3 = 720 px.
        params.height = DisplayUtils.getScreenWidth(this) * 2 / 3;
        viewPagerLayout.setLayoutParams(params);
        Intent it = getIntent();
        // Throws if the activity was started without the "bundle" extra, so newInstance is the
        // expected entry point.
        shopId = it.getBundleExtra("bundle").getString(STORE_ID);
        bannerViewPager.startAutoScroll();
        bannerViewPager.setInterval(3000);
        bannerViewPager.setBorderAnimation(true);
        getStoreInfo();
        // While a finger is on the banner, slide-to-close is allowed only on the first photo; on
        // any later photo a sideways swipe is left to the pager.
        bannerViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        canSlideFinish = bannerViewPager.getCurrentItem() == 0;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Lifting the finger or a cancelled gesture re-enables slide-to-close until
                        // the next touch on the banner.
                        canSlideFinish = true;
                        break;
                }
                // Returning false leaves the event unconsumed, so the pager still scrolls
                // normally.
                return false;
            }
        });
        scrollView.setScrollViewCallbacks(this);
    }

    /**
     * Also run again by onErrorClickTryAgain; success stores the bean and fills the screen,
     * failure swaps in the error layout with the server message.
     */
    private void getStoreInfo() {
        showLoadingLayout();
        storeModel.getBrandDetail(shopId, new ModelCallback<StoreBean>() {
            @Override
            public void onSuccess(StoreBean storeBean, Object... objects) {
                hideLoadingLayout();
                mStoreBean = storeBean;
                updateUI();
            }

            @Override
            public void onFailure(String msg) {
                hideLoadingLayout();
                showErrorLayout(msg);
            }
        });
    }

    /**
     * Pages comments from the index stored in the bean's comment list, passing the string "6" as
     * the third argument; only reachable from the load-more button, which updateUI wires after
     * mStoreBean is set.
     */
    private void getCommentData() {
        storeCommentModel.getStoreComment(mStoreBean.getShop_id(), mStoreBean.getComment_list().getIndex() + "", "6", new ModelCallback<CommentList>() {
            @Override
            public void onSuccess(CommentList o, Object... objects) {
                loadMoreProgress.setVisibility(View.GONE);
                // The server's finish flag decides whether another page can be asked for, so the
                // button stays hidden after the last page.
                loadMoreBtn.setVisibility(o.is_finish() ? View.GONE : View.VISIBLE);
                // Appends the new page below the comments already shown.
                for (StoreComment item : o.getData()) {
                    hasCommentlayout.addView(getCommentView(item));
                }
                // Saves the index the server returned so the next tap continues from there instead
                // of fetching the same page again.
                mStoreBean.getComment_list().setIndex(o.getIndex());
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showShort(msg);
                loadMoreProgress.setVisibility(View.GONE);
                // On failure the button comes back so the user can retry the same page, since the
                // index was not advanced.
                loadMoreBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reads the content and rating from commentBundle, so it is only called after onActivityResult
     * has stored that bundle.
     */
    private void sendComment(String reply_to) {
        showLoadingDialog();
        storeCommentModel.addStoreComment(mStoreBean.getShop_id(), reply_to,
                commentBundle.getString(StoreIssueCommentActivity.ISSUE_COMMENT_CONTENT_STR),
                commentBundle.getFloat(StoreIssueCommentActivity.ISSUE_COMMENT_RATING),
                new ModelCallback<StoreComment>() {
                    @Override
                    public void onSuccess(StoreComment storeComment, Object... objects) {
                        hideLoadingDialog();
                        // Index 0 puts the new comment at the top of the list.
                        hasCommentlayout.addView(getCommentView(storeComment), 0);
                        // When the store had no comments the list was hidden; the first posted
                        // comment swaps it in for the empty-state layout.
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
     * The server toggles the collect state; on success the local flag is flipped to match.
     */
    private void addOrDelStoreCollect() {
        showLoadingDialog();
        storeCollectModel.addOrDelStoreCollect(mStoreBean.getShop_id(), new ModelCallback<String>() {
            @Override
            public void onSuccess(String o, Object... objects) {
                hideLoadingDialog();
                // Maps 0 to 1 and 1 to 0 by indexing a two-entry array, so is_collect is expected
                // to hold only 0 or 1.
                mStoreBean.setIs_collect(new int[]{1, 0}[mStoreBean.getIs_collect()]);
                ToastUtils.showShort(o);
            }

            @Override
            public void onFailure(String msg) {
                hideLoadingDialog();
                ToastUtils.showShort(msg);
                // A failed toggle closes the dialog so its switch does not keep showing a state
                // the server rejected.
                if (dialogFragment != null) {
                    dialogFragment.dismissAllowingStateLoss();
                }
            }
        });
    }

    /**
     * The caller has already updated the count and the selected state; this only sends the request
     * and undoes that change if it fails.
     */
    private void addOrDelCommentLike(final StoreComment storeComment, final TextView likeView) {
        storeCommentModel.addOrDelCommentLike(storeComment.getComment_id(), new ModelCallback<String>() {
            @Override
            public void onSuccess(String o, Object... objects) {
                Logger.i("onSuccess: " + o);
            }

            @Override
            public void onFailure(String msg) {
                // Reverts the early update: a comment now marked liked goes back down by one and
                // becomes unliked, e.g. 5 liked turns into 4 not liked.
                storeComment.setLike_count((storeComment.isHas_like() ? storeComment.getLike_count() - 1 : storeComment.getLike_count() + 1));
                storeComment.setHas_like(!storeComment.isHas_like());
                likeView.setSelected(storeComment.isHas_like());
                likeView.setText("" + storeComment.getLike_count());
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * The guard skips filling views when the fetch returns after the activity has begun finishing.
     */
    private void updateUI() {
        if (isFinishing()) {
            return;
        }
        // The banner adapter gets the photo list as returned; with one photo or none the dot
        // indicator is hidden below, since there is nothing to page through.
        bannerViewPager.setAdapter(new BannerAdapter(this, mStoreBean.getPhotos()));
        circleIndicator.setViewPager(bannerViewPager);
        if (mStoreBean.getPhotos().size() <= 1) {
            circleIndicator.setVisibility(View.GONE);
        }
        title.setText(mStoreBean.getName());
        brand.setText(mStoreBean.getCate_name());
        // cate_id indexes this array directly: 0 sets resource 0, which clears the background, and
        // 1 to 5 pick one of the five shaped backgrounds.
        brand.setBackgroundResource(new int[]{0, R.drawable.bg_half_red_circle, R.drawable.bg_half_blue_circle, R.drawable.bg_half_green_circle, R.drawable.bg_half_orange_circle, R.drawable.bg_half_grey_circle}[mStoreBean.getCate_id()]);
        stars.setRating(mStoreBean.getStars());
        comment.setText(mStoreBean.getComment_list().getCount() + "评论");
        address.setText(mStoreBean.getAddress());
        storeTime.setText(mStoreBean.getBusiness_hours());
        storeBrand.setText(mStoreBean.getBrands());
        storeIntroduce.setText(mStoreBean.getDescription());

        // The floating bar is shown only once the store data has arrived.
        floatView.setVisibility(View.VISIBLE);
        mStoreBean.getComment_list().getData();
        // Uses the total count, not the size of the first page, to choose between the list and the
        // empty-state layout.
        if (mStoreBean.getComment_list().getCount() > 0) {
            for (StoreComment item : mStoreBean.getComment_list().getData()) {
                hasCommentlayout.addView(getCommentView(item));
            }
            hasCommentlayout.setVisibility(View.VISIBLE);
            noCommentlayout.setVisibility(View.GONE);
        } else {
            hasCommentlayout.setVisibility(View.GONE);
            noCommentlayout.setVisibility(View.VISIBLE);
        }
        // The load-more progress view starts hidden in both branches; only the button's visibility
        // depends on whether more pages exist.
        if (mStoreBean.getComment_list().is_finish()) {
            loadMoreBtn.setVisibility(View.GONE);
            loadMoreProgress.setVisibility(View.GONE);
        } else {
            loadMoreBtn.setVisibility(View.VISIBLE);
            loadMoreProgress.setVisibility(View.GONE);
        }
        // Hides the button and shows progress before the request, so a second tap cannot start a
        // parallel fetch of the same page.
        loadMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    // user-supplied text is escaped before being rendered as HTML
    private String parseChangerUserGroupString(String userName, String replyContent) {
        // Builds two colored font runs, the name then the reply text; String.valueOf turns a null
        // name into "null" and htmlEncode turns "a<b" into "a&lt;b" before Html.fromHtml parses
        // it.
        return "<font color='#222222'> " + TextUtils.htmlEncode(String.valueOf(userName)) + ": " + "</font>"
                + "<font color='#9a9a9a'>" + TextUtils.htmlEncode(String.valueOf(replyContent)) + "</font>";
    }

    /**
     * Builds one comment row, binds its data and wires its like and reply taps; the same row is
     * used for loaded pages and for newly posted comments.
     */
    private View getCommentView(final StoreComment storeComment) {
        // Inflated without a parent, so the row's root layout parameters are dropped until it is
        // added to the list.
        View dialog = getLayoutInflater().inflate(R.layout.item_bike_store_comment, null);
        ImageView parent_head_icon = (ImageView) dialog.findViewById(R.id.civ_comment_head_icon);
        TextView parent_comment_person = (TextView) dialog.findViewById(R.id.tv_comment_person);
        RatingBar parent_rating = (RatingBar) dialog.findViewById(R.id.stars);
        TextView parent_comment_time = (TextView) dialog.findViewById(R.id.tv_comment_time);
        final TextView parent_like = (TextView) dialog.findViewById(R.id.tv_comment_like_count);
        TextView parent_comment_text = (TextView) dialog.findViewById(R.id.tv_comment_text);
        TextView tv_comment_reply_text = (TextView) dialog.findViewById(R.id.tv_comment_reply_text);

        // The same icon is used as placeholder and on load error, so rows without an avatar still
        // show a header image.
        Glide.with(this).load(storeComment.getUser_avatar()).dontAnimate().placeholder(R.mipmap.ic_header).error(R.mipmap.ic_header).into(parent_head_icon);
        parent_comment_person.setText(storeComment.getUsername());
        parent_rating.setRating(storeComment.getStar());
        parent_comment_time.setText(storeComment.getCreate_at());
        // The count is shown with a leading space.
        parent_like.setText(" " + storeComment.getLike_count());
        parent_like.setSelected(storeComment.isHas_like());
        parent_comment_text.setText(storeComment.getContent());
        EmojiUtils.convertEmojiText(parent_comment_text);
        // A row that replies to someone shows the quoted reply and hides its own star rating; a
        // plain comment shows the rating and no quote.
        if (TextUtils.isEmpty(storeComment.getReply_to_content())) {
            tv_comment_reply_text.setVisibility(View.GONE);
        } else {
            tv_comment_reply_text.setVisibility(View.VISIBLE);
            tv_comment_reply_text.setText(Html.fromHtml(parseChangerUserGroupString(storeComment
                            .getReply_to_username(),
                    storeComment.getReply_to_content())));
            EmojiUtils.convertEmojiText(tv_comment_reply_text);
            parent_rating.setVisibility(View.GONE);
        }
        parent_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only liking is allowed from the row, so an already liked comment just shows a
                // toast.
                if (storeComment.isHas_like()) {
                    ToastUtils.showShort("已点赞");
                    return;
                }
                // Since has_like is false at this point, the count always goes up by one and the
                // row turns selected before the request is sent.
                storeComment.setLike_count((storeComment.isHas_like() ? storeComment.getLike_count() - 1 : storeComment.getLike_count() + 1));
                storeComment.setHas_like(!storeComment.isHas_like());
                parent_like.setText(" " + storeComment.getLike_count());
                parent_like.setSelected(storeComment.isHas_like());
                addOrDelCommentLike(storeComment, parent_like);
            }
        });
        // Tapping the text opens the composer as a reply to this comment, after the login and
        // phone-binding checks pass.
        parent_comment_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserUtils.checkLoginForResult(StoreDetailActivity.this)) {
                    return;
                }
                if (IntentUtil.startToBindPhone(StoreDetailActivity.this)) {
                    return;
                }
                Intent intent = new Intent(StoreDetailActivity.this, StoreIssueCommentActivity.class);
                // Earlier composer extras are reused only when replying to the same comment as
                // last time, so one reply's text is not carried into a reply to someone else.
                if (commentBundle != null && storeComment.getComment_id().equals(replyTo)) {
                    intent.putExtras(commentBundle);
                }
                intent.putExtra(StoreIssueCommentActivity.ISSUE_COMMENT_REPLY_SOMEONE, storeComment.getUsername());
                // Stored before launch so onActivityResult knows which comment the result belongs
                // to.
                replyTo = storeComment.getComment_id();
                IntentUtil.startActivityForResult(StoreDetailActivity.this, intent, REQUEST_ISSUE_COMMENT_CODE);
                overridePendingTransition(R.anim.base_nothing, R.anim.base_nothing);
            }
        });
        return dialog;
    }

    /**
     * A new dialog is made on each open, seeded from the current collect flag, which
     * addOrDelStoreCollect keeps up to date.
     */
    private void showMoreDialog() {
        dialogFragment = new StoreDetailMoreDialogFragment();
        dialogFragment.setIsCollected(mStoreBean.getIs_collect() != 0);
        dialogFragment.setListener(new StoreDetailMoreDialogFragment.OnMoreListener() {
            @Override
            public void onShare() {
                showShareDialog();
                dialogFragment.dismissAllowingStateLoss();
            }

            @Override
            public void onCollect(SlideSwitch slideSwitch, boolean isOpen) {
                // Closes the dialog when the user is not logged in, since the login screen is
                // opened for a result instead.
                if (!UserUtils.checkLoginForResult(StoreDetailActivity.this)) {
                    dialogFragment.dismissAllowingStateLoss();
                    return;
                }
                addOrDelStoreCollect();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "StoreMoreDialogFragment");
    }

    private void showShareDialog() {
        // Builds BIKE_STORE_HOST + "site/shop/" + id + ".html", for example id 42 gives
        // "...site/shop/42.html". A store without photos is shared without an image.
        ShareDialogFragment.newInstance(String.format("%1$ssite/shop/%2$s.html", Url.BIKE_STORE_HOST, mStoreBean.getShop_id())
                , mStoreBean.getName()
                , mStoreBean.getPhotos().isEmpty() ? null : mStoreBean.getPhotos().get(0).getPhoto_url()
                , "地址:" + mStoreBean.getAddress() + "\n电话:" + mStoreBean.getContact())
                .show(getSupportFragmentManager());
    }

    /**
     * Dialing the store needs a logged-in user; otherwise a dialog offers to open the login
     * screen.
     */
    private void callToStore() {
        if (!BtApplication.getInstance().isLogin()) {
            showLoginTipDialog();
            return;
        }
        IntentUtil.startToCall(this, mStoreBean.getContact());
    }

    private void showLoginTipDialog() {
        new CommonDialog.Builder(this)
                .setTitle("暂未登录")
                .setMessage("查看或拨打商家电话请先登录")
                .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserUtils.gotoLoginForResult(StoreDetailActivity.this);
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Single handler for the top-level buttons, branching on the clicked view id.
     */
    @OnClick({R.id.comment, R.id.more, R.id.back, R.id.call, R.id.address})
    void click(View view) {
        if (view.getId() == R.id.comment) {
            if (!UserUtils.checkLoginForResult(this)) {
                return;
            }
            if (IntentUtil.startToBindPhone(this)) {
                return;
            }
            // Opens the composer for a top-level comment; any earlier composer extras are passed
            // back, whatever comment they belonged to.
            Intent intent = new Intent(StoreDetailActivity.this, StoreIssueCommentActivity.class);
            if (commentBundle != null) {
                intent.putExtras(commentBundle);
            }
            intent.putExtra(StoreIssueCommentActivity.ISSUE_COMMENT_REPLY_SOMEONE, "");
            // An empty replyTo marks the next sent comment as a top-level one.
            replyTo = "";
            IntentUtil.startActivityForResult(this, intent, REQUEST_ISSUE_COMMENT_CODE);
            overridePendingTransition(R.anim.base_nothing, R.anim.base_nothing);
        } else if (view.getId() == R.id.call) {
            callToStore();
        } else if (view.getId() == R.id.back) {
            finish();
            overridePendingTransition(R.anim.fade_forward, R.anim.slide_right_out);
        } else if (view.getId() == R.id.more) {
            showMoreDialog();
        } else if (view.getId() == R.id.address) {
            // Without both coordinates the address tap does nothing, because the map screen needs
            // both.
            if (TextUtils.isEmpty(mStoreBean.getLat()) || TextUtils.isEmpty(mStoreBean.getLon())) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("MAP_LNG", mStoreBean.getLon());
            bundle.putString("MAP_LAT", mStoreBean.getLat());
            bundle.putString("ADDRESS_DETAIL", mStoreBean.getAddress());
            IntentUtil.startActivity(StoreDetailActivity.this, MapDetailActivity.class, bundle);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the composer request is handled; other results leave commentBundle
        // as it was.
        if (resultCode == RESULT_OK && requestCode == REQUEST_ISSUE_COMMENT_CODE) {
            commentBundle = data.getExtras();
            // The composer may return without sending; the extras are still kept and passed back
            // into the next composer.
            boolean isSend = commentBundle.getBoolean(StoreIssueCommentActivity.ISSUE_COMMENT_IS_SEND);
            if (isSend) {
                sendComment(replyTo);
            }
        }
    }

    @Override
    protected View initFloatView() {
        // Gives the base class the bar made visible in updateUI.
        return floatView;
    }

    @Override
    protected ViewGroup initScrollView() {
        return scrollView;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // The banner moves down by half the scroll distance using integer division, so a scroll of
        // 301 px shifts it by 150 px and it scrolls at half speed.
        ViewHelper.setTranslationY(viewPagerLayout, scrollY / 2);
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public boolean canSlideFinish() {
        // Read by the base class; updated by the banner's touch listener in init.
        return canSlideFinish;
    }

    /**
     * Cancels requests that OkHttpUtils holds under each model object as a tag, before the base
     * class tears the activity down.
     */
    @Override
    protected void onDestroy() {
        if (storeCollectModel != null) {
            OkHttpUtils.getInstance().cancelTag(storeCollectModel);
        }
        if (storeModel != null) {
            OkHttpUtils.getInstance().cancelTag(storeModel);
        }
        if (storeCommentModel != null) {
            OkHttpUtils.getInstance().cancelTag(storeCommentModel);
        }
        super.onDestroy();
    }
}
