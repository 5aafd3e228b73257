// Stand-in for the app's backend servers, which are not in the repository (see BackendServer).
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The person side: forum profile, friends and requests, follows, privacy and message settings,
 * private messages, notices (forum, comments, system), daily sign-in, my threads and favourites,
 * feedback and unread counts.
 */
final class PersonRoutes extends Part {

    static final String API = CommunityRoutes.API;

    @Override
    protected void register() {
        // GET_FORUM_USER_INFO: Variables.space (PersonInfo)
        route("FORUM", API, "module=profile", r -> {
            Map<String, Object> me = user(r);
            Map<String, Object> u = r.has("uid") ? store.byId("users", r.p("uid")) : me;
            if (u == null) return CommunityRoutes.forumMessage("space_does_not_exist", me == null && !r.has("uid") ? "请先登录" : "抱歉，您指定的用户空间不存在", null);
            Map<String, Object> v = vars(r);
            v.put("space", personInfo(u, me == null ? 0 : n(me.get("id"))));
            return CommunityRoutes.forumVars(v);
        });
        // FORUM_FRIENDS = GET_FRIEND_LIST: list [FriendBean {uid, username, avatar}]
        route("FORUM", API, "module=friend_all", r -> {
            long uid = r.has("uid") ? r.l("uid", 0) : uid(r);
            List<Object> out = new ArrayList<>();
            for (String f : store.marks("friend", uid)) out.add(userRow(store.byId("users", f)));
            return listVars(r, out, r.i("page", 1), 20);
        });
        // FORUM_NEW_FRIENDS: list [NewFriendBean {fuid, fusername, avatar, pass}]
        route("FORUM", API, "module=friends&op=request", r -> {
            long uid = uid(r);
            List<Object> out = new ArrayList<>();
            for (Long from : store.markers("friend_req", uid)) {
                Map<String, Object> f = store.byId("users", from);
                if (f != null) out.add(obj("fuid", s(from), "fusername", f.get("username"), "avatar", AccountRoutes.avatar(f), "pass", false));
            }
            return listVars(r, out, r.i("page", 1), 20);
        });
        // REQUEST_ADD_FRIEND
        route("FORUM", API, "module=friends&op=add&gid=0", r -> {
            Map<String, Object> u = user(r);
            Map<String, Object> f = store.byId("users", r.p("uid"));
            if (u == null) return CommunityRoutes.forumMessage("to_login", "请先登录", null);
            if (f == null || f == u) return CommunityRoutes.forumMessage("friend_self_error", "不能添加该用户为好友", vars(r));
            long me = n(u.get("id")), other = n(f.get("id"));
            if (store.marked("friend", me, other)) return CommunityRoutes.forumMessage("friends_add", "你们已经是好友了", vars(r));
            if (store.marked("friend_req", other, me)) {
                befriend(me, other);
                return CommunityRoutes.forumMessage("friends_add", "你们已成为好友", vars(r));
            }
            store.setMark("friend_req", me, other, true);
            return CommunityRoutes.forumMessage("request_has_been_sent", "好友请求已发送，请等待对方验证", vars(r));
        });
        // AGREE_FRIEND
        route("FORUM", API, "module=friends&op=add&gid=1", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return CommunityRoutes.forumMessage("to_login", "请先登录", null);
            long me = n(u.get("id")), other = r.l("uid", 0);
            if (!store.marked("friend_req", other, me)) return CommunityRoutes.forumMessage("friend_request_nonexistence", "好友请求不存在", vars(r));
            befriend(me, other);
            return CommunityRoutes.forumMessage("friends_add", "你们已成为好友", vars(r));
        });
        // REQUEST_DELETE_FRIEND: removes a friend or ignores a request
        route("FORUM", API, "module=friends&op=ignore", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return CommunityRoutes.forumMessage("to_login", "请先登录", null);
            long me = n(u.get("id")), other = r.l("uid", 0);
            boolean done = store.setMark("friend", me, other, false) | store.setMark("friend", other, me, false)
                    | store.setMark("friend_req", other, me, false);
            return CommunityRoutes.forumMessage(done ? "do_success" : "friend_nonexistence", done ? "操作成功" : "该用户不是您的好友", vars(r));
        });
        // GET_FOLLOWING_LIST / GET_FOLLOWER_LIST
        route("FORUM", API, "module=follow&do=following", r -> {
            long uid = r.has("uid") ? r.l("uid", 0) : uid(r);
            List<Object> out = new ArrayList<>();
            for (String f : store.marks("follow", uid)) out.add(userRow(store.byId("users", f)));
            return listVars(r, out, r.i("page", 1), 20);
        });
        route("FORUM", API, "module=follow&do=follower", r -> {
            long uid = r.has("uid") ? r.l("uid", 0) : uid(r);
            List<Object> out = new ArrayList<>();
            for (Long f : store.markers("follow", uid)) out.add(userRow(store.byId("users", f)));
            return listVars(r, out, r.i("page", 1), 20);
        });
        // FOLLOW_SOMEONE / DELETE_FOLLOW_SOMEONE / DELETE_FOLLOWER
        route("FORUM", API, "module=editfollow&op=add", r -> follow(r, true, false));
        route("FORUM", API, "module=editfollow&op=del", r -> follow(r, false, false));
        route("FORUM", API, "module=editfollow&op=delfollower", r -> follow(r, false, true));
        // GET/SET_FRIEND_PERMISSION: Variables.friend (0 everyone, 1 nobody)
        route("FORUM", API, "module=privacy", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return CommunityRoutes.forumMessage("to_login", "请先登录", null);
            Map<String, Object> v = vars(r);
            v.put("friend", n(u.get("friend_privacy")));
            return CommunityRoutes.forumVars(v);
        });
        route("FORUM", API, "module=privacy&privacysubmit=true", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return CommunityRoutes.forumMessage("to_login", "请先登录", null);
            u.put("friend_privacy", r.l("privacy[view][friend]", 0));
            Map<String, Object> v = vars(r);
            v.put("friend", n(u.get("friend_privacy")));
            return CommunityRoutes.forumMessage("do_success", "设置已保存", v);
        });
        // GET/SET_MESSAGE_SETTING: Variables.onlyacceptfriendpm (1 friends only, 2 everyone, the default)
        route("FORUM", API, "module=pmsetting", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return CommunityRoutes.forumMessage("to_login", "请先登录", null);
            Map<String, Object> v = vars(r);
            v.put("onlyacceptfriendpm", n(u.get("onlyacceptfriendpm")) == 1 ? 1 : 2);
            return CommunityRoutes.forumVars(v);
        });
        route("FORUM", API, "module=pmsetting&settingsubmit=true", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return CommunityRoutes.forumMessage("to_login", "请先登录", null);
            long value = r.l("onlyacceptfriendpm", 0);
            if (value != 1 && value != 2) return CommunityRoutes.forumMessage("undefined_action", "设置无效", vars(r));
            u.put("onlyacceptfriendpm", value);
            Map<String, Object> v = vars(r);
            v.put("onlyacceptfriendpm", value);
            return CommunityRoutes.forumMessage("do_success_pm", "设置已保存", v);
        });
        // GET_MESSAGE_LIST_NEW / GET_MESSAGE_LIST: conversations [MessageBean]
        BackendServer.Handler conversations = r -> {
            long me = uid(r);
            if (me == 0) return CommunityRoutes.forumMessage("to_login", "请先登录", null);
            Map<Long, Map<String, Object>> last = new LinkedHashMap<>();
            // newest first; of messages sent within one second the one stored last
            for (Map<String, Object> pm : Store.newest(NewsRoutes.reversed(store.all("pms")), "time")) {
                long other = n(pm.get("from")) == me ? n(pm.get("to")) : n(pm.get("to")) == me ? n(pm.get("from")) : 0;
                if (other == 0 || last.containsKey(other) || store.marked("pm_deleted", me, pm.get("id"))) continue;
                last.put(other, pm);
            }
            List<Object> out = new ArrayList<>();
            for (Map.Entry<Long, Map<String, Object>> e : last.entrySet()) {
                Map<String, Object> pm = e.getValue(), o = store.byId("users", e.getKey());
                int unread = 0;
                for (Map<String, Object> x : store.all("pms")) if (n(x.get("to")) == me && n(x.get("from")) == e.getKey() && !b(x.get("read"))) unread++;
                out.add(obj("pmid", s(pmid(me, e.getKey())), "actoruid", s(e.getKey()), "actorusername", o == null ? "" : o.get("username"),
                        "avatar", AccountRoutes.avatar(o), "message", pm.get("message"), "datetime", date(n(pm.get("time"))),
                        "isnew", unread > 0 ? 1 : 0, "type", n(pm.get("from")) == me ? 0 : 1, "status", 1, "count", unread));
            }
            return listVars(r, out, r.i("page", 1), 20);
        };
        route("FORUM", API, "module=new_mypm", conversations);
        route("FORUM", API, "module=mypm", conversations);
        // GET_MESSAGE_RECORD_NEW: one conversation [MessageBean], oldest first; marks it read
        route("FORUM", API, "module=new_mypm&subop=view", r -> {
            long me = uid(r);
            if (me == 0) return CommunityRoutes.forumMessage("to_login", "请先登录", null);
            long other = r.l("uid", r.l("touid", 0));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> pm : conversation(me, other)) {
                Map<String, Object> from = store.byId("users", pm.get("from"));
                if (n(pm.get("to")) == me) pm.put("read", true);
                out.add(obj("pmid", s(pm.get("id")), "actoruid", s(pm.get("from")), "actorusername", from == null ? "" : from.get("username"),
                        "avatar", AccountRoutes.avatar(from), "message", pm.get("message"), "datetime", date(n(pm.get("time"))),
                        "isnew", 0, "type", n(pm.get("from")) == me ? 0 : 1, "status", 1));
            }
            Map<String, Object> res = listVars(r, NewsRoutes.reversed(page(NewsRoutes.reversed(out), r.i("page", 1), 20)), 1, 20);
            m(res.get("Variables")).put("pmid", s(pmid(me, other)));
            return res;
        });
        // GET_MESSAGE_RECORD (old): PersonDataBase<Message {avatar, message, vdateline, type, states}>
        route("FORUM", API, "module=mypm&subop=view", r -> {
            long me = uid(r), other = r.l("touid", 0);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> pm : conversation(me, other))
                out.add(obj("avatar", AccountRoutes.avatar(store.byId("users", pm.get("from"))), "message", pm.get("message"),
                        "vdateline", date(n(pm.get("time"))), "type", n(pm.get("from")) == me ? 0 : 1, "states", 1));
            return listVars(r, out, 1, 1000);
        });
        // SEND_MESSAGE: do_success
        route("FORUM", API, "module=sendpm", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return CommunityRoutes.forumMessage("to_login", "请先登录", null);
            long me = n(u.get("id"));
            long to = r.l("touid", 0);
            if (to == 0 && r.has("pmid")) {
                long pmid = r.l("pmid", 0);
                to = pmid / 100000 == me ? pmid % 100000 : pmid / 100000;
            }
            Map<String, Object> other = store.byId("users", to);
            if (other == null || to == me) return CommunityRoutes.forumMessage("message_can_not_send", "收信人不存在", vars(r));
            if (n(other.get("onlyacceptfriendpm")) == 1 && !store.marked("friend", to, me))
                return CommunityRoutes.forumMessage("message_can_not_send_onlyfriend", "对方只接受好友的消息", vars(r));
            String text = r.p("message", "").trim();
            if (text.isEmpty()) return CommunityRoutes.forumMessage("message_can_not_send", "请输入消息内容", vars(r));
            store.insert("pms", obj("from", me, "to", to, "message", text, "time", Store.now(), "read", false));
            Map<String, Object> v = vars(r);
            v.put("pmid", s(pmid(me, to)));
            return CommunityRoutes.forumMessage("do_success", "发送成功", v);
        });
        // FORUM_DELETE_MESSAGES: hides the conversations with deletepm_deluid[] for me
        route("FORUM", API, "module=deletepm", r -> {
            long me = uid(r);
            if (me == 0) return CommunityRoutes.forumMessage("to_login", "请先登录", null);
            long other = r.l("deletepm_deluid[]", 0);
            for (Map<String, Object> pm : conversation(me, other)) store.setMark("pm_deleted", me, pm.get("id"), true);
            return CommunityRoutes.forumMessage("delete_pm_success", "删除成功", vars(r));
        });
        // NOTIFY_FORUM_LIST: list [NoticeForumBean] + notice; read on view
        route("FORUM", API, "module=new_notice", r -> {
            long me = uid(r);
            if (me == 0) return CommunityRoutes.forumMessage("to_login", "请先登录", null);
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> nt : Store.newest(store.where("notices", "to", me), "time")) if ("forum".equals(nt.get("kind"))) mine.add(nt);
            for (Map<String, Object> nt : page(mine, r.i("page", 1), 20)) {
                Map<String, Object> from = store.byId("users", nt.get("from"));
                Map<String, Object> p = store.find("posts", "pid", nt.get("pid"));
                out.add(obj("tid", s(nt.get("tid")), "pid", s(nt.get("pid")), "actoruid", s(nt.get("from")),
                        "actorusername", from == null ? "" : from.get("username"), "avatar", AccountRoutes.avatar(from),
                        "subject", s(nt.get("text")), "message", p == null ? "" : CommunityRoutes.plain(s(p.get("message"))),
                        "thread_type", s(nt.get("thread_type")), "isnew", b(nt.get("read")) ? "0" : "1", "datetime", date(n(nt.get("time"))),
                        "timestamp", n(nt.get("time"))));
            }
            Map<String, Object> res = listVars(r, out, 1, 1000);
            for (Map<String, Object> nt : mine) nt.put("read", true);
            return res;
        });
        // MARK_FORUM_NOTICE_READ
        route("FORUM", API, "module=notice", r -> {
            long me = uid(r);
            for (Map<String, Object> nt : store.where("notices", "to", me)) if ("forum".equals(nt.get("kind"))) nt.put("read", true);
            return CommunityRoutes.forumMessage("do_success", "操作成功", vars(r));
        });
        // FORUM_NOTICE: ResultBean<Notice>
        route("FORUM", API, "module=userinfo", r -> {
            long me = uid(r);
            if (me == 0) return fail(1, "未登录");
            return ok(notice(store, me));
        });
        // SIGN_INFO: ResultBean<SignInfo>
        route("FORUM", API, "module=sign_info", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            return ok(signInfo(u));
        });
        // SUBMIT_SIGN: ResultBean<SubmitSignInfo {coin, totalCoin, info}>
        route("FORUM", API, "module=sign", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            String today = day(Store.now());
            if (today.equals(u.get("last_sign"))) return fail(1, "今天已经签到过了");
            String yesterday = day(Store.now() - 86400);
            long cont = yesterday.equals(u.get("last_sign")) ? n(u.get("sign_continue")) + 1 : 1;
            List<Object> cycle = l(store.doc("sign").get("coinCycle"));
            int coin = cycle.isEmpty() ? 1 : (int) n(cycle.get((int) ((cont - 1) % cycle.size())));
            u.put("last_sign", today);
            u.put("sign_continue", cont);
            u.put("sign_total", n(u.get("sign_total")) + 1);
            store.insert("signs", obj("uid", u.get("id"), "day", today, "time", Store.now()));
            award(u, coin, "每日签到");
            return ok(obj("coin", coin, "totalCoin", n(u.get("coin")), "info", "签到成功，连续签到" + cont + "天，香蕉+" + coin));
        });
        // GET_PERSON_POST_COLLECT: list [CollectPost {favid, tid, subject, author, dateline}]
        route("FORUM", API, "module=myfavthread", r -> {
            long me = uid(r);
            if (me == 0) return CommunityRoutes.forumMessage("to_login", "请先登录", null);
            List<Object> out = new ArrayList<>();
            for (String tid : store.marks("favthread", me)) {
                Map<String, Object> t = store.find("threads", "tid", tid);
                if (t == null) continue;
                Map<String, Object> a = store.byId("users", t.get("authorid"));
                out.add(obj("favid", tid, "tid", tid, "subject", t.get("subject"), "author", a == null ? "" : a.get("username"),
                        "dateline", n(t.get("dateline"))));
            }
            return listVars(r, out, r.i("page", 1), 20);
        });
        // GET_PERSON_ISSUE_POST: Variables.data [IssuePost {tid, pid, subject, message, dateline, first, thread_type}]
        route("FORUM", API, "module=mythread", r -> {
            long uid = r.has("uid") ? r.l("uid", 0) : uid(r);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> p : Store.newest(store.all("posts"), "dateline")) if (n(p.get("authorid")) == uid) mine.add(p);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : page(mine, r.i("page", 1), 20)) {
                Map<String, Object> t = store.find("threads", "tid", p.get("tid"));
                out.add(obj("tid", s(p.get("tid")), "pid", s(p.get("pid")), "subject", t == null ? "" : t.get("subject"),
                        "message", CommunityRoutes.plain(s(p.get("message"))), "dateline", n(p.get("dateline")),
                        "first", b(p.get("first")) ? 1 : 0, "thread_type", "0"));
            }
            Map<String, Object> v = vars(r);
            v.put("data", out);
            return CommunityRoutes.forumVars(v);
        });

        // ---- BT_HOME: notices, unread counts, feedback
        // NOTIFY_UCENTER_LIST: ResultBean<List<NoticeUCenterBean>>
        route("BT", "/app.php", "m=message&a=commentlistV4", r -> {
            long me = uid(r);
            if (me == 0) return needLogin();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> nt : page(ucenter(me), r.i("page", 1), 20)) out.add(ucenterBean(nt));
            return ok(out);
        });
        // NOTIFY_LIST / GET_UCENTER_NOTIFY: UcenterNotifyDataResult {status, data[DataEntity]}
        BackendServer.Handler oldList = r -> {
            long me = uid(r);
            if (me == 0) return obj("status", false, "message", "请先登录");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> nt : ucenter(me)) {
                Map<String, Object> from = store.byId("users", nt.get("from"));
                out.add(obj("id", s(nt.get("id")), "status", b(nt.get("read")) ? "1" : "0",
                        "message", (from == null ? "" : from.get("username")) + " 回复了你：" + nt.get("text"), "rawmessage", nt.get("text"),
                        "timestamp", n(nt.get("time")), "params", obj("id", s(nt.get("aid")), "classid", s(nt.get("classid")), "plid", s(nt.get("plid")))));
            }
            return obj("status", true, "data", out);
        };
        route("BT", "/app.php", "m=message&a=commentlistV2", oldList);
        route("BT", "/app.php", "m=message&a=commentlist", oldList);
        // NOTIFY_SYSTEM_LIST: ResultBean<List<NoticeSystemBean {type, message_type, text, time, extras}>>
        route("BT", "/app.php", "m=message&a=systemlistV2", r -> {
            long me = uid(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> sn : page(Store.newest(store.all("system_notices"), "time"), r.i("page", 1), 20)) {
                if (n(sn.get("to")) != 0 && n(sn.get("to")) != me) continue;
                out.add(obj("type", s(sn.get("type")), "message_type", n(sn.get("message_type")), "text", sn.get("text"),
                        "time", date(n(sn.get("time"))), "extras", sn.get("extras")));
            }
            return ok(out);
        });
        // mark read: MARK_SYSTEM_NOTICE_READ, MARK_READ_INFO_NOTICE (mid), MARK_NOTIFY_TO_READ (mid)
        route("BT", "/app.php", "m=jpush&a=markread", r -> {
            Map<String, Object> u = user(r);
            if (u == null) return needLogin();
            u.put("system_read", Store.now());
            return ok("");
        });
        BackendServer.Handler markRead = r -> {
            long me = uid(r);
            if (me == 0) return needLogin();
            int k = 0;
            for (Map<String, Object> nt : ucenter(me))
                if (!r.has("mid") || "0".equals(r.p("mid")) || "all".equals(r.p("mid")) || r.p("mid").equals(s(nt.get("id")))) {
                    nt.put("read", true);
                    k++;
                }
            return ok(obj("count", k));
        };
        route("BT", "/app.php", "m=message&a=markreadv2", markRead);
        route("BT", "/app.php", "m=message&a=markread", markRead);
        // INFO_MESSAGE: InfoMessageModel {status, unread {total, comment, favaComment, live, system}}
        route("BT", "/app.php", "m=message&a=unread", r -> {
            long me = uid(r);
            if (me == 0) return obj("status", false, "unread", obj("total", 0, "comment", 0, "favaComment", 0, "live", 0, "system", 0));
            Map<String, Object> nt = notice(store, me);
            int comment = (int) n(nt.get("infoMsgNum")), system = (int) n(nt.get("systemNum"));
            return obj("status", true, "unread", obj("total", comment + system, "comment", comment, "favaComment", 0, "live", 0, "system", system));
        });
        // USER_FEEDBACK: {status: true}
        route("BT", "/app.php", "m=feedback&a=feedback", r -> {
            String text = r.p("saytext", "").trim();
            if (text.isEmpty()) return obj("status", false, "message", "请输入反馈内容");
            store.insert("feedback", obj("uid", r.l("userid", uid(r)), "username", r.p("username"), "saytext", text, "contact", r.p("contact"),
                    "platform", r.p("platform"), "version", r.p("version"), "time", Store.now(), "reply", list()));
            return obj("status", true, "message", "反馈成功");
        });
        // USER_FEEDBACK_LIST: ResultBean<FeedbackListResponse {current_page, feedback}>
        route("BT", "/app.php", "m=client&a=feedbackList", r -> {
            long me = uid(r);
            if (me == 0) return needLogin();
            List<Object> out = new ArrayList<>();
            int page = r.i("page", 1);
            for (Map<String, Object> f : page(Store.newest(store.where("feedback", "uid", me), "time"), page, 20)) out.add(feedbackItem(f));
            return ok(obj("current_page", page, "feedback", out));
        });
        // USER_FEEDBACK_DETAIL: ResultBean<FeedbackItem>
        route("BT", "/app.php", "m=client&a=feedbackDetails", r -> {
            Map<String, Object> f = store.byId("feedback", r.p("id"));
            if (f == null || n(f.get("uid")) != uid(r)) return fail(1, "反馈不存在");
            return ok(feedbackItem(f));
        });
    }

    // ---- shapes and helpers

    /** forum.bean.Notice: unread counts of a user. */
    static Map<String, Object> notice(Store store, long uid) {
        int pm = 0, forum = 0, comment = 0, friend = store.markers("friend_req", uid).size(), system = 0;
        for (Map<String, Object> x : store.all("pms")) if (n(x.get("to")) == uid && !b(x.get("read"))) pm++;
        for (Map<String, Object> nt : store.where("notices", "to", uid)) {
            if (b(nt.get("read"))) continue;
            if ("forum".equals(nt.get("kind"))) forum++;
            else comment++;
        }
        Map<String, Object> u = store.byId("users", uid);
        long seen = u == null ? 0 : n(u.get("system_read"));
        for (Map<String, Object> sn : store.all("system_notices"))
            if ((n(sn.get("to")) == 0 || n(sn.get("to")) == uid) && n(sn.get("time")) > seen && uid != 0) system++;
        return obj("newpush", 0, "newpm", pm, "newprompt", forum + friend, "newmypost", forum, "newreply", forum, "newnotice", forum,
                "newfriend", friend, "infoMsgNum", comment, "systemNum", system);
    }

    private Map<String, Object> vars(Req r) {
        Map<String, Object> u = user(r);
        long uid = u == null ? 0 : n(u.get("id"));
        Map<String, Object> v = obj("member_uid", s(uid), "member_username", u == null ? "" : u.get("username"),
                "member_avatar", AccountRoutes.avatar(u), "formhash", u == null ? "" : AccountRoutes.formhash(u), "groupid", u == null ? "7" : "10");
        v.put("notice", notice(store, uid));
        return v;
    }

    /** {Variables: {list, count, perpage, page, countpage, ...}} */
    private Map<String, Object> listVars(Req r, List<Object> all, int page, int size) {
        Map<String, Object> v = vars(r);
        v.put("list", page(all, page, size));
        v.put("count", all.size());
        v.put("perpage", size);
        v.put("page", page);
        v.put("countpage", Math.max(1, (all.size() + size - 1) / size));
        return CommunityRoutes.forumVars(v);
    }

    private Map<String, Object> userRow(Map<String, Object> u) {
        if (u == null) return obj();
        return obj("uid", s(u.get("id")), "username", u.get("username"), "avatar", AccountRoutes.avatar(u),
                "fuid", s(u.get("id")), "fusername", u.get("username"), "note", s(u.get("signature")));
    }

    private Map<String, Object> personInfo(Map<String, Object> u, long me) {
        long uid = n(u.get("id"));
        return obj("uid", s(uid), "username", u.get("username"), "avatar", AccountRoutes.avatar(u), "gender", n(u.get("gender")),
                "resideprovince", s(u.get("address")), "birthprovince", "", "credits", n(u.get("credits")), "extcredits5", n(u.get("coin")),
                "following", store.marks("follow", uid).size(), "follower", store.markers("follow", uid).size(),
                "friends", store.marks("friend", uid).size(), "isfriend", store.marked("friend", me, uid) ? 1 : 0,
                "isfollow", store.marked("follow", me, uid) ? 1 : 0, "group", obj("grouptitle", s(u.get("group"))),
                "coinData", obj("coin", n(u.get("coin")), "integral", n(u.get("integral")), "integral_rank", n(u.get("integral_rank")),
                        "rank_title", s(u.get("rank_title")), "coin_name", "香蕉", "integral_name", "积分", "rank_name", "等级",
                        "hasAvatar", n(u.get("hasAvatar"))));
    }

    private void befriend(long a, long b) {
        store.setMark("friend", a, b, true);
        store.setMark("friend", b, a, true);
        store.setMark("friend_req", a, b, false);
        store.setMark("friend_req", b, a, false);
    }

    private Object follow(Req r, boolean on, boolean follower) {
        Map<String, Object> u = user(r);
        if (u == null) return CommunityRoutes.forumMessage("to_login", "请先登录", null);
        long me = n(u.get("id")), other = r.l("fuid", 0);
        if (store.byId("users", other) == null || other == me) return CommunityRoutes.forumMessage("follow_not_follow_self", "不能关注该用户", vars(r));
        if (follower) store.setMark("follow", other, me, false);
        else store.setMark("follow", me, other, on);
        return CommunityRoutes.forumMessage(on ? "follow_add_succeed" : "follow_cancel_succeed", on ? "关注成功" : "已取消关注", vars(r));
    }

    static long pmid(long a, long b) {
        return Math.min(a, b) * 100000 + Math.max(a, b);
    }

    private List<Map<String, Object>> conversation(long me, long other) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> pm : store.all("pms"))
            if (((n(pm.get("from")) == me && n(pm.get("to")) == other) || (n(pm.get("from")) == other && n(pm.get("to")) == me))
                    && !store.marked("pm_deleted", me, pm.get("id"))) out.add(pm);
        out.sort((x, y) -> Long.compare(n(x.get("time")) * 1000000 + n(x.get("id")), n(y.get("time")) * 1000000 + n(y.get("id"))));
        return out;
    }

    private List<Map<String, Object>> ucenter(long me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> nt : Store.newest(store.where("notices", "to", me), "time")) if (!"forum".equals(nt.get("kind"))) out.add(nt);
        return out;
    }

    /** NoticeUCenterBean; message_type 1 article comment, 2 live, 3 topic, 4/5 newsflash. */
    private Map<String, Object> ucenterBean(Map<String, Object> nt) {
        Map<String, Object> from = store.byId("users", nt.get("from"));
        Map<String, Object> parent = store.byId("comments", nt.get("parent"));
        String type = s(nt.getOrDefault("message_type", "comment".equals(nt.get("kind")) ? "1" : "1"));
        return obj("messageid", s(nt.get("id")), "id", s(nt.get("id")), "status", b(nt.get("read")) ? "1" : "0", "message_type", type,
                "type", type, "sendid", s(nt.get("from")), "sender", from == null ? "" : from.get("username"), "avatar", AccountRoutes.avatar(from),
                "title", s(m(store.byId("articles", nt.get("aid"))).get("title")), "saytext", nt.get("text"),
                "datetime", date(n(nt.get("time"))), "timestamp", n(nt.get("time")), "img", "", "img_width", 0, "img_height", 0,
                "top_plid", parent == null ? "0" : s(parent.get("id")), "top_saytext", parent == null ? "" : s(parent.get("saytext")),
                "top_img", "", "top_img_width", 0, "top_img_height", 0,
                "params", obj("id", s(nt.get("aid")), "classid", s(nt.get("classid")), "plid", s(nt.get("plid")), "url", "",
                        "fid", "1".equals(type) || "6".equals(type) ? s(nt.get("plid")) : "", "ztid", s(nt.get("ztid")), "liveid", s(nt.get("liveid"))),
                "classid", s(nt.get("classid")), "plid", s(nt.get("plid")), "ztid", s(nt.get("ztid")), "liveid", s(nt.get("liveid")));
    }

    private Map<String, Object> signInfo(Map<String, Object> u) {
        Map<String, Object> rule = store.doc("sign");
        String today = day(Store.now());
        boolean signed = today.equals(u.get("last_sign"));
        boolean yesterday = day(Store.now() - 86400).equals(u.get("last_sign"));
        int todayCount = 0;
        for (Map<String, Object> sg : store.all("signs")) if (today.equals(sg.get("day"))) todayCount++;
        long cont = signed || yesterday ? n(u.get("sign_continue")) : 0;
        return obj("isSign", signed ? 1 : 0, "continueTimes", cont, "todaySignTimes", todayCount,
                "coinCycle", rule.get("coinCycle"), "signRule", rule.get("signRule"), "moreCoinDays", moreCoinDays(l(rule.get("coinCycle")), cont),
                "usrId", s(u.get("id")), "lightUp", signed ? 1 : 0, "myTotalSignTimes", n(u.get("sign_total")));
    }

    /** The sign page's tip: how many more days of the streak until the daily reward (day d earns cycle[(d-1) % size]) rises. */
    private static String moreCoinDays(List<Object> cycle, long cont) {
        if (cycle.isEmpty()) return "";
        long now = n(cycle.get((int) ((Math.max(cont, 1) - 1) % cycle.size())));
        for (long d = cont + 1; d <= cont + cycle.size(); d++) {
            long coin = n(cycle.get((int) ((d - 1) % cycle.size())));
            if (coin > now) return "再连续签到" + (d - cont) + "天，签到奖励升至" + coin + "个香蕉";
        }
        return "已得最高签到奖励";
    }

    private static Map<String, Object> feedbackItem(Map<String, Object> f) {
        List<Object> replies = new ArrayList<>();
        for (Object x : l(f.get("reply"))) replies.add(s(x));
        return obj("id", n(f.get("id")), "createtime", date(n(f.get("time"))), "saytext", f.get("saytext"), "reply", replies);
    }
}
