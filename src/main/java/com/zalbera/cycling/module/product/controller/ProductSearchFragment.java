/*
 * One tab of the product search: it lists products in one sort order and feeds the presenter from
 * the host activity's search field. The first lazy load creates the presenter, maps the tab title
 * to a sort tag, registers with ProductSearchActivity for text changes and starts the search.
 * Later loads register again and resend the current text, so the visible tab receives further
 * typing. The presenter reports back through the View methods, which replace or append rows, show
 * an empty page, add an end-of-list footer or report a failure. Load-more requests go to the
 * presenter; pull-to-refresh is disabled.
 */
package com.zalbera.cycling.module.product.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.BaseRefreshLazyListFragment;
import com.zalbera.cycling.module.person.adapter.CollectProductAdapter;
import com.zalbera.cycling.module.product.bean.ProductItemModel;
import com.zalbera.cycling.module.product.contract.ProductSearchContract;
import com.zalbera.cycling.module.product.presenter.ProductSearchPresenter;
import com.zalbera.libadapter.BaseQuickAdapter;

import java.util.List;

public class ProductSearchFragment extends BaseRefreshLazyListFragment<ProductItemModel> implements ProductSearchContract.View ,ProductSearchActivity.OnChangeUpListener{

    private ProductSearchContract.Presenter productSearchPresenter;
    private EditText                        etKey;
    /**
     * Separates the first lazy load, which creates the presenter, from later ones.
     */
    private boolean                         isFirstInit = true;
    private ProductSearchActivity           productSearchActivity;

    /**
     * initData reads this title back to pick the sort tag, so it must match one of the titles the
     * activity uses.
     */
    public static ProductSearchFragment newInstance(String title){
        Bundle args = new Bundle();
        args.putString("title", title);
        ProductSearchFragment fragment = new ProductSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void lazyLoadData() {
        initData();
    }

    @Override
    protected void initViews() {
        mRecyclerView.setPadding(0, DisplayUtils.dip2px(mActivity,10),0,0);
        mRecyclerView.setClipToPadding(false);
        setRefreshEnable(false);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(etKey != null) SystemUtils.hideInput(etKey);
                // Returning false lets the list still scroll; touching it only hides the keyboard.
                return false;
            }
        });
    }

    private void initData(){
        if(isFirstInit) {
            productSearchPresenter = new ProductSearchPresenter(this);
            // The cast requires ProductSearchActivity as the host; any other host throws
            // ClassCastException.
            productSearchActivity = (ProductSearchActivity) mActivity;
            productSearchActivity.setOnSearchListener(onSearchListener);
            etKey = productSearchActivity.getEditTextKey();
            String title = getArguments().getString("title");
            // Defaults to "new". For example, the title "价格 ▼" contains the price word and maps to
            // "price"; any title that matches nothing stays "new".
            String tag = "new";
            if(TextUtils.equals("最新款", title)){
                tag = "new";
            }else if(TextUtils.equals("热度高", title)){
                tag = "hot";
            }else if(!TextUtils.isEmpty(title) && title.contains("价格")){
                tag = "price";
            }
            // The first query sends the text untrimmed, while later loads trim it.
            productSearchPresenter.initSearch(etKey.getText().toString(), tag);
            isFirstInit = false;
        }else{
            if(etKey != null && productSearchPresenter != null) {
                productSearchPresenter.changeText(etKey.getText().toString().trim());
                // Registering again takes the shared listener back from whichever tab loaded last.
                productSearchActivity.setOnSearchListener(onSearchListener);
            }
        }
    }

    private ProductSearchActivity.OnSearchListener onSearchListener = new ProductSearchActivity.OnSearchListener() {
        @Override
        public void onSearch(CharSequence text) {
            // The null check covers typing that arrives before this fragment's first load.
            if(productSearchPresenter != null) productSearchPresenter.changeText(text);
        }
    };

    @Override
    public void onChangeUp(int up) {
        // up is 0 or 1, as sent by the activity's price-tab toggle; it is ignored until the
        // presenter exists.
        if(productSearchPresenter != null) productSearchPresenter.changeUp(up);
    }

    @Override
    protected BaseQuickAdapter<ProductItemModel> provideRecyclerAdapter() {
        CollectProductAdapter productAdapter = new CollectProductAdapter();
        productAdapter.setTop(false);
        return productAdapter;
    }

    @Override
    public void onDestroy() {
        // Releases the presenter before the base class tears down the fragment.
        if(productSearchPresenter != null) productSearchPresenter.destroy();
        super.onDestroy();
    }


    /***************************************************Start:下拉刷新，加载更多*******************************************************************/
    @Override
    protected void onRefresh() {
        setRequestDataRefresh(false);//不开启刷新
        // Refresh is disabled, so this only turns off the indicator and the adapter's load-more
        // state without fetching anything.
        mAdapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    protected void onLoadMore() {
        if(productSearchPresenter != null) productSearchPresenter.loadMore();
    }
    /**************************************************End:下拉刷新，加载更多*******************************************************************/

    /***************************************************Start:ProductSearchContract.View*******************************************************************/
    @Override
    public void onSuccessList(List<ProductItemModel> data, boolean clearData) {
        // Results that arrive when there is no adapter are dropped.
        if (mAdapter == null) return;
        mAdapter.notifyDataChangedAfterLoadMore(true);
        // When clearData is true, the rows are replaced, for example for a new query; when it is
        // false, a further page is appended.
        if(clearData){
            mAdapter.setNewData(data);
        }else{
            mAdapter.addData(data);
        }
    }

    @Override
    public void onSuccessNone(String none) {
        // Clears the rows first; the empty view with the message and the no-search icon then fills
        // the whole list area.
        mAdapter.clear();
        View emptyView = View.inflate(mActivity, R.layout.layout_none, null);
        TextView tvTips = (TextView) emptyView.findViewById(R.id.tv_tips);
        tvTips.setText(none);
        tvTips.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.ic_no_search),null,null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onSuccessNoMore(String tips) {
        // Load-more is turned off, and a footer with the tips text marks the end of the list.
        mAdapter.notifyDataChangedAfterLoadMore(false);
        View emptyView = View.inflate(mActivity, R.layout.layout_list_complete, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((TextView) emptyView.findViewById(R.id.tv_complete_tips)).setText(tips);
        mAdapter.addFooterView(emptyView);
    }

    @Override
    public void onClearData() {
        mAdapter.clear();
        // Also removes the empty view, so an earlier no-result page does not stay visible during a
        // new search.
        mAdapter.setEmptyView(null);
    }

    @Override
    public void onFailure(String err) {
        // Ignored once the fragment is no longer added to its activity.
        if (!isAdded()) return;
        ToastUtils.showShort(err);
        setRequestDataRefresh(false);
        mAdapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    public void onShowLoading() {
        setRequestDataRefresh(true);
    }

    @Override
    public void onHideLoading() {
        setRequestDataRefresh(false);
    }
    /**************************************************End:ProductSearchContract.View*******************************************************************/
}
