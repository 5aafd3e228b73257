/*
 * Shows the products the user has already exchanged as a list, with each row's order progress text
 * and, for orders at progress 2, a per-second countdown of the remaining pay time. The list is
 * loaded through a presenter that initViews creates. onPageStart runs the first load only once,
 * onRefresh reloads from offset 0, and onLoadMore loads at the current offset. Each successful
 * load records a start time for every loaded order bean and restarts countDownRunnable. That
 * runnable recomputes each unpaid order's remaining milliseconds and reposts itself while any row
 * is still counting. While the fragment exists it is registered on the bus, and every
 * ExchangeStatusUpdate triggers a refresh.
 */
package com.zalbera.cycling.module.integral.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.StringUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.integral.bean.UserBanana;
import com.zalbera.cycling.module.integral.bean.v2.JfOrderBeanV2;
import com.zalbera.cycling.module.integral.bean.v2.JfProductBeanV2;
import com.zalbera.cycling.module.integral.contract.JfProductListContract;
import com.zalbera.cycling.module.integral.event.ExchangeStatusUpdate;
import com.zalbera.cycling.module.integral.model.ProductModelV2;
import com.zalbera.cycling.module.integral.presenter.JfExchangedProductListPresenter;
import com.zalbera.libadapter.BaseViewHolder;
import com.squareup.otto.Subscribe;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class JfExchangedProductListFragment extends AbstractJfProductListFragment {
    /**
     * Makes onPageStart issue a request only the first time the page is shown; later visits keep
     * the loaded list.
     */
    private boolean isFirstLoad = true;
    private static final int COUNT_DOWN_INTERVAL = 1000;
    /**
     * Drives the countdown ticks; onSuccessList removes pending callbacks before posting, so only
     * one chain of ticks is queued at a time.
     */
    private Handler handler = new Handler();
    /**
     * Time of the most recent successful load, used as the fallback baseline for any order bean
     * that has no entry in countDownStartTimes.
     */
    private long countDownStartTime;
    /**
     * Keyed by object identity, so two distinct order beans with equal fields still keep separate
     * baselines and any equals/hashCode of JfOrderBeanV2 has no effect.
     */
    private final Map<JfOrderBeanV2, Long> countDownStartTimes = new IdentityHashMap<>();
    private JfProductListContract.Presenter jfProductListPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onExchangeSuccess receives events only
        // between these two callbacks.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onExchangeSuccess(ExchangeStatusUpdate event) {
        onRefresh();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // onPageStart, onRefresh and onLoadMore all dereference this presenter, so they rely on
        // initViews having run first.
        jfProductListPresenter = new JfExchangedProductListPresenter(new ProductModelV2(), this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The cast requires the host to be JfMarketActivity; the returned value is null until that
        // activity has received its first banana info.
        UserBanana userBanana = ((JfMarketActivity) getActivity()).getUserBanana();
        JfProductBeanV2 jfProductBeanV2 = mAdapter.getItem(position);
        JfMarketDetailActivity.launch(getActivity(), userBanana, jfProductBeanV2, 1);
    }

    @Override
    public void onPageStart() {
        if (isFirstLoad) {
            setRequestDataRefresh(true);
            offset = 0;
            jfProductListPresenter.loadProductList(offset, limit);
            isFirstLoad = false;
        }
    }

    @Override
    public void onSuccessList(List<JfProductBeanV2> list, boolean isRefresh) {
        super.onSuccessList(list, isRefresh);
        // Each loaded row gets its own countdown baseline because leftPayTime is relative to when
        // that response arrived.
        countDownStartTime = System.currentTimeMillis();
        // A refresh drops all old baselines, while a load-more keeps the earlier rows' baselines
        // and stamps only the newly loaded rows with the current time.
        if (isRefresh) {
            countDownStartTimes.clear();
        }
        if (list != null) {
            for (JfProductBeanV2 bean : list) {
                countDownStartTimes.put(bean.getOrderBean(), countDownStartTime);
            }
        }
        // Removing before posting restarts the ticking at once with the new baselines, without
        // stacking a second chain.
        handler.removeCallbacks(countDownRunnable);
        handler.post(countDownRunnable);
    }

    @Override
    protected void onRefresh() {
        offset = 0;
        jfProductListPresenter.loadProductList(offset, limit);
    }

    @Override
    protected void onLoadMore() {
        jfProductListPresenter.loadProductList(offset, limit);
    }

    @Override
    protected void renderItem(BaseViewHolder helper, JfProductBeanV2 item) {
        TextView operation = helper.getView(R.id.tv_market_item_operation);
        TextView tvTime = helper.getView(R.id.tv_market_item_title);
        // Every bind starts with the title hidden and the button disabled, so a recycled holder
        // does not keep a previous row's countdown.
        tvTime.setVisibility(View.INVISIBLE);
        operation.setEnabled(false);
        operation.setText(item.getOrderBean().getProgress_string());
        if (item.getOrderBean().getProgress() == 2 && item.getOrderBean().getLeftPayTimeCountDown() > 0) {
            helper.setVisible(R.id.tv_market_item_title, true);
            // The countdown is kept in milliseconds; dividing by 1000 passes whole seconds to
            // sec2min, e.g. 125000 ms becomes 125 s.
            helper.setText(R.id.tv_market_item_title, getResources().getString(R.string.jf_pay_left_time, StringUtils.sec2min(item.getOrderBean().getLeftPayTimeCountDown() / 1000)));
        } else {
            helper.getView(R.id.tv_market_item_title).setVisibility(View.INVISIBLE);
        }
        if (item.getOrderBean().getProgress() == 4 || item.getOrderBean().getProgress() == 3) {
            operation.setEnabled(false);
            helper.getView(R.id.iv_market_item_cover).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticks with the view, so the runnable no longer touches the adapter afterwards.
        handler.removeCallbacks(countDownRunnable);
    }

    // Updates the remaining pay time of unpaid orders once per interval while any is still counting down
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            boolean post = false;
            long now = System.currentTimeMillis();
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                JfProductBeanV2 item = mAdapter.getItem(i);
                JfOrderBeanV2 orderBean = item.getOrderBean();
                // Only unpaid rows whose countdown has not gone negative are updated; once it
                // drops below zero, the row stops counting.
                if (orderBean.getProgress() == 2 && orderBean.getLeftPayTimeCountDown() >= 0) {
                    Long startTime = countDownStartTimes.get(orderBean);
                    // Example: leftPayTime 300 s and a load 5000 ms ago give 300 × 1000 − 5000 =
                    // 295000 ms, which renderItem shows as 295 s.
                    long passTime = now - (startTime != null ? startTime : countDownStartTime);
                    orderBean.setLeftPayTimeCountDown(orderBean.getLeftPayTime() * 1000L - passTime);
                    mAdapter.notifyItemChanged(i);
                    post = true;
                }
            }
            // The runnable reposts only if at least one row was updated on this tick, so ticking
            // ends by itself when no order is still counting.
            if (post) {
                handler.postDelayed(countDownRunnable, COUNT_DOWN_INTERVAL);
            }
        }
    };
}
