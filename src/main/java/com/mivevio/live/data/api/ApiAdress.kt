/*
 * Collects the backend request paths as string constants, each a relative path to an index.php
 * script followed by a query string. The act parameter, and in all but one entry the op parameter,
 * select the server action. The leading directory splits most of them between mobile/ and live/
 * scripts. None of the strings carries a scheme or host, so each only becomes a full address once
 * it is joined to a base URL elsewhere. Being const val, each value is inlined at every place that
 * reads it, so a change here needs every user rebuilt.
 */
package com.mivevio.live.data.api

/**
 * The same string appears again in URL_GET_LIVEMEMEBR_GOODS and URL_GET_GOODS_LIVE. These are
 * three separate constants, so editing one value leaves the other two unchanged.
 */
const val URL_GET_GOODS_LIST = "mobile/index.php?act=store&op=getGoodsListForLive" // 获取直播商品列表
const val URL_GET_USER_VIDEO = "live/index.php?act=api-video&op=getMyVideoList" // 获取 个人视频列表
const val URL_DEL_VIDEO_INFO = "live/index.php?act=api-video&op=delVideoInfo" //删除视频
const val URL_LIKE_VIDEO = "live/index.php?act=api-video&op=likeVideo" // 点赞
const val URL_CANCEL_LIKE_VIDEO = "live/index.php?act=api-video&op=cancelLikeVideo" //取消点赞
const val URL_CREATE_VIDEO_RECORD = "live/index.php?act=api-video&op=createVideoRecord" //创建视频记录
const val URL_GET_VIDEO_INFO = "live/index.php?act=api-video&op=getVideoInfo" //获取视频信息
const val URL_COMMENT_VIDEO = "live/index.php?act=api-video&op=commentVideo" //视频评论
const val URL_VIDEO_COMMENT_LIST = "live/index.php?act=api-video&op=videoCommentList" //视频评论列表
/**
 * Starting and closing a room share the act api-member_live and differ only in op, as do many of
 * the room entries below.
 */
const val URL_START_LIVE = "live/index.php?act=api-member_live&op=startLiveRoom" // 开播
const val URL_CLOSE_LIVE = "live/index.php?act=api-member_live&op=closeLiveRoom" // 下播
const val URL_LOGIN = "mobile/index.php?act=login&op=loginThreeWay"  //登录
const val URL_SEND_CODE = "mobile/index.php?act=login&op=sendCode"  //发送验证码
const val URL_LOGIN_SHOP = "live/index.php?act=api-seller_center&op=index"  //获取卖家信息
/**
 * Unlike the rest, this path has no mobile/ or live/ directory, so it names index.php directly
 * under whatever base it is joined to.
 */
const val URL_LOGIN_IM = "index.php?act=index&op=getIMUserSig"  //登录IM
const val URL_CHANGE_MEMBER_INFO = "live/index.php?act=api-member_live&op=changeMemberInfo"   //  修改用户信息
const val URL_GET_ADD_GOODS = "live/index.php?act=api-live_member_goods&op=add"       // 新增/修改商品
const val URL_GET_ADD_GOODS_LIST = "live/index.php?act=api-live_member_goods&op=search_goods_common_list"  //根据卖家id搜索 已上架的商品列表
const val URL_GET_DEL_GOODS = "live/index.php?act=api-live_member_goods&op=del"     // 删除商品
const val URL_GET_FANS_QRCODE = "live/index.php?act=api-live_member_index&op=fans_qrcode"       //主页面推广二维码
const val URL_GET_MY_GOODS_LIB = "live/index.php?act=api-live_member_goods&op=index"    // 我的商品库
/**
 * This uses the same string as URL_GET_GOODS_LIST at the top, even though its note describes
 * placing an order inside a live room.
 */
