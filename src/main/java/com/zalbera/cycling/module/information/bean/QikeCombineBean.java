/*
 * Wraps one list row; its type constant tells which of the public fields holds the row's data.
 */
package com.zalbera.cycling.module.information.bean;

import java.util.ArrayList;
import java.util.List;

/**
 *  圈客列表中使用的组合项
 */
public class QikeCombineBean{
    public static final int TYPE_FOLLOW_LIST = 0;//关注列表
    public static final int TYPE_FOLLOW_NONE = 1;//无关注
    public static final int TYPE_ARTICLE = 2;//文章
    public static final int TYPE_AUTHOR_LIST= 3;//作者列表



    public int type = TYPE_ARTICLE;

    public QikeArticle  qikeArticle;
    public List<QikeAuthor> horizAuthors;
    public List<QikeArticle> my_follow_data;

    public QikeCombineBean() {
    }

    public QikeCombineBean( int type) {
        this.type = type;
    }

    public QikeCombineBean(QikeArticle qikeArticle) {
        this.qikeArticle = qikeArticle;
    }

    /**
     * Appends one TYPE_ARTICLE row per article to outList, creating the list when it is null, and
     * returns that list. Example: a list of three rows plus two articles gives five rows. A null
     * inList throws.
     */
    public static List<QikeCombineBean> addTo(List<QikeArticle> inList,List<QikeCombineBean> outList){
        if(outList==null){
            outList = new ArrayList<>();
        }
        for (QikeArticle oneArticle : inList) {
            outList.add(new QikeCombineBean(oneArticle));
        }
        return outList;
    }
}
