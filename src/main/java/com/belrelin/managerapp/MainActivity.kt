/*
 * Hosts a tab bar that swaps a Timer or Calculator fragment into one container, plus a banner ad.
 * onCreate inflates the binding, pads the root for system bars, gets both view models and then
 * calls initUI and initBannerAds. The shown fragment is placed under the tag "currentTab", which
 * the Calculator click handlers use to find it.
 */
package com.belrelin.managerapp

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.google.android.material.tabs.TabLayout
import com.belrelin.managerapp.components.calculator.Calculator
import com.belrelin.managerapp.components.calculator.CalculatorViewModel
import com.belrelin.managerapp.components.timer.Timer
import com.belrelin.managerapp.components.timer.TimerViewModel
import com.belrelin.managerapp.databinding.ActivityMainBinding
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class MainActivity : AppCompatActivity() {

    /**
     * Built once per activity instance, with an interceptor that logs every request and response
     * passing through this client.
     */
    val okHttpClient: OkHttpClient = run {
            val builder = OkHttpClient.Builder()
            val loggingInterceptor = HttpLoggingInterceptor()
            // BODY logs request and response lines, headers and bodies.
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(loggingInterceptor)

            builder.build()
        }

    private lateinit var binding: ActivityMainBinding
    private lateinit var timerViewModel: TimerViewModel
    private lateinit var calculatorViewModel: CalculatorViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        binding = ActivityMainBinding.inflate(layoutInflater)

        setSupportActionBar(binding.mainToolbar)

        setContentView(binding.root)
        // Edge-to-edge lets content draw under the status and navigation bars, so the root is
        // padded by their insets. The insets are returned unconsumed, so children still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Scoped to this activity, so both view models survive configuration changes such as
        // rotation.
        timerViewModel = ViewModelProvider(this)[TimerViewModel::class.java]
        calculatorViewModel = ViewModelProvider(this)[CalculatorViewModel::class.java]

        initUI()
        initBannerAds()
    }

    private fun initUI() {
        binding.tabsLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tab described as "Timer" swaps in Timer, the one described as "Calculator"
                // swaps in Calculator.
                if (tab.contentDescription == "Timer") switchTabFragment(Timer())
                if (tab.contentDescription == "Calculator") switchTabFragment(Calculator())
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {
                // If tab 0 is already selected when selectTab runs, TabLayout reports a reselect
                // rather than a select. This branch then loads the first fragment, but only when
                // the container is empty, so no second copy is added.
                if (currentTab == null) onTabSelected(tab)
            }
        })

        binding.tabsLayout.selectTab(binding.tabsLayout.getTabAt(0))
    }

    private fun switchTabFragment(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // replace drops whatever fragment the container held. commit is asynchronous, so
        // currentTab can still return the old fragment until the transaction runs.
        transaction.replace(R.id.fragmentsContainer, fragment, "currentTab")
        transaction.commit()
    }

    /**
     * Null until the first transaction has executed.
     */
    private val currentTab: Fragment?
        get() = supportFragmentManager.findFragmentByTag("currentTab")

    // Functions used at Calculator fragment
    fun onCalculatorBtnClick(view: View) {
        (currentTab as Calculator).onBtnClick(view)
    }
    /**
     * Like the handler above, the cast throws if the current fragment is null or is not a
     * Calculator.
     */
    fun onCalculatorClearClick(view: View) {
        (currentTab as Calculator).onClearClick()
    }


    // Ads
    private fun initBannerAds() {
        // Initialize banner AD
        val bannerView = ATBannerView(this)
        // Set placement id
        bannerView.setPlacementId("your_placement_id")
        // Set real screen width for adaption
        val screenWidth = resources.displayMetrics.widthPixels
        // The width is in pixels, for example 1080 on a 1080-pixel-wide screen.
        bannerView.layoutParams = FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT)
        binding.flBannerAds.addView(bannerView)
        bannerView.setBannerAdListener(object:  ATBannerListener {
             override fun onBannerLoaded(){}
             override fun onBannerFailed(adError: AdError?) {}
             override fun onBannerClicked(adInfo: ATAdInfo?) {}
             override fun onBannerShow(adInfo: ATAdInfo?) {}
             override fun onBannerClose(adInfo: ATAdInfo?) {
                 // The null check keeps a repeated close from failing once the view has already
                 // been removed.
                 if (bannerView.parent != null) {
                      (bannerView.parent as ViewGroup).removeView(bannerView)
                 }
             }
             override fun onBannerAutoRefreshed(adInfo: ATAdInfo?) {}
             override fun onBannerAutoRefreshFail(adError: AdError?) {}
        })

        // Ads banner initialize and load
        val config: MutableMap<String, Any> = HashMap()
        // The sizes are given in pixels. At density 2.75, 375 dp becomes 1031 and 65 dp becomes
        // 178.
        config["key_width"] = dp2px(375)
        config["key_height"] = dp2px(65)
        bannerView.setLocalExtra(config)
        // Loading starts only after the listener and the extras are set.
        bannerView.loadAd()
    }
    /**
     * toInt truncates toward zero, so 65 × 2.75 = 178.75 gives 178.
     */
    private fun dp2px(dipValue: Int): Int {
        val density = resources.displayMetrics.density
        return (dipValue * density).toInt()
    }
}
