/*
 * A process-wide, in-memory cookie store for OkHttp clients, keyed by host and then by cookie
 * name; nothing survives a restart.
 */
package com.mivevio.live.ext

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

object CookieClass {

    private val cookies = mutableMapOf<String, MutableMap<String, Cookie>>()

    /**
     * Keeps the cookies each host sets and sends the unexpired ones back to that host.
     */
    val cookieJar = object : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) = synchronized(this) {
            val hostCookies = this@CookieClass.cookies.getOrPut(url.host) { mutableMapOf() }
            // A later cookie with the same name replaces the earlier one for that host.
            cookies.forEach { hostCookies[it.name] = it }
        }

        override fun loadForRequest(url: HttpUrl): List<Cookie> = synchronized(this) {
            cookies[url.host]?.values?.filter { it.expiresAt > System.currentTimeMillis() && it.matches(url) } ?: emptyList()
        }
    }
}
