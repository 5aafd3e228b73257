/*
 * Builds the settings list from SettingItem rows in two layouts. Empty items become a spacer or a
 * section title and tip. Other items become a setting row with icon, title, a message with a count
 * badge, an optional switch, an arrow, a new marker and a bottom line. updateNotifyNum copies the
 * application's unread notice total into the row that uses the notify icon. Switch changes are
 * reported with the row's position to OnSwitchStateChangeListener.
 */
package com.zalbera.cycling.module.person.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.MultiItemTypeSupport;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.view.SlideSwitch;
import com.zalbera.cycling.module.person.bean.SettingItem;
import com.zalbera.cycling.overall.BtApplication;

import java.util.List;

public class PersonQuickAdapter extends QuickAdapter<SettingItem> {

    /**
     * May be null; switch changes are then ignored.
     */
    private OnSwitchStateChangeListener onSwitchStateChangeListener;

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener onSwitchStateChangeListener) {
        this.onSwitchStateChangeListener = onSwitchStateChangeListener;
    }

    /**
     * The two view types; getViewTypeCount returns 2 to match them.
     */
    public static final int IS_EMPTY_ITEM = 1;
    public static final int NO_EMPTY_ITEM = 2;

    public PersonQuickAdapter(Context context, List<SettingItem> data) {
        super(context, data, new MultiItemTypeSupport<SettingItem>() {
            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getLayoutId(int position, SettingItem settingItem) {
                // The layout comes from getItemViewType, so layout and view type cannot disagree.
                if (IS_EMPTY_ITEM == getItemViewType(position, settingItem)) {
                    return R.layout.item_setting_empty;
                }
                return R.layout.item_setting;
            }

            @Override
            public int getItemViewType(int position, SettingItem settingItem) {
                if (settingItem.isEmpty()) {
                    return IS_EMPTY_ITEM;
                }
                return NO_EMPTY_ITEM;
            }
        });
    }

    public void updateNotifyNum(){
        // Matches rows by icon resource and calls notifyDataSetChanged once for each match. The
        // application's UserInfo and its notice object must be non-null.
        for(SettingItem item:data){
            if (item.getIconId()== R.mipmap.ic_person_notify){
                item.setNotifyNum(BtApplication.getInstance().getUserInfo().getNotice().getNumNoticeAll());
                notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, SettingItem item, final ViewGroup parent) {
        // Branches on the layout the helper was inflated with, which follows isEmpty.
        switch (helper.layoutId) {
            case R.layout.item_setting:
                // Hidden first and shown only for a positive icon id, so a reused row never keeps
                // an earlier icon.
                helper.setVisible(R.id.icon, false);
                //绑定数据
                if (item.getIconId() > 0) {
                    helper.setVisible(R.id.icon, true);
                    helper.setImageResource(R.id.icon, item.getIconId());
                }
                helper.setText(R.id.msg, item.getMessage());
                helper.setText(R.id.title, item.getTitle());
                //未读数量
                BGABadgeTextView msgView=(BGABadgeTextView) helper.getView(R.id.msg);
                // Cleared first, then shown with the count as text, for example 5 gives "5"; zero
                // or a negative count leaves no badge.
                msgView.hiddenBadge();
                if (item.getNotifyNum()>0){
                    msgView.showTextBadge("" + item.getNotifyNum());
                }
                //是否含有switch开关
                if (item.getSwitchValue() == 0) { //不含有开关
                    helper.setVisible(R.id.item_switch, false);
                } else { //含有开关
                    helper.setVisible(R.id.item_switch, true);
                    SlideSwitch slideSwitchd = (SlideSwitch) helper.getView(R.id.item_switch);
                    slideSwitchd.setStateAnimation(item.getSwitchValue() == 1);

                    // Rebound on each bind; the position is read from the helper when the switch
                    // changes.
                    slideSwitchd.setSlideListener(new SlideSwitch.SlideListener() {
                        @Override
                        public void stateChange(SlideSwitch slideSwitch, boolean switchState) {
                            if (onSwitchStateChangeListener != null) {
                                onSwitchStateChangeListener.onChange(helper.getPosition(), switchState);
                            }
                        }
                    });
                }
                // 右边是否显示箭头
                helper.setVisible(R.id.item_right, item.isHasRightIcon());
                helper.setVisible(R.id.item_new, item.isNew());
                helper.setVisible(R.id.item_line, item.isHasBottomLine());
                // The last row hides its line whatever isHasBottomLine says.
                if (helper.getPosition() == data.size() - 1) {
                    helper.setVisible(R.id.item_line, false);
                }
                break;
            case R.layout.item_setting_empty:
                //设置空白
                helper.setVisible(R.id.v_empty, true);
                helper.setVisible(R.id.block_title, false);
                if (!TextUtils.isEmpty(item.getBlockTitle())) {
                    helper.setVisible(R.id.v_empty, false);
                    helper.setVisible(R.id.block_title, true);
                    helper.setText(R.id.block_title, item.getBlockTitle());
                }
                helper.setVisible(R.id.block_tip, false);
                if (!TextUtils.isEmpty(item.getBlockTip())) {
                    helper.setVisible(R.id.v_empty, false);
                    helper.setVisible(R.id.block_tip, true);
                    helper.setText(R.id.block_tip, item.getBlockTip());
                }
                break;
        }
    }

    public interface OnSwitchStateChangeListener {
        void onChange(int position, boolean switchState);
    }
}
