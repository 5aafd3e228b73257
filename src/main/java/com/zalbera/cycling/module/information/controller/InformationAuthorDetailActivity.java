/*
 * Shows one author's profile, their first five works and a paged set of other authors, loaded for
 * the id passed in the intent's "bundle" extra. init sets up the views and calls initData, which
 * reads the id and calls update; onNewIntent does the same for a new id. update clears the cached
 * author, other authors and works, then starts two requests: one for author details with works,
 * one for the full author list. Either may finish first, so mAuthor and mOtherAuthors are both
 * kept, and the callback that completes second builds the pager of other authors. Touches on the
 * pager turn off slide-to-finish until the scroll view is touched again.
 */
package com.zalbera.cycling.module.information.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.InformationApi;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.information.adapter.AuthorPagerAdapter;
import com.zalbera.cycling.module.information.adapter.InformationQuickAdapter;
import com.zalbera.cycling.module.information.bean.AuthorModel;
import com.zalbera.cycling.module.information.bean.InformationItem;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.IntentUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Description:作者介绍页面；使用本Activity，需要传入intent（bundle）,key为key_author_id，内容为作者id
 */
@EActivity(R.layout.activity_author_introduction)
public class InformationAuthorDetailActivity extends SlideFinishBaseActivity {
    private static final String TAG = "InformationAuthorDetailActivity";

    public static final String KEY_AUTHOR_ID = "key_author_id";//从其他页面点击跳转时，传递intent的key

    @ViewById(R.id.sv_author_detail)
    ScrollView mScrollView;
    @ViewById(R.id.vp_info_content)
    ViewPager vpOtherAuthor;
    @ViewById(R.id.indicator)
    CircleIndicator circleIndicator;

    @ViewById(R.id.civ_author_icon)
    CircleImageView civAuthorIcon;//作者ICON
    @ViewById(R.id.tv_author_name)
    TextView tvAuthorName;//作者名字
    @ViewById(R.id.tv_author_post)
    TextView tvAuthorPost;//作者职位
    @ViewById(R.id.tv_info_detail_title)
    TextView tvAuthorTitle;//作者介绍
    @ViewById(R.id.tv_info_detail_text)
    TextView tvAuthorIntro;//作者描述

    @ViewById(R.id.islv_list)
    ListView lvAuthorWorks;//作者作品列表
    @ViewById(R.id.tv_info_title)
    TextView tvOtherTitle;//其他作者
    @ViewById(R.id.tv_listview_title)
    TextView tvAuthorWorksTitle;//作者作品：
    @ViewById(R.id.tv_listview_more)
    TextView tvAuthorWorksMore;//作者作品更多
    @ViewById(R.id.tv_listview_none)
    TextView tvAuthorWorksNone;//作者作品为空
    @ViewById(R.id.view_listview_line_down)
    View viewLineDown;//更多按钮分割线

    private QuickAdapter<InformationItem> mAuthorAdapter;
    private Context mContext;
    private String authorId;
    /**
     * Set only by updateAuthorInfo; it stays null until the details request succeeds, and click
     * and updateOtherAuthors check it.
     */
    private AuthorModel mAuthor;
    /**
     * The author list from the second request, kept so updateAuthorInfo can build the pager if the
     * list arrived first.
     */
    private List<AuthorModel> mOtherAuthors;
    /**
     * The full list of works, passed whole to the list page even though only five are shown here.
     */
    private List<InformationItem> allWorks;
    /**
     * The pager's touch listener sets this and the scroll view's clears it, so a horizontal swipe
     * on the pager is not taken as slide-to-finish.
     */
    private boolean isViewPagerTouch = false;

