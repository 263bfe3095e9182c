/*
 * Calls showAds only if the given interval has elapsed since the stored last-show time.
 */
package com.belrelin.managerapp.components.utils

fun executeWithAdsCheck(showAdsIntervalTime: Long = Constants.SHOW_ADS_INTERVAL, showAds: () -> Unit) {
    val currentTime = System.currentTimeMillis()
    if (currentTime - TimerMMKV.lastShowAdsTime >= showAdsIntervalTime) {
        // The time is stored before showAds runs, so a throw still counts as a showing.
        TimerMMKV.lastShowAdsTime = currentTime
        showAds()
    }
}
