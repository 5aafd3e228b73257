/*
 * Backs a settings-style list with two row types. Empty rows are section blocks with an optional
 * title and tip. Normal rows can show an icon, title, message, badge count, switch, right arrow
 * and "new" mark. Notification counts are copied from the application's current user notice into
 * matching rows by icon id. Switch changes are forwarded, with the row position, to one optional
 * listener.
 */
package com.zalbera.cycling.module.person.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.SlideSwitch;
import com.zalbera.cycling.module.person.bean.SettingItem;
import com.zalbera.cycling.overall.BtApplication;
import com.jauker.widget.BadgeView;

import java.util.List;

public class PersonInfoAdapter extends BaseAdapter {
    private List<SettingItem> list;
    /**
     * These values are returned by getItemViewType and must stay in the range 0 to
     * getViewTypeCount() minus 1.
     */
    public static final int ISEMPTY_ITEM = 0;
    public static final int NOEMPTY_ITEM = 1;
    public PersonInfoAdapter(List<SettingItem> list){
        this.list = list;
    }

    /**
     * Rows are matched by icon resource, not by position. Every matching row triggers its own
     * refresh, and the user info and its notice must be present.
     */
    public void updataNotifyNum() {
        for (SettingItem item: list) {
            if (item.getIconId()== R.mipmap.ic_person_notify) {
                item.setNotifyNum(BtApplication.getInstance().getUserInfo().getNotice().getMessageNum());
                notifyDataSetChanged();
            } else if (item.getIconId()== R.mipmap.ic_person_message) {
                item.setNotifyNum(BtApplication.getInstance().getUserInfo().getNotice().getNewpm());
                notifyDataSetChanged();
            }
        }
    }

    public void addItem(SettingItem item) {
        // The current last row gains a bottom line before the new row is appended. This requires a
        // non-empty, mutable list, because an empty list makes list.get(-1) throw.
        list.get(list.size()-1).setHasBottomLine(true);
        list.add(item);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SettingItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).isEmpty()?ISEMPTY_ITEM:NOEMPTY_ITEM;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new view is inflated per row type. Because the types differ, a recycled convertView
        // always carries a Holder filled for that same type.
        if (convertView == null) {
            holder = new Holder();
            if (getItemViewType(position)==ISEMPTY_ITEM) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_empty, null);
                holder.block_title= (TextView) convertView.findViewById(R.id.block_title);
                holder.block_tip= (TextView) convertView.findViewById(R.id.block_tip);
                holder.empty=convertView.findViewById(R.id.v_empty);
            } else {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting, parent, false);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.msg = (TextView) convertView.findViewById(R.id.msg);
                holder.line = convertView.findViewById(R.id.item_line);
                holder.right = (ImageView) convertView.findViewById(R.id.item_right);
                holder.slideSwitch = (SlideSwitch) convertView.findViewById(R.id.item_switch);
                holder.newView = convertView.findViewById(R.id.item_new);
                // Each normal row gets one BadgeView, created once here and attached to the msg
                // text view, then shown or hidden on every bind.
                holder.badgeView = new BadgeView(parent.getContext());
                holder.badgeView.setBackground(20, parent.getResources().getColor(R.color.main_color));
                holder.badgeView.setTargetView(holder.msg);
                holder.badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                holder.badgeView.setBadgeMargin(0, 0, 8, 0);
            }
            convertView.setTag(holder);
        }
        // Reads the Holder for both freshly inflated and recycled views.
        holder= (Holder) convertView.getTag();
        SettingItem settingItem = list.get(position);
        if (getItemViewType(position)==NOEMPTY_ITEM) {
            // An icon id of 0 or less means the row has no icon, and the icon view is removed from
            // the layout.
            if (settingItem.getIconId()>0) {
                holder.icon.setImageResource(settingItem.getIconId());
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
            holder.msg.setText(settingItem.getMessage());
            holder.title.setText(settingItem.getTitle());
            // INVISIBLE rather than GONE keeps the line's space, so rows with and without a line
            // keep the same height.
            holder.line.setVisibility(settingItem.isHasBottomLine()?View.VISIBLE:View.INVISIBLE);
            if (settingItem.getNotifyNum()>0) {
                holder.badgeView.setVisibility(View.VISIBLE);
                holder.badgeView.setText(""+ settingItem.getNotifyNum());
            } else {
                holder.badgeView.setVisibility(View.GONE);
            }
            // A switch value of 0 hides the switch. A value of 1 shows it on, and any other value
            // shows it off.
            if (settingItem.getSwitchValue()==0) {
                holder.slideSwitch.setVisibility(View.GONE);
            } else {
                holder.slideSwitch.setVisibility(View.VISIBLE);
                holder.slideSwitch.setStateAnimation(settingItem.getSwitchValue()==1);
                // The listener is set again on each bind so that it captures this row's position;
                // a recycled switch then reports the row it now shows.
                holder.slideSwitch.setSlideListener(new SlideSwitch.SlideListener() {
                    @Override
                    public void stateChange(SlideSwitch o, boolean open) {
                        if (onSwitchStateChangeLinstener!=null) {
                            onSwitchStateChangeLinstener.onChange(position,open);
                        }
                    }
                });
            }
            holder.right.setVisibility(settingItem.isHasRightIcon()?View.VISIBLE:View.GONE);
            holder.newView.setVisibility(settingItem.isNew()?View.VISIBLE:View.GONE);
        } else {
            if (!TextUtils.isEmpty(settingItem.getBlockTitle())) {
                holder.block_title.setText(settingItem.getBlockTitle());
                holder.block_title.setVisibility(View.VISIBLE);
            } else {
                holder.block_title.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(settingItem.getBlockTip())) {
                holder.block_tip.setText(settingItem.getBlockTip());
                holder.block_tip.setVisibility(View.VISIBLE);
            } else {
                holder.block_tip.setVisibility(View.GONE);
            }

            // The spacer view is shown only when neither the block title nor the block tip is
            // visible, so a bare empty row still takes up space.
            if (holder.block_tip.getVisibility()==View.VISIBLE || holder.block_title.getVisibility()==View.VISIBLE) {
                holder.empty.setVisibility(View.GONE);
            } else {
                holder.empty.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Optional and may be null; switch changes are dropped while it is unset.
     */
    private OnSwitchStateChangeLinstener onSwitchStateChangeLinstener;

    public OnSwitchStateChangeLinstener getOnSwitchStateChangeLinstener() {
        return onSwitchStateChangeLinstener;
    }

    public void setOnSwitchStateChangeLinstener(OnSwitchStateChangeLinstener onSwitchStateChangeLinstener) {
        this.onSwitchStateChangeLinstener = onSwitchStateChangeLinstener;
    }

    private class Holder{
        ImageView icon;
        TextView title;
        TextView msg;
        View line;
        ImageView right;
        SlideSwitch slideSwitch;
        View newView;
        BadgeView badgeView;
        //empty item
        TextView block_title;
        TextView block_tip;
        View empty;
    }

    /**
     * Receives the row position and the switch's new state.
     */
    public interface OnSwitchStateChangeLinstener{
        void onChange(int position,boolean newState);
    }

}
