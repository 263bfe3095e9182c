/*
 * A stopwatch screen: the fragment starts and stops TimerService, listens to its TIMER_UPDATED
 * broadcasts to redraw the elapsed time, and keeps the running flag, the stored time and the check
 * list in an activity-scoped TimerViewModel so they outlive the fragment's view. Each button tap
 * first hands an ad call to executeWithAdsCheck, then runs its timer action. Checks are snapshots
 * of the displayed time that can be cleared, or exported as text or as a JPEG of the layout
 * through the system document picker, whose result returns in onActivityResult. The receiver is
 * registered in onResume and runPauseTimer, and unregistered in onPause and runPauseTimer, in each
 * case only when isRunning is true.
 */
package com.belrelin.managerapp.components.timer

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATShowConfig
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.belrelin.managerapp.R
import com.belrelin.managerapp.components.utils.Constants
import com.belrelin.managerapp.components.utils.executeWithAdsCheck
import com.belrelin.managerapp.databinding.FragmentTimerBinding
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong
import org.apache.commons.lang3.StringUtils

class Timer : Fragment() {

    /**
     * Assigned in onCreateView; any access before the view is inflated throws.
     */
    private lateinit var binding: FragmentTimerBinding
    /**
     * Scoped to the activity through requireActivity(), so isRunning, time and the checks survive
     * the view being destroyed and recreated.
     */
    private lateinit var viewModel: TimerViewModel

    /**
     * One intent is reused both to start and to stop the service; TIME_EXTRA is overwritten before
     * each start.
     */
    private lateinit var timerServiceIntent: Intent
    /**
     * Created in onCreate, acquired in every onResume and released in every onPause, so each
     * acquire has a matching release.
     */
    private lateinit var wakeLock: PowerManager.WakeLock

    /**
     * Nullable so the show methods do nothing when no ad object exists.
     */
    private var interstitialAds: ATInterstitial? = null
    private var rewardVideoAds: ATRewardVideoAd? = null

    companion object {
        /**
         * Request codes passed to startActivityForResult and matched again in onActivityResult to
         * tell the two exports apart.
         */
        const val RESULT_EXPORT_FILE = 6145
        const val RESULT_EXPORT_IMAGE = 15175
        /**
         * These labels are both shown in the choice dialog and compared in exportChecks' when, so
         * renaming one changes both.
         */
        const val EXPORT_IMAGE = "Image File"
        const val EXPORT_FILE = "Text File"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // init ViewModel
        viewModel = ViewModelProvider(requireActivity())[TimerViewModel::class.java]

        // init wake lock
        val pm = requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        // FULL_WAKE_LOCK keeps the screen on while the timer screen is visible; the tag is the app
        // name plus this class name.
        wakeLock = pm.newWakeLock(
            PowerManager.FULL_WAKE_LOCK,
            "${getString(R.string.app_name)}:${this.javaClass.name}"
        )

        // Init Timer Service
        timerServiceIntent = Intent(requireContext(), TimerService::class.java)

        // Ads are created and start loading here so one may be ready by the first button tap.
        initInterstitialAds()
        initRewardAds()
    }

