/*
 * Builds one notice list from two sources: user-center notices fetched with the access token, then
 * forum notices for the same page. loadNotices converts the first set into NoticeBean items and
 * passes them to loadNoticesForum. That method appends the converted forum items and sorts
 * everything newest first by timestamp, and only then hides loading and updates the view. A
 * failure in either stage hides loading and reports the message. A first-stage failure skips the
 * forum request entirely. A second forum callback refreshes the cached reply and notice counts,
 * and marking all notices read reloads page 1.
 */
package com.zalbera.cycling.module.person.presenter;

import android.text.TextUtils;

import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.forum.bean.Notice;
import com.zalbera.cycling.module.person.bean.NoticeBean;
import com.zalbera.cycling.module.person.bean.NoticeForumBean;
import com.zalbera.cycling.module.person.bean.NoticeUCenterBean;
import com.zalbera.cycling.module.person.contract.PersonNoticeListContract;
import com.zalbera.cycling.module.person.event.NoticePointEvent;
import com.zalbera.cycling.module.person.model.IPersonModel;
import com.zalbera.cycling.module.person.model.impl.PersonModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PersonNoticeListPresenter implements PersonNoticeListContract.Presenter {
    private IPersonModel personModel;
    private PersonNoticeListContract.View noticeListView;

    public PersonNoticeListPresenter(PersonNoticeListContract.View view) {
        this.noticeListView = view;
        this.personModel = new PersonModelImpl();
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
        if (personModel != null) {
            OkHttpUtils.getInstance().cancelTag(personModel);
        }
    }

    @Override
    public void loadNotices(final int startPage) {
        noticeListView.onShowLoading();
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        // The results of this first stage wait for loadNoticesForum, so loading stays visible
        // across both requests.
        personModel.getNoticesUCenter(startPage, userInfo.getAccess_token(), new ModelCallback<List<NoticeUCenterBean>>() {
            @Override
            public void onSuccess(List<NoticeUCenterBean> data, Object... args) {
                final List<NoticeBean> uCenterNotices = compoundNotices4UCenter(data);
                loadNoticesForum(startPage, uCenterNotices);
            }

            @Override
            public void onFailure(String msg) {
                noticeListView.onFailure(msg);
                noticeListView.onHideLoading();
            }
        });
    }

    @Override
    public void markReadInfoNotice(String mid) {
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        // No callback is given, so nothing reports whether marking this single notice succeeded.
        personModel.markReadInfoNotice(userInfo.getAccess_token(), mid);
    }

    private void loadNoticesForum(final int startPage, final List<NoticeBean> uCenterNotices) {
        personModel.getNoticesForum(startPage, new ModelCallback<List<NoticeForumBean>>() {
            @Override
            public void onSuccess(List<NoticeForumBean> data, Object... args) {
                // uCenterNotices is the new list built by compoundNotices4UCenter, so adding to it
                // and sorting it in place changes no other list.
                uCenterNotices.addAll(compoundNotices4Forum(data));
                Collections.sort(uCenterNotices, new Comparator<NoticeBean>() {
                    @Override
                    public int compare(NoticeBean lhs, NoticeBean rhs) {
                        // Sorts in descending order by comparing with < and > rather than
                        // subtracting, so the result cannot overflow. For example, timestamps 100,
                        // 300 and 200 come out as 300, 200 and 100.
                        if (lhs.getTimestamp() < rhs.getTimestamp()) {
                            return 1;
                        } else if (lhs.getTimestamp() > rhs.getTimestamp()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
                noticeListView.onHideLoading();
                // When both sources are empty, page 1 reports the empty-notice state and later
                // pages report no-more. The flag passed to onSuccessList is true only when
                // startPage is 1.
                if (uCenterNotices.size() > 0) {
                    noticeListView.onSuccessList(uCenterNotices, startPage == 1);
                } else {
                    if (startPage != 1) {
                        noticeListView.onSuccessNoMore("已显示全部");
                    } else {
                        noticeListView.onSuccessNone("您暂时没有收到任何通知");
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                noticeListView.onHideLoading();
                noticeListView.onFailure(msg);
            }
        }, new ModelCallback<Notice>() {
            @Override
            public void onSuccess(Notice theCacheNotice, Object... args) {
                //更新缓存的notice
                Notice notice = BtApplication.getInstance().getUserInfo().getNotice();
                // Only newreply and newnotice are copied over. NoticePointEvent is posted after
                // both are set, and any failure of this cache refresh is ignored.
                notice.setNewreply(theCacheNotice.getNewreply());
                notice.setNewnotice(theCacheNotice.getNewnotice());
                BusProvider.getInstance().post(new NoticePointEvent());
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 去掉《》内被截断的表情标签（有"["而无"]"）
     *
     * @param title
     * @return
     */
    public static String handelIncompleteEmoji(String title) {
        // Uses the first 《, the first 》 and the last [ at or before that 》. If the [ lies after
        // the 《 and no ] follows it anywhere in the title, even past the 》, the text from the [ up
        // to the 》 is dropped. Example: ab《cd[xy》ef gives positions 2, 8 and 5, finds no ], and
        // returns ab《cd》ef. Null returns null, and a missing 《 or 》 leaves the title unchanged.
        if (title != null) {
            int index1 = title.indexOf("《");
            int index2 = title.indexOf("》");
            int index3 = title.lastIndexOf("[", index2);
            if (index1 >= 0 && index2 >= 0 && index3 >= 0 && index3 >= index1 && title.indexOf("]", index3) < 0) {
                title = title.substring(0, index3) + title.substring(index2);
            }
        }
        return title;
    }

    /**
     * Maps each user-center notice field by field, and null input gives an empty list. status is
     * true only when the source status is "1".
     */
    private List<NoticeBean> compoundNotices4UCenter(List<NoticeUCenterBean> uCenterNotices) {
        List<NoticeBean> multiNotices = new ArrayList<>();
        if (uCenterNotices != null) {
            for (NoticeUCenterBean ucNotice : uCenterNotices) {
                NoticeBean notice = new NoticeBean();
                notice.setMessageid(ucNotice.getMessageid());
                notice.setStatus(TextUtils.equals("1", ucNotice.getStatus()));
                notice.setAvatar(ucNotice.getAvatar());
                notice.setSendid(ucNotice.getSendid());
                notice.setSender(ucNotice.getSender());
                notice.setTitle(handelIncompleteEmoji(ucNotice.getTitle()));
                notice.setSaytext(ucNotice.getSaytext());
                notice.setDatetime(ucNotice.getDatetime());
                notice.setTimestamp(ucNotice.getTimestamp());
                notice.setImg(ucNotice.getImg());
                notice.setImg_width(ucNotice.getImg_width());
                notice.setImg_height(ucNotice.getImg_height());
                notice.setType(ucNotice.getMessage_type());
                notice.setTopPlid(ucNotice.getTop_plid());
                notice.setTopSayText(ucNotice.getTop_saytext());
                notice.setTopImg(ucNotice.getTop_img());
                notice.setTopImgWidth(ucNotice.getTop_img_width());
                notice.setTopImgHeight(ucNotice.getTop_img_height());
                // Each params field is read through getParams(), so every user-center item needs a
                // non-null params object.
                notice.setClassid(ucNotice.getParams().getClassid());
                notice.setId(ucNotice.getParams().getId());
                notice.setPlid(ucNotice.getParams().getPlid());
                notice.setUrl(ucNotice.getParams().getUrl());
                notice.setFid(ucNotice.getParams().getFid());
                notice.setZtid(ucNotice.getParams().getZtid());
                notice.setLiveid(ucNotice.getParams().getLiveid());
                multiNotices.add(notice);
            }
        }
        return multiNotices;
    }

    /**
     * Maps forum notices onto the same NoticeBean shape. status is true only when isnew is "0",
     * and the title is empty when thread_type is "2". type is always "0", and tid and pid are set
     * instead of messageid and the params fields.
     */
    private List<NoticeBean> compoundNotices4Forum(List<NoticeForumBean> noticeForumList) {
        List<NoticeBean> multiNotices = new ArrayList<>();
        if (noticeForumList != null) {
            for (NoticeForumBean noticeForum : noticeForumList) {
                NoticeBean notice = new NoticeBean();
                notice.setStatus(TextUtils.equals("0", noticeForum.getIsnew()));
                notice.setAvatar(noticeForum.getAvatar());
                notice.setSendid(noticeForum.getActoruid());
                notice.setSender(noticeForum.getActorusername());
                notice.setTitle(TextUtils.equals("2", noticeForum.getThread_type()) ? "" : noticeForum.getSubject());
                notice.setSaytext(noticeForum.getMessage());
                notice.setDatetime(noticeForum.getDatetime());
                notice.setTimestamp(noticeForum.getTimestamp());
                notice.setType("0");
                notice.setTid(noticeForum.getTid());
                notice.setPid(noticeForum.getPid());
                multiNotices.add(notice);
            }
        }
        return multiNotices;
    }

    @Override
    public void markReadNoticeAll() {
        // Marks every notice read by passing "all". On success, page 1 is reloaded unless the view
        // is null. Failures are ignored.
        personModel.markNotifyToRead("all", new ModelCallback<String>() {
            @Override
            public void onSuccess(String data, Object... args) {
                if (noticeListView == null) {
                    return;
                }
                loadNotices(1);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }
}
