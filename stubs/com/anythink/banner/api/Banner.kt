// Stand-in for the ad network's banner (com.anythink.banner.api): an empty view whose load always
// tells its listener that no ad filled.
package com.anythink.banner.api

import android.content.Context
import android.widget.FrameLayout
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError

interface ATBannerListener {
    fun onBannerLoaded()
    fun onBannerFailed(adError: AdError?)
    fun onBannerClicked(adInfo: ATAdInfo?)
    fun onBannerShow(adInfo: ATAdInfo?)
    fun onBannerClose(adInfo: ATAdInfo?)
    fun onBannerAutoRefreshed(adInfo: ATAdInfo?)
    fun onBannerAutoRefreshFail(adError: AdError?)
}

class ATBannerView(context: Context) : FrameLayout(context) {
    private var listener: ATBannerListener? = null

    /**
     * The placement ID is ignored here; the SDK's banner uses it to choose which ad to request.
     */
    fun setPlacementId(placementId: String) {}

    fun setBannerAdListener(listener: ATBannerListener) {
        this.listener = listener
    }

    fun setLocalExtra(extra: Map<String, Any>) {}

    fun loadAd() {
        listener?.onBannerFailed(AdError())
    }
}
