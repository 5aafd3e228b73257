/*
 * Drives product search for a view, paging through results with a fixed page size of preNum.
 * changeText, initSearch and changeUp reset paging to page 1 and reload, and loadMore moves to the
 * next page. keyword, sort and up are kept here and re-sent with every request. The results go to
 * the view as a list, as an empty-first-page notice or as an end-of-results notice.
 */
package com.zalbera.cycling.module.product.presenter;

import android.text.TextUtils;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.product.bean.ProductItemModel;
import com.zalbera.cycling.module.product.contract.ProductSearchContract;
import com.zalbera.cycling.module.product.model.IProductModel;
import com.zalbera.cycling.module.product.model.ProductModelImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class ProductSearchPresenter implements ProductSearchContract.Presenter {
    private IProductModel productModel;
    private ProductSearchContract.View productSearchView;
    /**
     * Page size. Together with currentPage it gives the request offset.
     */
    private int preNum = 6;
    private String keyword;
    /**
     * 1-based page number of the most recent load; loadMore increments it before loading.
     */
    private int currentPage = 1;
    /**
     * 传给接口的 up 参数
     */
    private int up = 1;
    /**
     * 排序方式，默认 new
     */
    private String sort = "new";

    public ProductSearchPresenter(ProductSearchContract.View view) {
        productSearchView = view;
        productModel = new ProductModelImpl();
    }

    @Override
    public void start() {

    }

    private void load(final int page) {
        if (TextUtils.isEmpty(keyword)) return;
        // Only the first page shows the loading indicator, because later pages extend a list that
        // is already shown.
        if (page == 1)
            productSearchView.onShowLoading();
        final String key = keyword;
        // The offset is (page - 1) * preNum, so page 3 requests start 12 with num 6.
        productModel.loadSearchProducts(keyword, (page - 1) * preNum, preNum, sort, up, new ModelCallback<List<ProductItemModel>>() {
            @Override
            public void onSuccess(List<ProductItemModel> items, Object... args) {
                // A late reply for an older keyword is dropped.
                if (!TextUtils.equals(key, keyword)) return;
                if (items == null || items.isEmpty()) {
                    // An empty first page means no matches at all, while an empty later page means
                    // earlier pages already held every match.
                    if (page != 1)
                        productSearchView.onSuccessNoMore("已显示全部");
                    else productSearchView.onSuccessNone("没有相关搜索内容");
                } else
                    productSearchView.onSuccessList(items, page == 1);
                productSearchView.onHideLoading();
            }

            @Override
            public void onFailure(String msg) {
                productSearchView.onFailure(msg);
                productSearchView.onHideLoading();
            }
        });
    }

    @Override
    public void changeText(CharSequence text) {
        // Trimming means that adding trailing spaces to the same keyword does not start a new
        // search.
        String key = text.toString().trim();
        // Clearing the text also clears keyword, so retyping the previous keyword reloads.
        if (TextUtils.equals(keyword, key)) return;
        if (!TextUtils.isEmpty(key)) {
            keyword = key;
            currentPage = 1;
            load(currentPage);
        } else {
            //清空列表
            keyword = null;
            productSearchView.onClearData();
        }
    }

    @Override
    public void changeUp(int up) {
        this.up = up;
        currentPage = 1;
        load(currentPage);
    }

    @Override
    public void initSearch(String text, String sortName) {
        // The text is compared untrimmed, and sort changes only when the text changes. Unlike
        // changeText, an empty text here clears the view but leaves keyword as it was.
        if (TextUtils.equals(keyword, text)) return;
        if (!TextUtils.isEmpty(text)) {
            keyword = text;
            sort = sortName;
            currentPage = 1;
            load(currentPage);
        } else {
            //清空列表
            productSearchView.onClearData();
        }
    }

    @Override
    public void loadMore() {
        // The pre-increment moves from page 1 to request page 2, which is offset 6.
        load(++currentPage);
    }

    @Override
    public void destroy() {
        // ProductModelImpl tags each request with itself, so cancelling by productModel drops this
        // presenter's pending requests.
        OkHttpUtils.getInstance().cancelTag(productModel);
    }
}
