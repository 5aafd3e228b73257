/*
 * Shows the columns handed in through newInstance as a two-column grid of cards with title, tag,
 * intro and avatar. Tapping a card opens ColumnDetailActivity with that column's id.
 */
package com.zalbera.cycling.module.information.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.information.bean.BaseColumn;
import com.zalbera.cycling.utils.PictureUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class NaviDialogColumnFragment extends Fragment {
    private static final int SPAN_COUNT = 2;
    private View rootView;
    private RecyclerView rvColumns;
    private ColumnAdapter adapter;
    private List<BaseColumn> columnList;

    public static Fragment newInstance(List<BaseColumn> columnList) {
        NaviDialogColumnFragment fragment = new NaviDialogColumnFragment();
        // The list is stored on the instance field directly, not in the arguments bundle.
        fragment.columnList = columnList;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_information_columns,container,false);
        rvColumns = (RecyclerView) rootView.findViewById(R.id.rv_infor_columns);
        rvColumns.setLayoutManager(new GridLayoutManager(getActivity(),SPAN_COUNT));
        adapter = new ColumnAdapter();
        rvColumns.setAdapter(adapter);
        return rootView;
    }

    private class ColumnAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_column, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind(columnList.get(position));
        }

        @Override
        public int getItemCount() {
            // A null column list shows an empty grid instead of throwing.
            return columnList == null ? 0 : columnList.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_column_title)
        TextView tvTitle;
        @BindView(R.id.tv_column_type)
        TextView tvType;
        @BindView(R.id.tv_column_desc)
        TextView tvDesc;
        @BindView(R.id.iv_column)
        ImageView iv;
        BaseColumn column;
        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the four annotated views from the item layout by their ids.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void bind(BaseColumn columnBean) {
            tvTitle.setText(columnBean.getName());
            tvType.setText(columnBean.getTag());
            tvDesc.setText(columnBean.getIntro());
            // The column is kept so a click uses whichever column this holder last showed after
            // recycling.
            column = columnBean;
            // The avatar URL goes through PictureUtil.producePic with 240 before Glide loads it
            // into the image view, scoped to the hosting activity.
            Glide.with(getActivity()).load(PictureUtil.producePic(columnBean.getAvatar(),240)).into(iv);
        }

        @Override
        public void onClick(View v) {
            ColumnDetailActivity.newInstance(getActivity(),column.getColumn_id());
        }
    }
}
