/*
 * Container screen listing submitted articles on five pages: drafts, pending review, to be
 * modified, not passed and published. Setup builds one SubmitArticleListFragment per page, keyed 1
 * to 5, and asks the presenter for per-status counts and the profile. It can also jump to a page
 * named in the intent. Counts arrive through showArticleNums and go into the tab titles; an
 * ArticleChangeEvent on the bus or updateArticleNum fetches them again. Tapping the avatar asks
 * the presenter whether the user is already an author, then opens the author page or the profile
 * editor.
 */
package com.zalbera.cycling.module.editor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.adapter.TabPagerAdapter;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.editor.bean.QikeInfo;
import com.zalbera.cycling.module.editor.contract.SubmitArticleListContainerContract;
import com.zalbera.cycling.module.editor.event.ArticleChangeEvent;
import com.zalbera.cycling.module.editor.presenter.SubmitArticleListContainerPresenter;
import com.zalbera.cycling.module.information.controller.QikeAuthorDetailActivity;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class SubmitArticleListActivity extends BaseActivity implements SubmitArticleListContainerContract.View {
	public static final String EXTRA_TAB = "extra_tab";
	@BindView(R.id.viewpager_title)
	FixedTabIndicator titleTab;
	@BindView(R.id.viewpager)
	ViewPager viewPager;
	@BindView(R.id.iv_submit_article_author)
	ImageView vAuthorAvator;
	/**
	 * These are page indices for EXTRA_TAB, and index 0 is the draft page. So TAB_MODIFY (2) opens
	 * the third page, whose fragment was built with key 3.
	 */
	public static final int TAB_REVIEW = 1;
	public static final int TAB_MODIFY = 2;
	public static final int TAB_NOT_PASS = 3;
	/**
	 * The order must match the fragment keys and the count keys in updateTitle.
	 */
	private static final String[] titles = new String[]{"草稿箱", "待审核", "待修改", "未通过", "已发布"};
	List<Fragment> fragments = new ArrayList<>();
	@Inject
	SubmitArticleListContainerPresenter presenter;
	QikeInfo qikeInfo;

	public static void newInstance(Activity activity) {
		Intent intent = new Intent(activity, SubmitArticleListActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * With CLEAR_TOP and SINGLE_TOP, a running instance in the task has the activities above it
	 * removed. It receives the intent in onNewIntent instead of being recreated, so the tab switch
	 * still happens.
	 */
	public static void newInstance(Context activity, int tab) {
		Intent intent = new Intent(activity, SubmitArticleListActivity.class);
		intent.putExtra(EXTRA_TAB, tab);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	@Override
	protected boolean canBack() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SystemBarUtils.whiteStatusBar(this);
		setContentView(R.layout.activity_submit_article_list);
		// Paired with unregister in onDestroy; while registered, onArticleUpdate receives
		// ArticleChangeEvent posts.
		BusProvider.getInstance().register(this);
		// init binds views against the content view, so it must run after setContentView.
		init();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		gotoTab(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}

	void init() {
		ButterKnife.bind(this);
		((BtApplication) getApplication()).getApplicationComponent()
				.submitArticleListComponent()
				.mvpView(this)
				.lifecycleOwner(this).build().inject(this);
		presenter.getArticleNum();
		presenter.getQikeInfo();
		fragments.add(SubmitArticleListFragment.newInstance(1));
		fragments.add(SubmitArticleListFragment.newInstance(2));
		fragments.add(SubmitArticleListFragment.newInstance(3));
		fragments.add(SubmitArticleListFragment.newInstance(4));
		fragments.add(SubmitArticleListFragment.newInstance(5));
		TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList(titles));
		viewPager.setAdapter(adapter);
		// A limit equal to the page count keeps all five pages alive once created, so switching
		// tabs does not rebuild them.
		viewPager.setOffscreenPageLimit(fragments.size());
		titleTab.setViewPager(viewPager);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		gotoTab(getIntent());
	}

	private void gotoTab(Intent intent) {
		// A missing extra gives -1 and leaves the pager where it is, so newInstance(Activity)
		// opens on the first page.
		int tab = intent.getIntExtra(EXTRA_TAB, -1);
		if (tab >= 0) {
			viewPager.setCurrentItem(tab);
		}
	}

	@Override
	public void showQikeInfo(QikeInfo qikeInfo) {
		this.qikeInfo = qikeInfo;
		vAuthorAvator.setVisibility(View.VISIBLE);
		Glide.with(this)
				.load(BtApplication.getInstance().getUserInfo().getAvatar())
				.error(R.mipmap.ic_submit_artichel_author_avatar)
				.into(vAuthorAvator);
	}

	@Override
	public void onCheckQike(boolean isQike) {
		//判断是否是企客
		if (isQike) {
			// qikeInfo holds whatever showQikeInfo last stored and is null if the profile has not
			// arrived; a null opens QikeInfoActivity in create mode.
			QikeAuthorDetailActivity.newPersonalPageInstance(this, qikeInfo);
		} else {
			QikeInfoActivity.newInstance(this, qikeInfo);
		}
	}

	@Override
	public void showArticleNums(SparseIntArray data) {
		updateTitle(data);
	}

	@Override
	public void onShowLoading() {
		showLoadingLayout();
	}

	@Override
	public void onHideLoading() {
		// Clears both the dialog shown by toEditInfo and the layout shown by onShowLoading, since
		// either may be up.
		hideLoadingDialog();
		hideLoadingLayout();
	}

	@Override
	public void showError(String error) {
		ToastUtils.showLong(error);
	}

	//个人页面
	@OnClick(R.id.iv_submit_article_author)
	public void toEditInfo(View v) {
		showLoadingDialog();
		presenter.checkQike();
	}

	private void updateTitle(SparseIntArray nums) {
		// SparseIntArray.get returns 0 for a missing key, so a status with no count shows its bare
		// title.
		titleTab.updateTabText(assembleTabText("草稿箱", nums.get(1)),
				assembleTabText("待审核", nums.get(2)),
				assembleTabText("待修改", nums.get(3)),
				assembleTabText("未通过", nums.get(4)),
				assembleTabText("已发布", nums.get(5))
		);
	}

	/**
	 * 更新文章数量
	 */
	public void updateArticleNum() {
		presenter.getArticleNum();
	}

	private String assembleTabText(String title, int num) {
		// For example, title 草稿箱 with 3 gives 草稿箱(3); zero or a negative number gives just the
		// title.
		return num > 0 ? title + "(" + num + ")" : title;
	}

	@Subscribe
	public void onArticleUpdate(ArticleChangeEvent articleChangeEvent) {
		presenter.getArticleNum();
	}
}
