/*
 * Loads the user's points record history page by page and reports the results to a
 * BananaDetailContract view. The presenter is itself the callback for every request it makes
 * through ProductModel, so all replies land in onResponse or onError. It keeps two counters across
 * calls. lastCount is the number of records received so far and is sent as the next index.
 * totalCount is the server's total from the last successful reply and is used to stop paging.
 */
package com.zalbera.cycling.module.integral.presenter;

import android.text.TextUtils;

import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.integral.bean.BanananRecord;
import com.zalbera.cycling.module.integral.bean.BanananRecordList;
import com.zalbera.cycling.module.integral.contract.BananaDetailContract;
import com.zalbera.cycling.module.integral.model.ProductModel;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class BananaDetailListPresenter extends GeneralCallback<ResultBean<BanananRecordList>> {

    /**
     * Page size, sent as num on every request.
     */
    public static final int MAX_COUNT = 20;
    private BananaDetailContract authorView;
    private ProductModel productListModel;
    private String token;
    private int lastCount = 0;
    private int totalCount = 0;

    public BananaDetailListPresenter(BananaDetailContract authorView) {
        this.authorView = authorView;
        productListModel = new ProductModel();
        // The token is captured once, so this presenter keeps the value from construction time.
        token = BtApplication.getInstance().getUserInfo().getAccess_token();
    }

    public void start() {
        if (TextUtils.isEmpty(token)) {
            authorView.onListFailure("香蕉币明细获取失败，请先登录");
            return;
        }
        // Fetches from index 0 whatever lastCount currently holds.
        productListModel.getIntegralList(token, 0, MAX_COUNT, this);
    }

    public void onDestroy() {
        OkHttpUtils.getInstance().cancelTag(productListModel);
    }

    /**
     * 如果已经结束，不再发送请求
     * @param page
     */
    public void loadDetailList(int page) {
        if (TextUtils.isEmpty(token)) {
            authorView.onListFailure("香蕉币明细获取失败，请先登录");
            return;
        }
        // Stops once the requested page would start at or beyond the known total. With totalCount
        // 45, page 2 gives 40 and proceeds, while page 3 gives 60 >= 45 and ends. totalCount 0
        // means there has been no successful reply yet, so the check is skipped.
        if(totalCount !=0 && page*MAX_COUNT >= totalCount) {
            authorView.onListNone("没有更多数据");
            return;
        }
        // Page 0 restarts from the first record; other pages continue from lastCount, not from
        // page*MAX_COUNT.
        if (page == 0) {
            lastCount = 0;
        }
        productListModel.getIntegralList(token, lastCount, MAX_COUNT, this);
    }

    @Override
    public void onResponse(ResultBean<BanananRecordList> response) {
        BanananRecordList recordList = response.getData();
        if (response.getStatus() == 0 && recordList != null) {
            //只有status=0并且正确的请求返回时，更新总数
            totalCount = recordList.getTotal();
            BanananRecord[] banananList = recordList.getList();
            // An empty page reports null to the view and leaves lastCount unchanged.
            if (banananList == null || banananList.length == 0) {
                authorView.onSuccessList(null);
            } else {
                // The next index advances by the number of records actually received, which can be
                // fewer than MAX_COUNT.
                lastCount += banananList.length;
                List<BanananRecord> frameTables = new ArrayList<BanananRecord>(banananList.length);
                for (int i = 0; i < banananList.length; i++) {
                    frameTables.add(banananList[i]);
                }
                authorView.onSuccessList(frameTables);
            }
        } else {
            // A non-zero status or missing data reports the server's message as a failure.
            authorView.onListFailure(response.getMessage());
        }
    }

    @Override
    public void onError(String msg) {
        authorView.onListFailure(msg);
    }

}
