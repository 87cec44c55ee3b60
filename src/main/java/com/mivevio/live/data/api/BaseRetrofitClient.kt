/*
 * Builds Retrofit services: a subclass adds its own OkHttp setup in handleBuilder, then getService
 * builds a client from it, with Gson converting JSON, against the single base URL.
 */
package com.mivevio.live.data.api

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class BaseRetrofitClient {

    companion object {
        /**
         * The one host setting of the app and the plug-in: the system property live.host.
         */
        @JvmStatic
        fun baseUrl(): String = System.getProperty("live.host", "http://127.0.0.1:8080/")
    }

    protected abstract fun handleBuilder(builder: OkHttpClient.Builder)

    /**
     * hostType picks the host; there is one, so every type reaches baseUrl().
     */
    fun <S> getService(serviceClass: Class<S>, hostType: Int): S {
        val builder = OkHttpClient.Builder()
        // Runs before build(), so anything the subclass adds takes effect; each getService call
        // builds a fresh client.
        handleBuilder(builder)
        return Retrofit.Builder()
            .client(builder.build())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrl())
            .build()
            .create(serviceClass)
    }
}
