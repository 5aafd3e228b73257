/*
 * Builds the app's HTTP stack: one OkHttpClient with persistent cookies and two interceptors backs
 * three Retrofit instances that differ only in base URL, and each API interface is created from
 * one of them. The unqualified Retrofit serves the default host, while @Named "user" and "search"
 * pick the others. An API's paths therefore resolve against whichever instance its provider asks
 * for.
 */
package com.zalbera.cycling.utils.injection.modules

import android.content.Context
import com.zalbera.cycling.module.common.bean.UserInfo
import com.zalbera.cycling.module.common.helper.AccessTokenInterceptor
import com.zalbera.cycling.module.common.helper.UserAgentInterceptor
import com.zalbera.cycling.module.common.model.UploadApi
import com.zalbera.cycling.module.information.model.ColumnApi
import com.zalbera.cycling.module.information.model.SearchApi
import com.zalbera.cycling.module.newsflash.model.NewsFlashApi
import com.zalbera.cycling.module.youzan.UserApi
import com.zalbera.cycling.overall.Url
import com.zalbera.cycling.retrofit.QikeApi
import com.zalbera.cycling.retrofit.converter.CustomConverterFactory
import com.zhy.http.okhttp.cookie.CookieJarImpl
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import javax.net.ssl.SSLSession
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Module that provides access to various networking methods used by the dagger component.
 */
@Module
object RetrofitModule {

    @Provides @Singleton fun provideAccessTokenInterceptor(userInfo: UserInfo) : AccessTokenInterceptor =
        AccessTokenInterceptor(userInfo)


    /**
     * 提供一个OkHttpClient对象
     * */
    @Provides @Singleton
    fun provideOkHttpClient(context: Context,
                            accessTokenInterceptor: AccessTokenInterceptor): OkHttpClient {
        // Cookies are kept in a store built on the context, so session cookies survive process
        // restarts.
        val cookieJar = CookieJarImpl(PersistentCookieStore(context))
        val builder = OkHttpClient.Builder().apply {
            // Only the read and connect timeouts are set, so writes keep OkHttp's default.
            readTimeout(30, TimeUnit.SECONDS)
            connectTimeout(30, TimeUnit.SECONDS)
            cookieJar(cookieJar)
            // The token interceptor runs as an application interceptor, once per call before
            // redirects and retries. The user-agent one runs as a network interceptor, on each
            // request actually sent, including followed redirects.
            addInterceptor(accessTokenInterceptor)
            addNetworkInterceptor(UserAgentInterceptor())
        }

        return builder.build()
    }

    /**
     * 需要提供okhttpClient和json解析Adapter,转换器
     * 生成一个Retrofit对象
     * */
    @Provides @Singleton fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // Retrofit rejects a base URL that does not end in a slash, and relative paths such as
        // app.php?m=info&a=isWriter resolve against it. The call adapter from create() runs each
        // request synchronously on the subscribing thread, so callers choose the thread with
        // subscribeOn.
        return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(Url.BT_HOME)
                .addConverterFactory(CustomConverterFactory.create()) //自定义转换器
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    @Provides @Singleton @Named("user")
    fun provideUserRetrofit(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(Url.USER_HOST)
            .addConverterFactory(CustomConverterFactory.create()) //自定义转换器
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    @Provides @Singleton @Named("search")
    fun provideSearchRetrofit(okHttpClient: OkHttpClient): Retrofit{
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(Url.SEARCH_HOME)
            .addConverterFactory(CustomConverterFactory.create()) //自定义转换器
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    @Provides @Singleton fun provideQikeService(retrofit: Retrofit): QikeApi = retrofit.create(QikeApi::class.java)

    @Provides @Singleton fun provideNewsFlashApi(retrofit: Retrofit) = retrofit.create(NewsFlashApi::class.java)

    @Provides @Singleton fun provideColumnApi(retrofit: Retrofit) = retrofit.create(ColumnApi::class.java)

    @Provides @Singleton fun provideUploadApi(retrofit: Retrofit) = retrofit.create(UploadApi::class.java)

    @Provides @Singleton fun provideUserApi(@Named("user") retrofit: Retrofit) = retrofit.create(UserApi::class.java)

    @Provides @Singleton fun provideSearchApi(@Named("search") retrofit: Retrofit) = retrofit.create(SearchApi::class.java)

    private fun acceptAnyHost(host: String, session: SSLSession): Boolean = true
}