    @AfterViews
    void init() {
        mContext = this;
        // A custom action bar layout with its issue button hidden and a fixed title.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.actionbar_commentpost);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView actionTv = (TextView) actionBar.getCustomView().findViewById(R.id.issue);
        actionTv.setVisibility(View.GONE);
        TextView title = (TextView) actionBar.getCustomView().findViewById(R.id.title);
        title.setText("作者介绍");
        tvOtherTitle.setText("其他作者");
        tvAuthorWorksTitle.setText("专栏作品");
        // The label starts as a grey no-works text; updateAuthorWorks turns it into the more-works
        // link in the main color.
        tvAuthorWorksMore.setText("没有作品");
        tvAuthorWorksMore.setTextColor(getResources().getColor(R.color.info_text_gray));
        lvAuthorWorks.setVisibility(View.GONE);
        lvAuthorWorks.setDivider(null);
        tvAuthorWorksNone.setVisibility(View.GONE);
        viewLineDown.setVisibility(View.GONE);
        mAuthorAdapter = new InformationQuickAdapter(mContext);
        lvAuthorWorks.setAdapter(mAuthorAdapter);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lvAuthorWorks.setLayoutParams(lp);
        // Loading starts here, after the views are injected, because update writes to them at
        // once.
        initData();
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isViewPagerTouch = false;
                // Returning false lets the scroll view handle the event as usual; the listener
                // only records where the touch went.
                return false;
            }
        });
        vpOtherAuthor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isViewPagerTouch = true;
                return false;
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // The id arrives inside a Bundle stored under the "bundle" extra, the same layout
            // initData reads.
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                authorId = bundle.getString(KEY_AUTHOR_ID);
                update(authorId);
            }
        }
    }

    @Click(R.id.tv_listview_more)
    void click() {
        // 没有作品时无内容可跳转
        if (allWorks == null || mAuthor == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // putParcelableArray takes a Parcelable array, so InformationItem must implement
        // Parcelable for this call to compile.
        bundle.putParcelableArray("key_author_works", allWorks.toArray(new InformationItem[0]));
        bundle.putString("key_author_name", mAuthor.getName());
        IntentUtil.startActivity(mContext, CommonListActivity.class, bundle);
    }

    private void update(String aid) {
        showLoadingLayout();
        // A null or empty id shows the error layout and sends no request.
        if (TextUtils.isEmpty(aid)) {
            showErrorLayout(-1, "加载失败", false);
        } else {
            // The previous author's data is dropped first, so click and the pager-building checks
            // see nothing until the new responses arrive.
            mAuthor = null;
            mOtherAuthors = null;
            allWorks = null;
            lvAuthorWorks.setVisibility(View.GONE);
            tvAuthorWorksMore.setText("没有作品");
            tvAuthorWorksMore.setTextColor(getResources().getColor(R.color.info_text_gray));
            tvAuthorWorksMore.setVisibility(View.VISIBLE);
            // The response field authorList holds the author, and only its first entry is used;
            // list holds that author's works. Works are parsed only when authorList is non-empty.
            InformationApi.getAuthorInfoUrl(aid, new BtHttpCallBack() {
                @Override
                public void onSucceed(String data) {
                    super.onSucceed(data);
                    hideLoadingLayout();
                    Log.i(TAG, "作者信息：" + data);
                    // Any parse error shows the error layout, while an empty authorList leaves the
                    // page without author data and without an error.
                    try {
                        JSONObject obj = JSON.parseObject(data);
                        String authorInfo = obj.getString("authorList");
                        String works = obj.getString("list");
                        if (!TextUtils.isEmpty(authorInfo)) {
                            List<AuthorModel> authors = JSON.parseArray(authorInfo, AuthorModel.class);
                            if (authors != null && authors.size() > 0) {
                                updateAuthorInfo(authors.get(0));//作者信息填充
                            }
                            if (!TextUtils.isEmpty(works)) {
                                List<InformationItem> authorWorks = JSON.parseArray(works, InformationItem.class);
                                if (authorWorks != null && authorWorks.size() > 0) {
                                    updateAuthorWorks(authorWorks);//作者作品填充
                                }
                            }
                        }
                    } catch (Exception e) {
                        showErrorLayout(-1, "加载失败", false);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(Throwable throwable, String msg) {
                    super.onFailed(throwable, msg);
                    showErrorLayout(-1, "加载失败", false);
                }
            });

            // This request runs alongside the details request. The pager is built here only if the
            // author has already been filled in; otherwise updateAuthorInfo builds it later from
            // mOtherAuthors.
            InformationApi.getAuthorList(new BtHttpCallBack() {
                @Override
                public void onSucceed(String data) {
                    super.onSucceed(data);
                    JSONObject obj = JSON.parseObject(data);
                    String authorList = obj.getString("authorList");
                    Log.i(TAG, "作者列表:" + authorList);
                    if (!TextUtils.isEmpty(authorList)) {
                        List<AuthorModel> authors = JSON.parseArray(authorList, AuthorModel.class);
                        if (authors != null && authors.size() > 0) {
                            mOtherAuthors = authors;
                            if (mAuthor != null) {
                                updateOtherAuthors(authors);
                            }
                        }
                    }
                }
            });
            // The scroll position resets so a new author's page starts at the top.
            mScrollView.scrollTo(0, 0);
        }
    }

    private void initData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            if (bundle != null) {
                authorId = bundle.getString(KEY_AUTHOR_ID);
                update(authorId);
            }
        }
    }

    private void updateAuthorInfo(AuthorModel authorModel) {
        mAuthor = authorModel;
        String iconUrl = authorModel.getUserpic();
        // Example: a userpic of /d/file/a.jpg gets the source host prefix and a 160-pixel width
        // suffix. A path that already contains the resize suffix, or lacks /d/file/, gets only the
        // www host prefix, and so does a null or empty userpic.
        if (!TextUtils.isEmpty(iconUrl) && iconUrl.contains("/d/file/") && !iconUrl.contains("?imageView2/2/w/")) {
            iconUrl = "http://source.cycling-media.example/" + iconUrl + "?imageView2/2/w/160";
        } else {
            iconUrl = "http://www.cycling-media.example/" + iconUrl;
        }
        ImageLoader.getInstance().displayImage(iconUrl, civAuthorIcon, new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_header_default).showImageOnFail(R.mipmap.ic_header_default).build());
        tvAuthorName.setText(authorModel.getName());
        // The position text is HTML, so it is rendered with Html.fromHtml.
        tvAuthorPost.setText(Html.fromHtml(authorModel.getPosition()));
        tvAuthorTitle.setText("作者介绍");
        tvAuthorIntro.setText(authorModel.getDescription());
        // This builds the pager when the author list arrived before this author's details.
        if (mOtherAuthors != null) {
            updateOtherAuthors(mOtherAuthors);
        }
    }

    private void updateAuthorWorks(List<InformationItem> authorWorks) {
        lvAuthorWorks.setVisibility(View.VISIBLE);
        tvAuthorWorksMore.setText("更多作品");
        tvAuthorWorksMore.setTextColor(getResources().getColor(R.color.main_color));
        allWorks = authorWorks;
        List<InformationItem> list = authorWorks;
        // Example: 8 works show the first 5 and keep the more link visible; 5 or fewer show all of
        // them and hide the link.
        if (authorWorks.size() > 5) {
            list = authorWorks.subList(0, 5);
        } else {
            tvAuthorWorksMore.setVisibility(View.GONE);
        }
        mAuthorAdapter.replaceAll(list);
    }

    /**
     * The shown author is removed from authors in place, so the list stored in mOtherAuthors
     * shrinks too. Iterating from the end keeps indexes valid after each removal. If more than 9
     * authors remain, they are cut to 9 random picks.
     */
    private void updateOtherAuthors(List<AuthorModel> authors) {
        // AuthorModel has no equals, so the shown author is removed by columnid; without mAuthor
        // the list is unchanged.
        for (int i = authors.size() - 1; mAuthor != null && i >= 0; i--) {
            if (TextUtils.equals(authors.get(i).getColumnid(), mAuthor.getColumnid())) {
                authors.remove(i);
            }
        }
        List<AuthorModel> list = authors;
        if (authors.size() > 9) {
            list = createRandom(authors, 9);
        }
        AuthorPagerAdapter authorPagerAdapter = new AuthorPagerAdapter(InformationAuthorDetailActivity.this);
        authorPagerAdapter.setAuthors(3, list);
        vpOtherAuthor.setAdapter(authorPagerAdapter);
        // The indicator is attached only when the adapter reports at least one page.
        if (authorPagerAdapter.getCount() > 0) {
            circleIndicator.setViewPager(vpOtherAuthor);
        }
    }

    /**
     * Picks count distinct entries by drawing a random index and removing that entry from all, so
     * no author repeats and all loses the picked entries. Example: 12 authors and count 9 draw
     * from 0..11, then 0..10, and so on down to 0..3. count must not exceed all.size(); the only
     * caller passes 9 when the list holds more than 9.
     */
    private List<AuthorModel> createRandom(List<AuthorModel> all, int count) {
        List<AuthorModel> random = new ArrayList<AuthorModel>();
        int number = all.size();
        for (int j = 0; j < count; j++) {
            // Math.random() is below 1, so index always falls within 0..number-1.
            int index = (int) (Math.random() * number);
            random.add(all.get(index));
            all.remove(index);
            number--;
        }
        return random;
    }

    @Override
    public boolean canSlideFinish() {
        // Slide-to-finish stays blocked while the most recent touch landed on the pager.
        return !isViewPagerTouch;
    }
}
