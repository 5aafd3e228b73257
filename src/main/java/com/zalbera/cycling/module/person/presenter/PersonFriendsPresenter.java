/*
 * Serves two screens with one class: the friend list, and incoming friend requests with their
 * acceptance. Which constructor is used decides which view field is set; the other stays null. So
 * loadFriends works only with the friends view, and loadNewFriends and agreeFriend work only with
 * the new-friends view, and a call with the wrong view dereferences null. The caller supplies page
 * numbers, since no page counter is kept here. Both lists show the loading indicator, agreeFriend
 * uses a loading dialog, and destroy cancels requests tagged with the shared model.
 */
package com.zalbera.cycling.module.person.presenter;

import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.person.bean.FriendBean;
import com.zalbera.cycling.module.person.bean.FriendSectionBean;
import com.zalbera.cycling.module.person.bean.NewFriendBean;
import com.zalbera.cycling.module.person.contract.PersonFriendsContract;
import com.zalbera.cycling.module.person.contract.PersonNewFriendsContract;
import com.zalbera.cycling.module.person.model.IPersonModel;
import com.zalbera.cycling.module.person.model.impl.PersonModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonFriendsPresenter implements PersonFriendsContract.Presenter, PersonNewFriendsContract.Presenter {
    /**
     * Set only by the PersonFriendsContract.View constructor and null otherwise.
     */
    private PersonFriendsContract.View friendsView;
    /**
     * Set only by the PersonNewFriendsContract.View constructor and null otherwise.
     */
    private PersonNewFriendsContract.View newFriendsView;
    private IPersonModel personModel;

    /**
     * Builds the presenter for the friend list; afterwards call only loadFriends, start and
     * destroy.
     */
    public PersonFriendsPresenter(PersonFriendsContract.View friendsView) {
        this.friendsView = friendsView;
        personModel = new PersonModelImpl();
    }

    /**
     * Builds the presenter for friend requests; afterwards call only loadNewFriends, agreeFriend,
     * start and destroy.
     */
    public PersonFriendsPresenter(PersonNewFriendsContract.View newFriendsView) {
        this.newFriendsView = newFriendsView;
        personModel = new PersonModelImpl();
    }

    @Override
    public void destroy() {
        OkHttpUtils.getInstance().cancelTag(personModel);
    }

    @Override
    public void start() {

    }

    /**
     * page is 1-based and tracked by the caller; page 1 is how an empty result is recognised as no
     * friends at all.
     */
    @Override
    public void loadFriends(final int page) {
        friendsView.onShowLoading();
        personModel.getFriends(page, new ModelCallback<List<FriendBean>>() {
            @Override
            public void onSuccess(List<FriendBean> friendBeen, Object... args) {
                friendsView.onHideLoading();
                // An empty or null list on page 1 shows the no-friends state, and on any other
                // page it reports the end of the list.
                if (friendBeen == null || friendBeen.size() <= 0) {
                    if (page != 1) {
                        friendsView.onSuccessNoMore("已显示全部");
                    } else {
                        friendsView.onSuccessNone("您暂时还没有好友");
                    }
                } else {
                    // Each FriendBean is wrapped in a FriendSectionBean for the sectioned list.
                    // onSuccessList takes no first-page flag, so the view decides for itself
                    // whether to replace or append.
                    List<FriendSectionBean> sectionBeanList = new ArrayList<>();
                    for (FriendBean f : friendBeen) {
                        sectionBeanList.add(new FriendSectionBean(f));
                    }
                    friendsView.onSuccessList(sectionBeanList);
                }
            }

            @Override
            public void onFailure(String msg) {
                friendsView.onHideLoading();
                friendsView.onFailure(msg);
            }
        });
    }

    @Override
    public void loadNewFriends(final int page) {
        newFriendsView.onShowLoading();
        personModel.getNewFriends(page, new ModelCallback<List<NewFriendBean>>() {
            @Override
            public void onSuccess(List<NewFriendBean> newFriendBeen, Object... args) {
                newFriendsView.onHideLoading();
                if (newFriendBeen == null || newFriendBeen.size() <= 0) {
                    // The same empty-result rule applies: the empty state on page 1, and end of
                    // list after that.
                    if (page != 1) {
                        newFriendsView.onSuccessNoMore("已显示全部");
                    } else {
                        newFriendsView.onSuccessNone("暂时没有新的好友请求");
                    }
                } else {
                    // page == 1 makes the view replace its list, and later pages are appended.
                    newFriendsView.onSuccessList(newFriendBeen, page == 1);
                }
            }

            @Override
            public void onFailure(String msg) {
                newFriendsView.onHideLoading();
                newFriendsView.onFailure(msg);
            }
        });
    }

    @Override
    public void agreeFriend(String uid) {
        newFriendsView.onShowLoadingDialog();
        UserInfo userInfo = BtApplication.getInstance().getUserInfo();
        // The arguments are formhash then uid, the reverse of addFriend and deleteFriend in
        // PersonFriendPresenter; the cached UserInfo must be present or this line throws.
        personModel.agreeFriend(userInfo.getFormhash(), uid, new ModelCallback<String>() {
            @Override
            public void onSuccess(String s, Object... args) {
                newFriendsView.onHideLoadingDialog();
                newFriendsView.onSuccessAgree(s);
            }

            @Override
            public void onFailure(String msg) {
                newFriendsView.onHideLoadingDialog();
                newFriendsView.onFailureAgree(msg);
            }
        });
    }
}
