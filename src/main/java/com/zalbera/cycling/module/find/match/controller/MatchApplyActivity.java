/*
 * Hosts a four-page ViewPager for signing up to a match: group choice, information completion,
 * confirmation and payment. Page changes decide which bottom controls show and what the action-bar
 * title reads; the next and submit buttons advance one page, the modify link returns to the first
 * page, and the options menu steps back one page. A StepPagerView is set up for four steps but
 * kept hidden.
 */
package com.zalbera.cycling.module.find.match.controller;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.find.match.model.StepPagerView;
import com.zalbera.cycling.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_match_apply)
public class MatchApplyActivity extends BaseActivity {
    @ViewById(R.id.spv_apply)
    StepPagerView spv;
    @ViewById(R.id.vp_match_apply)
    ViewPager vpMatchApply;
    @ViewById(R.id.cb_match_apply_statement)
    CheckBox cbStatement;
    @ViewById(R.id.tv_match_apply_detail)
    TextView tvDetail;
    @ViewById(R.id.btn_match_apply_next)
    Button btnNext;
    @ViewById(R.id.btn_match_apply_submit)
    Button btnSubmit;
    @ViewById(R.id.ll_match_apply_complete)
    View viewComplete;
    @ViewById(R.id.tv_match_apply_modify)
    TextView tvModify;
    /**
     * Action-bar title view; init must assign it before calling initData, because onPageSelected
     * writes to it.
     */
    private TextView tvTitle;

    @AfterViews
    void init() {
        // init actionbar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.actionbar_commentpost);
        actionBar.setDisplayHomeAsUpEnabled(true);
        View issue = actionBar.getCustomView().findViewById(R.id.issue);
        issue.setVisibility(View.GONE);
        tvTitle = (TextView) actionBar.getCustomView().findViewById(R.id.title);
        tvTitle.setText("选择组别");

        spv.setPageCount(4);
        spv.setCurrentPage(0);
        // Selecting a strip step moves only the indicator itself, not the ViewPager.
        spv.setOnPageSelectedListener(new StepPagerView.OnPageSelectedListener() {
            @Override
            public void onPageStripSelected(int position) {
                spv.setCurrentPage(position);
            }
        });
        spv.setVisibility(View.GONE);

        initData();
    }

    private void initData() {
        // The order here fixes page indexes 0 to 3, which onPageSelected, onOptionsItemSelected
        // and click switch on.
        List<Fragment> list = new ArrayList<>();
        list.add(new ApplyGradeFragment_());
        list.add(new ApplyCompleteFragment_());
        list.add(new ApplyConfirmFragment_());
        list.add(new ApplyPayFragment_());
        vpMatchApply.setAdapter(new MatchApplyPagerAdapter(getSupportFragmentManager(), list));
        vpMatchApply.setCurrentItem(0);
        // The listener is attached after setCurrentItem(0), so the first page's controls and title
        // come from the layout and init rather than from onPageSelected.
        vpMatchApply.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages 0 and 3 use the single next button; pages 1 and 2 use the complete area
                // with the statement checkbox and submit button.
                switch (position) {
                    case 0:
                    case 3:
                        btnNext.setVisibility(View.VISIBLE);
                        viewComplete.setVisibility(View.GONE);
                        cbStatement.setVisibility(View.GONE);
                        // Page 3 labels the button for immediate payment, page 0 for the next
                        // step.
                        btnNext.setText(position == 3 ? "立即支付" : "下一步");
                        tvTitle.setText(position == 0 ? "选择组别" : "提交审核");
                        break;
                    case 1:
                    case 2:
                        btnNext.setVisibility(View.GONE);
                        viewComplete.setVisibility(View.VISIBLE);
                        cbStatement.setVisibility(View.VISIBLE);
                        // The modify link shows only on page 2, and clicking it jumps back to page
                        // 0.
                        tvModify.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
                        tvTitle.setText(position == 1 ? "完善信息" : "确认支付");
                        btnSubmit.setText(position == 1 ? "提交报名" : "确认并支付");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        // Every menu item, not only home, acts as back while past the first page; on page 0
        // handling falls through to the superclass.
        switch (vpMatchApply.getCurrentItem()) {
            case 1:
                vpMatchApply.setCurrentItem(0);
                break;
            case 2:
                vpMatchApply.setCurrentItem(1);
                break;
            case 3:
                vpMatchApply.setCurrentItem(2);
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Click({R.id.btn_match_apply_next, R.id.tv_match_apply_detail, R.id.tv_match_apply_modify, R.id.btn_match_apply_submit})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_match_apply_next:
                // ViewPager clamps an index past the last page, so on page 3 (count 4)
                // setCurrentItem(4) stays on page 3.
                vpMatchApply.setCurrentItem(vpMatchApply.getCurrentItem() + 1);
                break;
            case R.id.btn_match_apply_submit:
                vpMatchApply.setCurrentItem(vpMatchApply.getCurrentItem() + 1);
                break;
            case R.id.tv_match_apply_modify:
                vpMatchApply.setCurrentItem(0);
                break;
            case R.id.tv_match_apply_detail:
                ToastUtil.showErrorSuperToast("显示明细");
                break;
        }
    }

    public class MatchApplyPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The fragments are built once in initData, and getItem returns those instances by index
         * rather than creating new ones.
         */
        private List<Fragment> list;

        public MatchApplyPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int i) {
            return list.get(i);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
