/*
 * Backs a list of the user's posts and replies. Each row shows a label and icon chosen by
 * getFirst(), a title built from a format string, a cleaned message and a relative time. isMine
 * picks between two sets of title formats. Rows reuse views through the Holder stored in each
 * view's tag.
 */
package com.zalbera.cycling.module.person.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.person.bean.IssuePost;
import com.zalbera.cycling.lib.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class IssuePostAdapter extends BaseAdapter {
    private List<IssuePost> data = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private boolean isMine;
    public IssuePostAdapter(Context context,boolean isMine) {
        this.context=context;
        this.isMine=isMine;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged, so callers refresh the
     * view themselves. A null list would make getCount throw.
     */
    public void setData(List<IssuePost> d) {
        this.data=d;
    }

    public void addData(List<IssuePost> d) {
        // A null page becomes an empty list, so only a refresh happens. The items are appended
        // into whatever list setData last gave.
        if (null==d) d=new ArrayList<>();
        data.addAll(d);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public IssuePost getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (null==convertView){
            convertView = inflater.inflate(R.layout.item_issue_post, null);
            holder = new Holder();
            holder.logo = (TextView) convertView.findViewById(R.id.issue_logo);
            holder.title = (TextView) convertView.findViewById(R.id.issue_title);
            holder.msg = (TextView) convertView.findViewById(R.id.issue_msg);
            holder.time = (TextView) convertView.findViewById(R.id.issue_time);
            convertView.setTag(holder);
        } else {
            holder = (Holder)convertView.getTag();
        }

        // getFirst() equal to 1 renders the row as a post; any other value renders it as a reply.
        if (data.get(position).getFirst()==1) {
            holder.logo.setText(context.getString(R.string.post));
            Drawable mDrawable = context.getResources().getDrawable(R.mipmap.ic_notify_post);
            // setCompoundDrawables needs explicit bounds; intrinsic size keeps the icon at its
            // natural size above the text.
            mDrawable.setBounds(0,0,mDrawable.getIntrinsicWidth(),mDrawable.getIntrinsicHeight());
            holder.logo.setCompoundDrawables(null,mDrawable,null,null);
            holder.title.setText(String.format(context.getString(isMine?R.string.issue_post_format1:R.string.issue_post_format2),data.get(position).getSubject()));
        } else {
            holder.logo.setText(context.getString(R.string.reply));
            Drawable mDrawable = context.getResources().getDrawable(R.mipmap.ic_notify_reply);
            mDrawable.setBounds(0,0,mDrawable.getIntrinsicWidth(),mDrawable.getIntrinsicHeight());
            holder.logo.setCompoundDrawables(null,mDrawable,null,null);
            holder.title.setText(String.format(context.getString(isMine?R.string.reply_post_format1:R.string.reply_post_format2),data.get(position).getSubject()));
        }
        // Collapses each run of <br /> tags, along with the whitespace after them, into one space.
        // For example, "a<br />\n<br />b" becomes "a b".
        String msg = data.get(position).getMessage().replaceAll("(<br />\\s*(|\t|\r|\n)*)+", " ");
        holder.msg.setText(msg);
        // The dateline is multiplied by 1000 to get milliseconds. The L suffix makes the product a
        // long, so a value such as 1,700,000,000 does not overflow an int.
        holder.time.setText(DateUtils.parseDateLineToBlurStr(data.get(position).getDateline()*1000L));

        return convertView;
    }

    private class Holder{
        TextView logo;
        TextView title;
        TextView msg;
        TextView time;
    }
}
