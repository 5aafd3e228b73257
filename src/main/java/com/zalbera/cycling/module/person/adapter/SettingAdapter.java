/*
 * Binds a settings list of SettingSectionBean rows: header rows hide both their line and title,
 * and content rows take title, message, start icon, badge, switch and right arrow from item.t. The
 * row with id setting_item_bind also reads the cached UserInfo from preferences to show phone, QQ,
 * weixin and weibo icons as bound or not. Switch changes go to an optional OnSwitchChangeListener
 * with the row position and its SettingBean.
 */
package com.zalbera.cycling.module.person.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.module.person.bean.SettingBean;
import com.zalbera.cycling.module.person.bean.SettingSectionBean;
import com.zalbera.cycling.module.person.bean.UserInfo;
import com.zalbera.libadapter.BaseSectionQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;

/**
 *         @desc 设置适配器
 */

public class SettingAdapter extends BaseSectionQuickAdapter<SettingSectionBean> {

    public SettingAdapter() {
        // Content layout first, header layout second, and no initial data.
        super(R.layout.item_setting_content,R.layout.item_setting_head,null);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SettingSectionBean item) {
        helper.setVisible(R.id.view_line, false);
        helper.setVisible(R.id.tv_head,false);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingSectionBean item) {
        BGABadgeTextView textView = helper.getView(R.id.bga_tv_title);
        View bindView = helper.getView(R.id.layout_bind);
        // Rows are matched by the SettingBean id, so only the bind row shows the account icons.
        if (item.t.getId() == R.id.setting_item_bind) {
            bindView.setVisibility(View.VISIBLE);
            //设置绑定图标
            Object obj = SPreferencesUtils.getObject(mContext, "key_cache_person");
            if (obj instanceof UserInfo) {
                UserInfo userInfo = (UserInfo) obj;
                // The phone counts as bound whenever the cached mobile string is non-empty.
                boolean isMobile = !TextUtils.isEmpty(userInfo.getMobile());
                boolean isQQBind = userInfo.isHasQQ();
                boolean isWXBind = userInfo.isHasWeixin();
                boolean isWBBind = userInfo.isHasWeibo();
                helper.setImageResource(R.id.iv_phone, isMobile ? R.mipmap.ic_phone_bind : R.mipmap.ic_phone);
                helper.setImageResource(R.id.iv_qq, isQQBind ? R.mipmap.ic_qq_bind : R.mipmap.ic_qq);
                helper.setImageResource(R.id.iv_weixin, isWXBind ? R.mipmap.ic_weixin_bind : R.mipmap.ic_weixin);
                helper.setImageResource(R.id.iv_weibo, isWBBind ? R.mipmap.ic_weibo_bind : R.mipmap.ic_weibo);
            }
        } else {
            bindView.setVisibility(View.GONE);
        }
        textView.setText(item.t.getTitle());
        helper.setText(R.id.tv_msg, item.t.getMessage());
        //设置TextView的drawableStart
        if (item.t.getIconId() != -1) {
            Drawable drawable = mContext.getResources().getDrawable(item.t.getIconId());
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // A count above zero wins over the new flag. For example notifyNum 3 with isNew true shows
        // "3", notifyNum 0 with isNew shows a dot, and otherwise the badge is hidden.
        if (item.t.isNew() || item.t.getNotifyNum() > 0) {
            if (item.t.getNotifyNum() > 0) {
                textView.showTextBadge(item.t.getNotifyNum()+"");
            } else if (item.t.isNew()) {
                textView.showCirclePointBadge();
            } else {
                textView.hiddenBadge();
            }
        } else {
            textView.hiddenBadge();
        }
        // 显示 开关
        SwitchCompat switchCompat = helper.getView(R.id.switch_compat);
        // The switch does not take touches itself; its state changes here only through setChecked.
        switchCompat.setClickable(false);
        if (item.t.hasSwitch()) {
            switchCompat.setVisibility(View.VISIBLE);
            // The listener is removed before setChecked so that binding a recycled row does not
            // report a change the user never made.
            switchCompat.setOnCheckedChangeListener(null);
            switchCompat.setChecked(item.t.isSwitch());
            // Position and model are stored as tags because one shared listener serves every
            // switch.
            switchCompat.setTag(R.id.tag_position,helper.getAdapterPosition());
            switchCompat.setTag(R.id.tag_model,item);
            switchCompat.setOnCheckedChangeListener(checkedChangeListener);
        } else {
            switchCompat.setVisibility(View.GONE);
        }
        helper.setVisible(R.id.iv_arrow_right, item.t.hasRightIcon());
    }

    /**
     * Reads the tags set in convert; the position is the adapter position from when the row was
     * bound. Nothing happens without a listener or when the tagged bean has no SettingBean.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (onSwitchChangeListener != null){
                // The tag holds an Integer, and the cast unboxes it.
                int position = (int) buttonView.getTag(R.id.tag_position);
                SettingSectionBean sectionBean = (SettingSectionBean) buttonView.getTag(R.id.tag_model);
                if (sectionBean != null && sectionBean.t != null) {
                    onSwitchChangeListener.onSwitchChanged(position,sectionBean.t);
                }
            }
        }
    };
    /**
     * Optional; set through setOnSwitchChangeListener and checked for null on each change.
     */
    private OnSwitchChangeListener onSwitchChangeListener;

    public interface OnSwitchChangeListener{
        void onSwitchChanged(int position,SettingBean settingBean);
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener onSwitchChangeListener) {
        this.onSwitchChangeListener = onSwitchChangeListener;
    }
}
