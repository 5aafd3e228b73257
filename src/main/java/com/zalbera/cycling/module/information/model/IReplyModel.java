/*
 * Contract for posting a comment, with the returned comment list or a failure message sent
 * asynchronously to a listener.
 */
package com.zalbera.cycling.module.information.model;

import com.zalbera.cycling.module.find.leasebike.base.IBaseModelListener;
import com.zalbera.cycling.module.information.bean.CommentModel;

import java.util.List;

public interface IReplyModel {
    void reply(String token, String aid, String id, String username, String uid,
               String content, String type, IBaseModelListener<List<CommentModel>> listener);
}
