/*
 * Shows each price option of a lease point as one row of item_lease_rent, with its title and its
 * price formatted through the txt_lease_item_rent string resource.
 */
package com.zalbera.cycling.module.leasebike.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.leasebike.bean.LeasePointBean;

import java.util.List;

public class RentAdapter extends QuickAdapter<LeasePointBean.PriceEntity> {
    /**
     * Starts with no data; the second constructor takes the list up front.
     */
    public RentAdapter(Context context) {
        super(context, R.layout.item_lease_rent);
    }

    public RentAdapter(Context context, List<LeasePointBean.PriceEntity> data) {
        super(context, R.layout.item_lease_rent, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, LeasePointBean.PriceEntity item, ViewGroup parent) {
        helper.setText(R.id.tv_item_rent_time, item.getTitle());
        helper.setText(R.id.tv_item_rent, context.getString(R.string.txt_lease_item_rent, item.getPrice()));
        // Clears any click listener on the view helper.getView() returns, so a reused row carries
        // none.
        helper.getView().setOnClickListener(null);
    }
}
