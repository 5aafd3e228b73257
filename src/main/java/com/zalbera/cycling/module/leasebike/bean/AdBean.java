package com.zalbera.cycling.module.leasebike.bean;

import java.util.List;

/**
 * Lease ad position: the banners to show, in order.
 */
public class AdBean {

    private List<AdEntity> data;

    public List<AdEntity> getData() {
        return data;
    }

    public void setData(List<AdEntity> data) {
        this.data = data;
    }

    /**
     * One banner: its picture and the page a click opens.
     */
    public static class AdEntity {

        private String title; // 标题
        private String pic; // 图片地址
        private String url; // 点击打开的页面

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
