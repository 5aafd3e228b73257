package com.zalbera.cycling.module.find.leasebike.presenter;

import android.support.annotation.Nullable;

import com.zalbera.cycling.module.find.bikestore.view.photopick.ImageInfo;

import java.util.ArrayList;

/**
 * ratings and image may be null, so a comment can be added without a rating string or pictures.
 * Images are uploaded by a separate call.
 */
public interface IOrderCommentPresenter {

    /**
     * 添加订单评论
     * @param order_id 订单id
     * @param content 评论内容
     * @param level 评论等级
     * @param price_level 价格水平
     * @param cost_level 花销水平
     * @param ratings 评分
     * @param image 图片
     */
    void addComment(String order_id,String content,float level,float price_level,float cost_level,@Nullable String ratings,@Nullable String image);

    /**
     * 上传评论图片
     * @param imageInfos
     */
    void uploadImages(ArrayList<ImageInfo> imageInfos);
}
