package com.mivevio.live.view.dialog

/**
 * 开播时间 pop-up: the start-live screen names its type only.
 */
class TimeTypePop
