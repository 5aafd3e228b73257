/*
 * Hosts a forum thread shown one page at a time. Each page is a ForumDetailFragment built from a
 * shared Bundle and swapped into fl_container, and the fragment reports back through
 * onPageDataListener to update the bottom bar or request a page switch. Thread data from the first
 * page is kept in threadBean and drives the banana, comment, share and reward actions, which are
 * ignored until it arrives. ForumDetailControlPresenter performs the thread actions and answers
 * through the ForumDetailControlContract.View methods, while an Otto bus subscription reacts to
 * completed shares. onDestroy releases the presenters, the BananaCoinRunnable and the bus
 * registration.
 */
package com.zalbera.cycling.module.community.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.StringUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.constant.LotteryType;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.common.view.ShareDialogFragment;
import com.zalbera.cycling.module.community.bean.ThreadBean;
import com.zalbera.cycling.module.community.contract.ForumDetailControlContract;
import com.zalbera.cycling.module.community.presenter.ForumDetailControlPresenter;
import com.zalbera.cycling.module.find.contract.BananaCoinContract;
import com.zalbera.cycling.module.find.presenter.BananaCoinPresenter;
import com.zalbera.cycling.module.find.presenter.BananaCoinRunnable;
import com.zalbera.cycling.module.find.presenter.LotteryPresenter;
import com.zalbera.cycling.module.home.event.ShareCompleteEvent;
import com.zalbera.cycling.overall.ConfigData;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.IconClickUtils;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.zalbera.cycling.utils.UserUtils;
import com.squareup.otto.Subscribe;

public class ForumDetailActivity extends ToolbarActivity implements ForumDetailFragment.onPageDataListener, ForumDetailControlContract.View {

    @BindView(R.id.tv_forum_detail_comment_count)
    TextView tvCommentCount;

    @BindView(R.id.ts_banana_count)
    TextSwitcher tsBananaCount;

    @BindView(R.id.iv_banana_icon)
    ImageView ivBananaIcon;

    /**
     * Data of the thread's first page, set only by onUpdatePagerBottom; null until then.
     */
    private ThreadBean threadBean;
    private FragmentManager fragmentManager;
    private Bundle bundle;

    private ForumDetailFragment currentFragment;

    /**
     * Flags reported by the fragment through onStatusChange and written into the bundle on the
     * next page switch; both start false.
     */
    boolean isJustHost;
    boolean isFlashback;

    private ForumDetailControlContract.Presenter controlPresenter;
    private BananaCoinContract.Presenter bananaCoinPresenter;

    private String rssId;
    private boolean isAD;

    private BananaCoinRunnable bananaCoinRunnable;

    /**
     * Ensures BananaCoinRunnable is created at most once, even though onUpdatePagerBottom runs for
     * every first-page load.
     */
    private boolean isFirst = true;

    public static void newInstance(Context context, String tid) {
        Bundle bundle = new Bundle();
        bundle.putString("tid", tid);
        // is_post_entry is set only when launched from ForumPlateActivity or ForumReadActivity;
        // from any other context the key is left out.
        if (context instanceof ForumPlateActivity || context instanceof ForumReadActivity) {
            bundle.putBoolean("is_post_entry", true);
        }
        IntentUtil.startActivity(context, ForumDetailActivity.class, bundle);
    }

    public static void newInstance(Context context, String tid, String rssId, boolean isAd) {
        Bundle bundle = new Bundle();
        bundle.putString("tid", tid);
        // This entry point always clears is_post_entry and also carries the rss id and ad flag
        // that initData reads back.
        bundle.putBoolean("is_post_entry", false);
        bundle.putString("rss_id", rssId);
        bundle.putBoolean("is_ad", isAd);
        IntentUtil.startActivity(context, ForumDetailActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_detail);
        // Registered here and unregistered in onDestroy, so onShareEvent only receives events
        // while the activity exists.
        BusProvider.getInstance().register(this);
        ButterKnife.bind(this);
        initViews();
    }

    protected void initViews() {
        SystemBarUtils.whiteStatusBar(this);
        initData();
    }

