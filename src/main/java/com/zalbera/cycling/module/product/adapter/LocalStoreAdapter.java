/*
 * Binds local store entries into rows showing name, star rating, review count, address, a
 * store-type badge and a call button. The call button checks login through BtApplication. A
 * logged-out user gets a dialog whose button starts login via UserUtils; a logged-in user gets the
 * dialer prefilled with the store contact. The badge text and background both come from the two
 * parallel arrays indexed by cate_id.
 */
package com.zalbera.cycling.module.product.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.bikestore.bean.StoreListItem;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.view.ColoredRatingBar;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.UserUtils;

import java.util.List;

public class LocalStoreAdapter extends QuickAdapter<StoreListItem> {
    public LocalStoreAdapter(Context context) {
        super(context, R.layout.item_local_store_list);
    }

    public LocalStoreAdapter(Context context, List<StoreListItem> data) {
        super(context, R.layout.item_local_store_list, data);
    }

    /**
     * Parallel to brandType, so the same index gives the badge background for that label. Index 0
     * pairs an empty label with resource id 0.
     */
    private int[] brandBgRes = {0, R.drawable.bg_half_red_circle, R.drawable.bg_half_blue_circle, R.drawable.bg_half_grey_circle, R.drawable.bg_half_orange_circle, R.drawable.bg_half_green_circle};
    private String[] brandType = {"", "品牌店", "综合店", "死飞店", "折叠店", "BMX店"};

    @Override
    protected void convert(BaseAdapterHelper helper, final StoreListItem item, ViewGroup parent) {
        helper.setText(R.id.tv_title, item.getName());
        ColoredRatingBar ratingBar = (ColoredRatingBar) helper.getView(R.id.rb_star);
        ratingBar.setRating(item.getStar());
        // The count is shown with "评价" appended, so 12 becomes "12评价".
        helper.setText(R.id.tv_rating_times, item.getRating_times() + "评价");
        helper.setText(R.id.tv_address, item.getAddress());
        helper.setOnClickListener(R.id.iv_call, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BtApplication.getInstance().isLogin()) {
                    showLoginTipDialog("查看或拨打商家电话请先登录");
                    return;
                }
                String number = item.getContact();
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                context.startActivity(intent);
            }
        });
        // For example, cate_id 2 gives "综合店" on bg_half_blue_circle. cate_id must lie between 0
        // and 5 to index both arrays.
        helper.setText(R.id.tv_brand_type, brandType[item.getCate_id()]);
        helper.setBackgroundRes(R.id.tv_brand_type, brandBgRes[item.getCate_id()]);
    }

    private void showLoginTipDialog(String tipMessage) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitle("暂未登录").setMessage(tipMessage).setPositiveButton("去登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The cast requires the adapter's context to be an Activity.
                UserUtils.gotoLoginForResult((Activity) context);
                dialog.dismiss();
            }
        }).create().show();
    }
}
