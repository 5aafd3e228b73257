/*
 * Runs the match sign-up screen: a match list paged by three dropdown filters (time, type, area),
 * plus a grid of match reviews and a grid of hot sponsors. After the views are injected, init
 * builds the action bar, the adapters and the dropdowns, then initData sends the first requests.
 * The text of each dropdown button doubles as its filter value. A text change reloads page 1
 * through textWatcher and filterMatch, and the "more" button asks for mPage + 1. updateMatchList
 * then replaces or appends rows and sets the button's state. DropdownListener tracks which
 * dropdown is open and drives the shared mask.
 */
package com.zalbera.cycling.module.find.match.controller;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.MatchApi;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.find.match.adapter.MatchAdapter;
import com.zalbera.cycling.module.find.match.model.MatchItemModel;
import com.zalbera.cycling.module.find.match.model.SponsorModel;
import com.zalbera.cycling.module.find.match.view.DropdownButton;
import com.zalbera.cycling.module.find.match.view.DropdownView;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.DateUtil;
import com.zalbera.cycling.utils.DisplayUtil;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_match_main)
public class MatchHomeActivity extends BaseActivity {
    /**
     * Each button is paired with one DropdownView in initDropDown, and its current text is read
     * back as that filter's keyword.
     */
    @ViewById(R.id.db_match_area)
    DropdownButton dbArea;
    @ViewById(R.id.db_match_time)
    DropdownButton dbTime;
    @ViewById(R.id.db_match_type)
    DropdownButton dbType;

    @ViewById(R.id.dv_match_area)
    DropdownView dvArea;
    @ViewById(R.id.dv_match_time)
    DropdownView dvTime;
    @ViewById(R.id.dv_match_type)
    DropdownView dvType;

    /**
     * Mask shown behind an open dropdown; touching it while visible closes the dropdown.
     */
    @ViewById(R.id.view_match_mask)
    View viewMask;

    /**
     * view1 and view2 contain the same inner ids (tv_gridview_title, tv_gridview_more, rv_list),
     * so those views are looked up inside each container rather than injected.
     */
    @ViewById(R.id.view_layout1)
    View view1;
    private GridView gvMatch;

    @ViewById(R.id.view_layout2)
    View view2;
    private GridView gvSponsor;

    @ViewById(R.id.lv_match_apply)
    ListView lvMatchApply;
    @ViewById(R.id.tv_match_apply_more)
    TextView tvMatchApplyMore;

    /**
     * Loaded in initDropDown before listener.init, which attaches a listener to dropdown_mask_out
     * and would fail if it were still null.
     */
    Animation dropdown_in;
    Animation dropdown_out;
    Animation dropdown_mask_out;

    /**
     * Holds the open dropdown, shared by the mask touch handler and the three DropdownViews.
     */
    private DropdownListener listener = new DropdownListener();

    private QuickAdapter<MatchItemModel> mHistoryAdapter;
    private QuickAdapter<SponsorModel> mSponsorAdapter;
    /**
     * Typed raw because it holds a MatchAdapter; replaceAll and addAll receive MatchItemModel
     * lists.
     */
    private QuickAdapter mMatchAdapter;
    /**
     * Last match-list page that returned rows; it only moves in updateMatchList on a non-empty
     * page. E.g. after page 2 loads, mPage = 2 and "more" asks for 3; if page 3 is empty, mPage
     * stays 2.
     */
    private int mPage = 1;

