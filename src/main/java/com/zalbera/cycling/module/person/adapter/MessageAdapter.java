/*
 * Binds chat messages to a list using two row layouts chosen by message type: type 1 gets the left
 * layout and view type 1, and every other type gets the right layout and view type 2. convert
 * fills the time and content as parsed HTML and loads the avatar. For type 0 messages it also
 * switches the sending spinner and the resend button from the message's state value. A click on
 * resend is passed to the Listener given to setListener, when one is set. addAllToFirst puts a
 * batch of records ahead of the current ones and redraws the list.
 */
package com.zalbera.cycling.module.person.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.MultiItemTypeSupport;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.person.bean.Message;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends QuickAdapter<Message> {

    /**
     * Receives resend clicks; it may be null, and then a resend click does nothing.
     */
    private Listener listener;

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Starts with an empty list. The anonymous support keeps the layout and the view type in step:
     * both split on type 1 versus every other type, and getViewTypeCount returns 2 to match the
     * two values getItemViewType can return.
     */
    public MessageAdapter(Context context) {
        this(context, new ArrayList<Message>(),
                new MultiItemTypeSupport<Message>() {
                    @Override
                    public int getLayoutId(int position, Message message) {
                        if (message.getType() == 1) {
                            return R.layout.item_message_left;
                        } else {
                            return R.layout.item_message_right;
                        }
                    }

                    @Override
                    public int getViewTypeCount() {
                        return 2;
                    }

                    @Override
                    public int getItemViewType(int position, Message message) {
                        if (message.getType() == 1) { // 收到消息
                            return 1;
                        } else { // 发送消息
                            return 2;
                        }
                    }
                });
    }

    public MessageAdapter(Context context, List<Message> data,
                          MultiItemTypeSupport<Message> multiItemSupport) {
        super(context, data, multiItemSupport);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final Message item,
                           ViewGroup parent) {
        helper.setText(R.id.tv_time, Html.fromHtml(item.getVdateline()));
        helper.setText(R.id.tv_content, Html.fromHtml(item.getMessage()));
        // getAvatar must not be null, because replaceAll is called on it directly. replaceAll
        // changes every occurrence of "small" anywhere in the URL, for example
        // ".../avatar_small.jpg" becomes ".../avatar_middle.jpg". The default head image is shown
        // both while loading and on failure.
        Glide.with(context).load(item.getAvatar().replaceAll("small", "middle")).dontAnimate()
                .placeholder(R.mipmap.ic_header_person)
                .error(R.mipmap.ic_header_person)
                .into((ImageView)helper.getView(R.id.iv_avatar));

        // TextUtils.isEmpty treats null as empty, so the time view is hidden for both a null and
        // an empty date line.
        helper.setVisible(R.id.tv_time,
                !TextUtils.isEmpty(item.getVdateline()));
        // 当消息是发送类型时则显示发送状态
        if (item.getType() == 0) {
            // Each branch sets both views, so the pair never keeps a visibility left from an
            // earlier binding.
            if (item.getStates() == 100) { // 正在发送
                helper.setVisible(R.id.sending, true);
                helper.setVisible(R.id.resend, false);
            } else if (item.getStates() == 102) { // 发送失败
                helper.setVisible(R.id.sending, false);
                helper.setVisible(R.id.resend, true);
                // The click handler captures this item and reads the listener field only when
                // clicked, so a listener set after binding still receives the click.
                helper.setOnClickListener(R.id.resend,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (listener!=null) {
                                    listener.onClickResend(item);
                                }
                            }
                        });
            } else {
                helper.setVisible(R.id.sending, false);
                helper.setVisible(R.id.resend, false);
            }
        }
    }

    /**
     * 把需要显示的消息记录添加到最前面,在头部显示
     *
     * @param items
     */
    public void addAllToFirst(List<Message> items) {
        // Inserts at index 0 and keeps the batch's order, for example data [c, d] plus items [a,
        // b] gives [a, b, c, d]; every row is then redrawn.
        data.addAll(0, items);
        notifyDataSetChanged();
    }

    public interface Listener{
        void onClickResend(Message message);
    }
}
