/*
 * Runs the match sign-up screen. It shows a paged list of matches filtered by three dropdowns
 * (time, type, area), a grid of past matches and a grid of hot sponsors. After views are bound,
 * init sets up the adapters and dropdowns, then initData sends the model requests; each callback
 * parses the "list" JSON field and passes it to an update method that fills one adapter. A shared
 * TextWatcher reruns the page-1 query whenever any dropdown button's text changes, and the more
 * button asks for the next page. DropdownListener tracks which dropdown is open and keeps it in
 * step with the shared mask view.
 */
package com.zalbera.cycling.module.match.controller;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.match.adapter.MatchAdapter;
import com.zalbera.cycling.module.match.bean.MatchItemBean;
import com.zalbera.cycling.module.match.bean.SponsorBean;
import com.zalbera.cycling.module.match.model.IMatchModel;
import com.zalbera.cycling.module.match.model.MatchModelImpl;
import com.zalbera.cycling.module.match.view.DropdownButton;
import com.zalbera.cycling.module.match.view.DropdownView;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.IntentUtil;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The AndroidAnnotations-generated subclass inflates this layout and binds every ViewById field
 * before the AfterViews method runs.
 */
@EActivity(R.layout.activity_match_main)
public class MatchHomeActivity extends BaseActivity {
    @ViewById(R.id.view_layout1)
    View view1;
    @ViewById(R.id.view_layout2)
    View view2;
    @ViewById(R.id.dv_match_time)
    DropdownView dvTime;
    @ViewById(R.id.dv_match_type)
    DropdownView dvType;
    @ViewById(R.id.dv_match_area)
    DropdownView dvArea;

    @ViewById(R.id.lv_match_apply)
    ListView lvMatchApply;//报名赛事列表
    @ViewById(R.id.tv_match_apply_more)
    TextView tvMatchApplyMore;

    /**
     * Raw-typed but holds a MatchAdapter; updateMatchList replaces its contents on page 1 and
     * appends on later pages.
     */
    private QuickAdapter mMatchAdapter;
    private QuickAdapter<MatchItemBean> mHistoryAdapter;
    private QuickAdapter<SponsorBean> mSponsorAdapter;
    private GridView gvMatch, gvSponsor;

    private DropdownListener listener = new DropdownListener();
    @ViewById(R.id.db_match_time)
    DropdownButton dbTime;
    @ViewById(R.id.db_match_type)
    DropdownButton dbType;
    @ViewById(R.id.db_match_area)
    DropdownButton dbArea;
    @ViewById(R.id.view_match_mask)
    View viewMask;

    Animation dropdown_in;
    Animation dropdown_out;
    Animation dropdown_mask_out;

    private IMatchModel matchModel;
    /**
     * Last page of the sign-up list that came back non-empty. Only a non-empty result raises it,
     * so after an empty or failed request the next more click asks for the same page again.
     */
    private int mPage = 1;

