// Stand-in for the ad network's rewarded video ads (com.anythink.rewardvideo.api): a load always tells
// its listener that no ad filled, so none is ever ready or shown.
package com.anythink.rewardvideo.api

import android.app.Activity
import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATShowConfig
import com.anythink.core.api.AdError

interface ATRewardVideoListener {
    fun onRewardedVideoAdLoaded()
    fun onRewardedVideoAdFailed(adError: AdError?)
    fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo?)
    fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo?)
    fun onRewardedVideoAdPlayFailed(adError: AdError?, adInfo: ATAdInfo?)
    fun onRewardedVideoAdClosed(adInfo: ATAdInfo?)
    fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo?)
    fun onReward(adInfo: ATAdInfo?)
}

class ATRewardVideoAd(context: Context, placementId: String) {
    private var listener: ATRewardVideoListener? = null

    val isAdReady = false

    fun setAdListener(listener: ATRewardVideoListener) {
        this.listener = listener
    }

    fun load() {
        listener?.onRewardedVideoAdFailed(AdError())
    }

    /**
     * show does nothing here, so onReward, which the SDK calls after a watched video, never
     * reaches the app.
     */
    fun show(activity: Activity, config: ATShowConfig) {}
}
