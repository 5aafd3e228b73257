/*
 * Holds process-wide state: the static instance, the Dagger component, the injected user info and
 * a weakly held list of open activities. onCreate sets the list and instance first. It then builds
 * the component lazily and injects this object, which fills the fields and passes the OkHttpClient
 * to OkHttpUtils. isLogin depends on that OkHttpUtils setup, and androidInjector returns the
 * injected dispatcher. exitApp finishes every tracked activity and then ends the process.
 */
package com.zalbera.cycling.overall;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.version.VersionUpdateModel;
import com.zalbera.cycling.utils.injection.components.ApplicationComponent;
import com.zalbera.cycling.utils.injection.components.DaggerApplicationComponent;
import com.zalbera.cycling.utils.injection.modules.RetrofitModule;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

@Singleton
public class BtApplication extends Application implements HasAndroidInjector {

    /**
     * 用户数据在app存活周期内需要一直存储，所以在Application初始化(注意，只注入是不行的，必须调用inject个方法实现注入)
     */
    @Inject
    UserInfo userInfo;

    /**
     * Created lazily by the getter and replaceable through the setter; setting null makes the next
     * get create a fresh empty model.
     */
    private VersionUpdateModel versionUpdateModelCache;
    /**
     * Assigned in onCreate, so getInstance returns null if called before that point.
     */
    private static BtApplication instance;
    /**
     * Weak references let finished activities be collected; cleared references remain in the list,
     * and exitApp skips them.
     */
    private List<WeakReference<Activity>> activityList;
    private ApplicationComponent applicationComponent;


    @Inject
    DispatchingAndroidInjector<Object> dispatchingAndroidInjector;
    @Override
    public void onCreate() {
        activityList = new ArrayList<>();
        instance = this;
        // Injection has to happen here, before isLogin, getUserInfo or androidInjector are used,
        // because until then those fields are null and OkHttpUtils has no client.
        getApplicationComponent().inject(this);
        initUtils();
        super.onCreate();


    }


    private void initUtils() {
        //注册全局Toast工具
        ToastUtils.register(getApplicationContext());
        //注册日志工具
        Logger.init().logLevel(LogLevel.NONE);
    }


    /**
     * Method injection: the members injector calls this during inject(this), so OkHttpUtils is
     * configured from onCreate onward.
     */
    @Inject
    void initOkHttpUtils(OkHttpClient okHttpClient) {
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * 解决方法数超过65535的问题
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes stored in secondary dex files can
        // be loaded during startup.
        MultiDex.install(this);
    }

    public static BtApplication getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Null activities are ignored, so the list only holds non-null referents when entries are
        // added.
        if (activity != null)
            activityList.add(new WeakReference<>(activity));
    }

    public void exitApp() {
        // The flag is written before any activity is finished or the process is killed.
        SPreferencesUtils.setBoolean(this, "KEY_AD_SWITCH", true);
        for (WeakReference<Activity> wActivity : activityList) {
            if (wActivity != null && wActivity.get() != null)
                wActivity.get().finish();
        }
        // The analytics kill notice is sent only when the agreement preference is true.
        if (SPreferencesUtils.getBoolean(this, "KEY_SP_USER_AGREEMENT"))
            MobclickAgent.onKillProcess(this);
        System.exit(0);
    }


    /**
     * 判断能否登陆成功
     */
    public boolean isLogin() {
        //token为空时视为未登录
        if (TextUtils.isEmpty(getUserInfo().getAccess_token())) {
            return false;
        }
        // Login needs both a non-empty token and at least one stored cookie. For example, token
        // "abc" with zero cookies gives false, and a cookie jar of any other type also gives
        // false.
        CookieJar cookieJar = OkHttpUtils.getInstance().getOkHttpClient().cookieJar();
        if (cookieJar instanceof CookieJarImpl) {
            CookieJarImpl cookie = (CookieJarImpl) cookieJar;
            return !cookie.getCookieStore().getCookies().isEmpty();
        }
        return false;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public VersionUpdateModel getVersionUpdateModelCache() {
        if (versionUpdateModelCache == null) versionUpdateModelCache = new VersionUpdateModel();
        return versionUpdateModelCache;
    }

    public void setVersionUpdateModelCache(VersionUpdateModel versionUpdateModelCache) {
        this.versionUpdateModelCache = versionUpdateModelCache;
    }

    public ApplicationComponent getApplicationComponent() {

        // Built on the first call, normally from onCreate; every later call returns the same
        // component.
        if (applicationComponent == null) {
            applicationComponent = DaggerApplicationComponent.builder()
                    .application(this)
                    .retrofit(RetrofitModule.INSTANCE)
                    .build();
        }
        return applicationComponent;
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        // Returns the injected dispatcher, which stays null until inject(this) has run in
        // onCreate.
        return dispatchingAndroidInjector;
    }
}
