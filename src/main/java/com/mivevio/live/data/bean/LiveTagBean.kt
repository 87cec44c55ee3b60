/*
 * One room tag; LiveTagPop shows mtag_name and returns the whole bean.
 */
package com.mivevio.live.data.bean

data class LiveTagBean(val mtag_id: String, val mtag_name: String)
