/*
 * Holds one page of reward records: count, pages, an overall integer total_coin and a list of
 * RewardUserBean entries, each describing one giver. RewardUserBean.from builds an entry from a
 * UserInfo. It copies only the username, avatar and uid, leaving the coin amount and time unset.
 */
package com.zalbera.cycling.module.community.bean;

import com.zalbera.cycling.module.common.bean.UserInfo;

import java.util.List;

public class RewardBean {
    private int count;
    private List<RewardUserBean> list;
    private int pages;
    /**
     * The page-level total_coin is an int, while each entry's total_coin is a String. Adding up
     * entries therefore needs parsing first.
     */
    private int total_coin;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<RewardUserBean> getList() {
        return list;
    }

    public void setList(List<RewardUserBean> list) {
        this.list = list;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getTotal_coin() {
        return total_coin;
    }

    public void setTotal_coin(int total_coin) {
        this.total_coin = total_coin;
    }

    public static class RewardUserBean {

        private String uid;
        private String total_coin;
        /**
         * RewardUserAdapter reads create_time as seconds and multiplies it by 1000 to build a
         * Date.
         */
        private long create_time;
        private String username;
        private String avatar;

        /**
         * A null userInfo returns an empty bean instead of null, so callers always get an object.
         * Its total_coin stays null and its create_time stays 0.
         */
        public static RewardUserBean from(UserInfo userInfo){
            RewardUserBean bean = new RewardUserBean();
            if(userInfo == null) return bean;
            bean.setUsername(userInfo.getUsername());
            bean.setAvatar(userInfo.getAvatar());
            bean.setUid(userInfo.getUid());
            return bean;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getTotal_coin() {
            return total_coin;
        }

        public void setTotal_coin(String total_coin) {
            this.total_coin = total_coin;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
