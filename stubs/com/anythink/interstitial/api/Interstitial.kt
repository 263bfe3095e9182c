// Stand-in for the ad network's interstitial ads (com.anythink.interstitial.api): a load always tells
// its listener that no ad filled, so none is ever ready or shown.
package com.anythink.interstitial.api

import android.app.Activity
import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATShowConfig
import com.anythink.core.api.AdError

interface ATInterstitialListener {
    fun onInterstitialAdLoaded()
    fun onInterstitialAdLoadFail(adError: AdError?)
    fun onInterstitialAdClicked(adInfo: ATAdInfo?)
    fun onInterstitialAdShow(adInfo: ATAdInfo?)
    fun onInterstitialAdClose(adInfo: ATAdInfo?)
    fun onInterstitialAdVideoStart(adInfo: ATAdInfo?)
    fun onInterstitialAdVideoEnd(adInfo: ATAdInfo?)
    fun onInterstitialAdVideoError(adError: AdError?)
}

/**
 * The context and placement ID are ignored here; the SDK's interstitial uses them to request ads
 * for that placement.
 */
class ATInterstitial(context: Context, placementId: String) {
    private var listener: ATInterstitialListener? = null

    val isAdReady = false

    fun setAdListener(listener: ATInterstitialListener) {
        this.listener = listener
    }

    fun load() {
        listener?.onInterstitialAdLoadFail(AdError())
    }

    fun show(activity: Activity, config: ATShowConfig) {}
}
