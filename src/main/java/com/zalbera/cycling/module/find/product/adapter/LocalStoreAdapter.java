/*
 * Lists nearby bike stores with name, star rating, review count, address and a colored store-type
 * badge. The phone icon opens the dialer with the store's contact number, but only for a logged-in
 * user. Otherwise a dialog offers to start login.
 */
package com.zalbera.cycling.module.find.product.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.view.ColoredRatingBar;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.find.bikestore.bean.StoreListItem;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.LoginUtil;

import java.util.List;

public class LocalStoreAdapter extends QuickAdapter<StoreListItem> {
    /**
     * Indexed by the store's cate_id, in step with brandType, where index 0 is an empty entry. A
     * cate_id outside 0 to 5 throws ArrayIndexOutOfBoundsException when the row binds.
     */
    private int[] brandBgRes = {0, R.drawable.bg_half_red_circle, R.drawable.bg_half_blue_circle, R.drawable.bg_half_grey_circle, R.drawable.bg_half_orange_circle, R.drawable.bg_half_green_circle};
    private String[] brandType = {"","品牌店","综合店","死飞店","折叠店","BMX店"};

    public LocalStoreAdapter(Context context) {
        super(context, R.layout.item_local_store_list);
    }
    public LocalStoreAdapter(Context context, List<StoreListItem> dataList) {
        super(context, R.layout.item_local_store_list, dataList);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final StoreListItem item, ViewGroup parent) {
        helper.setText(R.id.tv_title, item.getName());
        ColoredRatingBar coloredRatingBar = helper.getView(R.id.rb_star);
        coloredRatingBar.setRating(item.getStars());
        // The count is shown with a fixed suffix, so 12 becomes 12评价.
        helper.setText(R.id.tv_rating_times, item.getRating_times() + "评价");
        helper.setText(R.id.tv_address, item.getAddress());
        helper.setOnClickListener(R.id.iv_call, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked when the icon is tapped, not when the row binds, so the same
                // row works once the user has logged in.
                if (!BtApplication.getInstance().isLogin()){
                    showLoginTipDialog("查看或拨打商家电话请先登录");
                    return;
                }
                String phoneNum = item.getContact();
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNum));
                context.startActivity(intent);
            }
        });
        helper.setText(R.id.tv_brand_type, brandType[item.getCate_id()]);
        helper.setBackgroundRes(R.id.tv_brand_type, brandBgRes[item.getCate_id()]);
    }

    private void showLoginTipDialog(String tipMessage) {
        CommonDialog cd = new CommonDialog.Builder(context).setTitle("暂未登录").setMessage(tipMessage)
                .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cast requires the adapter's context to be an Activity, since login
                        // is started for a result.
                        LoginUtil.gotoLoginForResult((Activity) context);
                        dialog.dismiss();
                    }
                })
                .create();
        cd.show();
    }
}
