/*
 * Expandable list adapter that shows top-level comments as groups and each comment's
 * getCommentChild list as its children. Group and child views show name, time and HTML text with
 * emoji, and tag their views with user ids or the comment model. One click listener routes taps:
 * user views go to clickUser, text goes to OnCommentClickListener for a reply, and the like icon
 * starts a like request. Liking updates the model and row at once, blocks further likes through
 * isClickPraise until the request's callback runs, and restores the saved values if it fails.
 * Public add and set methods change groupCommentList and then call notifyDataSetChanged.
 */
package com.zalbera.cycling.module.information.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.api.InformationApi;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.information.bean.CommentModel;
import com.zalbera.cycling.module.person.controller.PersonFriendDataActivity_;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.LoginUtil;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.utils.ToastUtil;
import com.zalbera.cycling.utils.btemoji.EmojiUtils;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class QuickCommentAdapter extends BaseExpandableListAdapter {
    /**
     * setCommentList replaces this reference with the caller's list, so later add calls change
     * that same list.
     */
    private List<CommentModel> groupCommentList = new ArrayList<>();
    private Context mContext;
    /**
     * Optional; reply taps are ignored while it is null.
     */
    private OnCommentClickListener listener;
    /**
     * Set once in the constructor; an empty or null uid becomes "".
     */
    private String currentUserId;
    /**
     * True while no like request is in flight; cleared just before sending and set back by both
     * callbacks.
     */
    private boolean isClickPraise = true;
    /**
     * The comment of the praise request in flight and its values before the tap, restored if the
     * request fails.
     */
    private CommentModel praiseModel;
    private String praiseOldIsZan;
    private String praiseOldZcnum;
    //点赞特效...
    private static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    /**
     * Tension 4 makes the scale pass beyond 1 before settling, giving the bounce.
     */
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);
    //复制TextView内容..
    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returns true only for the two comment text views, which consumes the long press so
            // their click handler does not also fire.
            boolean ret = false;
            switch (v.getId()) {
                case R.id.tv_comment_text:
                case R.id.tv_comment_sub_text:
                    ret = true;
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText(null, ((TextView) v).getText().toString()));
                    ToastUtil.showSuperToast("已经复制到剪贴板");
                    break;
            }
            return ret;
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every tap is ignored while SystemUtils.isFastClick returns true.
            if (!SystemUtils.isFastClick()) {
                Object object = view.getTag();
                switch (view.getId()) {
                    case R.id.iv_comment_like_icon://点赞
                        // Both tags are set in getGroupView: the comment of this row and the
                        // holder whose views are updated directly.
                        CommentModel model = (CommentModel) view.getTag(R.id.tag_comment_model);
                        GroupHolder gHolder = (GroupHolder) view.getTag(R.id.tag_model);
                        if (isClickPraise) {//防多次点赞
                            UserInfo info = BtApplication.getInstance().getUserInfo();
                            // An already liked comment does nothing; this handler only adds likes.
                            if (!"1".equalsIgnoreCase(model.getIs_zan())) {
                                if (info != null && !TextUtils.isEmpty(info.getAccess_token())) {
                                    int count = 0;
                                    try {
                                        // A zcnum that is not an integer counts as 0, so the shown
                                        // count becomes 1; "12" becomes "13".
                                        count = Integer.parseInt(model.getZcnum());
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    // The model and views are updated before the request is sent.
                                    // The failure callback restores the previous values.
                                    praiseModel = model;
                                    praiseOldIsZan = model.getIs_zan();
                                    praiseOldZcnum = model.getZcnum();
                                    model.setIs_zan("1");
                                    model.setZcnum("" + (count + 1));
                                    gHolder.tsLikeCount.setText("" + (count + 1));//更新点赞数
                                    updatePraise(gHolder);//顺便更新点赞图标
                                    // Cleared before the request so a second tap on any row is
                                    // ignored until a callback resets it; this keeps the single
                                    // saved praiseModel from being overwritten.
                                    isClickPraise = false;
                                    InformationApi.getPraiseV1(info.getAccess_token(), model.getPlid(), new PraiseTextHttpResponseHandler(QuickCommentAdapter.this));
                                } else {//提示登录
                                    ToastUtil.showErrorSuperToast("请登录后再点赞");
                                }
                            }
                        }
                        break;
                    case R.id.civ_comment_head_icon:
                    case R.id.tv_comment_person:
                    case R.id.tv_comment_sub_name:
                    case R.id.tv_comment_sub_quotename:
                        // The tag of these views is the user id string set in getGroupView or
                        // getChildView.
                        clickUser(object.toString());
                        break;
                    case R.id.tv_comment_text: //回复..显示评论框
                    case R.id.tv_comment_sub_text:
                        if (listener != null) {
                            // The cast requires the adapter to be built with an Activity context.
                            if (LoginUtil.checkLoginForResult((Activity) mContext)) {
                                model = (CommentModel) view.getTag(R.id.tag_comment_model);
                                // groupPos is always the top-level comment's position, even for a
                                // tapped child reply, so the listener gets the group a new reply
                                // belongs under, along with the tapped comment's plid and author.
                                int groupPos = (int) view.getTag(R.id.tag_comment_position);
                                listener.onCommentClick(model.getPlid(), model.getUsername(), model.getUserid(), groupPos);
                            }
                        }
                        break;
                }
            }
        }
    };

    public QuickCommentAdapter(Context context) {
        this.mContext = context;
        // Reads the current user once; later login changes do not update currentUserId.
        String uid = BtApplication.getInstance().getUserInfo().getUid();
        if (TextUtils.isEmpty(uid)) {
            this.currentUserId = "";
        } else {
            this.currentUserId = uid;
        }
    }

    /**
     * 点赞失败
     */
    private void updatePraiseFailed() {
        // The flag is reset first so the user can retry; the model is restored only when a request
        // saved it, and notifyDataSetChanged redraws the icon and count from the restored model.
        isClickPraise = true;
        if (praiseModel != null) {
            praiseModel.setIs_zan(praiseOldIsZan);
            praiseModel.setZcnum(praiseOldZcnum);
            praiseModel = null;
            notifyDataSetChanged();
        }
        ToastUtil.showErrorSuperToast("点赞失败");
    }

    /**
     * 点赞成功
     */
    private void updatePraiseSucceed(String content) {
        // The model already holds the new state from the tap, so only the flag is reset.
        isClickPraise = true;
        Log.i("QuickCommentAdapter", "点赞返回的数据：" + content);
    }

    /**
     * 点赞动画特效
     */
    private void updatePraise(final GroupHolder holder) {
        // Runs the 300 ms rotation first, then both scale animations together for another 300 ms;
        // the icon switches to the liked image when the scale starts.
        AnimatorSet animatorSet = new AnimatorSet();
        //旋转
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(holder.ivLike, "rotation", 0f, 360f);
        rotationAnim.setDuration(300);
        rotationAnim.setInterpolator(ACCELERATE_INTERPOLATOR);
        //弹跳
        ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(holder.ivLike, "scaleX", 0.2f, 1f);
        bounceAnimX.setDuration(300);
        bounceAnimX.setInterpolator(OVERSHOOT_INTERPOLATOR);
        ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(holder.ivLike, "scaleY", 0.2f, 1f);
        bounceAnimY.setDuration(300);
        bounceAnimY.setInterpolator(OVERSHOOT_INTERPOLATOR);
        bounceAnimY.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                holder.ivLike.setImageResource(R.mipmap.ic_praised);
            }
        });
        //开始动画
        animatorSet.play(rotationAnim);
        animatorSet.play(bounceAnimX).with(bounceAnimY).after(rotationAnim);
        animatorSet.start();
    }

    public void setCommentList(List<CommentModel> list) {
        // No copy is made; the adapter keeps and mutates the given list.
        groupCommentList = list;
        notifyDataSetChanged();
    }

    public void addComment(CommentModel model) {
        groupCommentList.add(model);
        notifyDataSetChanged();
    }

    public void addComment(int pos, CommentModel model) {
        groupCommentList.add(pos, model);
        notifyDataSetChanged();
    }

    public void addSubComment(int groupPos, CommentModel subModel) {

        // A group whose child list is null gets nothing added, though the list is still redrawn;
        // an out-of-range groupPos throws.
        List<CommentModel> list = groupCommentList.get(groupPos).getCommentChild();

        if (null != list) {
            groupCommentList.get(groupPos).getCommentChild().add(subModel);
        }

        notifyDataSetChanged();
    }

    /**
     * 更新数据
     */
    public void updateComment(CommentModel model) {
        // Finds the entry by CommentModel equality and replaces it; an unmatched model changes
        // nothing.
        int index = groupCommentList.indexOf(model);
        if (index >= 0) {
            groupCommentList.set(index, model);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取评论列表
     */
    public List<CommentModel> getCommentList() {
        return groupCommentList;
    }

    public void setListener(OnCommentClickListener l) {
        this.listener = l;
    }

    @Override
    public int getGroupCount() {
        return groupCommentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as zero children, so getChildView is never asked for that
        // group.
        int cCount = 0;
        List<CommentModel> sub = groupCommentList.get(groupPosition).getCommentChild();
        if (null != sub) {
            cCount = sub.size();
        }
        return cCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupCommentList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<CommentModel> sub = groupCommentList.get(groupPosition).getCommentChild();
        return sub != null ? sub.get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Views are inflated once per recycled row and their lookups cached in a GroupHolder tag.
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.item_information_detail_comment, null);
            GroupHolder holder = new GroupHolder();
            holder.civ = (CircleImageView) convertView.findViewById(R.id.civ_comment_head_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_comment_person);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_comment_time);
            holder.tsLikeCount = (TextSwitcher) convertView.findViewById(R.id.ts_comment_like_count);
            holder.tvText = (TextView) convertView.findViewById(R.id.tv_comment_text);
            holder.ivLike = (ImageView) convertView.findViewById(R.id.iv_comment_like_icon);
            holder.viewLine = convertView.findViewById(R.id.view_comment_line);
            convertView.setTag(holder);
        }
        GroupHolder holder = (GroupHolder) convertView.getTag();

        CommentModel model = (CommentModel) getGroup(groupPosition);
        String praiseUrl = "http://www.app-host.example/app.php?m=client&a=comment&methodType=votecomment&id=" + model.getAid() + "&plid=" + model.getPlid() + "&useid=" + model.getUserid();
        //设置标记

        if ("1".equalsIgnoreCase(model.getIs_zan())) {
            // The icon is set from the model on every bind because a recycled row may show another
            // comment's state.
            holder.ivLike.setImageResource(R.mipmap.ic_praised);
        } else {
            holder.ivLike.setImageResource(R.mipmap.ic_praise);
        }

        //加载评论
        String picUrl = "http://uc.app-host.example/avatar.php?size=middle&uid=" + model.getUserid();
        ImageLoader.getInstance().displayImage(picUrl, holder.civ);
        holder.tvName.setText(model.getUsername());
        holder.tvTime.setText(model.getSaytime());
        // setCurrentText changes the count without the switcher's animation.
        holder.tsLikeCount.setCurrentText(model.getZcnum());
        // The HTML is parsed first, then the emoji conversion runs on the view holding that text.
        holder.tvText.setText(Html.fromHtml(model.getSaytext()));//评论中的html使用Html.fromHtml处理
        EmojiUtils.convertEmojiText(holder.tvText);//表情
        holder.civ.setTag(model.getUserid());
        holder.civ.setOnClickListener(onClickListener);
        holder.tvName.setTag(model.getUserid());
        holder.tvName.setOnClickListener(onClickListener);
        // Keyed tags give the reply handler the comment and group position without a lookup.
        holder.tvText.setTag(R.id.tag_comment_model, model);
        holder.tvText.setTag(R.id.tag_comment_position, groupPosition);
        holder.tvText.setOnClickListener(onClickListener);
        holder.tvText.setOnLongClickListener(onLongClickListener);
        //点赞
        holder.ivLike.setTag(R.id.tag_comment_model, model);
        // The holder is tagged so the like handler can update this row's count and icon without
        // rebinding.
        holder.ivLike.setTag(R.id.tag_model, holder);
        holder.ivLike.setOnClickListener(onClickListener);
        // The divider above the first comment is hidden; every other row shows it.
        if (groupPosition == 0) {//第一个前面的线隐藏...
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_information_comment_sub, null);
            ChildHolder holder = new ChildHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_comment_sub_name);
            holder.tvReply = (TextView) convertView.findViewById(R.id.tv_comment_sub_reply);
            holder.tvQuoteName = (TextView) convertView.findViewById(R.id.tv_comment_sub_quotename);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_comment_sub_time);
            holder.tvText = (TextView) convertView.findViewById(R.id.tv_comment_sub_text);
            holder.viewLine = convertView.findViewById(R.id.view_comment_sub_line);
            convertView.setTag(holder);
        }
        ChildHolder holder = (ChildHolder) convertView.getTag();

        CommentModel gModel = groupCommentList.get(groupPosition);
        // The child list is non-null here because getChildrenCount returns 0 when it is null.
        CommentModel cModel = gModel.getCommentChild().get(childPosition);

        holder.tvName.setText(cModel.getUsername());
        holder.tvText.setText(Html.fromHtml(cModel.getSaytext()));
        EmojiUtils.convertEmojiText(holder.tvText);//表情
        holder.tvTime.setText(cModel.getSaytime());

        // Both views are hidden first because rows are recycled. The quoted name appears only when
        // the reply's topid differs from its group's plid, and it is tagged with the quoted user's
        // id for clickUser.
        holder.tvReply.setVisibility(View.GONE);
        holder.tvQuoteName.setVisibility(View.GONE);
        if (!gModel.getPlid().equalsIgnoreCase(cModel.getTopid())) {
            holder.tvReply.setVisibility(View.VISIBLE);
            holder.tvQuoteName.setVisibility(View.VISIBLE);
            holder.tvQuoteName.setText(cModel.getQuoteUserName());
            holder.tvQuoteName.setTag(cModel.getQuoteUserID());
            holder.tvQuoteName.setOnClickListener(onClickListener);
        }
        holder.tvName.setTag(cModel.getUserid());
        holder.tvName.setOnClickListener(onClickListener);
        holder.tvText.setTag(R.id.tag_comment_model, cModel);
        holder.tvText.setTag(R.id.tag_comment_position, groupPosition);
        holder.tvText.setOnClickListener(onClickListener);
        holder.tvText.setOnLongClickListener(onLongClickListener);

        //判断线显示..
        holder.viewLine.setVisibility(View.GONE);
        // Only the first child shows the top line; all others keep it hidden.
        if (childPosition == 0) {//第一个前面的线
            holder.viewLine.setVisibility(View.VISIBLE);
        } else if (childPosition == gModel.getCommentChild().size() - 1) {//最后一个后面的线
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; taps on them are handled by the listeners set on their
        // views.
        return false;
    }

    /**
     * 点击用户
     */
    private void clickUser(String uid) {
        // The id must parse as a positive integer; an empty string, "0" or non-numeric text opens
        // nothing.
        if (!TextUtils.isEmpty(uid)) {
            try {
                int userId = Integer.parseInt(uid);
                if (userId > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", uid);
                    IntentUtil.startActivity(mContext, PersonFriendDataActivity_.class, bundle);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cached view lookups for a group row, stored as the convertView tag.
     */
    class GroupHolder {
        CircleImageView civ;//头像
        TextView tvName;//用户昵称
        TextView tvTime;//时间
        TextSwitcher tsLikeCount;//喜欢数
        TextView tvText;//内容
        ImageView ivLike;//喜欢图标
        View viewLine;//顶部线
    }

    /**
     * Cached view lookups for a child row, stored as the convertView tag.
     */
    class ChildHolder {
        TextView tvName;//用户昵称
        TextView tvReply;//回复
        TextView tvQuoteName;//引用昵称
        TextView tvTime;//时间
        TextView tvText;//内容
        View viewLine;//顶线
    }

    public interface OnCommentClickListener {
        /**
         * groupPos is the top-level comment's position; plid, replyName and replyId belong to the
         * tapped comment.
         */
        void onCommentClick(String plid, String replyName, String replyId, int groupPos);
    }

    /**
     * A static class with a weak reference, so a pending request does not keep the adapter alive;
     * once the adapter is collected, both callbacks do nothing.
     */
    private static class PraiseTextHttpResponseHandler extends TextHttpResponseHandler {//防止handler内存泄露
        private final WeakReference<QuickCommentAdapter> weakReference;

        private PraiseTextHttpResponseHandler(QuickCommentAdapter adapter) {
            weakReference = new WeakReference<QuickCommentAdapter>(adapter);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            QuickCommentAdapter adapter = weakReference.get();
            if (adapter != null) {
                adapter.updatePraiseFailed();
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            QuickCommentAdapter adapter = weakReference.get();
            if (adapter != null) {
                adapter.updatePraiseSucceed(responseString);
            }
        }
    }
}
