/*
 * Shows one forum's posts in three swipeable tabs, each a ForumPostListChildFragment whose
 * arguments copy the launch intent's "bundle" extra and add sort and filter keys. init runs after
 * views are bound: it builds the titles and fragments, then the custom action bar, then the
 * adapter and tab strip. The first fragment reports child forums through onGetChildForum, which
 * turns the action-bar title into a toggle for a child-forum list inflated from a stub. The more
 * menu can change the sort order, which rebuilds all three fragments and the adapter. The issue
 * button opens the post editor for a result, and on success the first tab is refreshed.
 */
package com.zalbera.cycling.module.forum.controller;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.FragmentAdapter;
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
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

/**
 * One click listener serves both the issue button and the action-bar title, but the title is only
 * registered once child forums have arrived.
 */
@EActivity(R.layout.activity_forum_postlist)
@OptionsMenu(R.menu.menu_more)
public class ForumPostListActivity extends SlideFinishBaseActivity implements View.OnClickListener,ForumPostListChildFragment.OnGetChildForumListener {
    private static final String TAG = "ForumPostListActivity";

    @ViewById(R.id.viewpager_title)
    PagerSlidingTabStrip strip;
    @ViewById(R.id.viewpager)
    ViewPager viewPager;
    @ViewById(R.id.issue)
    ImageButton issueButton;
    /**
     * Inflated on the first showChildForumLayout call only; after that childForumViewLayout holds
     * the inflated view.
     */
    @ViewById(R.id.child_forum_view_stub)
    ViewStub childForumViewStub;
    /**
     * Tab titles, kept in step with fragmentList by index; the entry at index 2 is replaced by
     * setThirdName.
     */
    private List<String> titleList;
    /**
     * Fragments in tab order: latest (0), digest (1), type filter (2). initFragment replaces the
     * whole list.
     */
    private List<ForumPostListChildFragment> fragmentList;
    private FragmentAdapter adapter;

    private String orderby;
    /**
     * "lastpost" when orderby is "lastpost", otherwise "author"; tabs 0 and 2 use it, while the
     * digest tab always uses "digest".
     */
    private String filter;
    private String forumName;
    private String fid;

    /**
     * Last tapped tab. Only the tab click listener and initFragment change it, so swiping to a
     * page does not update it.
     */
    private int currentPosition = 0;
    private TextView title;

    /**
     * Stays null until the stub is inflated, which showChildForumLayout and the title toggle both
     * check for.
     */
    private View childForumViewLayout;
    /**
     * Set from the first non-null, non-empty child-forum list; while it is non-null, later reports
     * are ignored.
     */
    private List<ChildForum> childForums;

