/*
 * Shows one forum's posts in three ForumPostListChildFragment2 tabs under a collapsing
 * AppBarLayout, with child forums laid out as tappable rows in a LinearLayout. init sets up the
 * action bar, builds titles and fragments, attaches the adapter and tab strip, and registers
 * listeners for tab taps, page scroll state and app-bar offset. The offset listener turns
 * pull-to-refresh on in every fragment only while the app bar is fully expanded. Fragments call
 * back through Listener with child forums, used once, and with a new name for the third tab. The
 * more menu can rebuild the fragments with a new sort order, and the issue button opens the post
 * editor.
 */
package com.zalbera.cycling.module.forum.controller;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.FragmentAdapter;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip;
import com.zalbera.cycling.module.forum.adapter.ChildForumAdapter;
import com.zalbera.cycling.module.forum.bean.ChildForum;
import com.zalbera.cycling.module.forum.view.PostListMoreDialog;
import com.zalbera.cycling.module.person.controller.PersonIssueActivity;
import com.zalbera.cycling.module.person.controller.PersonNotifyActivity_;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.LoginUtil;
import com.zalbera.cycling.utils.SettingUtil;
import com.zalbera.cycling.utils.SizeUtil;
import com.zalbera.cycling.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

/**
 * Handles app-bar offsets for refresh gating and fragment callbacks for child forums and the third
 * tab's name.
 */
@EActivity(R.layout.activity_forum_postlist_2)
@OptionsMenu(R.menu.menu_more)
public class ForumPostListActivity2 extends SlideFinishBaseActivity implements AppBarLayout.OnOffsetChangedListener,ForumPostListChildFragment2.Listener {
    private static final String TAG = "ForumPostListActivity2";

