/*
 * Shows an article's shop items as a list in a dialog pinned to the bottom of the screen.
 * newInstance puts the list into the arguments, onCreate reads it into guideList, and GuideAdapter
 * binds each GuideInfo from that field to a row of picture, title, price and shop label. onStart
 * sizes the window once the dialog exists, and a tap on a row hands its link to OutJumpUtils and
 * closes the dialog.
 */
package com.zalbera.cycling.module.information.controller;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.information.bean.GuideInfo;
import com.zalbera.cycling.overall.ConfigData;
import com.zalbera.cycling.utils.OutJumpUtils;
import com.zalbera.cycling.utils.PictureUtil;

import java.util.ArrayList;

/**
 * 文章的导购商品列表，从底部弹出。点一件商品，和只有一件时一样用浏览器打开它的链接。
 */
public class GuideDialogFragment extends DialogFragment {
    private static final String ARG_GUIDE_LIST = "arg_guide_list";
    private ArrayList<GuideInfo> guideList;

    /**
     * The list travels in the arguments bundle, so it comes back when the dialog is re-created.
     */
    public static GuideDialogFragment newInstance(ArrayList<GuideInfo> guideList) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_GUIDE_LIST, guideList);
        GuideDialogFragment fragment = new GuideDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps DialogFragment's default theme; only the title bar is removed.
        setStyle(STYLE_NO_TITLE, 0);
        // Needs the arguments bundle, so the dialog must be created through newInstance; a null
        // list inside it still works, as getItemCount then returns 0.
        guideList = getArguments().getParcelableArrayList(ARG_GUIDE_LIST);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_guide_list, container, false);
        RecyclerView rvGuide = rootView.findViewById(R.id.rv_guide_list);
        rvGuide.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvGuide.setAdapter(new GuideAdapter());
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 贴底、占满屏宽
        Window window = getDialog().getWindow();
        // The transparent background drops the default dialog frame so only the inflated layout
        // shows; this is done in onStart because the dialog window exists by then.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private class GuideAdapter extends RecyclerView.Adapter<GuideHolder> {

        @NonNull
        @Override
        public GuideHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GuideHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide_dialog, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull GuideHolder holder, int position) {
            final GuideInfo info = guideList.get(position);
            holder.tvTitle.setText(info.getTitle());
            // price carries no currency sign, so one is added: "1299" becomes "¥1299".
            holder.tvPrice.setText(String.format("¥%s", info.getPrice()));
            holder.tvType.setText(ConfigData.getGuideTypeStr(info.getLink_type()));
            // Loading through the fragment ties the request to its lifecycle; the image address
            // first passes through PictureUtil.producePic with 240.
            Glide.with(GuideDialogFragment.this)
                    .load(PictureUtil.producePic(info.getImg_url(), 240))
                    .into(holder.ivImg);
            // A new listener is set on each bind because holders are reused; it captures this
            // row's info, so a tap opens the link of the row actually shown.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OutJumpUtils.jump(v.getContext(), info.getLink());
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return guideList == null ? 0 : guideList.size();
        }
    }

    /**
     * Static and holding no fragment reference; it looks the four views up once per holder so
     * binding does not search again.
     */
    private static class GuideHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvType;

        GuideHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_guide_img);
            tvTitle = itemView.findViewById(R.id.tv_guide_title);
            tvPrice = itemView.findViewById(R.id.tv_guide_price);
            tvType = itemView.findViewById(R.id.tv_guide_type);
        }
    }
}
