/*
 * Millisecond gaps between ad showings; 120000 ms is two minutes.
 */
package com.belrelin.managerapp.components.utils

object Constants {
    /*** 广告的显示间隔 ms30秒*/
    const val SHOW_ADS_INTERVAL = 30000L
    const val SHOW_REWARD_ADS_INTERVAL = 120000L
}
