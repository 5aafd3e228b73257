/*
 * Binds the rows of a sectioned menu list. Header rows are bound with their title view hidden.
 * Item rows show an icon, a title with an optional dot badge, a selected state and an optional
 * switch. The selected state comes from checkedId, which is compared only for single-choice items.
 * All switches share one listener, which reads back the position and item stored as view tags
 * during binding and passes them to the registered OnSwitchChangeListener.
 */
package com.zalbera.cycling.module.home.adapter;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.home.bean.MenuBean;
import com.zalbera.cycling.module.home.bean.MenuSectionBean;
import com.zalbera.libadapter.BaseSectionQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;

public class MenuAdapter extends BaseSectionQuickAdapter<MenuSectionBean> {

    private OnSwitchChangeListener onSwitchChangeListener;
    /**
     * Id of the item drawn as selected, defaulting to 0; only items whose isSingle() is true are
     * compared against it.
     */
    private int checkedId;

    public MenuAdapter() {
        super(R.layout.item_menu, R.layout.item_menu_head, null);
    }

    /**
     * Only stores the id; rows already on screen keep their old selection until they are bound
     * again.
     */
    public void setCheckedId(int checkedId) {
        this.checkedId = checkedId;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MenuSectionBean item) {
        helper.setVisible(R.id.tv_head, false);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuSectionBean item) {
        helper.setImageResource(R.id.iv_icon, item.t.getIcon());
        BGABadgeTextView tv_content = helper.getView(R.id.tv_content);
        tv_content.setText(item.t.getTitle());
        if (item.t.hasRedPoint()) {
            tv_content.showCirclePointBadge();
        } else {
            tv_content.hiddenBadge();
        }
        // Non-single rows are deselected explicitly because a recycled view may still hold the
        // selected state of an earlier row.
        if (item.t.isSingle()) {
            helper.itemView.setSelected(checkedId == item.t.getId());
            tv_content.setSelected(checkedId == item.t.getId());
        } else {
            helper.itemView.setSelected(false);
            tv_content.setSelected(false);
        }
        SwitchCompat switchCompat = helper.getView(R.id.switch_compat);
        if (item.t.hasSwitch()) {
            switchCompat.setVisibility(View.VISIBLE);
            // The listener is detached first so that restoring a recycled switch's checked state
            // does not report a change the user never made.
            switchCompat.setOnCheckedChangeListener(null);
            switchCompat.setChecked(item.t.isSwitch());
            // Position and item are saved on the view at bind time, because the shared listener
            // has no other way to tell which row was toggled.
            switchCompat.setTag(R.id.tag_position, helper.getAdapterPosition());
            switchCompat.setTag(R.id.tag_model, item);
            switchCompat.setOnCheckedChangeListener(checkedChangeListener);
        } else {
            switchCompat.setVisibility(View.GONE);
        }
    }

    /**
     * One listener instance serves every switch in the list; it does nothing until
     * setOnSwitchChangeListener has been given a listener.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (onSwitchChangeListener != null) {
                int position = (int) buttonView.getTag(R.id.tag_position);
                MenuSectionBean menuSectionBean = (MenuSectionBean) buttonView.getTag(R.id.tag_model);
                // A row with no tagged item or no MenuBean is ignored rather than reported.
                if (menuSectionBean == null || menuSectionBean.t == null) return;
                onSwitchChangeListener.onSwitchChanged(position, menuSectionBean.t);
            }
        }
    };

    public void setOnSwitchChangeListener(OnSwitchChangeListener onSwitchChangeListener) {
        this.onSwitchChangeListener = onSwitchChangeListener;
    }

    public interface OnSwitchChangeListener {
        void onSwitchChanged(int position, MenuBean menuBean);
    }
}
