/*
 * Feeds an indexed list with sticky section headers for brands. Each BrandListItemData supplies a
 * header string, used for the header view, the header id and the sort order, plus a name, an id
 * and a mini logo for its row. Rows use a view holder, carry their model in a view tag, and share
 * one click listener. That listener opens BrandActivity with the brand id and name and sends a
 * "p_brand" click event through StatisticsPresenter.
 */
package com.zalbera.cycling.module.product.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.common.view.IndexableStickyHeaderListView.IndexableStickyHeaderListViewAdapter;
import com.zalbera.cycling.module.product.bean.BrandListItemData;
import com.zalbera.cycling.module.product.controller.BrandActivity;
import com.zalbera.cycling.utils.IntentUtil;
import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BrandListAdapter extends IndexableStickyHeaderListViewAdapter<BrandListItemData> {

    /**
     * Brand rows fill both fields; header views fill only tv.
     */
    private class Holder {
        TextView tv;
        ImageView iv;
    }

    private Activity context;
    private List<BrandListItemData> list;

    public BrandListAdapter(Activity context, List<BrandListItemData> list) {
        super(list);
        this.context = context;
        this.list = list;
        statisticsPresenter = new StatisticsPresenter();
    }

    private StatisticsContract.Presenter statisticsPresenter;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder viewHolder;
        if (convertView == null) {
            // On first use the layout is inflated and its views are looked up once. A recycled
            // convertView reuses the Holder stored in its plain tag.
            convertView = context.getLayoutInflater().inflate(R.layout.view_item_brand, null);
            viewHolder = new Holder();
            viewHolder.tv = (TextView) convertView.findViewById(R.id.tv_item_brand);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv_item_brand);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }
        viewHolder.tv.setText(list.get(position).getName());
        // The model is stored under its own tag id so it does not replace the Holder kept as the
        // plain tag.
        convertView.setTag(R.id.tag_model, list.get(position));
        convertView.setOnClickListener(onClickListener);
        if (!TextUtils.isEmpty(list.get(position).getMini_logo())) {
            Glide.with(context).load(list.get(position).getMini_logo()).placeholder(R.drawable.bg_image_placeholder).error(R.drawable.bg_image_placeholder).into(viewHolder.iv);
        } else {
            // Without a logo URL the placeholder is set directly, so a recycled view does not keep
            // a previous brand's logo.
            viewHolder.iv.setImageResource(R.drawable.bg_image_placeholder);
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        Holder viewHolder;
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.item_brand_list_header, null);
            viewHolder = new Holder();
            viewHolder.tv = ((TextView) convertView.findViewById(R.id.text));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }
        viewHolder.tv.setText(list.get(position).getHeader());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The header's first character becomes the id, so header "A" gives 65 and all rows whose
        // headers start with the same character share one sticky header. Headers must be non-empty
        // here.
        return list.get(position).getHeader().charAt(0);
    }

    @Override
    protected String getHeaderFromDataTtem(BrandListItemData dataItem) {
        return dataItem.getHeader();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object obj = v.getTag(R.id.tag_model);
            if (obj instanceof BrandListItemData) {
                BrandListItemData brandListItemData = (BrandListItemData) obj;
                Bundle bundle = new Bundle();
                // Brand id and name travel to BrandActivity as string extras under these two keys.
                bundle.putString("key_brand_id", brandListItemData.getId());
                bundle.putString("key_brand_name", brandListItemData.getName());
                IntentUtil.startActivity(context, BrandActivity.class, bundle);
                if (null != statisticsPresenter) {
                    statisticsPresenter.sendEvent("p_brand", "click", brandListItemData.getId(), brandListItemData.getName());
                }
            }
        }
    };

    @Override
    protected void sortData(List<BrandListItemData> list) {
        // Sorts the given list in place.
        Collections.sort(list, new Comparator<BrandListItemData>() {
            @Override
            public int compare(BrandListItemData data1, BrandListItemData data2) {
                String header1 = data1.getHeader();
                String header2 = data2.getHeader();
                // "当前筛选" sorts ahead of any other header. For example, comparing it with "B"
                // returns -1, while "A" against "B" falls through to compareTo and gives a
                // negative value. Two "当前筛选" headers compare as equal.
                if (header1.equals("当前筛选") && !header2.equals("当前筛选")) {
                    return -1;
                } else if (!header1.equals("当前筛选") && header2.equals("当前筛选")) {
                    return 1;
                }
                return header1.compareTo(header2);
            }
        });
    }
}
