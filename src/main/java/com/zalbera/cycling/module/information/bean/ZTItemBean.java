/*
 * Holds a special-topic item as public fields, with a nested list of its news entries. Neither
 * class has accessors or parceling, so callers read and write the fields directly.
 */
package com.zalbera.cycling.module.information.bean;

import java.util.List;

public class ZTItemBean {
    public String title;
    public long addtime;
    public int zt_type; //1表示图文  2表示视频
    public int live_type; //1表示手动  2表示自动
    public int onclick;
    public int position;
    public int ztid;
    public String titlepic;
    public List<ZTNewItemBean> newslist;

    public static class ZTNewItemBean {
        public int id;
        public String title;
        public String titlepic;
        public String writer;
        public long newstime;
        public int onclick;
        public String uri;

    }
}
