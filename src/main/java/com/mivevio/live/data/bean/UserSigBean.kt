/*
 * Three strings that AppDataUtil stores as JSON under user_sig.
 */
package com.mivevio.live.data.bean

data class UserSigBean(val sdkAppID: String, val identifier: String, val userSig: String)
