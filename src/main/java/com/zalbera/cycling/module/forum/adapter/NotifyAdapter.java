/*
 * Binds a mixed list of forum notifications (Notify) and user-center notifications
 * (UcenterNotifyDataResult.DataEntity) to item_notify rows, choosing the handling by each
 * element's runtime type. getView inflates a row only when no recycled view is given and caches
 * its child views in a Holder stored as the row's tag. It then passes the row to one of two update
 * methods that set read or unread styling, the icon, the relative time and HTML-built text. Each
 * row's content layout carries its item as a tag, so a single shared click listener can route to
 * the matching itemClick overload and open a post, video, gallery or article screen.
 * Friend-request rows also get an accept button that calls UserApi and reports the result in a
 * toast.
 */
package com.zalbera.cycling.module.forum.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.UserApi;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.forum.bean.ForumDataBase;
import com.zalbera.cycling.module.forum.bean.Notify;
import com.zalbera.cycling.module.forum.controller.ForumPostActivity_;
import com.zalbera.cycling.module.information.controller.GalleryActivity;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;
import com.zalbera.cycling.module.information.controller.InformationVideoActivity;
import com.zalbera.cycling.module.person.bean.UcenterNotifyDataResult;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.ToastUtil;

import java.util.List;

public class NotifyAdapter extends BaseAdapter {
    /**
     * Raw list; any element that is not a Notify is cast to DataEntity in both getView and the
     * click listener, so it may hold only these two types.
     */
    private List dataList;
    private Context context;

