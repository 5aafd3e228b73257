/*
 * Shows one page of a thread's replies at a time in a single fragment container, building a fresh
 * ForumNewPostFragment whenever that fragment reports a page change. The intent's "bundle" extra
 * carries "tid", plus "is_post_entry" when launched from PostListActivity. That same bundle is
 * rewritten with page, direction and the justhost/oppssite flags before each fragment is created.
 * The fragment can ask the activity to show or hide the reply bar, and the back, comment and more
 * buttons are handled here, the latter two by forwarding to the current fragment.
 */
package com.zalbera.cycling.module.forum.controller;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.forum.bean.ForumVariables;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemBarUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 帖子回复列表
 */
@EActivity(R.layout.activity_forum_post)
public class ForumPostActivity extends ToolbarActivity implements ForumNewPostFragment.PageClickListener {
    /**
     * Holds the intent's bundle. getIntentData must fill it before initFragment runs, and the same
     * instance is written again for every page.
     */
    private Bundle bundle;
    private FragmentManager fm;
    /**
     * The target of the comment and more clicks; it is replaced on each page change.
     */
    private ForumNewPostFragment currentFragment;
    private String pid;
    private int currentPage;

    public ForumVariables.Thread thread;
    /**
     * Both flags are copied into the bundle on every initFragment call, so a change to either only
     * reaches the next fragment that is built.
     */
    public boolean isJustHost = false;
    public boolean isOppssite = false;

    /**
     * Starts the activity with the thread id. The extra flag is set only when the caller is a
     * PostListActivity.
     */
    public static void newInstance(Context context, String tid) {
        Bundle bundle = new Bundle();
        bundle.putString("tid", tid);
        if (context instanceof PostListActivity) {
            bundle.putBoolean("is_post_entry", true);
        }
        IntentUtil.startActivity(context, ForumPostActivity_.class, bundle);
    }

    /**
     * Runs after view injection; the bundle is read before the first fragment is built because
     * initFragment writes into it.
     */
    @AfterViews
    void init() {
        getSupportActionBar().hide();
        SystemBarUtils.initStatusOrNavigation(this, true, false);
        getIntentData();
        // The first page is shown without a transition; isUp is true only to fill the bundle.
        initFragment(1, true, false);
    }

    private void getIntentData() {
        bundle = getIntent().getBundleExtra("bundle");
    }

    /**
     * The fragment manager is fetched once and cached. isUp picks the direction: going up enters
     * from the bottom and exits at the top, going down does the reverse.
     */
    private void replaceFragment(Fragment fragment, boolean isUp, boolean animation) {
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        FragmentTransaction ft = fm.beginTransaction();
        if (animation) {
            if (isUp) {
                ft.setCustomAnimations(R.anim.postpager_enter_bottom, R.anim.postpager_exit_top);
            } else {
                ft.setCustomAnimations(R.anim.postpager_enter_top, R.anim.postpager_exit_bottom);
            }
        }
        ft.replace(R.id.fragment, fragment);
        ft.commit();
    }

    private void initFragment(int page, boolean isUp, boolean animation) {
        bundle.putInt("page", page);
        bundle.putBoolean("isUp", isUp);
        bundle.putBoolean("justhost", isJustHost);
        bundle.putBoolean("oppssite", isOppssite);
        currentFragment = ForumNewPostFragment.newInstance(bundle);
        currentFragment.setPageClickListener(this);
        replaceFragment(currentFragment, isUp, animation);

    }

    /**
     * For example, moving from page 2 to page 3 gives isUp true, so page 3 slides in from the
     * bottom; moving from 3 to 2 slides in from the top.
     */
    @Override
    public void onPagerClick(int newPage, int oldPage) {
        initFragment(newPage, oldPage < newPage, true);
    }

    @ViewById(R.id.post_replylayout)
    View replyLayout;

    @ViewById(R.id.fragment)
    FrameLayout parent;

    @Override
    public void onRequestReplyLayout(boolean isDisplay) {
        setDisplayReplyLayout(isDisplay);
    }

    /**
     * True only while the hide animation runs. Any show or hide request in that span is dropped,
     * not queued.
     */
    private boolean isAnimation = false;

    void setDisplayReplyLayout(boolean flag) {
        if (isAnimation) {
            return;
        }
        // The show path attaches no listener, so the view becomes visible at once and isAnimation
        // is left unchanged.
        if (flag) {
            if (replyLayout.getVisibility() != View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.post_reply_exit);
                replyLayout.startAnimation(animation);
                replyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (replyLayout.getVisibility() != View.GONE) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.post_reply_enter);
                replyLayout.startAnimation(animation);
                // Visibility turns GONE only in onAnimationEnd, so the bar stays on screen while
                // it animates out.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        isAnimation = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        replyLayout.setVisibility(View.GONE);
                        isAnimation = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }

    /**
     * After finish(), overridePendingTransition applies the closing animation. The comment and
     * more cases rely on currentFragment, which init sets.
     */
    @Click({R.id.back, R.id.comment, R.id.more})
    void click(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.fade_forward, R.anim.slide_right_out);
                break;
            case R.id.comment:
                currentFragment.onClickComment();
                break;
            case R.id.more:
                currentFragment.onClickMore();
                break;
        }
    }

}
