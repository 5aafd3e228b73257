/*
 * Holds a user's profile as shown on a profile screen: identity, gender, provinces, forum points,
 * follow and friend counts, the relation flags to the current user, and two nested parts, the
 * forum group and the app coin data. All values are plain fields set and read through accessors.
 * When the object is put in a Bundle, it is serialized together with its nested Group.
 */
package com.zalbera.cycling.module.person.bean;

import java.io.Serializable;

/**
 * A user's forum profile (the forum's "space"). gender 0 secret, 1 male, 2 female; isfriend and
 * isfollow are 1 when the current user is a friend or follower of this user; credits and
 * extcredits5 are forum points and coins; coinData the app's rank and coins. Serializable because
 * it is passed in a Bundle.
 */
public class PersonInfo implements Serializable {
    private String uid;
    private String username;
    private String avatar;
    private int gender;
    /**
     * Province names as text, for residence and birth; null when unset.
     */
    private String resideprovince;
    private String birthprovince;
    private int credits;
    private int extcredits5;
    /**
     * following, follower and friends are counts; all stay 0 if not set.
     */
    private int following;
    private int follower;
    private int friends;
    /**
     * An int flag rather than a boolean, so test it with == 1; any other value, including the
     * default 0, means no relation.
     */
    private int isfriend;
    private int isfollow;
    /**
     * Nested object, null unless set; check it for null before calling getGroup().getGrouptitle().
     */
    private Group group;
    /**
     * Serialized with the rest of the object, so a non-null value must itself be Serializable, or
     * writing it throws NotSerializableException.
     */
    private CoinDataBean coinData;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getResideprovince() {
        return resideprovince;
    }

    public void setResideprovince(String resideprovince) {
        this.resideprovince = resideprovince;
    }

    public String getBirthprovince() {
        return birthprovince;
    }

    public void setBirthprovince(String birthprovince) {
        this.birthprovince = birthprovince;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public int getExtcredits5() {
        return extcredits5;
    }

    public void setExtcredits5(int extcredits5) {
        this.extcredits5 = extcredits5;
    }

    public int getFollowing() {
        return following;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    public int getFollower() {
        return follower;
    }

    public void setFollower(int follower) {
        this.follower = follower;
    }

    public int getFriends() {
        return friends;
    }

    public void setFriends(int friends) {
        this.friends = friends;
    }

    public int getIsfriend() {
        return isfriend;
    }

    public void setIsfriend(int isfriend) {
        this.isfriend = isfriend;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public CoinDataBean getCoinData() {
        return coinData;
    }

    public void setCoinData(CoinDataBean coinData) {
        this.coinData = coinData;
    }

    /**
     * The user's forum group; grouptitle is its name.
     */
    public static class Group implements Serializable {
        /**
         * Group implements Serializable for the same reason: serializing a PersonInfo writes its
         * group field too.
         */
        private String grouptitle;

        public String getGrouptitle() {
            return grouptitle;
        }

        public void setGrouptitle(String grouptitle) {
            this.grouptitle = grouptitle;
        }
    }
}
