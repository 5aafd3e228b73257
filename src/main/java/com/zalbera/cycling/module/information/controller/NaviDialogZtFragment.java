/*
 * Lists the special topics of an InfoNavigation as a vertical RecyclerView inside the navigation
 * dialog's third tab. newInstance stores the list directly on the fragment, and the adapter reads
 * that field for both the count and each row. Each row holder binds its views through ButterKnife
 * and opens either the live screen or a common list screen when tapped.
 */
package com.zalbera.cycling.module.information.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.information.bean.InfoNavigation;
import com.zalbera.cycling.module.live.ui.LiveMainActivity;

import java.util.List;

public class NaviDialogZtFragment extends Fragment {
    private RecyclerView tvZt;
    private View rootView;
    private List<InfoNavigation.Special> ztList;
    private ZtAdapter adapter;

    /**
     * The list is kept as a plain field, not in arguments, so it exists only on this instance.
     */
    public static Fragment newInstance(List<InfoNavigation.Special> list) {
        NaviDialogZtFragment fragment = new NaviDialogZtFragment();
        fragment.ztList = list;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the columns fragment layout and its rv_infor_columns RecyclerView for this list.
        rootView = inflater.inflate(R.layout.fragment_information_columns, container, false);
        tvZt = rootView.findViewById(R.id.rv_infor_columns);
        tvZt.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new ZtAdapter();
        tvZt.setAdapter(adapter);
        return rootView;
    }

    private class ZtAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_zt, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind(ztList.get(position), position);
        }

        @Override
        public int getItemCount() {
            // A null list yields an empty list view instead of a crash in onBindViewHolder.
            return ztList == null ? 0 : ztList.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Remembered by bind so onClick knows which topic the row shows when it is tapped.
         */
        InfoNavigation.Special special;
        @BindView(R.id.tv_zt_title)
        TextView tvTitle;
        @BindView(R.id.tv_zt_latest_tag)
        View tvTag;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void bind(InfoNavigation.Special zt, int pos) {
            special = zt;
            tvTitle.setText(zt.getTitle());
            // Only the first row, position 0, shows the latest tag; every other row hides it with
            // GONE, so it takes no space.
            tvTag.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // A live special opens LiveMainActivity with its id, its type and a fixed 0, while any
            // other special opens CommonListActivity with just its id.
            if (special.isLive()) {
                LiveMainActivity.newInstance(v.getContext(), special.getZtid(), special.getZt_type(), 0);
            } else {
                CommonListActivity.newInstance(v.getContext(), special.getZtid());
            }
        }
    }

}
