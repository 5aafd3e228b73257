/*
 * Declares the network calls for listing collected lines and for collecting a line, each reporting
 * through a ModelCallback.
 */
package com.zalbera.cycling.module.route.model;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.common.mvp.ResultListBean;
import com.zalbera.cycling.module.route.bean.LikeDataResult;
import com.zalbera.cycling.module.route.bean.RouteListItem;
import com.zalbera.cycling.module.route.bean.RouteListResult;

public interface IRouteCollectModel {
    @Deprecated
    void getCollectList(int start, int num, ModelCallback<RouteListResult> listener);

    /**
     * Unlike getCollectList, the caller passes the access token; index and num pick the page.
     */
    void loadCollectLines(String token, int index, int num, ModelCallback<ResultListBean<RouteListItem>> callback);

    @Deprecated
    void collectRoute(String line_id, String access_token, ModelCallback<ResultBean<LikeDataResult>> listener);

    /**
     * Takes the token first, then the line id, the reverse of collectRoute's order.
     */
    void collectLine(String token, String lineId, ModelCallback<ResultBean<LikeDataResult>> callback);
}
