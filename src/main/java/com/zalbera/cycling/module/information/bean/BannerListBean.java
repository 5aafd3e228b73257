package com.zalbera.cycling.module.information.bean;

import com.zalbera.cycling.module.find.bean.ADBean;

import java.util.List;

/**
 * The home banner answer: the focus pictures and the ad strip shown under them (null when there
 * is none).
 */
public class BannerListBean {
    private List<Banner> list;
    private ADBean ad_data;

    public List<Banner> getList() {
        return list;
    }

    public void setList(List<Banner> list) {
        this.list = list;
    }

    public ADBean getAd_data() {
        return ad_data;
    }

    public void setAd_data(ADBean ad_data) {
        this.ad_data = ad_data;
    }
}