    public NotifyAdapter(Context context, List dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list is not reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are looked up only when a row is first inflated; recycled rows reuse the Holder
        // from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notify, parent, false);
            Holder holder = new Holder();
            holder.contentLayout = convertView.findViewById(R.id.content_layout);
            holder.content = (TextView) convertView.findViewById(R.id.notify_content);
            holder.button = (Button) convertView.findViewById(R.id.notify_button);
            holder.honour = (TextView) convertView.findViewById(R.id.notify_honour);
            holder.btmoney = (TextView) convertView.findViewById(R.id.notify_btmoney);
            holder.logo = (ImageView) convertView.findViewById(R.id.notify_logo);
            holder.time = (TextView) convertView.findViewById(R.id.notify_time);
            holder.rate = convertView.findViewById(R.id.notify_ratelayout);
            convertView.setTag(holder);
        }
        Holder holder = (Holder) convertView.getTag();
        Object object = dataList.get(position);
        if (object instanceof Notify) {
            updateForumNotify(holder,(Notify)object);
        } else {
            updateUcenterNotify(holder,(UcenterNotifyDataResult.DataEntity)object);
        }
        return convertView;
    }

    /**
     * Renders a user-center entry. The timestamp is in seconds, so it is multiplied by 1000 before
     * being turned into a relative time string. The accept button and the rating area are always
     * hidden here, because a recycled row may still show them from a forum notification.
     */
    private void updateUcenterNotify(Holder holder,UcenterNotifyDataResult.DataEntity entity) {
        holder.time.setText(DateUtils.parseDateLineToBlurStr(entity.getTimestamp()*1000L));
        holder.logo.setImageResource(R.mipmap.ic_notify_reply);
        holder.button.setVisibility(View.GONE);
        holder.rate.setVisibility(View.GONE);
        holder.contentLayout.setOnClickListener(contentLayoutListener);
        // The tag is what contentLayoutListener reads to know which item was tapped.
        holder.contentLayout.setTag(entity);
        // Status "0" gets the unread style. Its HTML message has each anchor rewritten into a
        // black font tag (the target attribute becomes the colour), so links show as plain black
        // text. Any other status shows the raw message in gray.
        if(entity.getStatus().equals("0")){
            holder.contentLayout.setBackgroundResource(R.drawable.bg_notify_item);
            holder.logo.setAlpha(1.0f);
            holder.content.setText(Html.fromHtml(entity.getMessage().replace("target=\"_blank\"", "color='#000000'").replace("<a", "<font").replace("</a>", "</font>")));
            holder.content.setTextColor(Color.parseColor(black));
        }else{
            holder.contentLayout.setBackgroundResource(R.drawable.bg_notify_item_read);
            holder.logo.setAlpha(0.75f);
            holder.content.setText(entity.getRawmessage());
            holder.content.setTextColor(Color.parseColor(gray));
        }
        // Setting a background resource can replace the view's padding with the drawable's own, so
        // 20dp horizontal and 10dp vertical padding is reapplied after the background in both
        // update methods.
        holder.contentLayout.setPadding(DisplayUtils.dip2px(context,20),DisplayUtils.dip2px(context,10),DisplayUtils.dip2px(context,20),DisplayUtils.dip2px(context,10));
    }

    /**
     * Renders a forum notification by matching from_idtype. Each branch sets the icon, the text
     * and the visibility of both the button and the rating area, because the row may be recycled
     * from another type.
     */
    private void updateForumNotify(Holder holder,Notify notify) {
        holder.contentLayout.setOnClickListener(contentLayoutListener);
        holder.contentLayout.setTag(notify);
        // The background tests new == 1 while the text colour tests new == 0. So a value other
        // than 0 or 1 gets the read background but black text.
        if(notify.getNew() == 1){
            holder.contentLayout.setBackgroundResource(R.drawable.bg_notify_item);
            holder.logo.setAlpha(1.0f);
        }else{
            holder.contentLayout.setBackgroundResource(R.drawable.bg_notify_item_read);
            holder.logo.setAlpha(0.75f);
        }
        holder.contentLayout.setPadding(DisplayUtils.dip2px(context,20),DisplayUtils.dip2px(context,10),DisplayUtils.dip2px(context,20),DisplayUtils.dip2px(context,10));
        holder.time.setText(DateUtils.parseDateLineToBlurStr(notify.getDateline() * 1000L));
        String colorStr = "";
        if (notify.getNew() == 0) {
            colorStr = gray;
        } else {
            colorStr = black;
        }
        // The text after the marker is taken as the note; the +3 skips the two-character marker
        // and one more character. If the marker is absent, the note part stays empty.
        if (notify.getFrom_idtype().equals("friendrequest")) {
            int index = notify.getNote().indexOf("附言");
            String fuyan = "";
            if (index != -1) {
                fuyan = notify.getNote().substring(index + 3);
            }
            String noteString = parseFriendString(notify.getAuthor(), fuyan, colorStr);
            holder.content.setText(Html.fromHtml(noteString));
            holder.logo.setImageResource(R.mipmap.ic_notify_system);
            holder.button.setVisibility(View.VISIBLE);
            holder.rate.setVisibility(View.GONE);
            // The click handler casts context to BaseActivity for the loading dialog, so this
            // adapter must be built with such an activity. The dialog is hidden on both success
            // and failure. The server reply is parsed into ForumDataBase and its message string is
            // toasted.
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) context).showLoadingDialog();
                    UserApi.agreeFriend(BtApplication.getInstance().getUserInfo().getFormhash(), notify.getFrom_id(), new BtHttpCallBack() {
                        @Override
                        public void onSucceed(String data) {
                            super.onSucceed(data);
                            ForumDataBase dataBase = JSON.parseObject(data, ForumDataBase.class);
                            ToastUtil.showSuperToast(dataBase.getMessage().getMessagestr());
                            ((BaseActivity) context).hideLoadingDialog();
                        }

                        @Override
                        public void onFailed(Throwable t, String strMsg) {
                            super.onFailed(t, strMsg);
                            ToastUtil.showErrorSuperToast(R.string.cannot_connect_internet);
                            ((BaseActivity) context).hideLoadingDialog();
                        }
                    });
                }
            });
        } else if (notify.getFrom_idtype().equals("rate")) {
            // Split the rating note into post title, rater, score and reason
            int startPost = notify.getNote().indexOf("您在主题");
            // Worked split of a note shaped as P1 title P2 rater P3 score ￥ rest, where P1 and P2
            // are four-character markers and P3 is two characters. postName is the title, author
            // is the rater, honour runs from after P3 through the ￥ inclusive, and reason is
            // everything after the ￥. When ￥ is missing, the end falls back to the first "点" at or
            // after the rating marker.
            int endPost = notify.getNote().indexOf("的帖子被");
            int startReason = notify.getNote().indexOf("评分");
            int endReason = notify.getNote().indexOf("￥");
            if (endReason == -1) {
                endReason = notify.getNote().indexOf("点", startReason);
            }
            String postName = "";
            // Each piece is cut only when both of its bounding indices were found; otherwise it
            // stays empty.
            if (startPost != -1 && endPost != -1) {
                postName = notify.getNote().substring(startPost + 4, endPost);
            }
            String author = "";
            if (endPost != -1 && startReason != -1) {
                author = notify.getNote().substring(endPost + 4, startReason);
            }
            String honour = "";
            if (startReason != -1 && endReason != -1) {
                honour = notify.getNote().substring(startReason + 2, endReason + 1);
            }
            String reason = "";
            if (endReason != -1) {
                reason = notify.getNote().substring(endReason + 1);
            }
            String noteString = parseRateString(author, postName, reason, colorStr);
            holder.content.setText(Html.fromHtml(noteString));
            // With no "/" the single part goes to the prestige view if it contains "威望" and to the
            // money view otherwise. An empty honour splits to one empty string and so shows an
            // empty money label.
            String[] arrHonour = honour.split("/");
            if (arrHonour.length == 1) {
                if (arrHonour[0].contains("威望")) {
                    holder.honour.setText(arrHonour[0]);
                    holder.honour.setVisibility(View.VISIBLE);
                    holder.btmoney.setVisibility(View.GONE);
                } else {
                    holder.btmoney.setText(arrHonour[0]);
                    holder.btmoney.setVisibility(View.VISIBLE);
                    holder.honour.setVisibility(View.GONE);
                }
            } else {
                // With several parts, both views are hidden first and then each part containing
                // "威望" or "币" is shown in its view. Parts matching neither marker are skipped, and
                // a later match overwrites an earlier one.
                holder.honour.setVisibility(View.GONE);
                holder.btmoney.setVisibility(View.GONE);
                for (String str : arrHonour) {
                    if (str.contains("威望")) {
                        holder.honour.setText(str);
                        holder.honour.setVisibility(View.VISIBLE);
                    } else if (str.contains("币")) {
                        holder.btmoney.setText(str);
                        holder.btmoney.setVisibility(View.VISIBLE);
                    }
                }
            }
            holder.logo.setImageResource(R.mipmap.ic_notify_system);
            holder.button.setVisibility(View.GONE);
            holder.rate.setVisibility(View.VISIBLE);
        } else if (notify.getFrom_idtype().equals("quote")) {
            // Quote and post notes are built from notevar's actor name and subject instead of
            // parsing the note text.
            String noteString = parseQuoteString(notify.getNotevar().getActorusername(), notify.getNotevar().getSubject(), colorStr);
            holder.content.setText(Html.fromHtml(noteString));
            holder.logo.setImageResource(R.mipmap.ic_notify_post);
            holder.button.setVisibility(View.GONE);
            holder.rate.setVisibility(View.GONE);
        } else if (notify.getFrom_idtype().equals("post")) {
            String noteString = parsePostString(notify.getNotevar().getActorusername(), notify.getNotevar().getSubject(), colorStr);
            holder.content.setText(Html.fromHtml(noteString));
            holder.logo.setImageResource(R.mipmap.ic_notify_post);
            holder.button.setVisibility(View.GONE);
            holder.rate.setVisibility(View.GONE);
        } else if (notify.getFrom_idtype().equals("changeusergroup")) {
            // The group name is everything after the three-character marker, or empty when the
            // marker is absent.
            int index = notify.getNote().indexOf("升级为");
            String usergroup = "";
            if (index != -1) {
                usergroup = notify.getNote().substring(index + 3);
            }
            String noteString = parseChangerUserGroupString(usergroup, colorStr);
            holder.content.setText(Html.fromHtml(noteString));
            holder.logo.setImageResource(R.mipmap.ic_notify_system);
            holder.button.setVisibility(View.GONE);
            holder.rate.setVisibility(View.GONE);
        } else if (notify.getFrom_idtype().equals("following")) {
            // The follower name is the text before the marker; without the marker the name stays
            // empty.
            int index = notify.getNote().indexOf("收听");
            String name = "";
            if (index != -1) {
                name = notify.getNote().substring(0, index);
            }
            String noteString = parseFollowerString(name, colorStr);
            holder.content.setText(Html.fromHtml(noteString));
            holder.logo.setImageResource(R.mipmap.ic_notify_system);
            holder.button.setVisibility(View.GONE);
            holder.rate.setVisibility(View.GONE);
        } else if (notify.getFrom_idtype().equals("pokequery")) {
            // The +4 skips the three-character marker and one following character.
            int index = notify.getNote().indexOf("打招呼");
            String zhaohu = "";
            if (index != -1) {
                zhaohu = notify.getNote().substring(index + 4);
            }
            String noteString = parseZhaohuString(notify.getAuthor(), zhaohu, colorStr);
            holder.content.setText(Html.fromHtml(noteString));
            holder.logo.setImageResource(R.mipmap.ic_notify_system);
            holder.button.setVisibility(View.GONE);
            holder.rate.setVisibility(View.GONE);
        } else if (notify.getFrom_idtype().equals("uid") && notify.getType().equals("wall")) {
            String noteString = parseWellString(notify.getAuthor(), colorStr);
            holder.content.setText(Html.fromHtml(noteString));
            holder.logo.setImageResource(R.mipmap.ic_notify_system);
            holder.button.setVisibility(View.GONE);
            holder.rate.setVisibility(View.GONE);
        } else {
            // Plain text has no font tags, so the read or unread colour is applied to the whole
            // view instead.
            holder.content.setText(notify.getNote());
            holder.content.setTextColor(Color.parseColor(colorStr));
            holder.logo.setImageResource(R.mipmap.ic_notify_system);
            holder.button.setVisibility(View.GONE);
            holder.rate.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the row's child views. rate is the container for the honour and btmoney labels, and
     * contentLayout is the tappable area whose tag holds the bound item.
     */
    private class Holder {
        View rate;
        Button button;
        TextView content;
        TextView honour;
        TextView btmoney;
        ImageView logo;
        TextView time;
        View contentLayout;
    }

    /**
     * Each builder wraps the variable parts in the read or unread colour and the fixed wording in
     * gray. &nbsp; keeps the spaces that Html.fromHtml would otherwise collapse. Values are
     * inserted as given, so any markup inside them is parsed too.
     */
    private String parseFriendString(String author, String fuyan, String color) {
        String notifystr = "<font color='" + color + "'>" + author + "</font>"
                + "<font color='#bebebe'> &nbsp;请求加您为好友 &nbsp;<br />附言：</font>"
                + "<font color='" + color + "'>" + fuyan + "</font>";
        return notifystr;
    }

    private String parseRateString(String author, String posttitle, String reason, String color) {
        String notifystr = "<font color='" + color + "'>" + author + "</font>"
                + "<font color='#bebebe'> &nbsp;评分了您在主题 &nbsp;</font>"
                + "<font color='" + color + "'>" + posttitle + "</font>"
                + "<font color='#bebebe'> &nbsp;的贴子 &nbsp;</font>"
                + "<font color='" + color + "'>" + reason + "</font>";
        return notifystr;
    }

    private String parseQuoteString(String author, String posttitle, String color) {
        String notifystr = "<font color='" + color + "'>" + author + "</font>"
                + "<font color='#bebebe'> &nbsp;回复了您在主题 &nbsp;</font>"
                + "<font color='" + color + "'>" + posttitle + "</font>"
                + "<font color='#bebebe'> &nbsp;发表的帖子</font>";
        return notifystr;
    }

    private String parsePostString(String author, String posttitle, String color) {
        String notifystr = "<font color='" + color + "'>" + author + "</font>"
                + "<font color='#bebebe'> &nbsp;回复了您的帖子 &nbsp;</font>"
                + "<font color='" + color + "'>" + posttitle + "</font>";
        return notifystr;
    }

    private String parseChangerUserGroupString(String usergroup, String color) {
        String notifystr = "<font color='#bebebe'> 您的用户组升级为 &nbsp;</font>"
                + "<font color='" + color + "'>" + usergroup + "</font>";
        return notifystr;
    }

    private String parseFollowerString(String nickname, String color) {
        String notifystr = "<font color='" + color + "'>" + nickname + "</font>"
                + "<font color='#bebebe'> &nbsp;收听了您。</font>";
        return notifystr;
    }

    private String parseZhaohuString(String nickname, String zhaohu, String color) {
        String notifystr = "<font color='" + color + "'>" + nickname + "</font>"
                + "<font color='#bebebe'> &nbsp;向您打招呼：</font>"
                + "<font color='" + color + "'>" + zhaohu + "</font>";
        return notifystr;
    }

    private String parseWellString(String nickname, String color) {
        String notifystr = "<font color='" + color + "'>" + nickname + "</font>"
                + "<font color='#bebebe'> &nbsp;在留言板上给您留言啦</font>";
        return notifystr;
    }

    /**
     * Both colour fields are initialised at construction, before getView or any click can read
     * them.
     */
    private String black = "#000000";
    private String gray = "#bebebe";


    /**
     * Shared by all rows. The item comes from the tapped view's tag, which the update methods set
     * on every bind.
     */
    private View.OnClickListener contentLayoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            if (object instanceof Notify) {
               itemClick((Notify)object);
            } else {
                itemClick((UcenterNotifyDataResult.DataEntity)object);
            }
        }
    };

    /**
     * Opens the forum thread only when notevar is present. Notes without it, such as ones handled
     * only from their text, do nothing on tap.
     */
    private void itemClick(Notify notify) {
        if (notify.getNotevar() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("tid", notify.getNotevar().getTid());
            IntentUtil.startActivity(context, ForumPostActivity_.class, bundle);
        }
    }
    /**
     * The URL is tested for "video" first, so a URL containing both words opens the video screen.
     * Gallery matching accepts only the lower-case and capitalised spellings. Anything else opens
     * the article detail with the entry's id and class id.
     */
    private void itemClick(UcenterNotifyDataResult.DataEntity entity) {
        if (entity.getParams().getUrl().contains("video")) {
            Bundle bundlev = new Bundle();
            bundlev.putString("key_video_id", entity.getParams().getId());
            IntentUtil.startActivity(context,InformationVideoActivity.class,bundlev);
        } else if (entity.getParams().getUrl().contains("gallery") || entity.getParams().getUrl().contains("Gallery")) {
            Bundle bundlei = new Bundle();
            bundlei.putString("photo_id", entity.getParams().getId());
            IntentUtil.startActivity(context,GalleryActivity.class,bundlei);
        } else {
            InformationDetailActivityV2.newInstance(context, entity.getParams().getId(), entity.getParams().getClassid());
        }
    }
}
