/*
 * A subclass calls initToolbar once its toolbar exists. It inflates the shared toolbar layout when
 * missing, wires the search, notice and navigation clicks, and shows the current notice count from
 * the user info. Later counts arrive through showNotice. Both paths go through updateNoticeNum,
 * which does nothing until initToolbar has found the views.
 */
package com.zalbera.cycling.module.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.information.bean.InfoNavigation;
import com.zalbera.cycling.module.information.controller.NaviDialogFragment;
import com.zalbera.cycling.module.information.event.InfoMessageEvent;
import com.zalbera.cycling.module.information.model.InformationModel;
import com.zalbera.cycling.module.person.controller.PersonNoticeActivity;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.UserUtils;
import com.squareup.otto.Subscribe;

/**
 * 首页各Tab的基类
 * initToolbar fills the tab's toolbar with the title, search, notice and navigation buttons.
 * The fragment is on the bus from onCreate to onDestroy; a subclass that wants notice counts
 * overrides showNotice with its own @Subscribe.
 */
public class BaseHomeTabFragment extends BaseFragment {
    protected TextView mTvTitle;
    protected ImageView mIvSearch;
    protected ImageView mIvNotice;
    protected TextView mTvNoticeNum;
    protected ImageView mIvNavi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration follows the fragment, not its view, so events can arrive while the toolbar
        // views are still null; updateNoticeNum guards against that.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * 初始化Toolbar: the notice button shows, search and navigation stay hidden until a subclass
     * shows them.
     */
    protected void initToolbar(Toolbar toolbar) {
        // Inflates only when the title view is missing, so calling initToolbar again on the same
        // toolbar adds no second copy of the layout.
        if (toolbar.findViewById(R.id.tv_home_tab_title) == null) {
            LayoutInflater.from(getActivity()).inflate(R.layout.fragment_base_home_tab_toolbar, toolbar, true);
        }
        mTvTitle = toolbar.findViewById(R.id.tv_home_tab_title);
        mIvSearch = toolbar.findViewById(R.id.iv_home_tab_search);
        mIvNotice = toolbar.findViewById(R.id.iv_home_tab_notice);
        mTvNoticeNum = toolbar.findViewById(R.id.tv_home_tab_notice_num);
        mIvNavi = toolbar.findViewById(R.id.iv_home_tab_navi);

        mIvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivityKt.startSearchActivity(getActivity(), null);
            }
        });
        mIvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notice page opens only when checkLogin lets it through.
                if (UserUtils.checkLogin(mActivity)) {
                    PersonNoticeActivity.launch(mActivity, 0);
                }
            }
        });
        mIvNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation comes from the copy HomePresenter cached at start.
                InfoNavigation navi = new InformationModel().getInfoNavigationCache();
                // getChildFragmentManager throws on a fragment that is not attached, so isAdded is
                // checked first; a missing navigation cache makes the click do nothing.
                if (navi != null && isAdded()) {
                    NaviDialogFragment.show(navi, getChildFragmentManager());
                }
            }
        });
        // Needs the user info and its notice to be non-null at this point.
        updateNoticeNum(BtApplication.getInstance().getUserInfo().getNotice().getNumLoginAll());
    }

    public void setTitle(String title) {
        // Before initToolbar the title view is null, so the call is ignored.
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    /**
     * 显示错误信息
     */
    public void showError(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * 显示频道导航按钮
     */
    protected void showNaviBtn() {
        if (mIvNavi != null) {
            mIvNavi.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void showNotice(InfoMessageEvent event) {
        if (event != null) {
            updateNoticeNum(event.messageSum);
        }
    }

    private void updateNoticeNum(int num) {
        // Returns early until initToolbar has found both views.
        if (mTvNoticeNum == null || mIvNotice == null) {
            return;
        }
        // The count shows only beside a visible notice button; above 99 it reads "99+".
        if (num > 0 && mIvNotice.getVisibility() == View.VISIBLE) {
            // For example 150 shows "99+", 7 shows "7", and 0 or a negative count hides the badge.
            mTvNoticeNum.setText(num > 99 ? "99+" : String.valueOf(num));
            mTvNoticeNum.setVisibility(View.VISIBLE);
        } else {
            mTvNoticeNum.setVisibility(View.GONE);
        }
    }
}
