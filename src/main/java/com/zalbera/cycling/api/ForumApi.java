/*
 * Builds requests for the forum server's mobile API: thread lists, thread content, posting,
 * editing, replying, rating, favourites, notices and image upload. Every method that sends
 * parameters gets them from initRequestParams, so its content encoding is gbk. The module and
 * version are fixed in each URL. Most write calls take a formhash from the caller, and many read
 * the current user's access token from BtApplication at call time. Images are passed as ImgAttach
 * lists, and each aid becomes an attachnew[aid][description] key.
 */
package com.zalbera.cycling.api;

import android.util.Log;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.forum.bean.ImgAttach;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.overall.HttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class ForumApi {
    public static final String TAG = "ForumApi";

    /**
     * 论坛首页当前版块主题主页列表*/
    public static void getForumHostHomeList(String forum, int page, BtHttpCallBack callback) {

        // Besides forum and page, the stored access token is added so the thread list is fetched
        // for the signed-in user.
        RequestParams params = initRequestParams();
        params.put("forum", forum);
        params.put("page", page);
        params.put("access_token", BtApplication.getInstance().getUserInfo().getAccess_token());
        HttpClient.get("http://bbs.cycling.example/api/mobile/index.php?module=new_thread&version=4", params, callback);
    }

    /**
     * 获取帖子内容*/
    public static void getPostInformation(String tid, int page, String authorid, boolean isoppssite, BtHttpCallBack callback) {
        RequestParams params = initRequestParams();
        params.put("tid", tid);
        params.put("page", page);
        // ppp is also fixed at 10 in the URL, so each page of the thread holds ten posts.
        params.put("ppp", 10);
        // ordertype "1" is sent only when isoppssite is true; otherwise the server's default order
        // applies.
        if (isoppssite) {
            params.put("ordertype", "1");
        }
        // A null or empty authorid is left out, so the whole thread is returned; a value such as
        // "42" limits the posts to that author.
        if (authorid != null && !authorid.equals("")) {
            params.put("authorid",authorid);
        }
        HttpClient.get("http://bbs.cycling.example/api/mobile/index.php?module=viewthread&version=4&ppp=10", params, callback);
    }

    /**
     * 获取帖子列表
     * page       页数
     * digest    精华筛选
     * typeid    主题分类id
     */
    public static void getForumPostList(String fid, String filter,
                                        String orderby, int page, String digest,
                                        String typeid, BtHttpCallBack callback) {
        // filter, orderby and page are always sent, even when empty.
        RequestParams params = initRequestParams();
        params.put("fid", fid);
        params.put("filter", filter);
        params.put("orderby", orderby);
        params.put("page", page);
        // digest and typeid are dropped when equal to "", but equals is called on them, so callers
        // must pass "" rather than null to skip them.
        if (!digest.equals("")) {
            params.put("digest", digest);
        }
        if (!typeid.equals("")) {
            params.put("typeid", typeid);
        }
        // The assembled parameters are logged at error level on every call.
        Log.e("ForumApi", params.toString());
        HttpClient.get("http://bbs.cycling.example/api/mobile/index.php?module=forumdisplay&version=4", params, callback);
    }

    /**
     * 上传论坛图片
     *
     * @param uploadHash
     * @param picPath
     * @param callback
     */
    public static void uploadForumPic(String uploadHash, String picPath, BtHttpCallBack callback) throws FileNotFoundException {
        // This is a multipart POST: uid and hash identify the uploader, and the image goes under
        // the Filedata key.
        RequestParams params = initRequestParams();
        params.put("uid", BtApplication.getInstance().getUserInfo().getUid());
        params.put("hash", uploadHash);
        // RequestParams.put with a File throws FileNotFoundException for a missing path; it
        // propagates to the caller before any request is made.
        params.put("Filedata", new File(picPath));
        params.put("access_token", BtApplication.getInstance().getUserInfo().getAccess_token());
        HttpClient.post("http://bbs.cycling.example/api/mobile/index.php?module=forumupload&version=4&type=image&simple=2", params, callback);

    }

    public static void getUploadHash(BtHttpCallBack callback) {
        HttpClient.get("http://bbs.cycling.example/api/mobile/index.php?module=checkpost&version=4", null, callback);
    }

    /**
     * The access token is the one passed in, not the stored one, and is sent with action login to
     * the ucenter endpoint.
     */
    public static void addTokenToForum(String access_token, BtHttpCallBack callback) {
        RequestParams params = initRequestParams();
        params.put("access_token", access_token);
        params.put("action", "login");
        HttpClient.get("http://bbs.cycling.example/api/ucenter_plus/ucenter_plus.php", params, callback);
    }

    /**
     * fid                版块ID
     * subject                帖子标题
     * message                帖子内容
     * formhash                安全校验码(POST方式)
     * typeid                主题分类
     * attachnew[{aid}][description]                图片名称
     */
    public static void issuePost(String fid, String subject, String message, String formhash, String typeid, List<ImgAttach> attachIds, BtHttpCallBack callback) {
        // allownoticeauthor, addfeed and usesig are always set to 1. Subject and typeid are always
        // sent here, unlike editPost, which omits them when empty.
        RequestParams params = initRequestParams();
        params.put("fid", fid);
        params.put("subject", subject);
        params.put("message", message);
        params.put("formhash", formhash);
        params.put("typeid", typeid);
        params.put("allownoticeauthor", 1);
        params.put("addfeed", 1);
        params.put("usesig", 1);
        params.put("access_token", BtApplication.getInstance().getUserInfo().getAccess_token());
        // Adds one key per attachment. For example, aid 57 with description "a.jpg" becomes
        // attachnew[57][description]=a.jpg. An empty list adds nothing, but the list must not be
        // null.
        for (ImgAttach imgAttach : attachIds) {
            params.put("attachnew[" + imgAttach.getAid() + "][description]", imgAttach.getDescription());
        }
        HttpClient.post("http://bbs.cycling.example/api/mobile/index.php?module=newthread&version=4&topicsubmit=yes", params, callback);
    }

    /**
     * 编辑帖子
     * fid 版块ID
     * tid 主题ID
     * pid 帖子ID
     * subject 帖子标题（可选）
     * message 帖子内容
     * formhash 安全校验码(POST方式)
     * typeid 主题分类（可选）
     * attachnew[aaid][description]    图片描述
     */
    public static void editPost(String fid, String tid, String pid, String subject, String message, String formhash, String typeid,
                                List<ImgAttach> attachIds, BtHttpCallBack callback) {
        RequestParams params = initRequestParams();
        params.put("fid", fid);
        params.put("tid", tid);
        params.put("pid", pid);
        // Subject is optional when editing. When it is null or empty it is not sent.
        if (subject != null && !subject.equals("")) {
            params.put("subject", subject);
        }
        params.put("message", message);
        params.put("formhash", formhash);
        // The same rule applies to typeid: when it is null or empty it is left out.
        if (typeid != null && !typeid.equals("")) {
            params.put("typeid", typeid);
        }
        // The same fixed flags and attachment keys as issuePost are sent, so an edit keeps the
        // attachments it lists.
        params.put("allownoticeauthor", 1);
        params.put("addfeed", 1);
        params.put("usesig", 1);
        params.put("access_token", BtApplication.getInstance().getUserInfo().getAccess_token());
        for (ImgAttach imgAttach : attachIds) {
            params.put("attachnew[" + imgAttach.getAid() + "][description]", imgAttach.getDescription());
        }
        HttpClient.post("http://bbs.cycling.example/api/mobile/index.php?module=editthread&version=4&editsubmit=yes", params, callback);
    }

    /**
     * 收藏帖子接口
     *
     * @param id      主题ID
     * @param formhash 安全校验码(POST方式)
     * @param callback
     */
    public static void collectPost(String id, String formhash, BtHttpCallBack callback) {
        // No access token is added here; the thread is identified by id, and formhash covers the
        // POST.
        RequestParams params = initRequestParams();
        params.put("id", id);
        params.put("formhash", formhash);
        // The favourite's description comes from a string resource, so it follows the app's
        // locale.
        params.put("description", BtApplication.getInstance().getString(R.string.from_zalbera_android));
        HttpClient.post("http://bbs.cycling.example/api/mobile/index.php?module=favthread&version=4", params, callback);
    }

    /**
     * 删除论坛收藏接口
     *
     * @param favid
     * @param formhash
     * @param callback
     */
    public static void deleteCollect(String favid, String formhash, BtHttpCallBack callback) {
        // Deletion goes through the favforum module with op=delete and deletesubmit in the URL;
        // only favid and formhash are sent in the body.
        RequestParams params = initRequestParams();
        params.put("favid", favid);
        params.put("formhash", formhash);
        HttpClient.post("http://bbs.cycling.example/api/mobile/index.php?module=favforum&version=4&op=delete&deletesubmit=true", params, callback);
    }

    /**
     * 回复帖子主贴
     *
     * @param fid       版块ID
     * @param tid       主题ID
     * @param message   帖子内容
     * @param formhash  安全校验码(POST方式)
     * @param attachIds 上传图片列表
     * @param callback
     */
    public static void replyPost(String fid, String tid, String message, String formhash, List<ImgAttach> attachIds, BtHttpCallBack callback) {
        // Posts to the sendreply module with replysubmit. Attachments are encoded the same way as
        // in issuePost.
        RequestParams params = initRequestParams();
        params.put("tid", tid);
        params.put("fid", fid);
        params.put("message", message);
        params.put("formhash", formhash);
        params.put("access_token", BtApplication.getInstance().getUserInfo().getAccess_token());
        for (ImgAttach imgAttach : attachIds) {
            params.put("attachnew[" + imgAttach.getAid() + "][description]", imgAttach.getDescription());
        }
        HttpClient.post("http://bbs.cycling.example/api/mobile/index.php?module=sendreply&version=4&replysubmit=yes", params, callback);
    }

    /**
     * 回复帖子楼中楼
     *
     * @param fid            版块ID
     * @param tid            主题ID
     * @param reppid         帖子ID
     * @param message        帖子内容
     * @param noticetrimstr  楼中楼通知帖子内容
     * @param formhash       安全校验码(POST方式)
     * @param attachIds 上传图片列表
     * @param callback
     */
    public static void replyFloor(String fid, String tid, String reppid, String message, String noticetrimstr, String formhash, List<ImgAttach> attachIds, BtHttpCallBack callback) {
        // Uses the same URL as replyPost. reppid and noticetrimstr are the extra fields that make
        // this a reply to a specific post.
        RequestParams params = initRequestParams();
        params.put("tid", tid);
        params.put("fid", fid);
        params.put("reppid", reppid);
        params.put("message", message);
        params.put("noticetrimstr", noticetrimstr);
        params.put("formhash", formhash);
        params.put("access_token", BtApplication.getInstance().getUserInfo().getAccess_token());
        for (ImgAttach imgAttach : attachIds) {
            params.put("attachnew[" + imgAttach.getAid() + "][description]", imgAttach.getDescription());
        }
        HttpClient.post("http://bbs.cycling.example/api/mobile/index.php?module=sendreply&version=4&replysubmit=yes", params, callback);
    }

    /**
     * 帖子评分页面信息
     * tid 主题ID
     * pid 帖子ID
     */
    public static void getRateScope(String tid, String pid, BtHttpCallBack callback) {
        // A GET on the rate module with inajax=1 fetches the rating form data for one post;
        // markPost submits it.
        RequestParams params = initRequestParams();
        params.put("tid", tid);
        params.put("pid", pid);
        HttpClient.get("http://bbs.cycling.example/api/mobile/index.php?module=rate&version=4&inajax=1", params, callback);
    }

    /**
     * 提交帖子评分
     * tid 主题ID
     * pid 帖子ID
     * reason 评分理由
     * score 评分，为0时不提交
     * coin 金币，为0时不提交
     * formhash 安全校验码(POST方式)
     */
    public static void markPost(String tid, String pid, String reason, int score, int coin, String formhash, BtHttpCallBack callback) {
        // sendreasonpm is always 1 and reason is always sent, even when empty.
        RequestParams params = initRequestParams();
        params.put("tid", tid);
        params.put("pid", pid);
        params.put("sendreasonpm", 1);
        params.put("reason", reason);
        // score maps to score2 and is written with an explicit sign: 3 becomes "+3", -2 becomes
        // "-2", and 0 leaves the key out.
        if (score != 0) {
            params.put("score2", score > 0 ? "+" + score : "" + score);
        }
        // coin maps to score5 with the same sign rule, so a rating can carry score, coin, both or
        // neither.
        if (coin != 0) {
            params.put("score5", coin > 0 ? "+" + coin : "" + coin);
        }
        params.put("formhash", formhash);
        HttpClient.post("http://bbs.cycling.example/api/mobile/index.php?module=rate&version=4&ratesubmit=yes&inajax=1", params, callback);
    }

    /**
     * 帖子点评
     * tid 主题ID
     * pid 帖子ID
     * formhash 安全校验码(POST方式)
     */
    public static void commentPost(String tid, String pid, String formhash, BtHttpCallBack callback) {
        // Shares the sendreply module with the reply methods; the commentsubmit and comment flags
        // in the URL make it a comment on post pid. No message text is sent.
        RequestParams params = initRequestParams();
        params.put("tid", tid);
        params.put("pid", pid);
        params.put("formhash", formhash);
        params.put("access_token", BtApplication.getInstance().getUserInfo().getAccess_token());
        HttpClient.post("http://bbs.cycling.example/api/mobile/index.php?module=sendreply&version=4&commentsubmit=yes&comment=yes", params, callback);
    }

    /**
     * 获取论坛通知
     *
     * @param page
     * @param callback
     */
    public static void getForumNotice(int page, BtHttpCallBack callback) {
        // nonew=1 is set in the URL, and page selects the page of notices.
        RequestParams params = initRequestParams();
        params.put("page", page);
        HttpClient.get("http://bbs.cycling.example/api/mobile/index.php?module=notice&version=4&nonew=1", params, callback);
    }

    /**
     * 设置未读论坛消息为已读
     */
    public static void markForumNoticeRead() {
        // The same module without nonew is requested, and the response is ignored through an empty
        // callback.
        HttpClient.get("http://bbs.cycling.example/api/mobile/index.php?module=notice&version=4", null, new BtHttpCallBack() {
        });
    }

    /**
     * 删除帖子
     * formhash   安全校验码
     * fid   版块ID
     * pid   帖子ID
     * tid   主题ID
     */
    public static void deletePost(String formhash, String fid, String tid, String pid, BtHttpCallBack callback) {
        // Deletion is a POST to the same editthread module as editPost, with delete=1 added to the
        // URL; all four fields are required.
        RequestParams params = initRequestParams();
        params.put("formhash", formhash);
        params.put("fid", fid);
        params.put("pid", pid);
        params.put("tid", tid);
        HttpClient.post("http://bbs.cycling.example/api/mobile/index.php?module=editthread&version=4&editsubmit=yes&delete=1", params, callback);
    }

    /**
     * 获取帖子编辑
     */
    public static void getEditPostInfo(String fid, String tid, String pid, BtHttpCallBack callback) {
        // fid, tid and pid are sent as parameters on a GET to editthread without editsubmit, which
        // loads a post's current data before editPost submits changes.
        RequestParams params = initRequestParams();
        params.put("fid", fid);
        params.put("tid", tid);
        params.put("pid", pid);
        HttpClient.get("http://bbs.cycling.example/api/mobile/index.php?module=editthread&version=4&fid=2&tid=36&pid=75", params, callback);
    }

    /**
     * 获取版块类别
     *
     * @param callback
     */
    public static void getPlateList(BtHttpCallBack callback) {
        // Takes no parameters, so it goes out without the gbk setting that initRequestParams
        // applies.
        HttpClient.get("http://bbs.cycling.example/api/mobile/index.php?module=forumindex&version=4", null, callback);
    }

    // 论坛接口使用 gbk 编码提交参数
    private static RequestParams initRequestParams() {
        // Every method here that sends parameters starts from this object. Changing the charset
        // changes how non-ASCII subjects, messages and descriptions are encoded for all of them.
        RequestParams params = new RequestParams();
        params.setContentEncoding("gbk");
        return params;
    }
}