    override fun onResume() {
        super.onResume()
        // acquire wake lock for 100 hours
        wakeLock.acquire(360000000)
        // un-enable fullscreen mode
        fullscreenChecksRV(false)
        // show zero time if the time text is empty
        val timeText = binding.timeText.text
        // With the default two-digit precision this shows "00:00:00", or "00:00:000" with extended
        // precision.
        if (timeText == null || timeText.isBlank()) binding.timeText.text = getTimeString(0.00)

        // The receiver is registered only while running, matching the isRunning check in onPause
        // that decides whether to unregister it.
        if (viewModel.isRunning.value == true) {
            ContextCompat.registerReceiver(
                requireContext(),
                updateTime,
                IntentFilter(TimerService.TIMER_UPDATED),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // unregister broadcast receiver if timer is running
        if (viewModel.isRunning.value!!) {
            // unregisterReceiver throws if the receiver is not registered, so this runs only in
            // the running state.
            requireContext().unregisterReceiver(updateTime)
        }
        // release wake lock
        wakeLock.release()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentTimerBinding.inflate(inflater, container, false)

        // initUI must run first because runPauseTimer changes the start/stop button set up here.
        initUI()
        // restart the timer if it was running before leaving the
        // fragment, and re-connect to the Timer Service.
        if (viewModel.isRunning.value!!) {
            // isResumed = true takes the RUN branch without starting the service again: it
            // registers the receiver and restores the PAUSE button.
            runPauseTimer(true)
        }

        return binding.root
    }

    /**
     * Receives the elapsed time in milliseconds from TimerService and redraws the label on every
     * broadcast.
     */
    private val updateTime: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without the extra is read as 0.
            val time = intent.getDoubleExtra(TimerService.TIME_EXTRA, 0.00)
            // Updating UI for time
            binding.timeText.text = getTimeString(time)

            // storing the time every 100 ms
            if (time % 100 == 0.00) {
                // Stored only when time is an exact multiple of 100: 1200.0 is saved, 1250.0 is
                // not, so between saves the view model value trails the displayed text.
                viewModel.time.value = time
            }

        }
    }

    private fun initUI() {
        // init time text if the counter has time already
        if (viewModel.time.value!! > 0.00) {
            binding.timeText.text = getTimeString(viewModel.time.value!!)
        }

        // init start/stop button click listener
        binding.startStopBtn.setOnClickListener {
            // Show interstitial ads
            executeWithAdsCheck {
                showInterstitialAds()
            }
            runPauseTimer()
        }

        // init check button click listener
        binding.checkBtn.setOnClickListener {
            // Show reward ads (2 minutes)
            executeWithAdsCheck(Constants.SHOW_REWARD_ADS_INTERVAL) {
                showRewardAds()
            }
            checkTimer()
        }

        // init reset button click listener
        binding.resetBtn.setOnClickListener {
            // Show interstitial ads
            executeWithAdsCheck {
                showInterstitialAds()
            }
            resetTimer()
        }

        // init Export button click listener
        binding.exportBtn.setOnClickListener {
            // Show reward ads (2 minutes)
            executeWithAdsCheck(Constants.SHOW_REWARD_ADS_INTERVAL) {
                showRewardAds()
            }
            exportChecks()
        }

        // init clear button click listener
        binding.clearBtn.setOnClickListener {
            // Show interstitial ads
            executeWithAdsCheck {
                showInterstitialAds()
            }
            clearChecks()
        }

        // init check list view RecyclerView
        binding.timeChecksRV.layoutManager = LinearLayoutManager(context)
        // The list is read with !!, so the view model must hold a non-null list before the view is
        // created.
        binding.timeChecksRV.adapter = TimeCheckAdapter(viewModel.timeChecksList.value!!)
        binding.timeChecksRV.setHasFixedSize(true)
    }

