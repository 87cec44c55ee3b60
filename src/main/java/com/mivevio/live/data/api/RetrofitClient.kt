/*
 * Exposes an ApiService that is built from hostType on first access, and sets the OkHttp builder
 * to use the shared CookieClass cookie jar.
 */
package com.mivevio.live.data.api

import com.mivevio.live.ext.CookieClass
import okhttp3.OkHttpClient

class RetrofitClient constructor(hostType: Int) : BaseRetrofitClient() {
    val service: ApiService by lazy {
        getService(ApiService::class.java, hostType)
    }

    override fun handleBuilder(builder: OkHttpClient.Builder) {
        builder.cookieJar(CookieClass.cookieJar)
    }
}