    @ViewById(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @ViewById(R.id.ll_child_forum_container)
    LinearLayout llChildForumContainer;
    @ViewById(R.id.viewpager_title)
    PagerSlidingTabStrip strip;
    @ViewById(R.id.viewPager)
    ViewPager viewPager;

    private List<String> titleList;
    /**
     * Fragments in tab order: latest (0), digest (1), type filter (2). initFragment replaces the
     * whole list.
     */
    private List<ForumPostListChildFragment2> fragmentList;
    private FragmentAdapter adapter;

    private String orderby;
    private String filter;
    private String forumName;
    private String fid;
    private int currentPosition = 0;
    /**
     * Last enabled state pushed to the fragments, so they are only updated when the offset crosses
     * between zero and non-zero.
     */
    private boolean isEnableSwipeRefresh = true;
    /**
     * Assigned by the first onGetChildForum call with a non-null list, after which later calls are
     * ignored.
     */
    private List<ChildForum> childForums;

    @AfterViews
    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run before the adapter is built, since it creates titleList and fragmentList and
        // reads forumName for the title below.
        initData();
        adapter = new FragmentAdapter(getSupportFragmentManager(), titleList, fragmentList);
        viewPager.setAdapter(adapter);

        strip.setTextSize(SizeUtil.dip2px(this, 16));
        strip.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        strip.setTextColorResource(R.color.text_third_gray_color);
        strip.setTextSelectedColorResource(R.color.main_color);
        strip.setViewPager(viewPager);

        getSupportActionBar().setTitle(forumName);
        appBarLayout.addOnOffsetChangedListener(this);
        strip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Reads the pager's current item once scrolling settles, so a swipe also updates
                // the recorded tab.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    currentPosition = viewPager.getCurrentItem();
                }
            }
        });
        strip.setOnItemClickListener(new PagerSlidingTabStrip.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // A second tap on tab 2 while it is current opens its type picker. currentPosition
                // follows tab taps and settled page changes.
                if (currentPosition == position && position == 2) {
                    fragmentList.get(2).showTypeIdView();
                }
                currentPosition = position;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        titleList = new ArrayList<>();
        titleList.add("最新");
        titleList.add("精华");
        titleList.add("主题");
        orderby = SettingUtil.getPostOrderBy(this);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // forumName falls back to "error" when absent; fid has no default.
        forumName = bundle.getString("forumName", "error");
        fid = bundle.getString("fid");
        initFragment();
    }

    private void initFragment() {
        // Example: orderby "lastpost" gives filter "lastpost"; any other value gives "author".
        filter = orderby.equals("lastpost") ? "lastpost" : "author";
        Bundle bundle = getIntent().getBundleExtra("bundle");
        fragmentList = new ArrayList<>();
        ForumPostListChildFragment2 bestNew = new ForumPostListChildFragment2_();
        // Each tab gets its own copy of the launch bundle plus its own sort and filter keys.
        Bundle bundle0 = new Bundle(bundle);
        bundle0.putString("orderby", orderby);
        bundle0.putString("filter", filter);
        bestNew.setArguments(bundle0);
        bestNew.setListener(this);
        fragmentList.add(bestNew);

        ForumPostListChildFragment2 digest = new ForumPostListChildFragment2_();
        Bundle bundle1 = new Bundle(bundle);
        bundle1.putString("orderby", orderby);
        bundle1.putString("filter", "digest");
        bundle1.putString("digest", "1");
        digest.setArguments(bundle1);
        fragmentList.add(digest);

        ForumPostListChildFragment2 typeId = new ForumPostListChildFragment2_();
        Bundle bundle2 = new Bundle(bundle);
        bundle2.putString("orderby", orderby);
        bundle2.putString("filter", filter);
        bundle2.putBoolean("isTypeDisplay", true);
        typeId.setArguments(bundle2);
        // Tabs 0 and 2 get the listener; the digest tab does not.
        typeId.setListener(this);
        fragmentList.add(typeId);
    }

    @Override
    public boolean canSlideFinish() {
        return viewPager.getCurrentItem() == 0;
    }

    private void showChildForumLayout(){
        // Rows are added to the container only here, so an empty or null list adds nothing.
        if(childForums==null||childForums.isEmpty())
            return;
        // Each row view comes from ChildForumAdapter.getView with no recycled view or parent. The
        // loop index is copied into a final local so each click handler opens
        // ForumPostListActivity2_ for its own child forum.
        QuickAdapter<ChildForum>  adapter = new ChildForumAdapter(this,childForums);
        for(int i=0;i<childForums.size();i++){
            View view = adapter.getView(i,null,null);
            llChildForumContainer.addView(view);
            final int indexi = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChildForum childForum = childForums.get(indexi);
                    Bundle bundle = new Bundle();
                    bundle.putString("fid", childForum.getFid());
                    bundle.putString("forumName", childForum.getName());
                    IntentUtil.startActivity(ForumPostListActivity2.this, ForumPostListActivity2_.class, bundle);
                }
            });
        }
    }

    private void setFragmentSwipeEnable(boolean enable) {
        for (ForumPostListChildFragment2 fragment : fragmentList) {
            // Fragments whose swipeRefreshLayout is still null are skipped and keep their own
            // state.
            if (fragment.swipeRefreshLayout != null) {
                fragment.swipeRefreshLayout.setEnabled(enable);
            }
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        Log.e(TAG, "onOffsetChanged: verticalOffSet = " + verticalOffset);
        // An offset of 0 means the app bar is fully expanded. Example: the bar starts collapsing
        // at -5, so refresh is disabled once; repeated non-zero offsets do nothing until it
        // returns to 0, which enables refresh once.
        if (verticalOffset == 0 && !isEnableSwipeRefresh) {
            isEnableSwipeRefresh = true;
            setFragmentSwipeEnable(isEnableSwipeRefresh);
        } else if (verticalOffset != 0 && isEnableSwipeRefresh) {
            isEnableSwipeRefresh = false;
            setFragmentSwipeEnable(isEnableSwipeRefresh);
        }
    }

    @Override
    public void onGetChildForum(List<ChildForum> childForums) {
        // Only the first non-null report is used. If that first list is empty, no rows are shown
        // and later reports are still ignored.
        if(this.childForums==null) {
            this.childForums = childForums;
            showChildForumLayout();
        }
    }

    @Override
    public void onThirdNameChange(String name) {
        titleList.remove(2);
        titleList.add(name);
        adapter.updateTitle(titleList);
        strip.notifyDataSetChanged();
        Log.e(TAG, titleList.toString());
    }

    @OptionsItem(R.id.action_more)
    void showMoreDialog() {
        final PostListMoreDialog dialog = new PostListMoreDialog(this, R.style.customDialog);
        dialog.setCallBack(new PostListMoreDialog.CallBack() {
            @Override
            public void onNotify() {
                // Navigation and dismissal happen only when checkLogin passes; otherwise the
                // dialog stays open.
                if (LoginUtil.checkLogin(ForumPostListActivity2.this)) {
                    IntentUtil.startActivity(ForumPostListActivity2.this, PersonNotifyActivity_.class);
                    dialog.dismiss();
                }
            }

            @Override
            public void onMyPost() {
                if (LoginUtil.checkLogin(ForumPostListActivity2.this)) {
                    IntentUtil.startActivity(ForumPostListActivity2.this, PersonIssueActivity.class);
                    dialog.dismiss();
                }
            }

            @Override
            public void onShowPic(boolean isShowPic) {

            }

            @Override
            public void onOrderByChange(String oldOrderBy, String newOrderBy) {
                // Rebuilds only on a real change: new fragments, a new adapter, and the third
                // title reset to its default. Because childForums is already set, child-forum
                // reports from the new fragments are ignored.
                if (!newOrderBy.equals(orderby)) {
                    orderby = newOrderBy;
                    initFragment();
                    adapter = new FragmentAdapter(getSupportFragmentManager(), titleList, fragmentList);
                    viewPager.setAdapter(adapter);
                    onThirdNameChange("主题");
                }
            }
        });
        dialog.show();
    }

    @Click(R.id.issue)
    void click(){
        // Posting needs a login and the first fragment's canNewPost flag. fid "39" gets a tip, and
        // any other fid opens the editor with request code 111.
        if (LoginUtil.checkLogin(this)) {
            if (fragmentList.get(0).canNewPost) {
                if(fid.equals("39")){
                    ToastUtil.showSuperToast(getString(R.string.connot_issue_post_tip));
                }else{
                    Intent intent = new Intent(this, IssuePostActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("plateName", forumName);
                    bundle.putString("plateFid", fid);
                    intent.putExtra("bundle", bundle);
                    IntentUtil.startActivityForResult(this, intent, 111);
                }
            } else {
                ToastUtil.showErrorSuperToast(getString(R.string.no_permission_new_post));
            }
        }
    }

}