    /**
     * Toggles between running and paused; isResumed = true forces the running branch, used when
     * the view is rebuilt while the service is already running.
     */
    private fun runPauseTimer(isResumed: Boolean = false) {
        if (!isResumed && viewModel.isRunning.value!!) { // i.e. if the timer on PAUSE

            // disconnect from the service and stop the timer
            requireContext().unregisterReceiver(updateTime)
            // Pausing both stops further broadcasts and stops the service; the time kept is the
            // last value the receiver stored in the view model.
            requireContext().stopService(timerServiceIntent)

            // update button
            binding.startStopBtn.icon = AppCompatResources.getDrawable(
                requireContext(), R.drawable.ic_baseline_play_arrow_24
            )
            binding.startStopBtn.text = "RUN"

            viewModel.isRunning.value = false

        } else { // i.e. if the timer on RUN

            // connect with the service
            ContextCompat.registerReceiver(
                requireContext(), updateTime, IntentFilter(TimerService.TIMER_UPDATED),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            // only start the timer if user pressed RUN button
            timerServiceIntent.putExtra(TimerService.TIME_EXTRA, viewModel.time.value)
            // The view model's stored time is put in TIME_EXTRA before starting the service, and
            // the service is only started on a user RUN tap.
            if (!isResumed) requireContext().startService(timerServiceIntent)

            // update button
            binding.startStopBtn.icon = AppCompatResources.getDrawable(
                requireContext(), R.drawable.ic_baseline_pause_24
            )
            binding.startStopBtn.text = "PAUSE"

            viewModel.isRunning.value = true

        }
    }

    /**
     * Adds a check numbered one past the current count, using the label text as shown, so its
     * format follows the precision setting; with two checks listed the new one is number 3.
     */
    private fun checkTimer() {
        // get checks list
        val timeChecksList =
            (binding.timeChecksRV.adapter as TimeCheckAdapter).checks
        val number = (binding.timeChecksRV.adapter as TimeCheckAdapter).itemCount + 1
        val time = binding.timeText.text.toString()

        // add the new check to the list
        timeChecksList.add(TimeCheck(number, time))

        // notify the adapter about the new item
        val adapter = binding.timeChecksRV.adapter as TimeCheckAdapter
        // The new check was appended, so lastIndex is its adapter position.
        adapter.notifyItemInserted(adapter.checks.lastIndex)
    }

    private fun resetTimer() {
        // A zero stored time returns at once without a dialog.
        if (viewModel.time.value == 0.00) return
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setTitle("Timer Reset")
        builder.setMessage("Are you sure you want to Reset the Timer?")
        builder.setNegativeButton("No", null)
        builder.setPositiveButton("Yes") { _, _ ->
            // stop the timer if is running
            if (viewModel.isRunning.value!!) runPauseTimer()
            // reset time value
            viewModel.time.value = 0.00
            binding.timeText.text = getTimeString(viewModel.time.value!!)
        }
        builder.show()
    }

    private fun clearChecks() {
        // An empty list returns silently, with no dialog.
        if (binding.timeChecksRV.adapter!!.itemCount <= 0) return
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setTitle("Clear all the Checks")
        builder.setMessage("Are you sure you want to Clear all the Checks?")
        builder.setNegativeButton("No", null)
        builder.setPositiveButton("Yes") { _, _ ->
            // clear list and refresh the checks list view RecyclerView
            val adapter = binding.timeChecksRV.adapter as TimeCheckAdapter
            adapter.checks.clear()
            // Every item is removed at once, so the whole list is refreshed rather than single
            // positions.
            adapter.notifyDataSetChanged()
        }
        builder.show()
    }

    private fun exportChecks() {
        // Unlike clearChecks, an empty list here is reported to the user.
        if (binding.timeChecksRV.adapter!!.itemCount <= 0) {
            Toast.makeText(context, "No checks to export", Toast.LENGTH_SHORT).show()
            return
        }

        // Pausing freezes the displayed time before it is written into the export.
        if (viewModel.isRunning.value!!) runPauseTimer()

        // Captured by the dialog lambdas; if Ok is pressed with nothing chosen it stays null, the
        // when matches no branch and nothing is exported.
        var exportType: String? = null // save user choice here
        val exportTypes = arrayOf(EXPORT_IMAGE, EXPORT_FILE)
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setTitle("Choose Checks Export Type")
        // -1 means no item is preselected.
        builder.setSingleChoiceItems(exportTypes, -1) { _, which ->
            exportType = exportTypes[which]
        }
        builder.setNegativeButton("Cancel") { _, _ ->
            exportType = null
        }
        builder.setPositiveButton("Ok") { _, _ ->
            when (exportType) {
                EXPORT_IMAGE -> { // export image
                    // Hides the buttons and moves the list directly below the time, so the
                    // captured image shows only the time and the checks; onActivityResult restores
                    // it after saving, and onResume restores it otherwise.
                    fullscreenChecksRV(true)
                    val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        type = "*/*"
                        putExtra(
                            Intent.EXTRA_TITLE,
                            "checks-image_${System.currentTimeMillis()}.jpg"
                        )
                    }
                    // The picker returns the chosen document's URI to onActivityResult with this
                    // request code.
                    startActivityForResult(intent, RESULT_EXPORT_IMAGE)
                }
                EXPORT_FILE -> { // export file
                    val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        type = "*/*"
                        putExtra(
                            Intent.EXTRA_TITLE,
                            "checks-file_${System.currentTimeMillis()}.txt"
                        )
                    }
                    startActivityForResult(intent, RESULT_EXPORT_FILE)
                }
            }
            exportType = null
        }
        builder.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful pick with a URI is handled; any other result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            data?.data?.also { uri ->
                when (requestCode) {
                    RESULT_EXPORT_FILE -> { // export file
                        // The document is opened for writing; the !! throws if the resolver
                        // returns no descriptor.
                        requireContext().contentResolver.openFileDescriptor(uri, "w")!!.use {
                            FileOutputStream(it.fileDescriptor).use { fos ->
                                var string = "# Recorded with Timer!! by timerdev"
                                string += "${System.lineSeparator()}${System.lineSeparator()}"
                                string += "Current time: ${binding.timeText.text}"
                                string += "${System.lineSeparator()}${System.lineSeparator()}"
                                val adapter = binding.timeChecksRV.adapter as TimeCheckAdapter
                                for (check in adapter.checks) {
                                    string += "- ${check.number}. ${check.time}"
                                    if (!check.note.isNullOrBlank())
                                        string += "${System.lineSeparator()}\"${check.note}\""
                                    string += "${System.lineSeparator()}${System.lineSeparator()}"
                                }
                                // Kotlin's toByteArray encodes the text as UTF-8.
                                fos.write(string.toByteArray())
                            }
                        }
                        Toast.makeText(context, "Export File Successful", Toast.LENGTH_SHORT).show()
                    }
                    RESULT_EXPORT_IMAGE -> { // export image
                        // get watermark TextView
                        val watermark = requireActivity().findViewById<TextView>(R.id.watermarkText)
                        // create bitmap to save the image
                        val bitmap = Bitmap.createBitmap(
                            binding.timerLayoutRoot.width,
                            binding.timerLayoutRoot.height + watermark.height,
                            Bitmap.Config.ARGB_8888
                        )
                        // draw the timer layout into a bitmap
                        binding.timerLayoutRoot.draw(Canvas(bitmap))
                        // draw the watermark in the strip below the timer layout
                        watermark.draw(Canvas(bitmap).apply { translate(0f, binding.timerLayoutRoot.height.toFloat()) })

                        // save file to the resultUri
                        requireContext().contentResolver.openFileDescriptor(uri, "w")!!.use {
                            FileOutputStream(it.fileDescriptor).use { fos ->
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                            }
                        }

                        // disable fullscreen rv
                        fullscreenChecksRV(false)
                        Toast.makeText(context, "Export Image successful", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * fullscreen = true hides the buttons and anchors the list's top to timeText; false reverses
     * this only if the buttons are currently hidden.
     */
    private fun fullscreenChecksRV(fullscreen: Boolean) {
        val constraintSet = ConstraintSet()
        if (fullscreen) {
            binding.buttons.visibility = View.GONE
            constraintSet.clone(binding.timerLayoutRoot)
            constraintSet.connect(R.id.timeChecksRV, ConstraintSet.TOP, -1, ConstraintSet.BOTTOM)
            constraintSet.connect(
                R.id.timeChecksRV, ConstraintSet.TOP, R.id.timeText, ConstraintSet.BOTTOM
            )
            constraintSet.applyTo(binding.timerLayoutRoot)
        } else {
            // Guarding on GONE means the call in every onResume changes the constraints only after
            // an image export layout was applied.
            if (binding.buttons.visibility == View.GONE) {
                binding.buttons.visibility = View.VISIBLE
                constraintSet.clone(binding.timerLayoutRoot)
                constraintSet.connect(R.id.timeChecksRV, ConstraintSet.TOP, -1, ConstraintSet.BOTTOM)
                constraintSet.connect(
                    R.id.timeChecksRV, ConstraintSet.TOP, R.id.buttons, ConstraintSet.BOTTOM
                )
                constraintSet.applyTo(binding.timerLayoutRoot)
            }
        }
    }

    /**
     * Formats milliseconds as MM:SS:ms, or HH:MM:SS:ms once an hour is reached. Hours wrap at 100,
     * matching the 100-hour wake lock. ms is padded to three digits, then cut to two, or kept whole
     * with extended precision. Example: 65432.4 rounds to 65432, giving 1 min, 5 s, 432 ms, so
     * "01:05:43", or "01:05:432"; 1050 gives "00:01:05", or "00:01:050".
     */
    private fun getTimeString(time: Double): String {
        // Get ms precision (like 47 ms or 543 ms) from app settings
        val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // The setting defaults to false, giving two millisecond digits.
        val msPrecision = if (preferences.getBoolean("timer_extended_precision_counter", false)) 3 else 2

        val timeRounded = time.roundToLong()
        val hours = (TimeUnit.MILLISECONDS.toHours(timeRounded) % 100)
        val minutes = (TimeUnit.MILLISECONDS.toMinutes(timeRounded) % 60)
        val seconds = (TimeUnit.MILLISECONDS.toSeconds(timeRounded) % 60)
        // The millisecond part is padded to three digits and then cut: 7 ms becomes "007", shown
        // as "00" at precision 2.
        val ms = StringUtils.left(StringUtils.leftPad("${timeRounded % 1000}", 3, '0'), msPrecision)

        // Below one hour the hours field is dropped entirely.
        return if (hours > 0)
            String.format("%02d:%02d:%02d:%s", hours, minutes, seconds, ms)
        else
            String.format("%02d:%02d:%s", minutes, seconds, ms)
    }

    /**
     * Creates the interstitial and starts loading it; the listener only reacts to the ad being
     * shown.
     */
    private fun initInterstitialAds() {
        interstitialAds = ATInterstitial(requireContext(), "YOUR_INTERSTITIAL_PLACEMENT_ID")
        interstitialAds!!.setAdListener(object : ATInterstitialListener {
            override fun onInterstitialAdLoaded() {}

            override fun onInterstitialAdLoadFail(adError: AdError?) {}

            override fun onInterstitialAdClicked(adInfo: ATAdInfo?) {}

            override fun onInterstitialAdShow(adInfo: ATAdInfo?) {
                // Loading the next ad as soon as one is shown lets a later tap find one ready.
                interstitialAds?.load()
            }

            override fun onInterstitialAdClose(adInfo: ATAdInfo?) {}

            override fun onInterstitialAdVideoStart(adInfo: ATAdInfo?) {}

            override fun onInterstitialAdVideoEnd(adInfo: ATAdInfo?) {}

            override fun onInterstitialAdVideoError(adError: AdError?) {}
        })
        interstitialAds?.load()
    }

    private fun initRewardAds() {
        rewardVideoAds = ATRewardVideoAd(requireContext(), "YOUR_REWARDED_PLACEMENT_ID")
        rewardVideoAds!!.setAdListener(object : ATRewardVideoListener {
            override fun onRewardedVideoAdLoaded() {}

            override fun onRewardedVideoAdFailed(adError: AdError?) {}

            override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo?) {
                // As with interstitials, the next rewarded ad starts loading when one begins
                // playing.
                rewardVideoAds?.load()
            }

            override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo?) {}

            override fun onRewardedVideoAdPlayFailed(adError: AdError?, adInfo: ATAdInfo?) {}

            override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) {}

            override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo?) {}

            override fun onReward(adInfo: ATAdInfo?) {}
        })
        rewardVideoAds?.load()
    }

    /**
     * If no ad is ready, this tap only starts a load and nothing is shown.
     */
    private fun showInterstitialAds() {
        interstitialAds?.apply {
            if (isAdReady) {
                val config = ATShowConfig.Builder().build()
                show(requireActivity(), config)
            } else {
                load()
            }
        }
    }

    /**
     * Same rule as showInterstitialAds: show when ready, otherwise start a load.
     */
    private fun showRewardAds() {
        rewardVideoAds?.apply {
            if (isAdReady) {
                val config = ATShowConfig.Builder().build()
                show(requireActivity(), config)
            } else {
                load()
            }
        }
    }
}
