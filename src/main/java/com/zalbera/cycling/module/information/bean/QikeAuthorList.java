/*
 * Groups authors into five public lists by grade name, plus a grade_info block that holds an
 * explain and benefit text pair per grade. All fields are public, and an unset list is null.
 */
package com.zalbera.cycling.module.information.bean;

import java.util.List;

public class QikeAuthorList {

    public List<QikeAuthor> gold;
    public List<QikeAuthor> silver;
    public List<QikeAuthor> bronze;
    //钻石
    public List<QikeAuthor> diamond;
    public List<QikeAuthor> normal;

    /**
     * Covers only diamond, gold, silver and bronze; it has no entry for the normal list.
     */
    public static class GradeInfo {
        public GradeInfoBean diamond;
        public GradeInfoBean gold;
        public GradeInfoBean silver;
        public GradeInfoBean bronze;

    }

    public static class GradeInfoBean {

        private String explain;
        private String benefit;

        public String getExplain() {
            return explain;
        }

        public String getBenefit() {
            return benefit;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public void setBenefit(String benefit) {
            this.benefit = benefit;
        }
    }

    public GradeInfo grade_info;
}
