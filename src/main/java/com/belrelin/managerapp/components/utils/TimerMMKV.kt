/*
 * Persists the last ad-show time in mmkv_timer; its 0 default lets the first check pass.
 */
package com.belrelin.managerapp.components.utils

import com.dylanc.mmkv.MMKVOwner

object TimerMMKV:MMKVOwner("mmkv_timer"){
    // 最后一次显示广告的时间
    var lastShowAdsTime by mmkvLong(0L)
}
