/*
 * Carries two ADBean lists, startpage and discover, in the form AdModelImpl receives ad responses.
 * Either list is null until set, so check before iterating.
 */
package com.zalbera.cycling.module.find.bean;

import java.util.ArrayList;

public class ADListBean {
    private ArrayList<ADBean> startpage;
    private ArrayList<ADBean> discover;

    public void setStartpage(ArrayList<ADBean> startpage) {
        this.startpage = startpage;
    }

    public ArrayList<ADBean> getStartpage() {
        return startpage;
    }

    public void setDiscover(ArrayList<ADBean> discover) {
        this.discover=discover;
    }
    public ArrayList<ADBean> getDiscover() {
        return discover;
    }
}
