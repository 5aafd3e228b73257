/*
 * Binds topic rows whose banner height scales with the screen width and that can show a live badge
 * in one of three states. The first row is taller unless its live has ended. Every row shares one
 * click listener, which reads the row's bean from a view tag and opens either the live screen or
 * the topic list.
 */
package com.zalbera.cycling.module.information.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.information.bean.SubjectBean;
import com.zalbera.cycling.module.information.controller.CommonListActivity;
import com.zalbera.cycling.module.live.ui.LiveMainActivity;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;

/**
 * 功能：专题适配器
 * <p/>
 */
public class SubjectAdapter extends BaseQuickAdapter<SubjectBean> {
    /**
     * Read once in the constructor from the application context and used to size every banner.
     */
    private int screenWidth;
    private Fragment fragment;

    public SubjectAdapter(Fragment fragment) {
        super(R.layout.item_subject, null);
        this.screenWidth = DisplayUtils.getScreenWidth(BtApplication.getInstance());
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectBean item) {
        ImageView img = helper.getView(R.id.iv_subject_item);
        ViewGroup.LayoutParams params = img.getLayoutParams();
        // Example: on a 1080 px wide screen, 1080 * 160 / 640 = 270 px. Multiplying before
        // dividing keeps the integer result exact for widths that are multiples of 4.
        params.height = screenWidth * 160 / 640;
        TextView tvLive = helper.getView(R.id.tv_subject_live);
        // Hidden on every bind so a recycled row never keeps an earlier badge. INVISIBLE still
        // keeps the badge's layout space.
        tvLive.setVisibility(View.INVISIBLE);
        if (TextUtils.equals(item.getIs_live(), "1")) {
            tvLive.setVisibility(View.VISIBLE);
            // Live types "1", "2" and "3" each set their own text, color, frame background and
            // left icon.
            if (TextUtils.equals(item.getLive_type(), "1")) {
                tvLive.setText("直播预告");
                tvLive.setTextColor(mContext.getResources().getColor(R.color.subject_blue));
                tvLive.setBackgroundResource(R.drawable.bg_hole_blue);
                tvLive.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_live_notice), null, null, null);
            } else if (TextUtils.equals(item.getLive_type(), "2")) {
                tvLive.setText("正在直播");
                tvLive.setTextColor(mContext.getResources().getColor(R.color.subject_red));
                tvLive.setBackgroundResource(R.drawable.bg_hole_red);
                tvLive.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_live_now), null, null, null);
            } else if (TextUtils.equals(item.getLive_type(), "3")) {
                tvLive.setText("直播结束");
                tvLive.setTextColor(mContext.getResources().getColor(R.color.subject_gray));
                tvLive.setBackgroundResource(R.drawable.bg_hole_gray);
                tvLive.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_live_finish), null, null, null);
            }
            // 直播结束的不要处理
            if (helper.getAdapterPosition() == 0 && !TextUtils.equals(item.getLive_type(), "3")) {
                // Example: on a 1080 px screen the first row becomes 1080 * 504 / 1080 = 504 px
                // tall instead of 270 px.
                params.height = screenWidth * 504 / 1080;
            }
        }
        // The params object was changed in place, and setting it again makes the view request a
        // new layout with the new height.
        img.setLayoutParams(params);
        String url = PictureUtil.producePic(item.getZtimg(), 640);
        // Loading through the fragment ties the request to that fragment's lifecycle. The long
        // placeholder is shown while loading and on error.
        Glide.with(fragment).load(url).placeholder(R.drawable.bg_image_placeholder_long)
                .error(R.drawable.bg_image_placeholder_long).into(img);
        helper.setText(R.id.tv_subject_item_title, item.getIntro());
        // The bean is stored on the row view so the single shared listener can tell which item was
        // clicked.
        helper.getConvertView().setTag(R.id.tag_model, item);
        helper.getConvertView().setOnClickListener(onClickListener);
    }

    /**
     * One listener instance serves all rows; the instanceof check ignores clicks on views that
     * carry no SubjectBean tag.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object obj = v.getTag(R.id.tag_model);
            if (obj instanceof SubjectBean) {
                SubjectBean bean = (SubjectBean) obj;
                // Live topics open the live screen with ztid, zt_type and 0. All others open the
                // common list screen with ztid alone.
                if (TextUtils.equals(bean.getIs_live(), "1")) {
                    LiveMainActivity.newInstance(v.getContext(), bean.getZtid(), bean.getZt_type(), 0);
                } else {
                    CommonListActivity.newInstance(v.getContext(), bean.getZtid());
                }
            }
        }
    };
}
