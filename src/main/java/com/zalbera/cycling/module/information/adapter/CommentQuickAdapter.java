/*
 * Binds each comment to a detail-page row with avatar, name, time, like count, HTML text with
 * emoji, and any replies added as extra text views. Whether the current user liked a comment is
 * kept on the device as a boolean preference keyed by the comment's like URL plus the user id.
 * Tapping the like icon sends the like request and, on success, sets that preference and updates
 * the count. An adapter-wide flag lets only one like request run at a time. Tapping the avatar,
 * the name or a reply opens that user's profile.
 */
package com.zalbera.cycling.module.information.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.InformationApi;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.MultiItemTypeSupport;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.information.bean.CommentModel;
import com.zalbera.cycling.module.information.bean.Praise;
import com.zalbera.cycling.module.person.controller.PersonFriendDataActivity_;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.utils.ToastUtil;
import com.zalbera.cycling.utils.btemoji.EmojiUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentQuickAdapter extends QuickAdapter<CommentModel> {

    /**
     * False while a like request is in flight for any row; success and failure both set it back,
     * and like taps in between do nothing.
     */
    private boolean isClickPraise = true;
    /**
     * Set only by the userId constructor, where null or empty becomes an empty string; with the
     * other constructors it stays null, and concatenation puts the text null into the preference
     * key.
     */
    private String currentUserId;

    public CommentQuickAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public CommentQuickAdapter(Context context, int layoutResId, List<CommentModel> data) {
        super(context, layoutResId, data);
    }

    public CommentQuickAdapter(Context context, String userId) {
        super(context, R.layout.item_information_detail_comment);
        if (TextUtils.isEmpty(userId)) {
            this.currentUserId = "";
        } else {
            this.currentUserId = userId;
        }
    }

    public CommentQuickAdapter(Context context, List<CommentModel> data, MultiItemTypeSupport<CommentModel> multiItemSupport) {
        super(context, data, multiItemSupport);
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, final CommentModel item, ViewGroup parent) {

        // Like URL for this comment with the name as given. With currentUserId appended, it is the
        // preference key marking that this user liked this comment.
        final String url = "http://www.cyclingapp.example/app.php?m=client&a=comment&methodType=votecomment&id=" + item.getAid()
                + "&plid=" + item.getPlid() + "&username=" + item.getUsername() + "&useid=" + item.getUserid();
        // Like request URL for this comment, with the name encoded for the query.
        final String praiseUrl = "http://www.cyclingapp.example/app.php?m=client&a=comment&methodType=votecomment&id=" + item.getAid()
                + "&plid=" + item.getPlid() + "&username=" + Uri.encode(item.getUsername()) + "&useid=" + item.getUserid();

        ImageLoader.getInstance().displayImage("http://uc.cyclingapp.example/avatar.php?size=middle&uid=" + item.getUserid(), (ImageView) helper.getView(R.id.civ_comment_head_icon), new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_header_default).showImageOnFail(R.mipmap.ic_header_default).build());
        helper.setText(R.id.tv_comment_person, item.getUsername());
        helper.setText(R.id.tv_comment_time, item.getSaytime());
        helper.setText(R.id.tv_comment_like_count, item.getZcnum());
        helper.setText(R.id.tv_comment_text, Html.fromHtml(item.getSaytext()));
        EmojiUtils.convertEmojiText((TextView) helper.getView(R.id.tv_comment_text));
        // The model is tagged on the like icon so that a late like response can tell whether this
        // row still shows the same comment.
        helper.getView(R.id.iv_comment_like_icon).setTag(item);
        // The icon state comes only from the stored preference, not from any field of the model.
        if (SPreferencesUtils.getBoolean(context, url + currentUserId)) {
            helper.setImageResource(R.id.iv_comment_like_icon, R.mipmap.ic_praised);
        } else {
            helper.setImageResource(R.id.iv_comment_like_icon, R.mipmap.ic_praise);
        }

        final String uid = item.getUserid();

        helper.setOnClickListener(R.id.civ_comment_head_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a numeric id above zero opens the profile: for example, 0 or -5 is ignored,
                // and a non-numeric id throws NumberFormatException, which is caught and printed.
                if (!TextUtils.isEmpty(uid)) {
                    try {
                        int id = Integer.parseInt(uid);
                        if (id > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("uid", uid);
                            IntentUtil.startActivity(context, PersonFriendDataActivity_.class, bundle);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        helper.setOnClickListener(R.id.tv_comment_person, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the avatar click.
                if (!TextUtils.isEmpty(uid)) {
                    try {
                        int id = Integer.parseInt(uid);
                        if (id > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("uid", uid);
                            IntentUtil.startActivity(context, PersonFriendDataActivity_.class, bundle);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        helper.setOnClickListener(R.id.iv_comment_like_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isClickPraise) {
                    // A user who already liked this comment on this device gets an error toast,
                    // and no request is sent.
                    if (SPreferencesUtils.getBoolean(context, url + currentUserId)) {
                        ToastUtil.showErrorSuperToast("您已经赞过了！");
                    } else {
                        // Cleared before the call, so a second tap on any row is ignored until
                        // this request ends.
                        isClickPraise = false;
                        InformationApi.getPraise(praiseUrl, new BtHttpCallBack() {
                            @Override
                            public void onSucceed(String result) {
                                super.onSucceed(result);
                                // Reset before parsing, so a response that fails to parse cannot
                                // keep likes blocked.
                                isClickPraise = true;
                                try {
                                    Praise praise = JSON.parseObject(result, Praise.class);
                                    if (praise != null) {
                                        // If the row was reused for another comment while the
                                        // request ran, its views are left alone, but the
                                        // preference is still stored for the liked comment.
                                        if (helper.getView(R.id.iv_comment_like_icon).getTag() == item) {
                                            helper.setText(R.id.tv_comment_like_count, praise.getZcnum());
                                            helper.setImageResource(R.id.iv_comment_like_icon, R.mipmap.ic_praised);
                                        }
                                        SPreferencesUtils.setBoolean(context, url + currentUserId, true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailed(Throwable t, String strMsg) {
                                // Only the flag is reset on failure; the icon and preference stay
                                // unliked, so the user may try again.
                                isClickPraise = true;
                                super.onFailed(t, strMsg);
                            }
                        });
                    }
                }
            }
        });

        helper.setVisible(R.id.ll_comment_reply, false);
        // Only replies added by an earlier bind go; the comment text in this container stays.
        LinearLayout replyLayout = helper.getView(R.id.ll_comment_reply);
        // Walking backwards keeps the indexes still to visit valid as children are removed.
        for (int i = replyLayout.getChildCount() - 1; i >= 0; i--) {
            if (replyLayout.getChildAt(i).getTag(R.id.tag_comment_model) != null) {
                replyLayout.removeViewAt(i);
            }
        }

        List<CommentModel> subCom = item.getSubComments();
        // A null or empty reply list leaves the container hidden.
        if (subCom != null && subCom.size() > 0) {
            helper.setVisible(R.id.ll_comment_reply, true);
            for (final CommentModel com : subCom) {
                TextView tv = new TextView(context);
                // This tag marks the view as a reply, so the next bind of this row removes it.
                tv.setTag(R.id.tag_comment_model, com);
                tv.setPadding(10, 10, 10, 10);
                tv.setBackgroundResource(R.drawable.bg_comment);
                // The reply username is wrapped in a blue font tag and followed by a full-width
                // colon and the reply text, all rendered as HTML.
                tv.setText(Html.fromHtml("<font color='#1e88e5'>" + com.getUsername() + "</font>：" + com.getSaytext()));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // Unlike the avatar and name clicks, a reply tap passes the reply's user
                        // id without checking it.
                        bundle.putString("uid", com.getUserid());
                        IntentUtil.startActivity(context, PersonFriendDataActivity_.class, bundle);
                    }
                });
                LinearLayout ll = (LinearLayout) helper.getView(R.id.ll_comment_reply);
                ll.addView(tv);
                EmojiUtils.convertEmojiText(tv);
            }
        }
    }
}
