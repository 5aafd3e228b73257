/*
 * List page of exchangeable products inside JfMarketActivity; it loads pages through
 * JfProductListPresenter and draws each item's price and status. It is registered on the Otto bus
 * for its whole lifetime and reloads from offset 0 when an ExchangeStatusUpdate arrives. The first
 * onPageStart triggers the initial load once, and later loads come from refresh, load-more or the
 * bus event. Tapping an item opens JfMarketDetailActivity with the user's balance taken from the
 * hosting activity.
 */
package com.zalbera.cycling.module.integral.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.zalbera.cycling.module.integral.presenter.JfProductListPresenter;
import com.zalbera.libadapter.BaseViewHolder;
import com.squareup.otto.Subscribe;

public class JfExchangeableProductListFragment extends AbstractJfProductListFragment {

    private JfProductListContract.Presenter jfProductListPresenter;
    /**
     * Guards onPageStart so the first page is requested only on the first visit.
     */
    private boolean isFirstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events reach the fragment for
        // as long as it exists.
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
        jfProductListPresenter = new JfProductListPresenter(new ProductModelV2(), this);
        // Runs after super.initViews, which provides the adapter, and switches load-more off on
        // it.
        mAdapter.openLoadMore(false);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The cast requires the host activity to be a JfMarketActivity.
        UserBanana bean = ((JfMarketActivity)getActivity()).getUserBanana();
        JfProductBeanV2 productBean = mAdapter.getItem(position);
        JfMarketDetailActivity.launch(getActivity(), bean, productBean, 0);
    }

    @Override
    public void onPageStart() {
        if (isFirstLoad) {
            // The refresh indicator is shown for the first request only.
            setRequestDataRefresh(true);
            offset = 0;
            jfProductListPresenter.loadProductList(offset, limit);
            isFirstLoad = false;
        }
    }

    @Override
    protected void onRefresh() {
        offset = 0;
        jfProductListPresenter.loadProductList(offset, limit);
    }

    @Override
    protected void onLoadMore() {
        // Uses offset as it stands; only onRefresh and the first load reset it.
        jfProductListPresenter.loadProductList(offset, limit);
    }

    @Override
    protected void renderItem(BaseViewHolder helper, JfProductBeanV2 item) {
        ImageView cover = (ImageView) helper.getView(R.id.iv_market_item_cover);
        ImageView expired = (ImageView) helper.getView(R.id.iv_market_item_expired);
        TextView operation = (TextView) helper.getView(R.id.tv_market_item_operation);
        ((TextView) helper.getView(R.id.tv_market_item_title)).setText(StringUtils.formatBananaMoney(item.getPrice(), item.getCoin()));

        // getEndtime is in seconds: an end time of 100 becomes 100000 ms before the comparison,
        // and the L suffix keeps the product in long.
        boolean isExpired = System.currentTimeMillis() > item.getEndtime() * 1000L;
        if (isExpired) {
            cover.setVisibility(View.VISIBLE);
            expired.setVisibility(View.VISIBLE);
            expired.setImageResource(R.mipmap.ic_jf_expired);
            operation.setEnabled(false);
            operation.setText(R.string.market_expired);
        }

        // Checked after expiry, so an item that is both expired and out of stock ends up showing
        // the empty image and text.
        if (item.getStock() <= 0) {
            cover.setVisibility(View.VISIBLE);
            expired.setVisibility(View.VISIBLE);
            expired.setImageResource(R.mipmap.ic_jf_empty);
            operation.setEnabled(false);
            operation.setText(R.string.market_empty);
        }

        // An existing order replaces the button text with the order progress text, whatever the
        // earlier checks set.
        if (item.hasOrder()) {
            operation.setEnabled(false);
            operation.setText(JfOrderBeanV2.progressString(item.getOrder_progress()));
        }
    }
}
