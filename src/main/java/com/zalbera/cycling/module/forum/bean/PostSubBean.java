package com.zalbera.cycling.module.forum.bean;

import com.zalbera.cycling.module.community.bean.RewardBean;

/**
 * Which row a post item is in a post list: 1 author header (default), 2 text, 3 image,
 * 4 bottom bar, 5 reward. Image sizes are filled once the picture has been measured (preLoad).
 */
public class PostSubBean {
    private int type = 1;
    private String text;
    private String image;
    private int imageWidth;
    private int imageHeight;
    private boolean preLoad;
    private RewardBean rewardBean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public boolean isPreLoad() {
        return preLoad;
    }

    public void setPreLoad(boolean preLoad) {
        this.preLoad = preLoad;
    }

    public RewardBean getRewardBean() {
        return rewardBean;
    }

    public void setRewardBean(RewardBean rewardBean) {
        this.rewardBean = rewardBean;
    }
}
