/*
 * Groups login and profile navigation around BtApplication's user info. toUser and isSelf compare
 * a uid against the logged-in user's uid. The checkLogin variants return true when logged in;
 * otherwise they start the login screen and return false. Each path that launches
 * PersonLoginNewActivity first clears the stored access token. The for-result variants also pass a
 * bundle under "bundle" with isReturn set to true. logout clears user info, cached preferences and
 * cookies.
 */
package com.zalbera.cycling.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.CookieUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.bean.LocalCache;
import com.zalbera.cycling.module.person.controller.PersonActivity;
import com.zalbera.cycling.module.person.controller.PersonFriendDetailActivity;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;

import okhttp3.CookieJar;

public class UserUtils {


    public static void toUser(Context context, String uid) {
        // Your own uid opens your own profile, and any other non-empty uid opens the friend detail
        // screen. An empty uid does nothing unless it equals the current user's uid, for example
        // when both are empty.
        if (isSelf(uid)) {
            PersonActivity.launch(context);
        } else if(!TextUtils.isEmpty(uid)){
            PersonFriendDetailActivity.launch(context, uid);
        }
    }

    public static boolean isSelf(String uid) {
        // TextUtils.equals treats two nulls as equal, so a null uid matches a user whose uid is
        // also null.
        return TextUtils.equals(uid, BtApplication.getInstance().getUserInfo().getUid());
    }

    public static String getUserIcon(String userId){
        // Ids that are empty or "0" yield an empty string. Any other id is appended unencoded as
        // the uid query value.
        if(TextUtils.isEmpty(userId) || TextUtils.equals("0", userId)){
            return "";
        }else {
           return  "https://uc.media.example/avatar.php?size=small&uid=" + userId;
        }
    }

    /**
     * check login status, if not login ,goto login page
     */
    public static boolean checkLogin(Context context) {
        if (!BtApplication.getInstance().isLogin()) {
            // Passes true, so the login tip toast is shown as well.
            gotoLogin(context, true);
            return false;
        }
        return true;
    }

    public static boolean checkLoginForResult(Activity context) {
        if (!BtApplication.getInstance().isLogin()) {
            // Uses the default request code 1101, so the caller's onActivityResult must check for
            // that code.
            gotoLoginForResult(context);
            return false;
        }
        return true;
    }


    public static void gotoLogin(Context context, boolean showErrMsg) {
        BtApplication.getInstance().getUserInfo().setAccess_token("");
        IntentUtil.startActivity(context, PersonLoginNewActivity.class);
        IntentUtil.overridePendingTransition3(context);
        if(showErrMsg) {
            ToastUtils.showShort(context.getString(R.string.login_tip));
        }
    }

    public static void gotoLoginForResult(Activity context) {
        gotoLoginForResult(context,1101);
    }

    /**
     * @param context Fragment对象
     */
    public static void gotoLoginForResult(Fragment context, int reqCode) {
        // Nothing happens when the fragment is detached or its activity is finishing. Starting
        // from the Fragment routes the result to the fragment's onActivityResult.
        if (null != context.getActivity() && !context.getActivity().isFinishing()) {
            BtApplication.getInstance().getUserInfo().setAccess_token("");
            Intent intent = new Intent(context.getActivity(), PersonLoginNewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isReturn", true);
            intent.putExtra("bundle", bundle);
            context.startActivityForResult(intent, reqCode);
            IntentUtil.overridePendingTransition3(context.getActivity());
        }
    }

    /**
     * @param context Activity对象
     */
    public static void gotoLoginForResult(Activity context, int reqCode) {
        BtApplication.getInstance().getUserInfo().setAccess_token("");
        Intent intent = new Intent(context, PersonLoginNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReturn", true);
        intent.putExtra("bundle", bundle);
        context.startActivityForResult(intent, reqCode);
        IntentUtil.overridePendingTransition3(context);
    }

    public static void gotoRegister(Activity context){
        BtApplication.getInstance().getUserInfo().setAccess_token("");
        Intent intent = new Intent(context, PersonLoginNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReturn", true);
        // Adds type 1 next to isReturn. Request code 1000 separates this result from the 1101
        // login default.
        bundle.putInt("type", 1);
        intent.putExtra("bundle", bundle);
        context.startActivityForResult(intent, 1000);
        IntentUtil.overridePendingTransition3(context);
    }

    public static void logout() {
        // Clears in this order: in-memory user info, the cached person key, LocalCache, then
        // cookies in both the OkHttp jar and CookieUtils.
        BtApplication.getInstance().getUserInfo().clearCache();
        SPreferencesUtils.clearKey(BtApplication.getInstance(), "key_cache_person");
        LocalCache.clearCache(BtApplication.getInstance());
        CookieJar cookieJar = OkHttpUtils.getInstance().getOkHttpClient().cookieJar();
        // Only a CookieJarImpl has its cookie store emptied; any other CookieJar keeps its
        // cookies.
        if (cookieJar instanceof CookieJarImpl) {
            ((CookieJarImpl) cookieJar).getCookieStore().removeAll();
        }
        CookieUtils.removeCookie(BtApplication.getInstance());
    }
}
