/*
 * Binds route list items to rows that show the distance, a rounded cover image, the title and a
 * collect count, and lets a logged-in user toggle collecting a route from its row. Each row's like
 * view carries its item as a tag, so one shared click listener can tell which route was tapped.
 * The listener sends the user's access token and the line id to the collect model. On success it
 * copies the server's count and collect state back into the item and redraws the list.
 * updateSomeOneItem applies a similar change locally, looked up by line id.
 */
package com.zalbera.cycling.module.route.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.glide.transformations.RoundedCornersTransformation;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.module.route.bean.LikeDataResult;
import com.zalbera.cycling.module.route.bean.RouteListItem;
import com.zalbera.cycling.module.route.model.IRouteCollectModel;
import com.zalbera.cycling.module.route.model.RouteCollectModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.SizeUtil;
import com.zalbera.cycling.utils.UserUtils;
import com.bumptech.glide.Glide;

public class RouteAdapter extends QuickAdapter<RouteListItem> {
    private Activity context;
    private IRouteCollectModel routeCollectModel;
    private RoundedCornersTransformation transformation;

    public RouteAdapter(Context context) {
        super(context, R.layout.item_route);
        // The Context is cast to Activity, so passing a non-Activity Context throws
        // ClassCastException here; the Activity is later handed to Glide and to the login check.
        this.context = (Activity) context;
        routeCollectModel = new RouteCollectModelImpl();
        // Built once and reused for every cover image, rather than a new transformation per bound
        // row.
        transformation = new RoundedCornersTransformation(context, 6, 0);
    }

    /**
     * Finds the first item whose line id equals routeId, sets its collected flag to 1 or 0 and
     * moves its count by one. For example, collecting a route with 12 collects makes it 13, and
     * un-collecting makes it 11. If no id matches, nothing changes and the list is not redrawn.
     */
    public void updateSomeOneItem(String routeId, boolean isCollect) {
        for (RouteListItem item : data) {
            if (item.getLine_id().equals(routeId)) {
                item.setCollected(isCollect ? 1 : 0);
                item.setCollect_num(item.getCollect_num() + (isCollect ? 1 : -1));
                this.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    protected void convert(BaseAdapterHelper helper, RouteListItem item, ViewGroup parent) {
        TextView tvDistance = helper.getView(R.id.tv_distance);
        tvDistance.setText(item.getDistance_amount());
        // The distance text is shown as received, followed by a "km" suffix styled by SizeUtil.
        tvDistance.append(SizeUtil.changTextSize("km"));
        Glide.with(context).load(item.getList_img())
                .transform(transformation)
                .dontAnimate()
                .placeholder(R.drawable.bg_image_placeholder_long)
                .error(R.drawable.bg_image_placeholder_long)
                .into((ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_like, item.getCollect_num() + "");
        // Only a collected value of exactly 1 shows the like view as selected.
        helper.getView(R.id.tv_like).setSelected(item.getCollected() == 1);
        helper.setOnClickListener(R.id.tv_like, collectClickListener);
        // The tag must be set on every bind because rows are reused; the click listener reads the
        // item back from it.
        helper.setTag(R.id.tv_like, item);
    }

    private View.OnClickListener collectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stops without calling the server when checkLoginForResult reports the user is not
            // logged in.
            if (!UserUtils.checkLoginForResult(context)) return;
            final RouteListItem item = (RouteListItem) v.getTag();
            routeCollectModel.collectLine(BtApplication.getInstance().getUserInfo().getAccess_token(), item.getLine_id(),
                    new ModelCallback<ResultBean<LikeDataResult>>() {
                        @Override
                        public void onSuccess(ResultBean<LikeDataResult> result, Object... params) {
                            // The server's operated count replaces the local count instead of
                            // adding or subtracting one.
                            item.setCollect_num(result.getData().getOperated_num());
                            // A type equal to "collect" sets the flag to 1; any other type, such
                            // as "cancel", sets it to 0.
                            item.setCollected(result.getData().getType().equals("collect") ? 1 : 0);
                            notifyDataSetChanged();
                            ToastUtils.showShort(result.getMessage());
                        }

                        @Override
                        public void onFailure(String message) {
                            ToastUtils.showShort(message);
                        }
                    });
        }
    };
}
