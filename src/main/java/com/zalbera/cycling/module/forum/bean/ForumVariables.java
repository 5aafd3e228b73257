/*
 * Collects the variable part of a forum response. One class carries fields for several kinds of
 * reply, such as thread detail with posts, a board's thread list with sub-forums and type ids,
 * notification pages, a member's space, the board list and weekly activity; any one response fills
 * only some of them. Most accessors just store and return values. The setters for uid, username,
 * form hash and notice, and AllowPerm's upload hash setter, also write the value into the
 * application-wide user info, so filling this object through its setters updates that shared state
 * as a side effect.
 */
package com.zalbera.cycling.module.forum.bean;

import android.text.TextUtils;

import com.zalbera.cycling.module.community.bean.ReadBean;
import com.zalbera.cycling.module.person.bean.PersonInfo;
import com.zalbera.cycling.overall.BtApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields a response does not carry stay null, or 0 for the int ones, so callers should check a
 * list for null before using it.
 */
public class ForumVariables {

    /**
     * Ids and flags are kept as text exactly as given; nothing in this class parses or validates
     * them.
     */
    private String member_uid;
    private String member_username;
    private String formhash;
    private String saltkey;
    private Notice notice;
    private String member_avatar;
    private String cookiepre;
    private String auth;
    private String groupid;
    private String ismoderator;
    private String readaccess;
    //最近访问论坛
    private List<HotPostItem> data;
    /**
     * The type here is the nested ForumVariables.Thread, not java.lang.Thread, because inside this
     * class the simple name resolves to the nested class.
     */
    private Thread thread;
    private Forum forum;
    private List<ChildForum> sublist;
    private TypeIds threadtypes;
    //通知信息相关
    private List<Notify> list;
    /**
     * Paging numbers stay 0 when never set, so perpage may be 0; a page total such as count 45
     * over perpage 20, rounded up to 3, needs a non-zero perpage.
     */
    private int count;
    private int perpage;
    private int page;
    private List<ImgAttach> imgattachs;

    //我的天骑
    private PersonInfo space;
    //版块列表
    private ArrayList<PlateList> forumlist;

    public PostInfo getPostinfo() {
        return postinfo;
    }

    public void setPostinfo(PostInfo postinfo) {
        this.postinfo = postinfo;
    }

    private PostInfo postinfo;

    private List<Post> postlist;
    private List<ThreadItem> forum_threadlist;
    //周活跃
    private List<ReadBean> week_data;
    public List<ReadBean> getWeek_data() {
        return week_data;
    }

    public void setWeek_data(List<ReadBean> week_data) {
        this.week_data = week_data;
    }

    public String getMember_uid() {
        return member_uid;
    }

    /**
     * Passes the uid to the shared user info on every call, so the latest value replaces whatever
     * was stored, whether or not it differs.
     */
    public void setMember_uid(String member_uid) {
        this.member_uid = member_uid;

        // BtApplication's instance and its user info must be reachable when this runs; the same
        // holds for every setter here that writes to the shared user info.
        BtApplication.getInstance().getUserInfo().setUid(member_uid);
    }

    public String getMember_username() {
        return member_username;
    }

    public void setMember_username(String member_username) {
        this.member_username = member_username;
        // The username reaches the shared user info only when the stored one is empty, since
        // TextUtils.isEmpty is true for null or a zero-length string. A stored null is replaced by
        // the incoming name, but a stored "bob" is kept and the new value lives only on this
        // object.
        if(TextUtils.isEmpty(BtApplication.getInstance().getUserInfo().getUsername())){
            BtApplication.getInstance().getUserInfo().setUsername(member_username);
        }
    }

    public String getFormhash() {
        return formhash;
    }

    public void setFormhash(String formhash) {
        this.formhash = formhash;
        // Each call replaces the shared form hash, so the shared copy follows the most recent
        // response.
        BtApplication.getInstance().getUserInfo().setFormhash(formhash);
    }