    @AfterViews
    void init() {
        ActionBar actionBar = getSupportActionBar();// 获取ActionBar
        actionBar.setDisplayShowCustomEnabled(true);// 使自定义的普通View能在title栏显示
        actionBar.setCustomView(R.layout.actionbar_commentpost);// 自定义标题布局
        actionBar.setDisplayHomeAsUpEnabled(true);// 显示ActionBar返回图标
        // The shared custom title layout carries an "issue" view that this screen hides.
        actionBar.getCustomView().findViewById(R.id.issue).setVisibility(View.GONE);
        ((TextView) actionBar.getCustomView().findViewById(R.id.title)).setText("赛事报名");

        mMatchAdapter = new MatchAdapter(this);
        lvMatchApply.setAdapter(mMatchAdapter);
        // The "more" button reuses the current filter texts, so paging stays inside the active
        // filter.
        tvMatchApplyMore.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests the page after the last one loaded; any page above 1 makes updateMatchList append the results instead of replacing the list.
                filterMatch(dvTime.getDropdownButton().getDropText(), dvType.getDropdownButton().getDropText(),dvArea.getDropdownButton().getDropText(),mPage + 1);
            }
        });

        // Dropdowns are set up before initData because initData reads the button texts as the
        // first filter values.
        initDropDown();

        ((TextView) view1.findViewById(R.id.tv_gridview_title)).setText("赛事回顾");
        TextView tvMore = (TextView) view1.findViewById(R.id.tv_gridview_more);
        tvMore.setText("查看更多");
        tvMore.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only shows a toast; it opens no other screen.
                ToastUtil.showSuperToast("点击赛事回顾更多");
            }
        });
        gvMatch = (GridView) view1.findViewById(R.id.rv_list);
        gvMatch.setNumColumns(2);
        gvMatch.setHorizontalSpacing(DisplayUtil.dip2px(this,10));
        gvMatch.setVerticalSpacing(DisplayUtil.dip2px(this,10));
        // Image height for the two-column grid: half the screen width at a 4:3 ratio, with spacing
        // ignored. E.g. a 1080 px width gives 1080 / 2 = 540, × 3 = 1620, / 4 = 405 px, and
        // integer division drops any remainder.
        final int h = DisplayUtil.getScreenWidth(this) / 2 * 3 / 4;
        mHistoryAdapter =new QuickAdapter<MatchItemModel>(this, R.layout.view_item_match_history) {
            @Override
            protected void convert(BaseAdapterHelper helper, MatchItemModel item, ViewGroup parent) {
                // The height is set on every bind because grid cells are reused.
                ViewGroup.LayoutParams lp = helper.getView(R.id.iv_match_item_history_face).getLayoutParams();
                lp.height = h;
                helper.getView(R.id.iv_match_item_history_face).setLayoutParams(lp);
                helper.setText(R.id.tv_match_item_history_title, item.getTitle());
                // start_time is read as a long timestamp string; Long.parseLong throws on null or
                // non-numeric text, and nothing here catches it.
                helper.setText(R.id.tv_match_item_history_time, DateUtil.timeStamp2Date(Long.parseLong(item.getStart_time()),"yyyy-MM-dd HH:mm"));
                helper.setText(R.id.tv_match_item_history_result, "查成绩");
                helper.setImageUrl(R.id.iv_match_item_history_face, item.getFace());
            }
        };
        gvMatch.setAdapter(mHistoryAdapter);

        ((TextView) view2.findViewById(R.id.tv_gridview_title)).setText("热门主办方");
        TextView tvMore2 = (TextView) view2.findViewById(R.id.tv_gridview_more);
        tvMore2.setText("查看全部");
        tvMore2.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showSuperToast("点击热门主办方更多");
            }
        });
        gvSponsor = (GridView) view2.findViewById(R.id.rv_list);
        // Four columns, so one row of sponsors.
        gvSponsor.setNumColumns(4);

        mSponsorAdapter = new QuickAdapter<SponsorModel>(this, R.layout.view_author_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final SponsorModel item, ViewGroup parent) {
                helper.setText(R.id.tv_author_post, item.getSponsor());
                helper.setImageUrl(R.id.civ_author_icon, item.getLogo());
                // The name view stays INVISIBLE rather than GONE so it keeps its space; a border
                // color of 0 is a fully transparent ARGB value.
                helper.getView(R.id.tv_author_name).setVisibility(View.INVISIBLE);
                ((CircleImageView) helper.getView(R.id.civ_author_icon)).setBorderColor(0);
                // The tapped SponsorModel is passed as a Parcelable under "key_sponsor_model";
                // item is final so this inner listener can capture it.
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle sbundle = new Bundle();
                        sbundle.putParcelable("key_sponsor_model", item);
                        IntentUtil.startActivity(context, SponsorDetailActivity_.class,sbundle);
                    }
                });
            }
        };
        gvSponsor.setAdapter(mSponsorAdapter);

        // Called last because the network callbacks write into the adapters created above.
        initData();
    }

    //初始化下拉筛选菜单
    private void initDropDown() {
        dropdown_in = AnimationUtils.loadAnimation(this, R.anim.dropdown_in);
        dropdown_out = AnimationUtils.loadAnimation(this, R.anim.dropdown_out);
        dropdown_mask_out = AnimationUtils.loadAnimation(this, R.anim.dropdown_mask_out);

        // These titles are set before the text watchers are added at the end of this method, so
        // they trigger no request; filterMatch later treats "类型" and "地区" as no filter.
        dbTime.setDropText("时间");
        dbTime.initDrawable(R.mipmap.ic_time_up, R.mipmap.ic_time_down);
        dbType.setDropText("类型");
        dbType.initDrawable(R.mipmap.ic_type_up, R.mipmap.ic_type_down);
        dbArea.setDropText("地区");
        dbArea.initDrawable(R.mipmap.ic_area_up, R.mipmap.ic_area_down);

        // Each option list starts with "全部", which onSelectionChanged turns back into the
        // dropdown's fixed title.
        List<String> list1 = new ArrayList<String>();
        list1.add("全部");
        list1.add("最近一周");
        list1.add("最近一月");

        List<String> list2 = new ArrayList<String>();
        list2.add("全部");
        list2.add("山地");
        list2.add("公路");
        list2.add("速降");
        list2.add("综合");
        list2.add("其他");

        List<String> list3 = new ArrayList<String>();
        list3.add("全部");
        list3.add("华南");
        list3.add("华北");
        list3.add("华东");
        list3.add("东南");
        list3.add("东北");
        list3.add("西北");
        list3.add("西南");
        list3.add("港澳台");

        // Hides every panel and the mask and hooks the mask fade-out; must follow the animation
        // loading above.
        listener.init();
        dvTime.bind(list1, dbTime, listener);
        dvType.bind(list2, dbType, listener);
        dvArea.bind(list3, dbArea, listener);


        // Touches are consumed only while the mask is visible; returning false when hidden lets
        // them reach the views beneath.
        viewMask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (viewMask.getVisibility() == View.VISIBLE) {
                    listener.hide();// 下拉菜单消失
                    return true;
                }
                return false;
            }
        });

        // One watcher on all three buttons, so any filter change reloads the match list from page
        // 1.
        dvTime.getDropdownButton().addTextChangedListener(textWatcher);
        dvType.getDropdownButton().addTextChangedListener(textWatcher);
        dvArea.getDropdownButton().addTextChangedListener(textWatcher);

    }

    private void initData() {

        final BtApplication app = (BtApplication)getApplication();

        // Read before the login check but used only inside it, so a user that is absent when
        // logged out is never touched.
        final UserInfo user = app.getUserInfo();
        if(app.isLogin()){
            //获取报名积分
            MatchApi.postRC(user.getUid(), new BtHttpCallBack() {
                @Override
                public void onSucceed(String data) {
                    super.onSucceed(data);
                    try {
                        // The "rc" value from the response is stored on the UserInfo held by the
                        // application; a parse failure is only printed and leaves the old value.
                        String rc = JSON.parseObject(data).getString("rc");
                        user.setRc(rc);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailed(Throwable t, String strMsg) {
                    super.onFailed(t, strMsg);
                }
            });
        }
        // First load with the button titles, which map to time 0, empty type and empty area, i.e.
        // unfiltered page 1.
        filterMatch(dvTime.getDropdownButton().getDropText(), dvType.getDropdownButton().getDropText(),dvArea.getDropdownButton().getDropText(),1);

        //赛事回顾列表
        MatchApi.getMatchHistory(new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                Log.i(TAG, "赛事回顾列表：" + data);
                // Empty responses, a missing "list" and parse errors all leave the review grid as
                // it was.
                if(!TextUtils.isEmpty(data)){
                    try {
                        String datalist = JSON.parseObject(data).getString("list");
                        if (!TextUtils.isEmpty(datalist)) {
                            List<MatchItemModel> list = JSON.parseArray(datalist, MatchItemModel.class);
                            updateMatchHistoryList(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            @Override
            public void onFailed(Throwable t, String strMsg) {
                super.onFailed(t, strMsg);
            }
        });

        //热门主办方列表
        MatchApi.getSponsorHot(1, 1, 4, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                Log.i(TAG, "热门主办方列表：" + data);
                // Only a non-empty "list" replaces the sponsor grid; anything else keeps its
                // current contents.
                if(!TextUtils.isEmpty(data)){
                    try {
                        String datalist = JSON.parseObject(data).getString("list");
                        if (!TextUtils.isEmpty(datalist)) {
                            List<SponsorModel> list = JSON.parseArray(datalist, SponsorModel.class);
                            updateSponsorList(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailed(Throwable t, String strMsg) {
                super.onFailed(t, strMsg);
            }
        });

    }


    /**
     * 过滤赛事列表
     *
     * @param strTime 时间筛选关键字
     * @param strType 类型筛选关键字
     * @param strArea 地区筛选关键字
     * @param state 页码，1为第一页
     */
    private void filterMatch(String strTime, String strType, String strArea, final int state) {

        // Maps the time label to a code: "最近一周" → 1, "最近一月" → 2, anything else (the "时间" title) →
        // 0.
        int time = 0;
        if ("最近一周".equalsIgnoreCase(strTime)) {
            time = 1;
        }else if ("最近一月".equalsIgnoreCase(strTime)) {
            time = 2;
        }

        //赛事列表
        MatchApi.getMatchList(time, "类型".equalsIgnoreCase(strType)?"":strType, "地区".equalsIgnoreCase(strArea)?"":strArea,state,4, null, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                Log.i(TAG, "赛事列表：" + data);
                if(!TextUtils.isEmpty(data)){
                    try {
                        String datalist = JSON.parseObject(data).getString("list");
                        if(!TextUtils.isEmpty(datalist)){
                            List<MatchItemModel> list = JSON.parseArray(datalist, MatchItemModel.class);
                            updateMatchList(list , state);
                        }else{
                            updateMatchList(null, state);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailed(Throwable t, String strMsg) {
                super.onFailed(t, strMsg);
            }
        });
    }

    /**
     * 更新主办方列表
     *
     */
    private void updateSponsorList(List<SponsorModel> list) {
        // Replaces the whole grid; the caller only passes a list parsed from a non-empty "list".
        mSponsorAdapter.replaceAll(list);
    }

    /**
     * 更新历史赛事列表，最多显示4项
     *
     */
    private void updateMatchHistoryList(List<MatchItemModel> list) {
        // A null or empty result keeps the previous reviews rather than clearing them.
        if (null != list && list.size() > 0) {
            List<MatchItemModel> tempList = list;
            if (list.size() > 4){
                // subList returns a view of the first four items, e.g. 7 results show items 0–3.
                tempList = list.subList(0,4);
            }
            mHistoryAdapter.replaceAll(tempList);
        }
    }

    /**
     * 更新赛事列表
     *
     */
    private void updateMatchList(List<MatchItemModel> list, int state) {
        // A non-empty page records its number and re-enables "more"; page 1 replaces the rows and
        // later pages append them.
        if (null != list && list.size() > 0) {
            mPage = state;
            tvMatchApplyMore.setEnabled(true);
            tvMatchApplyMore.setText("展开更多");
            tvMatchApplyMore.setTextColor(getResources().getColor(R.color.main_color));
            if (state == 1){
                mMatchAdapter.replaceAll(list);
            }else{
                mMatchAdapter.addAll(list);
            }
        }else{
            // An empty page 1 clears the list and shows "没有相关赛事"; an empty later page keeps the
            // rows and only disables "more" with "没有更多赛事".
            if (state == 1){
                mMatchAdapter.clear();
                tvMatchApplyMore.setTextColor(getResources().getColor(R.color.info_text_gray));
                tvMatchApplyMore.setEnabled(false);
                tvMatchApplyMore.setText("没有相关赛事");
            }else{
                tvMatchApplyMore.setTextColor(getResources().getColor(R.color.info_text_gray));
                tvMatchApplyMore.setEnabled(false);
                tvMatchApplyMore.setText("没有更多赛事");
            }
        }

    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every text change, including the setDropText made in onSelectionChanged, so
            // picking an option reloads page 1 right away.
            filterMatch(dvTime.getDropdownButton().getDropText(), dvType.getDropdownButton().getDropText(),dvArea.getDropdownButton().getDropText(),1);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Receives show, hide and selection events from the three DropdownViews; at most one panel is
     * tracked as open at a time.
     */
    private class DropdownListener implements DropdownView.ContainerListener {

        /**
         * Null means no dropdown is open.
         */
        private DropdownView currentDropdownView;

        @Override
        public void show(DropdownView dropdownView) {
            // When another panel is already open, it is animated out and hidden first, so
            // switching filters never leaves two panels visible.
            if (currentDropdownView != null) {
                currentDropdownView.clearAnimation();
                currentDropdownView.startAnimation(dropdown_out);
                currentDropdownView.setVisibility(View.GONE);
                currentDropdownView.getDropdownButton().setChecked(false);
            }
            currentDropdownView = dropdownView;

            // The mask is made visible without animation, and any pending fade-out is cancelled.
            viewMask.clearAnimation();
            viewMask.setVisibility(View.VISIBLE);

            currentDropdownView.clearAnimation();
            currentDropdownView.startAnimation(dropdown_in);
            currentDropdownView.setVisibility(View.VISIBLE);
            currentDropdownView.getDropdownButton().setChecked(true);
        }

        @Override
        public void hide() {
            // Hiding only starts animations and leaves visibility alone; the views become GONE
            // when the mask fade-out ends and reset runs.
            if (currentDropdownView != null) {
                currentDropdownView.clearAnimation();
                currentDropdownView.startAnimation(dropdown_out);
                currentDropdownView.getDropdownButton().setChecked(false);
                viewMask.clearAnimation();
                viewMask.startAnimation(dropdown_mask_out);
            }
            // Cleared even when nothing was open, which lets the mask animation's end handler know
            // no panel is showing.
            currentDropdownView = null;
        }

        @Override
        public void onSelectionChanged(DropdownView dropdownView, String text) {
            // Choosing "全部" puts the dropdown's fixed title back on the button, which filterMatch
            // reads as no filter for that field.
            if("全部".equalsIgnoreCase(text)){
                dropdownView.getDropdownButton().setDropText(dropdownView.getFixTitle());
            }else{
                dropdownView.getDropdownButton().setDropText(text);
            }
            reset();
        }

        /**
         * Unchecks all buttons and hides every panel and the mask at once, with no animation.
         */
        private void reset() {
            dbTime.setChecked(false);
            dbType.setChecked(false);
            dbArea.setChecked(false);

            dvTime.setVisibility(View.GONE);
            dvType.setVisibility(View.GONE);
            dvArea.setVisibility(View.GONE);
            viewMask.setVisibility(View.GONE);

            // Pending animations are cleared so none of them finishes later and shows a view
            // again.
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
                public void onAnimationEnd(Animation animation) {
                    // Resets only if no dropdown was opened during the fade-out, so a quick reopen
                    // is not closed again by the end of the old animation.
                    if (currentDropdownView == null)
                        reset();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }


}
