/*
 * Smoke-tests MainActivity under Robolectric. A full launch must show the Timer tab with a zeroed
 * clock, put a banner view into its container and build an HTTP client whose only interceptor logs
 * whole bodies. A second test inflates the about dialog's view binding on its own, with no
 * activity, to show that its generated fields point at the inflated views.
 */
package com.belrelin.managerapp

import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.anythink.banner.api.ATBannerView
import com.belrelin.managerapp.components.timer.Timer
import com.belrelin.managerapp.databinding.DialogAboutAppBinding
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun launch() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs work posted during setup, so the fragment and banner are in place before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()
        // The theme has no action bar of its own: the toolbar is the only one.
        assertNotNull(activity.supportActionBar)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("currentTab") is Timer)
        assertEquals("00:00:00", activity.findViewById<TextView>(R.id.timeText).text.toString())
        assertTrue(activity.findViewById<FrameLayout>(R.id.fl_banner_ads).getChildAt(0) is ATBannerView)
        // single() fails the test if the client has no interceptor or more than one.
        val logging = activity.okHttpClient.interceptors.single() as HttpLoggingInterceptor
        assertEquals(HttpLoggingInterceptor.Level.BODY, logging.level)
    }

    @Test
    fun aboutDialogLayoutBinds() {
        val binding = DialogAboutAppBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()))
        assertSame(binding.aboutTitle, binding.root.findViewById(R.id.aboutTitle))
    }
}