    @AfterViews
    void init() {
        // Must run first: it fills titleList and fragmentList and reads forumName, which
        // initActionBar and the adapter both use.
        initData();
        initActionBar();
        adapter = new FragmentAdapter(getSupportFragmentManager(), titleList, fragmentList);
        viewPager.setAdapter(adapter);
        strip.setTextSize(SizeUtil.dip2px(this, 16));
        strip.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        strip.setTextColorResource(R.color.text_third_gray_color);
        strip.setTextSelectedColorResource(R.color.main_color);
        strip.setViewPager(viewPager);

        strip.setOnItemClickListener(new PagerSlidingTabStrip.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // A tap on tab 2 while it is already the recorded tab opens that fragment's type
                // picker. Example: from tab 0, tapping 2 only records 2; tapping 2 again calls
                // showTypeIdView.
                if (currentPosition == position && position == 2) {
                    fragmentList.get(2).showTypeIdView();
                }
                currentPosition = position;
            }
        });
        issueButton.setOnClickListener(this);
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setCustomView(R.layout.actionbar_post_list);
        // This TextView gets the forum name now; onGetChildForum later adds an arrow and a click
        // listener to it.
        title = (TextView) actionBar.getCustomView().findViewById(R.id.forum_name);
        title.setText(forumName);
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
        ForumPostListChildFragment bestNew = new ForumPostListChildFragment_();
        // Each tab gets its own copy of the launch bundle, so it carries fid and forumName while
        // the per-tab keys added below stay separate.
        Bundle bundle0 = new Bundle(bundle);
        bundle0.putString("orderby", orderby);
        bundle0.putString("filter", filter);
        bestNew.setArguments(bundle0);
        // Only the first tab gets the child-forum listener.
        bestNew.setOnGetChildForumListener(this);
        fragmentList.add(bestNew);

        ForumPostListChildFragment digest = new ForumPostListChildFragment_();
        Bundle bundle1 = new Bundle(bundle);
        bundle1.putString("orderby", orderby);
        bundle1.putString("filter", "digest");
        // The digest tab differs from the others by this flag and the "digest" filter.
        bundle1.putString("digest", "1");
        digest.setArguments(bundle1);
        fragmentList.add(digest);

        ForumPostListChildFragment typeId = new ForumPostListChildFragment_();
        Bundle bundle2 = new Bundle(bundle);
        bundle2.putString("orderby", orderby);
        bundle2.putString("filter", filter);
        // Marks the third tab as the type-filter tab.
        bundle2.putBoolean("isTypeDisplay", true);
        typeId.setArguments(bundle2);
        fragmentList.add(typeId);

        // Resets tap tracking to tab 0 to match the freshly built fragment set.
        currentPosition = 0;
    }

    /**
     * Replaces the title at index 2 by removing it and appending the new one, which lands at index
     * 2 only because the list holds exactly three titles; the adapter and strip are then
     * refreshed. In this class it is only called from onOrderByChange.
     */
    public void setThirdName(String thirdName) {
        titleList.remove(2);
        titleList.add(thirdName);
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
                if (LoginUtil.checkLogin(ForumPostListActivity.this)) {
                    IntentUtil.startActivity(ForumPostListActivity.this, PersonNotifyActivity_.class);
                    dialog.dismiss();
                }
            }

            @Override
            public void onMyPost() {
                if (LoginUtil.checkLogin(ForumPostListActivity.this)) {
                    IntentUtil.startActivity(ForumPostListActivity.this, PersonIssueActivity.class);
                    dialog.dismiss();
                }
            }

            @Override
            public void onShowPic(boolean isShowPic) {

            }

            @Override
            public void onOrderByChange(String oldOrderBy, String newOrderBy) {
                // Rebuilds only on a real change: new fragments with the new orderby, a new
                // adapter, and the third title reset to its default. The new first fragment also
                // gets the child-forum listener, but onGetChildForum ignores it because
                // childForums is already set.
                if (!newOrderBy.equals(orderby)) {
                    orderby = newOrderBy;
                    initFragment();
                    adapter = new FragmentAdapter(getSupportFragmentManager(), titleList, fragmentList);
                    viewPager.setAdapter(adapter);
                    setThirdName("主题");
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.issue:
                // Posting needs a login and the first fragment's isPostNew flag; fid "39" is
                // refused with a tip instead of opening the editor. Request code 111 is matched in
                // onActivityResult.
                if (LoginUtil.checkLogin(this)) {
                    if (fragmentList.get(0).isPostNew) {
                        if(fid.equals("39")){
                            ToastUtil.showSuperToast(getString(R.string.connot_issue_post_tip));
                            return;
                        }
                        Intent intent = new Intent(this, IssuePostActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("plateName", forumName);
                        bundle.putString("plateFid", fid);
                        intent.putExtra("bundle", bundle);
                        IntentUtil.startActivityForResult(this, intent, 111);
                    } else {
                        ToastUtil.showErrorSuperToast(getString(R.string.no_permission_new_post));
                    }
                }
                break;
            case R.id.forum_name:
                // Reached only after onGetChildForum registers this listener on the title. A
                // layout never inflated counts as hidden, so the first tap shows it.
                if(childForumViewLayout==null||childForumViewLayout.getVisibility()==View.GONE){
                    showChildForumLayout();
                }else{
                    hideChildForumLayout();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful post, switches to the first tab and reloads it.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            viewPager.setCurrentItem(0);
            fragmentList.get(0).refersh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean canSlideFinish() {
        // Slide-to-finish is allowed only while the first page is shown.
        return viewPager.getCurrentItem() == 0;
    }

    @Override
    public void onGetChildForum(List<ChildForum> childForums,boolean isShow) {
        Log.e(TAG, "" + childForums);
        // Acts on the first non-empty list only. The arrow needs its bounds set to its intrinsic
        // size because setCompoundDrawables does not set them, and the list opens right away only
        // when isShow is true.
        if(childForums!=null&&!childForums.isEmpty()&& this.childForums==null){
            title.setOnClickListener(this);
            Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_or_up);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            title.setCompoundDrawables(null,null,drawable,null);
            this.childForums = childForums;
            if(isShow){
                showChildForumLayout();
            }
        }
    }

    private void showChildForumLayout(){
        // With no child forums there is nothing to show, and the stub is left uninflated.
        if(childForums==null||childForums.isEmpty())
            return;
        if(childForumViewLayout==null){
            // Inflation and list setup happen once; a tapped row opens this same activity with
            // that child forum's fid and name in the bundle.
            childForumViewLayout = childForumViewStub.inflate();
            final ListView listView = (ListView) childForumViewLayout.findViewById(R.id.listview);
            listView.setAdapter(new ChildForumAdapter(this,childForums));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ChildForum childForum = ((ChildForumAdapter)listView.getAdapter()).getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("fid",childForum.getFid());
                    bundle.putString("forumName",childForum.getName());
                    IntentUtil.startActivity(ForumPostListActivity.this,ForumPostListActivity_.class,bundle);
                }
            });
        }
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.pop_infoclass_enter);
        childForumViewLayout.startAnimation(animation);
        childForumViewLayout.setVisibility(View.VISIBLE);
        // The selected state on the title is cleared again by hideChildForumLayout.
        title.setSelected(true);
    }

    private void hideChildForumLayout(){
        // Does nothing if the list was never inflated or is already hidden.
        if(childForumViewLayout==null||childForumViewLayout.getVisibility()==View.GONE)
            return;
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.pop_infoclass_exit);
        childForumViewLayout.startAnimation(animation);
        childForumViewLayout.setVisibility(View.GONE);
        title.setSelected(false);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open child-forum list, and only leaves the activity when the list
        // is not showing.
        if(childForumViewLayout!=null && childForumViewLayout.getVisibility()==View.VISIBLE){
            hideChildForumLayout();
        }else{
            super.onBackPressed();
        }
    }
}
