/*
 * Binds FriendItem rows in a friend or fan list. Each row gets a Glide-loaded avatar, the username
 * with a gender icon at its end, and one line with level, following and follower counts. A "more"
 * view is visible only when the list belongs to the viewer, which is fixed by the constructor
 * flag. Clicks on it are passed to an optional listener with the row's position at click time.
 */
package com.zalbera.cycling.module.person.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.person.bean.FriendItem;
import com.bumptech.glide.Glide;

import java.util.List;

public class QuickFriendAdapter extends QuickAdapter<FriendItem> {
    /**
     * Set once in the constructor; it only controls whether the "more" view is visible.
     */
    private boolean isMine;

    public void setListener(OnAdapterClickListener listener) {
        this.listener = listener;
    }

    /**
     * May stay null, in which case clicks on "more" do nothing. It is read at click time, so
     * setting it after binding still takes effect.
     */
    private OnAdapterClickListener listener;

    public QuickFriendAdapter(Context context, boolean mine) {
        super(context, R.layout.item_friend);
        this.isMine = mine;
    }

    public QuickFriendAdapter(Context context, List<FriendItem> data, boolean mine) {
        super(context, R.layout.item_friend, data);
        this.isMine = mine;
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, FriendItem item, ViewGroup parent) {
        // Every "small" in the avatar URL becomes "mid", e.g. ".../a_small.jpg" becomes
        // ".../a_mid.jpg", while a URL without "small" loads unchanged. The avatar must be
        // non-null here.
        String url = item.getAvatar().replace("small", "mid");
        ImageView iconView = helper.getView(R.id.head_pic);
        // The same person icon is shown while loading and on failure, and dontAnimate skips
        // Glide's fade.
        Glide.with(context).load(url).dontAnimate()
                .placeholder(R.mipmap.ic_header_person)
                .error(R.mipmap.ic_header_person)
                .into(iconView);
        TextView userNameTextView = helper.getView(R.id.username);
        userNameTextView.setText(item.getUsername());
        Drawable drawable;
        // Gender 0 gets the unknown icon and 1 the male icon. Any other value, not only 2, gets
        // the female icon.
        if (item.getGender() == 0) {
            drawable = parent.getResources().getDrawable(R.mipmap.ic_fans_unknow);
        } else if (item.getGender() == 1) {
            drawable = parent.getResources().getDrawable(R.mipmap.ic_fans_man);
        } else {
            drawable = parent.getResources().getDrawable(R.mipmap.ic_fans_women);
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Placed in the end slot so the icon sits after the name, using the bounds set just above.
        userNameTextView.setCompoundDrawables(null, null, drawable, null);
        // With grouptitle "新手", following 3 and follower 12 this reads "等级：新手  关注 3  粉丝 12". %2$d
        // and %3$d need integer values.
        helper.setText(R.id.info, String.format("等级：%1$s  关注 %2$d  粉丝 %3$d", item.getGrouptitle(), item.getFollowing(), item.getFollower()));
        //由自己观看 显示更多
        View moreView = helper.getView(R.id.more);
        // INVISIBLE rather than GONE keeps the view's space, so rows lay out the same whether or
        // not the button shows.
        moreView.setVisibility(isMine ? View.VISIBLE : View.INVISIBLE);
        // A new listener is set on every bind, replacing the one from the row's previous item.
        // helper.getPosition() is read at click time, not bind time.
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdapterClick(helper.getPosition(), v);
                }
            }
        });
    }

    public interface OnAdapterClickListener {
        void onAdapterClick(int position, View v);
    }
}