    private void initData() {
        controlPresenter = new ForumDetailControlPresenter(this);
        bananaCoinPresenter = new BananaCoinPresenter();

        // The launch values are read from the "bundle" extra, and this same Bundle object is then
        // reused and updated by every switchFragment call.
        bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            rssId = bundle.getString("rss_id");
            isAD = bundle.getBoolean("is_ad");
        }
        // Opens page 1 without animation.
        switchFragment(1, true, false, false);
    }

    private void switchFragment(int page, boolean isNext, boolean withAnim, boolean isReply) {
        // Writes the page state into the shared bundle, so keys set at launch, such as tid and
        // rss_id, stay in it for every page.
        bundle.putInt("page", page);
        // Moving forward (isNext true) also marks the new page to start scrolled to the top.
        bundle.putBoolean("is_scroll_top", isNext);
        bundle.putBoolean("is_just_host", isJustHost);
        bundle.putBoolean("is_flashback", isFlashback);
        bundle.putBoolean("is_reply_finish", isReply);
        // author_id is added only after the first page data has arrived.
        if (threadBean != null) {
            bundle.putString("author_id", threadBean.getAuthorid());
        }
        currentFragment = ForumDetailFragment.newInstance(bundle);
        currentFragment.setOnPageDataListener(this);
        replaceFragment(currentFragment, isNext, withAnim);
    }

    @Override
    public void onUpdatePagerBottom(ThreadBean threadBean, boolean isFirstPage) {
        // Only the first page updates the stored thread and bottom bar; later pages leave them
        // untouched.
        if (isFirstPage) {
            this.threadBean = threadBean;
            // Red icon when is_banana is 1, gray otherwise.
            ivBananaIcon.setImageResource(threadBean.getIs_banana() == 1 ? R.mipmap.ic_thumb_up_red_big : R.mipmap.ic_thumb_up_gray_big);
            tsBananaCount.setCurrentText(StringUtils.getMaxCount99(threadBean.getBanana()));
            tvCommentCount.setText(StringUtils.getMaxCount99(threadBean.getReplies()));

            // The banana coin runnable needs a non-empty rss id, so threads opened through the
            // two-argument newInstance never create it.
            if (isFirst && tvCommentCount != null && !TextUtils.isEmpty(rssId)) {
                isFirst = false;
                bananaCoinRunnable = new BananaCoinRunnable(tvCommentCount, rssId, isAD, bananaCoinPresenter);
            }
        }
    }

    @OnClick({R.id.iv_share, R.id.view_banana_count, R.id.view_comment_count, R.id.fl_reward})
    void onClick(View v) {
        // Every action needs thread data, so taps before the first page loads do nothing.
        if (threadBean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_share:
                onShare();
                break;
            case R.id.view_banana_count:
                onBanana(v);
                break;
            case R.id.view_comment_count:
                // Replies and rewards go ahead only when IntentUtil.startToBindPhone returns
                // false.
                if (!IntentUtil.startToBindPhone(this)) {
                    onReply();
                }
                break;
            case R.id.fl_reward:
                if (!IntentUtil.startToBindPhone(this)) {
                    if (currentFragment != null) {
                        currentFragment.reward();
                    }
                }
                break;
        }
    }

    private void onShare() {
        // Stored globally so onShareEvent can tell whether a completed share belongs to this
        // thread.
        ConfigData.sShareId = threadBean.getTid();
        // The share link is Url.SHARE_POST formatted with the thread id.
        ShareDialogFragment.newInstance(String.format(Url.SHARE_POST, threadBean.getTid()), threadBean.getSubject(), threadBean.getCoverpath(), threadBean.getMsginfos())
                .show(getSupportFragmentManager());
    }

    private void onCollect() {
        if (!UserUtils.checkLoginForResult(this) || controlPresenter == null) {
            return;
        }
        if (threadBean.getIsfavthread() == 1) {
            controlPresenter.doCollectNegative(threadBean.getFavid());
        } else {
            controlPresenter.doCollectPositive(threadBean.getTid());
        }
    }

    private void onBanana(View v) {
        if (!UserUtils.checkLoginForResult(this)) {
            return;
        }
        if (controlPresenter != null) {
            // Passes the tapped view so onSuccessBanana can update the icon and counter inside it.
            controlPresenter.doBanana(threadBean.getPid(), 0, v);
        }
    }

    private void onReply() {
        if (!UserUtils.checkLoginForResult(this)) {
            return;
        }
        ForumPublishActivity.newInstanceReplyPost(this, threadBean.getFid(), threadBean.getTid());
    }

    @Override
    protected void onDestroy() {
        // The runnable is nulled after destroy so a second pass cannot destroy it again.
        if (bananaCoinRunnable != null) {
            bananaCoinRunnable.destroy();
            bananaCoinRunnable = null;
        }
        if (controlPresenter != null) {
            controlPresenter.destroy();

        }
        if (bananaCoinPresenter != null) {
            bananaCoinPresenter.destroy();
        }
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * 切换fragment
     */
    private void replaceFragment(Fragment fragment, boolean isNext, boolean withAnim) {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Forward switches enter from the bottom and leave through the top; backward ones do the
        // reverse.
        if (withAnim) {
            transaction.setCustomAnimations(isNext ? R.anim.postpager_enter_bottom : R.anim.postpager_enter_top, isNext ? R.anim.postpager_exit_top : R.anim.postpager_exit_bottom);
        }
        transaction.replace(R.id.fl_container, fragment);
        // commitAllowingStateLoss lets a switch go through even after the activity state has been
        // saved, at the cost of that transaction possibly not being restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onPagerSwitch(int page, int oldPage, boolean isReplyFinish) {
        // Direction comes from comparing pages: moving from page 2 to 3 is forward, from 3 to 2
        // backward, and both are animated.
        switchFragment(page, page > oldPage, true, isReplyFinish);
    }

    @Override
    public void onStatusChange(boolean isJustHost, boolean isFlashback) {
        this.isJustHost = isJustHost;
        this.isFlashback = isFlashback;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public void onToolbarClick() {
        if (currentFragment != null) {
            currentFragment.scrollToTop();
        }
    }

    @Override
    public void onShowLoadDialog() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoadDialog() {
        hideLoadingDialog();
    }

    @Override
    public void onSuccessCollect(String favId) {

    }

    @Override
    public void onSuccessDelete(int pid, boolean isMain) {

    }

    @Override
    public void onSuccessBanana(View view, int pid) {
        if (threadBean == null) {
            return;
        }
        // Toggles the local state without reloading: is_banana 1 with 5 bananas becomes 0 with 4,
        // and is_banana 0 with 5 becomes 1 with 6. A count that would drop below zero is stored as
        // 0.
        int isBanana = threadBean.getIs_banana() == 1 ? 0 : 1;
        int banana = threadBean.getIs_banana() == 1 ? threadBean.getBanana() - 1 : threadBean.getBanana() + 1;
        threadBean.setIs_banana(isBanana);
        threadBean.setBanana(banana < 0 ? 0 : banana);

        // Looks up the counter and icon inside the tapped view that was passed through doBanana.
        IconClickUtils.updateBanana((TextSwitcher) view.findViewById(R.id.ts_banana_count), (ImageView) view.findViewById(R.id.iv_banana_icon),
                threadBean.getBanana(), threadBean.getIs_banana() == 1,
                R.mipmap.ic_thumb_up_gray_big, R.mipmap.ic_thumb_up_red_big);
        // A lottery chance is requested only when the thread has just been given a banana, not
        // when one was taken back.
        if (threadBean.getIs_banana() == 1) {
            LotteryPresenter lotteryPresenter = new LotteryPresenter();
            lotteryPresenter.acquireChance(this, LotteryType.FORUM_BANANA, threadBean.getPid());
        }
    }

    @Override
    public void onSuccess(String successMsg) {
        ToastUtils.showShort(successMsg);
    }

    @Override
    public void onFailure(String errorMsg) {
        ToastUtils.showShort(errorMsg);
    }

    @Subscribe
    public void onShareEvent(ShareCompleteEvent event) {
        if (event != null) {
            // Acts only when the share id stored by onShare matches this thread.
            if (threadBean != null && TextUtils.equals(threadBean.getTid(), ConfigData.sShareId)) {
                controlPresenter.doShareComplete(threadBean.getTid());
            }
        }
    }
}
