/*
 * Centralizes activity navigation so arguments and transition animations are applied the same way
 * everywhere. Arguments travel as one Bundle under the "bundle" extra. The
 * overridePendingTransition variants choose the slide, fade or bottom-rise animation, and the
 * start methods call them right after starting so the animation applies to that launch. The other
 * helpers cover dialing, the bind-phone check, returning to the home screen and closing the login
 * flow.
 */
package com.zalbera.cycling.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.home.ui.MainActivity;
import com.zalbera.cycling.module.person.view.BindPhoneActivity;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.overall.BtApplication;

/**
 * 页面跳转工具
 * 参数统一放在名为 "bundle" 的 Bundle 中，目标页面用 getIntent().getBundleExtra("bundle") 读取。
 */
public class IntentUtil {

    /**
     * No arguments, default slide-in animation.
     */
    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle, R.anim.slide_right_enter, R.anim.fade_back);
    }

    /**
     * 指定进入和退出动画；context 不是 Activity 时在新任务中打开，不带动画
     */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle, int enterAnim, int exitAnim) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        // Only an Activity can override its pending transition. From any other Context the launch
        // needs FLAG_ACTIVITY_NEW_TASK, and the animations are dropped.
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        // The transition call has to follow the start call to affect this launch.
        overridePendingTransition(activity);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        startActivityForResult(activity, intent, requestCode);
    }

    /**
     * 从 Fragment 打开，结果回到该 Fragment 的 onActivityResult
     */
    public static void startActivityForResult(Fragment fragment, Class<?> cls, Bundle bundle, int requestCode) {
        // The fragment must be attached: both the intent and the animation use its activity.
        Intent intent = new Intent(fragment.getActivity(), cls);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        fragment.startActivityForResult(intent, requestCode);
        overridePendingTransition(fragment.getActivity());
    }

    /**
     * 普通页面打开动画：从右侧滑入
     */
    public static void overridePendingTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_right_enter, R.anim.fade_back);
    }

    /**
     * 启动页进入首页：淡入淡出
     */
    public static void overridePendingTransition2(Activity activity) {
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 登录、引导等页面：从底部升起
     */
    public static void overridePendingTransition3(Context context) {
        // From a non-Activity context nothing happens.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.base_nothing);
        }
    }

    /**
     * 打开拨号界面并填好号码
     */
    public static void startToCall(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // ACTION_DIAL only opens the dialer with the number filled in; for non-Activity contexts
        // the new-task flag is added, as in startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 已登录但未绑定手机号时打开绑定手机页并返回 true；其余情况返回 false，调用方继续原操作
     */
    public static boolean startToBindPhone(Activity activity) {
        if (!BtApplication.getInstance().isLogin()) {
            return false;
        }
        // The user info is read only after the login check has passed.
        if (!TextUtils.isEmpty(BtApplication.getInstance().getUserInfo().getMobile())) {
            return false;
        }
        BindPhoneActivity.startActivity(activity, false);
        return true;
    }

    /**
     * 打开首页并关闭当前页；showTips 为 true 时首页会提示绑定手机
     */
    public static void startToMain(Activity activity, boolean showTips) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("showTips", showTips);
        // If MainActivity is already in the task, CLEAR_TOP removes the screens above it, so Back
        // does not return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // The fade is set before finish so it applies to this switch.
        overridePendingTransition2(activity);
        activity.finish();
    }

    /**
     * 登录完成：回到登录页并带上 "exit"，由登录页决定返回结果或进入首页，途中打开的注册等页面一并关闭
     */
    public static void finishLogin(Activity activity) {
        Intent intent = new Intent(activity, PersonLoginNewActivity.class);
        intent.putExtra("exit", true);
        // CLEAR_TOP closes every screen opened above the login screen. SINGLE_TOP delivers the
        // intent to that screen's onNewIntent instead of recreating it. If no login screen is in
        // the task, a new one starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
