/*
 * Keeps values as JSON strings in one private SharedPreferences file, each under its own key. get
 * returns null for a key never written, and getToken returns an empty string.
 */
package com.mivevio.live.ext

import android.content.Context
import com.google.gson.Gson
import com.mivevio.live.app.MyApp
import com.mivevio.live.data.bean.LiveInfoBean
import com.mivevio.live.data.bean.UserInfoBean
import com.mivevio.live.data.bean.UserSigBean

/**
 * The app's cached data, as JSON in its SharedPreferences.
 */
object AppDataUtil {

    private val gson = Gson()
    /**
     * A getter, so the preferences are looked up on every use; MyApp.CONTEXT must be set first.
     */
    private val sp get() = MyApp.CONTEXT.getSharedPreferences("app_data", Context.MODE_PRIVATE)

    /**
     * apply() writes in the background, but later reads in this process already see the value.
     */
    private fun put(key: String, value: Any) = sp.edit().putString(key, gson.toJson(value)).apply()

    private fun <T> get(key: String, type: Class<T>): T? = sp.getString(key, null)?.let { gson.fromJson(it, type) }

    /**
     * Written by the sign-in, which lies outside this code.
     */
    fun getToken(): String = sp.getString("token", "") ?: ""

    fun setLiveInfo(bean: LiveInfoBean) = put("live_info", bean)

    fun getLiveInfo() = get("live_info", LiveInfoBean::class.java)

    /**
     * Keeps the member itself, so that getUserInfo()?.member_id reads it.
     */
    fun setUserInfo(bean: UserInfoBean) = put("user_info", bean.member_info)

    fun getUserInfo() = get("user_info", UserInfoBean.MemberInfoBean::class.java)

    fun setUserSig(bean: UserSigBean) = put("user_sig", bean)
}