const val URL_GET_LIVEMEMEBR_GOODS = "mobile/index.php?act=store&op=getGoodsListForLive"    //在直播间下单
const val URL_GET_LIVE_ROOM_USER = "live/index.php?act=api-live&op=getLiveRoomUserList"    // 观看 列表列表
const val URL_GET_USER_INFO = "live/index.php?act=api-live_member_index&op=index"     //管理列表，用户信息
const val URL_GET_USER_MEMBER_INFO = "live/index.php?act=api-member_live&op=getMemberInfo" //管理列表用户信息
const val URL_GET_LIVE_ROOM_INFO = "live/index.php?act=api-live&op=getLiveRoomInfo"     //直播间信息
const val URL_GET_LIVE_TYPE = "live/index.php?act=api-member_live&op=getLiveRoomClass"    //开播 直播间类型
const val URL_GET_PROJECT = "live/index.php?act=api-member_live&op=MyProject"    //选择开播项目
/**
 * This is the third name for the getGoodsListForLive path, so requests made through any of the
 * three reach one server action.
 */
const val URL_GET_GOODS_LIVE = "mobile/index.php?act=store&op=getGoodsListForLive"    //添加商品界面我的商城列表
const val URL_USER_DOC = "mobile/index.php?act=document&op=user_doc"    //客户使用协议
const val URL_PRIVACY_DOC = "mobile/index.php?act=document&op=privacy_doc"    //隐私协议
const val URL_GET_LIVE_CATEGORY = "live/index.php?act=api-live&op=getAllClass"    //直播类型加分页
const val URL_GET_ROOM_ORDER_LIST = "live/index.php?act=api-live_member_order&op=room_order_list"//下单列表
const val URL_GET_LIVE_HISTORY = "live/index.php?act=api-member_live&op=getLiveRoomRecordList"//获取直播历史记录
const val URL_GET_LIVE_HISTORY_DETAILS = "live/index.php?act=api-member_live&op=getLiveRecordInfo"//获取直播历史记录详情
const val URL_GET_LIVE_ROOM_YGINFO = "live/index.php?act=api-member_live&op=getLiveRoomYgInfo"//获取用户信息
const val URL_GET_BUY_RELAY_LIST = "live/index.php?act=api-member_live_relay&op=getBuyRelayList"//我转播的直播间
const val URL_GET_RELAY_LIVELIST = "live/index.php?act=api-member_live_relay&op=getRelayLiveList"//转播直播间
const val URL_GET_SELL_RELAY_LIST = "live/index.php?act=api-member_live_relay&op=getSellRelayList"//我的转播收益
const val URL_BUY_RELAY = "live/index.php?act=api-member_live_relay&op=buyRelay"//成为分销
const val URL_GET_INCOME_HISTORY = "mobile/index.php?act=distribution&op=commission_log_list"//收益记录
const val URL_WITHFRAWER_HISTORY_LIST = "live/index.php?act=api-member_live&op=lbo_cash_log_list"//提现记录
const val URL_GET_WITHDRAW_DEPOSIT = "live/index.php?act=api-member_live&op=lbo_cash_apply"//申请提现
/**
 * The bank card paths use the mobile/ directory with act=member_index, while the withdrawal record
 * and apply paths above use live/.
 */
const val URL_GET_WITHDRAW_GET_CARDS = "mobile/index.php?act=member_index&op=member_bank_list"//可提现银行卡列表
const val URL_POST_WITHORAW_ADD_CARD = "mobile/index.php?act=member_index&op=add_member_bank"//添加银行卡
const val URL_HEART_BEAT = "live/index.php?act=api-member_live&op=updateHeartBeat"//心跳
const val URL_RELATED_STORE_LIST = "live/index.php?act=api-member_live&op=applyLinkStore"//申请关联网店
const val URL_GET_VISITS = "live/index.php?act=api-member_live&op=getVisits"//平台点击流量
const val URL_OPEN_LIVE_BOOKING = "live/index.php?act=api-member_live&op=open_live_booking"//开启预约
/**
 * Despite its booking note, this entry's op is createLiveRoom, which is a different action from
 * the startLiveRoom used by URL_START_LIVE.
 */
