/*
 * Declares a Retrofit GET call whose response arrives as an RxJava Observable.
 */
package com.zalbera.cycling.module.youzan

import io.reactivex.Observable
import retrofit2.http.GET

interface UserApi {
    @GET("v2/youzan/yz_is_login")
    fun youzanLogin(): Observable<YouzanLoginResponse>
}
