/*
 * The datas of getUserInfo; AppDataUtil keeps only the inner member_info.
 */
package com.mivevio.live.data.bean

data class UserInfoBean(val member_info: MemberInfoBean) {
    data class MemberInfoBean(val member_id: String, val member_name: String)
}
