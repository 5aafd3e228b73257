/*
 * Shows pages of JfProductBeanV2 items in a vertical list and reacts to the list contract's
 * callbacks. initViews sets up the divider and the layout manager, works out the banner width and
 * turns on load-more with a page size of `limit`. The inner adapter resets each row to a default
 * state and then calls renderItem so subclasses can fill in per-item details. onSuccessList
 * advances `offset` and replaces or appends data. The no-more, none and failure callbacks stop the
 * refresh indicator and show a footer, an empty view or a toast.
 */
package com.zalbera.cycling.module.integral.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.BaseRefreshLazyListFragment;
import com.zalbera.cycling.module.integral.bean.v2.JfProductBeanV2;
import com.zalbera.cycling.module.integral.contract.JfProductListContract;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.zalbera.libadapter.decoration.HorizontalDividerItemDecoration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

public abstract class AbstractJfProductListFragment extends BaseRefreshLazyListFragment<JfProductBeanV2> implements BaseQuickAdapter.OnRecyclerViewItemClickListener, JfProductListContract.View {
    /**
     * Count of items received so far; onSuccessList adds the size of every delivered batch,
     * whether it replaced or extended the list.
     */
    protected int offset = 0;
    /**
     * Page size handed to the adapter's load-more setup in initViews.
     */
    protected int limit = 10;

    /**
     * Width in pixels that convert uses to derive each banner's height; it is set in initViews, so
     * it is 0 until then.
     */
    private int imageWidth;

    @Override
    protected void initViews() {
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.white)
                .sizeResId(R.dimen.dp_8)
                .build());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Screen width minus the dp_8 margin on both sides. For example, a 1080 px screen with
        // dp_8 resolving to 24 px gives 1080 - 48 = 1032.
        imageWidth = DisplayUtils.getScreenWidth(getActivity()) - 2 * getActivity().getResources().getDimensionPixelSize(R.dimen.dp_8);
        mAdapter.openLoadMore(limit, true);
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected BaseQuickAdapter<JfProductBeanV2> provideRecyclerAdapter() {
        BaseQuickAdapter<JfProductBeanV2> adapter = new IntegralAdapter();
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnRecyclerViewItemClickListener(this);
        return adapter;
    }


    /**
     * Hook called at the end of convert, after the shared defaults have been applied. Subclasses
     * override it to set title, cover, expired badge and button state per item.
     */
    protected void renderItem(BaseViewHolder holder, JfProductBeanV2 bean) {

    }

    @Override
    public void onSuccessList(List<JfProductBeanV2> list, boolean clear) {
        // Stops the refresh indicator before the null check, so it is cleared even when there is
        // no adapter to update.
        setRequestDataRefresh(false);
        if (mAdapter == null) {
            return;
        }
        // Passing true re-enables load-more for the next page; onListNoMore and onListFailure pass
        // false instead.
        mAdapter.notifyDataChangedAfterLoadMore(true);
        offset += list.size();
        // clear true replaces the whole list, as for a first page or a refresh; false appends the
        // batch after the existing rows.
        if (clear) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
    }

    @Override
    public void onListNoMore(String clear) {
        setRequestDataRefresh(false);
        // Stops further load-more requests, then appends a footer row showing the given
        // end-of-list message.
        mAdapter.notifyDataChangedAfterLoadMore(false);
        View v = View.inflate(mActivity, R.layout.layout_list_complete, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvComplete = v.findViewById(R.id.tv_complete_tips);
        tvComplete.setText(clear);
        mAdapter.addFooterView(v);
    }

    @Override
    public void onListNone(String str) {
        setRequestDataRefresh(false);
        // Drops all rows and shows an empty view with the message; its height is set to the screen
        // width.
        mAdapter.clear();
        View view = View.inflate(mActivity, R.layout.layout_none, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_tips);
        tv.setText(str);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenWidth(mActivity)));
        mAdapter.setEmptyView(view);
    }
    @Override
    public void onListFailure(String error) {
        setRequestDataRefresh(false);
        mAdapter.notifyDataChangedAfterLoadMore(false);
        // With no rows on screen, the failure replaces the list with an empty view carrying a
        // network icon; otherwise the loaded rows stay and the error only shows as a toast.
        if (mAdapter.getItemCount() == 0) {
            View view = View.inflate(mActivity, R.layout.layout_none, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_tips);
            tv.setText(error);
            tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_state_network), null, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenWidth(mActivity)));
            mAdapter.setEmptyView(view);
        } else {
            ToastUtils.showShort(error);
        }
    }

    private class IntegralAdapter extends BaseQuickAdapter<JfProductBeanV2> {

        IntegralAdapter() {
            // Uses the item_jf_market row layout and starts with no data; rows arrive through
            // setNewData or addData.
            super(R.layout.item_jf_market, null);
        }

        protected void convert(BaseViewHolder helper, JfProductBeanV2 item) {
            ImageView ivMarketItem = (ImageView) helper.getView(R.id.iv_market_item);
            Glide.with(AbstractJfProductListFragment.this).load(item.getImage())
                    .placeholder(R.drawable.bg_image_placeholder_long)
                    .error(R.drawable.bg_image_placeholder_long).into(ivMarketItem);
            ViewGroup.LayoutParams lp = ivMarketItem.getLayoutParams();
            // Gives the banner a 250:750 (1:3) aspect ratio with integer division. For example,
            // 1032 * 250 = 258000, and 258000 / 750 = 344 px.
            lp.height = imageWidth * 250 / 750;

            ImageView ivMarketItemCover = (ImageView) helper.getView(R.id.iv_market_item_cover);
            ImageView ivMarketItemExpired = (ImageView) helper.getView(R.id.iv_market_item_expired);
            TextView tvMarketItemOperation = (TextView) helper.getView(R.id.tv_market_item_operation);
            tvMarketItemOperation.setEnabled(true);
            TextView tvMarketItemTitle = (TextView) helper.getView(R.id.tv_market_item_title);

            // Rows are recycled, so a previous renderItem may have shown the cover or expired
            // badge or changed the button. Resetting here keeps that state from carrying over to
            // another item.
            ivMarketItemCover.setVisibility(View.GONE);
            ivMarketItemExpired.setVisibility(View.GONE);
            tvMarketItemOperation.setEnabled(true);
            tvMarketItemOperation.setText(R.string.market_exchange_now);
            renderItem(helper, item);
        }
    }
}
