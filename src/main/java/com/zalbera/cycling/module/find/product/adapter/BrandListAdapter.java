/*
 * Feeds an indexed brand list with sticky headers. Each row shows a brand name and logo, and
 * tapping it opens BrandActivity with the brand's id and name. Items are grouped under a header by
 * the first character of their header string. sortData places the 当前筛选 group first and orders the
 * rest by string comparison.
 */
package com.zalbera.cycling.module.find.product.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.IndexableStickyHeaderListView.IndexableStickyHeaderListViewAdapter;
import com.zalbera.cycling.module.find.product.controller.BrandActivity;
import com.zalbera.cycling.module.find.product.model.BrandListItemData;
import com.zalbera.cycling.utils.IntentUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BrandListAdapter extends IndexableStickyHeaderListViewAdapter<BrandListItemData> {
    private Activity context;
    /**
     * The same list handed to the base class. Positions in getView and in the header methods index
     * into it.
     */
    private List<BrandListItemData> list;

    public BrandListAdapter(Activity context, List<BrandListItemData> list) {
        super(list);
        this.context = context;
        this.list = list;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout and caches its views in a Holder stored as the view's tag.
        // A recycled row reads that Holder back instead.
        Holder holder = null;
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(
                    R.layout.view_item_brand, null);
            holder = new Holder();
            holder.tv = (TextView) convertView.findViewById(R.id.tv_item_brand);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_item_brand);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.tv.setText(list.get(position).getName());
        // The model is stored under its own tag key so it does not replace the Holder kept in the
        // plain tag.
        convertView.setTag(R.id.tag_model, list.get(position));
        convertView.setOnClickListener(onClickListener);
        if (!TextUtils.isEmpty(list.get(position).getMini_logo())) {
            ImageLoader.getInstance().displayImage(list.get(position).getMini_logo(), holder.iv);
        } else {
            // A placeholder is set when there is no logo, so a recycled row does not keep the
            // previous brand's image.
            holder.iv.setImageResource(R.drawable.bg_info_placeholder);
        }
        return convertView;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag(R.id.tag_model);
            if (tag instanceof BrandListItemData) {
                BrandListItemData item = (BrandListItemData) tag;
                Bundle bundle = new Bundle();
                bundle.putString("key_brand_id", item.getId());
                bundle.putString("key_brand_name", item.getName());
                IntentUtil.startActivity(context, BrandActivity.class, bundle);
            }
        }
    };


    /**
     * Used for both item rows and header rows. Header rows fill only tv.
     */
    private class Holder {
        private TextView tv;
        private ImageView iv;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(
                    R.layout.item_brand_list_header, null);
            holder = new Holder();
            holder.tv = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.tv.setText(list.get(position).getHeader());

        return convertView;
    }


    @Override
    public long getHeaderId(int position) {
        // The id is the code of the header's first character, so items whose headers start with
        // the same character share one sticky header. For example, "A" gives 65. An empty header
        // string throws here.
        return list.get(position).getHeader().charAt(0);
    }

    @Override
    protected String getHeaderFromDataTtem(BrandListItemData dataItem) {
        return dataItem.getHeader();
    }

    @Override
    protected void sortData(List<BrandListItemData> data) {
        Collections.sort(data, new Comparator<BrandListItemData>() {
            @Override
            public int compare(BrandListItemData lhs, BrandListItemData rhs) {
                String lhsHeader = lhs.getHeader();
                String rhsHeader = rhs.getHeader();
                //保证“当前筛选”放在首位
                if (lhsHeader.equals("当前筛选") && !rhsHeader.equals("当前筛选")){
                    return -1;
                }else if (!lhsHeader.equals("当前筛选") && rhsHeader.equals("当前筛选")){
                    return 1;
                }
                return lhsHeader.compareTo(rhsHeader);
            }
        });

    }

}
