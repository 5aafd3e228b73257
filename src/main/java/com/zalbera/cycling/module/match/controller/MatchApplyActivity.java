/*
 * Runs a four-step match application as a ViewPager of pre-built fragments: grade choice,
 * information, confirmation and payment. Each page change sets the action bar title and swaps the
 * bottom area. Pages 0 and 3 show a single next button; pages 1 and 2 show the statement, detail
 * and submit bar. Next and submit move forward one page and modify returns to page 0. A menu item
 * moves back one page, and on page 0 it falls through to the base activity. A step indicator is
 * set up for four pages but hidden.
 */
package com.zalbera.cycling.module.match.controller;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.match.bean.StepPagerView;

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
    @ViewById(R.id.btn_match_apply_next)
    Button btnNext;
    @ViewById(R.id.ll_match_apply_complete)
    View viewComplete;
    @ViewById(R.id.cb_match_apply_statement)
    CheckBox cbStatement;
    @ViewById(R.id.tv_match_apply_detail)
    TextView tvDetail;
    @ViewById(R.id.tv_match_apply_modify)
    TextView tvModify;
    @ViewById(R.id.btn_match_apply_submit)
    Button btnSubmit;

    private TextView tvTitle;

    @AfterViews
    void init() {
        getSupportActionBar().setTitle("选择组别");
        spv.setPageCount(4);
        spv.setCurrentPage(0);
        spv.setOnPageSelectedListener(new StepPagerView.OnPageSelectedListener() {
            @Override
            public void onPageStripSelected(int position) {
                spv.setCurrentPage(position);
            }
        });
        // The indicator stays set up but GONE, so it takes no space and receives no touches.
        spv.setVisibility(View.GONE);
        initData();
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    private void initData() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ApplyGradeFragment_());
        fragments.add(new ApplyCompleteFragment_());
        fragments.add(new ApplyConfirmFragment_());
        fragments.add(new ApplyPayFragment_());
        // The adapter serves these exact instances by index. This order defines the page numbers
        // used in onPageSelected, onOptionsItemSelected and click.
        MatchApplyPagerAdapter matchApplyPagerAdapter = new MatchApplyPagerAdapter(getSupportFragmentManager(), fragments);
        vpMatchApply.setAdapter(matchApplyPagerAdapter);
        vpMatchApply.setCurrentItem(0);
        // The listener is registered after setCurrentItem(0), so it does not run for the first
        // page. That page keeps its controls' inflated state and the title set in init.
        vpMatchApply.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages 0 and 3 show only the next button. Pages 1 and 2 show the completion bar,
                // statement checkbox and submit button, and modify appears only on page 2.
                switch (position) {
                    case 0:
                    case 3:
                        btnNext.setVisibility(View.VISIBLE);
                        viewComplete.setVisibility(View.GONE);
                        cbStatement.setVisibility(View.GONE);
                        btnNext.setText(position == 3 ? "立即支付" : "下一步");
                        getSupportActionBar().setTitle(position == 0 ? "选择组别" : "提交审核");
                        break;
                    case 1:
                    case 2:
                        btnNext.setVisibility(View.GONE);
                        viewComplete.setVisibility(View.VISIBLE);
                        cbStatement.setVisibility(View.VISIBLE);
                        tvModify.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
                        getSupportActionBar().setTitle(position == 1 ? "完善信息" : "确认支付");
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
        // The switch ignores which item was chosen, so any menu item moves back one page on pages
        // 1 to 3.
        boolean result;
        switch (vpMatchApply.getCurrentItem()) {
            case 1:
                vpMatchApply.setCurrentItem(0);
                result = true;
                break;
            case 2:
                vpMatchApply.setCurrentItem(1);
                result = true;
                break;
            case 3:
                vpMatchApply.setCurrentItem(2);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Click({R.id.btn_match_apply_next, R.id.tv_match_apply_detail, R.id.tv_match_apply_modify, R.id.btn_match_apply_submit})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_match_apply_next:
                // On page 3 this asks for page 4, which ViewPager clamps to the last index, so the
                // pager stays on page 3.
                vpMatchApply.setCurrentItem(vpMatchApply.getCurrentItem() + 1);
                break;
            case R.id.tv_match_apply_detail:
                ToastUtils.showShort("显示明细");
                break;
            case R.id.tv_match_apply_modify:
                vpMatchApply.setCurrentItem(0);
                break;
            case R.id.btn_match_apply_submit:
                // Submit moves from page 1 to page 2 and from page 2 to page 3.
                vpMatchApply.setCurrentItem(vpMatchApply.getCurrentItem() + 1);
                break;
        }
    }

    /**
     * getItem returns the pre-built fragment at each index, and the count follows the list size,
     * which is 4 here.
     */
    public class MatchApplyPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> list;

        public MatchApplyPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
