/*
 * Posts a comment through the information API and parses a successful reply as a JSON array of
 * comments. When the body is not such an array, it is parsed again as an object so that its "code"
 * field can choose the failure message the listener receives.
 */
package com.zalbera.cycling.module.information.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.api.InformationApi;
import com.zalbera.cycling.module.find.leasebike.base.IBaseModelListener;
import com.zalbera.cycling.module.information.bean.CommentModel;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

public class ReplyModelImpl implements IReplyModel {
    @Override
    public void reply(String token, String aid, String id, String username, String uid, String content, String type, final IBaseModelListener<List<CommentModel>> listener) {
        // The arguments are reordered for the API call: aid and id come first, then the token.
        InformationApi.getSendComment(aid, id, token, username, uid, content, type, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onFailure("网络出错", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // A success body is expected to be a bare array. An error object makes this
                    // throw, which sends control to the code lookup below.
                    List<CommentModel> list = JSON.parseArray(responseString, CommentModel.class);
                    listener.onSuccess(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    String msg = "评论失败";
                    // Nested try: if the body is not even a JSON object, the generic message set
                    // above stays and the failure is still reported.
                    try {
                        JSONObject jsonObject = JSON.parseObject(responseString);
                        String code = jsonObject.getString("code");
                        // Each recognised code picks its own message. Any other code, including a
                        // missing one, falls to the generic text.
                        if ("40004".equalsIgnoreCase(code)) {
                            msg = "评论不能包含特殊字符哦！";
                        } else if ("40008".equalsIgnoreCase(code)) {
                            msg = "相同内容请隔10分钟再进行评论哦！";
                        } else if ("40001".equalsIgnoreCase(code)) {
                            msg = "登录已过期，请重新登录！";
                        } else {
                            msg = "评论失败";
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // The exception from the array parse is passed on, not the one from the code
                    // lookup.
                    listener.onFailure(msg, e);
                }
            }
        });
    }
}