    @AfterViews
    void init() {
        matchModel = new MatchModelImpl();
        getSupportActionBar().setTitle("赛事报名");
        mMatchAdapter = new MatchAdapter(this);
        lvMatchApply.setAdapter(mMatchAdapter);
        tvMatchApplyMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the page after the last one loaded, with the current filter texts. Any
                // page other than 1 is appended by updateMatchList, not replaced.
                filterMatch(dvTime.getDropdownButton().getDropText(), dvType.getDropdownButton().getDropText(), dvArea.getDropdownButton().getDropText(), mPage + 1);
            }
        });
        // Must run before initData, which reads the dropdown button texts to build the first
        // query.
        initDropDown();//初始化下啦
        //赛事回顾
        ((TextView) view1.findViewById(R.id.tv_gridview_title)).setText("赛事回顾");
        TextView tvMore1 = (TextView) view1.findViewById(R.id.tv_gridview_more);
        tvMore1.setText("查看更多");
        tvMore1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("点击赛事回顾更多");
            }
        });
        gvMatch = (GridView) view1.findViewById(R.id.rv_list);
        gvMatch.setNumColumns(2);
        gvMatch.setHorizontalSpacing(DisplayUtils.dip2px(this, 10));
        gvMatch.setVerticalSpacing(DisplayUtils.dip2px(this, 10));
        // Gives each history cover a 4:3 shape at half the screen width, ignoring the column
        // spacing; for example a 1080 px wide screen gives 540 * 3 / 4 = 405 px.
        final int faceHeight = (int) (((DisplayUtils.getScreenWidth(this) / 2) * 3f / 4));
        mHistoryAdapter = new QuickAdapter<MatchItemBean>(this, R.layout.view_item_match_history) {
            @Override
            protected void convert(BaseAdapterHelper helper, MatchItemBean item, ViewGroup parent) {
                // The height is set on every bind because convert also runs for recycled rows.
                ViewGroup.LayoutParams lp = helper.getView(R.id.iv_match_item_history_face).getLayoutParams();
                lp.height = faceHeight;
                helper.getView(R.id.iv_match_item_history_face).setLayoutParams(lp);
                helper.setText(R.id.tv_match_item_history_title, item.getTitle());
                // start_time is parsed as a long timestamp, so a non-numeric value throws
                // NumberFormatException while the row binds.
                helper.setText(R.id.tv_match_item_history_time, DateUtils.timeStamp2Date(Long.parseLong(item.getStart_time()), "yyyy-MM-dd HH:mm"));
                helper.setText(R.id.tv_match_item_history_result, "查成绩");
                helper.setImageUrl(R.id.iv_match_item_history_face, item.getFace());
            }
        };
        gvMatch.setAdapter(mHistoryAdapter);
        //热门主办方
        ((TextView) view2.findViewById(R.id.tv_gridview_title)).setText("热门主办方");
        TextView tvMore2 = (TextView) view2.findViewById(R.id.tv_gridview_more);
        tvMore2.setText("查看全部");
        tvMore2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("点击热门主办方更多");
            }
        });
        gvSponsor = (GridView) view2.findViewById(R.id.rv_list);
        gvSponsor.setNumColumns(4);
        mSponsorAdapter = new QuickAdapter<SponsorBean>(this, R.layout.view_author_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final SponsorBean item, ViewGroup parent) {
                helper.setText(R.id.tv_author_post, item.getSponsor());
                helper.setImageUrl(R.id.civ_author_icon, item.getLogo());
                // INVISIBLE rather than GONE, so the name still takes up its space in each cell.
                helper.getView(R.id.tv_author_name).setVisibility(View.INVISIBLE);
                CircleImageView view = (CircleImageView) helper.getView(R.id.civ_author_icon);
                // A colour of 0 is fully transparent in ARGB, so no border is visible.
                view.setBorderColor(0);
                // The click listener is reattached on each bind and captures the final item, so a
                // recycled cell opens the sponsor it currently shows, passed as a Parcelable under
                // "key_sponsor_model".
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle sbundle = new Bundle();
                        sbundle.putParcelable("key_sponsor_model", item);
                        IntentUtil.startActivity(context, SponsorDetailActivity_.class, sbundle);
                    }
                });
            }
        };
        gvSponsor.setAdapter(mSponsorAdapter);
        initData();
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    //=========================赛事筛选==========================
    private void initDropDown() {
        // load animations
        dropdown_in = AnimationUtils.loadAnimation(this, R.anim.dropdown_in);
        dropdown_out = AnimationUtils.loadAnimation(this, R.anim.dropdown_out);
        dropdown_mask_out = AnimationUtils.loadAnimation(this, R.anim.dropdown_mask_out);
        // dropdown button
        dbTime.setDropText("时间");
        dbTime.initDrawable(R.mipmap.ic_time_up, R.mipmap.ic_time_down);

        dbType.setDropText("类型");
        dbType.initDrawable(R.mipmap.ic_type_up, R.mipmap.ic_type_down);

        dbArea.setDropText("地区");
        dbArea.initDrawable(R.mipmap.ic_area_up, R.mipmap.ic_area_down);

        // dropdown content
        List<String> list1 = new ArrayList<>();
        list1.add("全部");
        list1.add("最近一周");
        list1.add("最近一月");

        List<String> list2 = new ArrayList<>();
        list2.add("全部");
        list2.add("山地");
        list2.add("公路");
        list2.add("速降");
        list2.add("综合");
        list2.add("其他");

        List<String> list3 = new ArrayList<>();
        list3.add("全部");
        list3.add("华南");
        list3.add("华北");
        list3.add("华东");
        list3.add("东南");
        list3.add("东北");
        list3.add("西北");
        list3.add("西南");
        list3.add("港澳台");

        // Has to follow the animation loading above, because init attaches a listener to
        // dropdown_mask_out; its reset also starts all dropdowns and the mask hidden.
        listener.init();
        dvTime.bind(list1, dbTime, listener);
        dvType.bind(list2, dbType, listener);
        dvArea.bind(list3, dbArea, listener);
        // mask layout
        viewMask.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean ret = false;
                if (viewMask.getVisibility() == View.VISIBLE) {
                    listener.hide();
                    ret = true;
                }
                return ret;
            }
        });
        // One watcher is shared by all three buttons; a change to any of them reissues the filter
        // from page 1 using all three current texts.
        dvTime.getDropdownButton().addTextChangedListener(textWatcher);
        dvType.getDropdownButton().addTextChangedListener(textWatcher);
        dvArea.getDropdownButton().addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            filterMatch(dvTime.getDropdownButton().getDropText(), dvType.getDropdownButton().getDropText(), dvArea.getDropdownButton().getDropText(), 1);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Holds the open dropdown in currentDropdownView, which is null when none is open. It drives
     * the show and hide animations for that dropdown and the mask.
     */
    private class DropdownListener implements DropdownView.ContainerListener {
        private DropdownView currentDropdownView;

        @Override
        public void show(DropdownView dropdownView) {
            // Opening a dropdown while another is open hides the old one at once and unchecks its
            // button. The mask stays visible throughout.
            if (currentDropdownView != null) {
                currentDropdownView.clearAnimation();
                currentDropdownView.startAnimation(dropdown_out);
                currentDropdownView.setVisibility(View.GONE);
                currentDropdownView.getDropdownButton().setChecked(false);
            }
            currentDropdownView = dropdownView;
            // show this dropdownView
            viewMask.clearAnimation();
            viewMask.setVisibility(View.VISIBLE);

            currentDropdownView.clearAnimation();
            currentDropdownView.startAnimation(dropdown_in);
            currentDropdownView.setVisibility(View.VISIBLE);
            currentDropdownView.getDropdownButton().setChecked(true);
        }

        @Override
        public void hide() {
            // The dropdown is animated out but not set GONE here. That is left to the end of the
            // mask-out animation, which calls reset. If nothing is open, nothing animates.
            if (currentDropdownView != null) {
                currentDropdownView.clearAnimation();
                currentDropdownView.startAnimation(dropdown_out);
                currentDropdownView.getDropdownButton().setChecked(false);

                viewMask.clearAnimation();
                viewMask.startAnimation(dropdown_mask_out);
            }
            currentDropdownView = null;
        }

        @Override
        public void onSelectionChanged(DropdownView dropdownView, String text) {
            // Restoring the fixed title means filterMatch only drops this filter when that title
            // equals the label set in initDropDown.
            if ("全部".equalsIgnoreCase(text)) {
                dropdownView.getDropdownButton().setDropText(dropdownView.getFixTitle());
            } else {
                dropdownView.getDropdownButton().setDropText(text);
            }
            // Closes every dropdown and the mask at once, without the fade-out animation.
            reset();
        }

        private void reset() {
            dbTime.setChecked(false);
            dbType.setChecked(false);
            dbArea.setChecked(false);
            dvTime.setVisibility(View.GONE);
            dvType.setVisibility(View.GONE);
            dvArea.setVisibility(View.GONE);
            viewMask.setVisibility(View.GONE);
            dvTime.clearAnimation();
            dvType.clearAnimation();
            dvArea.clearAnimation();
            viewMask.clearAnimation();
        }

        private void init() {
            reset();
            dropdown_mask_out.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // If show ran while the mask was fading out, currentDropdownView is no longer
                    // null. reset is skipped then, so the newly opened dropdown is not hidden.
                    if (currentDropdownView == null) {
                        reset();
                    }

                }
            });
        }
    }
    //=====================end==================================

    private void initData() {
        final BtApplication app = (BtApplication) getApplication();
        final UserInfo user = app.getUserInfo();
        // rc is only requested for a logged-in user. The value is written onto the application's
        // UserInfo object, and failures are ignored.
        if (app.isLogin()) {
            matchModel.postRC(user.getUid(), new ModelCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject, Object... params) {
                    String rc = jsonObject.getString("rc");
                    user.setRc(rc);
                }

                @Override
                public void onFailure(String errMsg) {

                }
            });
        }
        // With the default labels this resolves to time 0 with empty type and area, which is the
        // first page of the unfiltered list.
        filterMatch(dvTime.getDropdownButton().getDropText(), dvType.getDropdownButton().getDropText(), dvArea.getDropdownButton().getDropText(), 1);
        matchModel.getMatchHistory(new ModelCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject, Object... params) {
                // getString gives null when the key is missing. isEmpty covers both null and "",
                // and in either case the grid keeps its current rows.
                String json = jsonObject.getString("list");
                if (!TextUtils.isEmpty(json)) {
                    List<MatchItemBean> list = JSON.parseArray(json, MatchItemBean.class);
                    updateMatchHistoryList(list);
                }
            }

            @Override
            public void onFailure(String errMsg) {

            }
        });
        matchModel.getSponsorHot(1, 1, 4, new ModelCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject, Object... params) {
                // As with history, an absent or empty "list" leaves the sponsor grid unchanged.
                String json = jsonObject.getString("list");
                if (!TextUtils.isEmpty(json)) {
                    List<SponsorBean> list = JSON.parseArray(json, SponsorBean.class);
                    updateSponsorList(list);
                }
            }

            @Override
            public void onFailure(String errMsg) {

            }
        });
    }

    /**
     * Maps button texts to request values. For example ("最近一月", "山地", "地区", 1) gives time 2, type
     * "山地", area "" for page 1. Any other time text, including the default label, gives time 0.
     */
    private void filterMatch(String strTime, String strType, String strArea, int page) {
        int time = 0;
        if ("最近一周".equalsIgnoreCase(strTime)) {
            time = 1;
        } else if ("最近一月".equalsIgnoreCase(strTime)) {
            time = 2;
        }
        String type = "类型".equalsIgnoreCase(strType) ? "" : strType;
        String area = "地区".equalsIgnoreCase(strArea) ? "" : strArea;
        matchModel.getMatchList(time, type, area, page, 4, null, new ModelCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject, Object... params) {
                String json = jsonObject.getString("list");
                if (!TextUtils.isEmpty(json)) {
                    List<MatchItemBean> list = JSON.parseArray(json, MatchItemBean.class);
                    updateMatchList(list, page);
                } else {
                    // null is passed on so updateMatchList can show the empty state for this page.
                    updateMatchList(null, page);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // Failure is only logged; the list, mPage and the more button stay as they were.
                Logger.i("onFailure: " + errMsg);
            }
        });
    }

    /**
     * Only reached with a list parsed from a non-empty string. The grid's previous contents are
     * discarded.
     */
    private void updateSponsorList(List<SponsorBean> list) {
        mSponsorAdapter.replaceAll(list);
    }

    private void updateMatchHistoryList(List<MatchItemBean> list) {
        if ((list != null) && (list.size() > 0)) {
            // Keeps at most the first four matches. subList is a view over the parsed list and is
            // handed straight to the adapter.
            if (list.size() > 4) {
                list = list.subList(0, 4);
            }
            mHistoryAdapter.replaceAll(list);
        }
    }

    /**
     * Applies one page of results. A non-empty result records the page, re-enables the more button
     * and either replaces the list (page 1) or appends to it. An empty page 1 clears the list and
     * shows "没有相关赛事". An empty later page keeps the loaded rows and shows "没有更多赛事". In both empty
     * cases the button is greyed and disabled until a later filter returns rows.
     */
    private void updateMatchList(List<MatchItemBean> list, int page) {
        if ((list != null) && (list.size() > 0)) {//更新报名赛事
            mPage = page;
            tvMatchApplyMore.setEnabled(true);
            tvMatchApplyMore.setText("展开更多");
            tvMatchApplyMore.setTextColor(getResources().getColor(R.color.colorPrimary));
            // Page 1 comes from a filter change or the first load, so the old rows must go. Any
            // other page comes from the more button and adds to them.
            if (page == 1) {
                mMatchAdapter.replaceAll(list);
            } else {
                mMatchAdapter.addAll(list);
            }
        } else {
            if (page == 1) {
                mMatchAdapter.clear();
                tvMatchApplyMore.setTextColor(getResources().getColor(R.color.info_text_gray));
                tvMatchApplyMore.setEnabled(false);
                tvMatchApplyMore.setText("没有相关赛事");
            } else {
                tvMatchApplyMore.setTextColor(getResources().getColor(R.color.info_text_gray));
                tvMatchApplyMore.setEnabled(false);
                tvMatchApplyMore.setText("没有更多赛事");
            }
        }
    }
}