const val URL_CREATE_LIVE = "live/index.php?act=api-member_live&op=createLiveRoom"//请求预约
const val URL_CANCEL_LIVE_BOOKING = "live/index.php?act=api-member_live&op=cancel_live_booking"//取消预约
const val URL_GET_PAYMENT_LIST = "live/index.php?act=api-member_payment&op=getAliAndWxPaymentList"//支付列表
const val URL_RELAY_ORDER_PD = "live/index.php?act=api-member_payment&op=relay_order_pd"//转播订单支付
const val URL_CLOSE_ROOM_MIX = "live/index.php?act=api-member_live&op=closeRoomMix"//关闭混录
const val URL_LIVE_ROOM_RANK_LIST = "live/index.php?act=api-live&op=live_room_rank_list"//直播间排行榜
const val URL_LIVE_ROOM_MEMBER_LIST = "live/index.php?act=api-live&op=live_room_member_list"//直播间观众列表
const val URL_LIVE_ROOM_RANK_TOP_3 = "live/index.php?act=api-live&op=live_room_rank_top_3"//直播间排名
const val URL_MY_RELATED_STORE_LIST = "live/index.php?act=api-member_live&op=myLinkStore"//网店id列表
const val URL_LIVE_ROOM_TAG = "live/index.php?act=api-member_live&op=live_room_tag_list"//直播间标签列表
const val URL_GET_LIVE_ORDER = "live/index.php?act=api-live_member_order&op=index"//我的直播订单列表
/**
 * This is the only entry without an op parameter, so the request carries act=member_index alone
 * unless the caller appends more query parameters.
 */
const val URL_GET_AUCHOR_INFO = "mobile/index.php?act=member_index"//获取主播信息
const val URL_GET_BALANCE = "mobile/index.php?act=member_index&op=getMemberBalance"//获取钱包余额
const val URL_UPLOAD_HEAD_IMAGE = "mobile/index.php?act=upload&op=uploadMemberAvatar"//上传头像和封面
const val URL_UPLOAD_IMAGE = "live/index.php?act=api-member_live&op=liveUploadImage"//上传图片
const val URL_UPLOAD_VIDEOFACE = "mobile/index.php?act=upload&op=uploadVideoFace"//上传视频封面
const val URL_UPLOAD_VIDEO = "mobile/index.php?act=upload&op=uploadVideo"//上传视频
const val URL_GET_GIFT_LIST = "live/index.php?act=api-member_live&op=receiveGiftList"//接收的礼物列表
const val URL_GET_GIFT_LIST_BY_ROOM = "live/index.php?act=api-member_live&op=receive_gift_list_by_room"//房间礼物列表
const val URL_GET_STORE_LIST = "live/index.php?act=api-member_live&op=CanLinkStore"//获取网店列表
const val URL_LIVE_ROOM_SET_EXPLAIN = "live/index.php?act=api-member_live&op=settingExplanationGoods"//讲解商品
const val URL_LIVE_ROOM_CANCEL_EXPLAIN = "live/index.php?act=api-member_live&op=cancelExplanationGoods"//取消讲解商品
const val URL_GET_LIVE_ROOM_GIFT = "live/index.php?act=api-live&op=getLiveGoods"//直播间中礼物列表
const val URL_ROOM_GIFT_TOTAL_PRICE = "live/index.php?act=api-live&op=getRoomGiftTotalPrice"//观众的礼物
/**
 * This is the only entry that begins with a slash. Resolved as a relative reference against a base
 * URL, that slash makes it start from the host root and drops any path in the base. It also fixes
 * a did value in the query, so it always points at that one document.
 */
const val URL_WITHDRAWER_USERPRIVACY_DOC = "/mobile/index.php?act=document&op=index&did=13"//提现协议
const val URL_GOODS_VOUCHER = "live/index.php?act=api-goods&op=goods_voucher"//优惠券
const val URL_VOUCHER_EXCHANGE_SAVE = "mobile/index.php?act=pointvoucher&op=voucherexchange_save"//兑换优惠券
/**
 * The two mixing-start paths differ only by op, createRoomMix and createRoomMixJustRecord, while
 * closing goes through closeRoomMix in URL_CLOSE_ROOM_MIX above.
 */
const val URL_CREATE_ROOM_MIX = "live/index.php?act=api-member_live&op=createRoomMix"//发起连麦
const val URL_CREATE_ROOM_MIX_JUST_RECORD = "live/index.php?act=api-member_live&op=createRoomMixJustRecord"//开启-连麦类型观众只记录直播
const val URL_GOLD_CASH_DETAIL = "live/index.php?act=api-member_index&op=goldCashDetail"//获取可提现金币
