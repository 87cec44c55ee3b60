package com.mivevio.live.view.dialog

/**
 * 选择图片 pop-up: the start-live screen names its type only.
 */
class PicPop