    public Notice getNotice() {
        return notice;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
        // The value is handed on on every call, including when it is null.
        BtApplication.getInstance().getUserInfo().setNotice(notice);
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public List<HotPostItem> getData() {
        return data;
    }

    public void setData(List<HotPostItem> data) {
        this.data = data;
    }

    public List<Post> getPostlist() {
        return postlist;
    }

    public void setPostlist(List<Post> postlist) {
        this.postlist = postlist;
    }

    public Thread getThread() {
        return thread;
    }

    public void setThread(Thread thread) {
        this.thread = thread;
    }

    public List<ThreadItem> getForum_threadlist() {
        return forum_threadlist;
    }

    public void setForum_threadlist(List<ThreadItem> forum_threadlist) {
        this.forum_threadlist = forum_threadlist;
    }

    public Forum getForum() {
        return forum;
    }

    public void setForum(Forum forum) {
        this.forum = forum;
    }

    public List<ChildForum> getSublist() {
        return sublist;
    }

    public void setSublist(List<ChildForum> sublist) {
        this.sublist = sublist;
    }

    public TypeIds getThreadtypes() {
        return threadtypes;
    }

    public void setThreadtypes(TypeIds threadtypes) {
        this.threadtypes = threadtypes;
    }

    public List<Notify> getList() {
        return list;
    }

    public void setList(List<Notify> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPerpage() {
        return perpage;
    }

    public void setPerpage(int perpage) {
        this.perpage = perpage;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<ImgAttach> getImgattachs() {
        return imgattachs;
    }

    public void setImgattachs(List<ImgAttach> imgattachs) {
        this.imgattachs = imgattachs;
    }

    /**
     * Non-static inner class, so an instance can be created only with an enclosing ForumVariables
     * instance; AllowPerm below is static and has no such need.
     */
    public class Thread {
        private String tid;
        private String fid;
        private String typeid;
        private String subject;
        private String views;
        private int isdelthread;
        private int isfavthread;
        private int allreplies;
        private String favid;
        private String authorid;
        private int replies;
        private String forumname;
        private String coverpath;

        public String getMsginfos() {
            return msginfos;
        }

        public void setMsginfos(String msginfos) {
            this.msginfos = msginfos;
        }

        private String msginfos;

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getCoverpath() {
            return coverpath;
        }

        public void setCoverpath(String coverpath) {
            this.coverpath = coverpath;
        }

        public String getForumname() {
            return forumname;
        }

        public void setForumname(String forumname) {
            this.forumname = forumname;
        }

        public int getReplies() {
            return replies;
        }

        public void setReplies(int replies) {
            this.replies = replies;
        }

        public String getAuthorid() {
            return authorid;
        }

        public void setAuthorid(String authorid) {
            this.authorid = authorid;
        }

        public String getFavid() {
            return favid;
        }

        public void setFavid(String favid) {
            this.favid = favid;
        }

        public int getIsfavthread() {
            return isfavthread;
        }

        public void setIsfavthread(int isfavthread) {
            this.isfavthread = isfavthread;
        }

        public int getAllreplies() {
            return allreplies;
        }

        public void setAllreplies(int allreplies) {
            this.allreplies = allreplies;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public int getIsdelthread() {
            return isdelthread;
        }

        public void setIsdelthread(int isdelthread) {
            this.isdelthread = isdelthread;
        }
    }

    /**
     * Static nested class for reply and post permission values and the upload hash; it can be
     * created without a ForumVariables instance.
     */
    public static class AllowPerm {
        private int allowreply;
        private String uploadhash;
        private int allowpost;

        public int getAllowpost() {
            return allowpost;
        }

        public void setAllowpost(int allowpost) {
            this.allowpost = allowpost;
        }

        public int getAllowreply() {
            return allowreply;
        }

        public void setAllowreply(int allowreply) {
            this.allowreply = allowreply;
        }

        public String getUploadhash() {
            return uploadhash;
        }

        public void setUploadhash(String uploadhash) {
            // The shared upload hash is written before the field, so if that call throws, this
            // object's uploadhash is left unchanged.
            BtApplication.getInstance().getUserInfo().setUploadHash(uploadhash);
            this.uploadhash = uploadhash;
        }
    }

    public PersonInfo getSpace() {
        return space;
    }

    public void setSpace(PersonInfo space) {
        this.space = space;
    }

    public ArrayList<PlateList> getForumlist() {
        return forumlist;
    }

    public void setForumlist(ArrayList<PlateList> forumlist) {
        this.forumlist = forumlist;
    }

}
