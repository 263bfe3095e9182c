/*
 * Exercises the Timer tab of MainActivity under Robolectric: run and pause, reset, checks listed
 * in a RecyclerView, export to a text or JPEG file, and ad pacing. Ticks are faked by broadcasting
 * TimerService.TIMER_UPDATED with a time in milliseconds, the same intent the service sends, so
 * most tests never run the service; the one that does builds it from the intent the fragment
 * started. Each tap or tick is followed by 50 ms of virtual time on the main looper, so posted UI
 * work has finished before the asserts.
 */
package com.belrelin.managerapp.components.timer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.belrelin.managerapp.MainActivity
import com.belrelin.managerapp.R
import com.belrelin.managerapp.components.utils.Constants
import com.belrelin.managerapp.components.utils.TimerMMKV
import com.dylanc.mmkv.MMKVOwner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TimerTest {
    /**
     * Gives each test a fresh directory for export files, removed afterwards.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var activity: MainActivity

    @Before
    fun launch() {
        // The stored time of the last ad outlives a test and an app start; resetting it keeps one
        // test's pacing from changing another's.
        TimerMMKV.lastShowAdsTime = 0L
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    /**
     * idleFor moves the virtual clock ahead by 50 ms and runs everything due by then, delayed
     * posts included.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    private fun tap(id: Int) {
        view<View>(id).performClick()
        idle()
    }
    private val timeText get() = view<TextView>(R.id.timeText).text.toString()
    private val viewModel get() = ViewModelProvider(activity)[TimerViewModel::class.java]
    private val rows get() = view<RecyclerView>(R.id.timeChecksRV)
    /**
     * The !! fails the test if the row at that position has not been laid out.
     */
    private fun row(position: Int) = rows.findViewHolderForAdapterPosition(position)!!.itemView
    private fun rowText(position: Int) =
        row(position).findViewById<TextView>(R.id.checkNumber).text.toString() + " " +
            row(position).findViewById<TextView>(R.id.checkTimeText).text

    /** What TimerService sends on each tick. */
    private fun tick(time: Double) {
        // The time extra is a Double of milliseconds; 1050.0 is 1 s and 50 ms.
        activity.sendBroadcast(Intent(TimerService.TIMER_UPDATED).putExtra(TimerService.TIME_EXTRA, time))
        idle()
    }

    /**
     * Null when no dialog has been shown in this test, which the reset and clear tests use to
     * prove nothing was asked.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    private fun answer(which: Int) {
        latestDialog()!!.getButton(which).performClick()
        idle()
    }

    @Test
    fun runStartsTheServiceAndPauseFreezesTheTime() {
        tap(R.id.startStopBtn)
        assertEquals("PAUSE", view<TextView>(R.id.startStopBtn).text)
        val started = shadowOf(activity).nextStartedService
        // Robolectric records the start intent instead of running the service, so the test checks
        // which class was asked for.
        assertEquals(TimerService::class.java.name, started.component!!.className)
        // The host's part: it runs the service that the fragment started.
        // Started twice while running, as when the app is opened again: one clock ticks.
        val service = Robolectric.buildService(TimerService::class.java, started).create()
            .startCommand(0, 1).startCommand(0, 2)
        // The service counts real time, so a real 500 ms sleep is needed; asserting only 100 ms
        // leaves room for a slow start.
        Thread.sleep(500)
        idle()
        val kept = viewModel.time.value!!
        assertTrue(kept >= 100.0)
        assertNotEquals("00:00:00", timeText)

        tap(R.id.startStopBtn)
        assertEquals("RUN", view<TextView>(R.id.startStopBtn).text)
        assertEquals(TimerService::class.java.name, shadowOf(activity).nextStoppedService.component!!.className)
        val frozen = timeText
        Thread.sleep(50)
        idle()
        // While paused, the shown time must not change over another 50 ms of real time.
        assertEquals(frozen, timeText)
        service.destroy()
        Thread.sleep(10)
        val broadcasts = shadowOf(activity.application).broadcastIntents
        broadcasts.clear()
        Thread.sleep(50)
        // A tick already in flight gets 10 ms before the list is cleared; after destroy no
        // broadcast may arrive for 50 ms more.
        assertTrue(broadcasts.isEmpty())

        tap(R.id.startStopBtn)
        // Resuming hands the time kept before the pause to the new start as TIME_EXTRA, so
        // counting goes on from there; the delta 0.0 demands an exact match.
        assertEquals(kept, shadowOf(activity).nextStartedService.getDoubleExtra(TimerService.TIME_EXTRA, -1.0), 0.0)
    }

    @Test
    fun timeShowsTwoOrThreeMillisecondDigits() {
        tap(R.id.startStopBtn)
        tick(1050.0)
        // 1050 ms: minutes 00, seconds 01, hundredths 05.
        assertEquals("00:01:05", timeText)
        tick(65432.4)
        assertEquals("01:05:43", timeText)
        tick(3723004.0)
        // 3,723,004 ms is 1 h 2 min 3 s 4 ms; hours appear only when nonzero, giving four fields.
        assertEquals("01:02:03:00", timeText)
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putBoolean("timer_extended_precision_counter", true).commit()
        tick(1050.0)
        // With extended precision on, the last field shows whole milliseconds, 050 here. The
        // preference is read on each tick, since nothing restarts between the commit and the tick.
        assertEquals("00:01:050", timeText)
        tick(65432.4)
        assertEquals("01:05:432", timeText)
        tick(3723004.0)
        assertEquals("01:02:03:004", timeText)
    }

    @Test
    fun checkAddsANumberedRowWithTheShownTime() {
        tap(R.id.startStopBtn)
        tick(1050.0)
        tap(R.id.checkBtn)
        tick(2300.0)
        tap(R.id.checkBtn)
        assertEquals(2, rows.adapter!!.itemCount)
        // Rows are numbered from 1 and keep the time as it was shown when Check was tapped.
        assertEquals("1. 00:01:05", rowText(0))
        assertEquals("2. 00:02:30", rowText(1))
    }

    @Test
    fun rowNoteExpandRemoveAndRestore() {
        tap(R.id.startStopBtn)
        for (time in listOf(1000.0, 2000.0, 3000.0)) {
            tick(time)
            tap(R.id.checkBtn)
        }
        val adapter = rows.adapter as TimeCheckAdapter
        row(1).findViewById<EditText>(R.id.timeCheckNoteEdit).setText("second lap")
        // Typing into a row's note writes straight into the adapter's check, with no save step.
        assertEquals("second lap", adapter.checks[1].note)

        val note = row(1).findViewById<EditText>(R.id.timeCheckNoteEdit)
        val arrow = row(1).findViewById<ImageView>(R.id.expandTimeCheckNote)
        arrow.performClick()
        // The arrow toggles the note between one line and 999 lines.
        assertEquals(999, note.maxLines)
        arrow.performClick()
        assertEquals(1, note.maxLines)

        row(0).findViewById<View>(R.id.removeTimeCheck).performClick()
        idle()
        // Removing the first row renumbers the rest from 1 and keeps each note with its own check.
        assertEquals(listOf(1, 2), adapter.checks.map { it.number })
        assertEquals(listOf("00:02:00", "00:03:00"), adapter.checks.map { it.time })
        assertEquals("second lap", adapter.checks[0].note)
        assertEquals("1. 00:02:00", rowText(0))

        val snackbarText = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("Check 1 has been removed", snackbarText.text.toString())
        val restore = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)
        assertEquals("RESTORE", restore.text.toString())
        restore.performClick()
        idle()
        // RESTORE puts the removed check back at its old place, and the numbering returns to 1, 2,
        // 3.
        assertEquals(listOf("00:01:00", "00:02:00", "00:03:00"), adapter.checks.map { it.time })
        assertEquals("1. 00:01:00", rowText(0))

        // A holder bound after a later one was made shows its own check.
        val holder = adapter.createViewHolder(rows, 0)
        adapter.createViewHolder(rows, 0)
        adapter.bindViewHolder(holder, 2)
        // Binding must read the check for the given position, not state left by the holder created
        // last: the holder made first, bound to position 2, shows "3.".
        assertEquals("3.", holder.itemView.findViewById<TextView>(R.id.checkNumber).text.toString())
    }

    @Test
    fun resetAsksAndStopsARunningTimer() {
        tap(R.id.resetBtn)
        // Before any run, reset asks nothing.
        assertNull(latestDialog())

        tap(R.id.startStopBtn)
        tick(2500.0)
        tap(R.id.resetBtn)
        val dialog = latestDialog()!!
        assertEquals("Timer Reset", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        answer(AlertDialog.BUTTON_POSITIVE)
        assertEquals(false, viewModel.isRunning.value)
        assertEquals("RUN", view<TextView>(R.id.startStopBtn).text)
        // Confirming stops the timer and zeroes the display.
        assertEquals("00:00:00", timeText)
    }

    @Test
    fun clearAsksAndEmptiesTheList() {
        tap(R.id.clearBtn)
        // With no checks, clear asks nothing.
        assertNull(latestDialog())

        tap(R.id.checkBtn)
        tap(R.id.clearBtn)
        answer(AlertDialog.BUTTON_NEGATIVE)
        // Check works while the timer is stopped; answering no keeps that row.
        assertEquals(1, rows.adapter!!.itemCount)
        tap(R.id.clearBtn)
        answer(AlertDialog.BUTTON_POSITIVE)
        assertEquals(0, rows.adapter!!.itemCount)
    }

    /**
     * Opens the export dialog, picks item type (0 gives a JPEG, 1 text, as the two export tests
     * show), confirms, and returns the document-creation intent that the fragment started for a
     * result.
     */
    private fun chooseExport(type: Int): Intent {
        tap(R.id.exportBtn)
        val list = latestDialog()!!.listView
        list.performItemClick(list.getChildAt(type), type, type.toLong())
        answer(AlertDialog.BUTTON_POSITIVE)
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.action)
        return picker
    }

    @Test
    fun exportWritesTheChecksToATextFile() {
        tap(R.id.exportBtn)
        // With no checks, export shows this toast.
        assertEquals("No checks to export", ShadowToast.getTextOfLatestToast())

        tap(R.id.startStopBtn)
        tick(1050.0)
        tap(R.id.checkBtn)
        row(0).findViewById<EditText>(R.id.timeCheckNoteEdit).setText("first lap")
        tick(2000.0)
        tap(R.id.checkBtn)
        val picker = chooseExport(1)
        val file = folder.newFile("checks.txt")
        // Returning a file URI as the picker's result makes the fragment write to that file.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
        val nl = System.lineSeparator()
        // A header, the current time, then each check as "- n. time" with its note in quotes when
        // set, blank lines between; lineSeparator matches the line endings the file is written
        // with.
        assertEquals(
            "# Recorded with Timer!! by timerdev$nl${nl}Current time: 00:02:00$nl$nl" +
                "- 1. 00:01:05$nl\"first lap\"$nl$nl- 2. 00:02:00$nl$nl",
            file.readText()
        )
    }

    @Test
    fun exportDrawsTheTimerAsAJpegImage() {
        tap(R.id.checkBtn)
        val picker = chooseExport(0)
        // From choosing the image export until the JPEG is written, the button row is hidden; it
        // is shown again afterwards.
        assertEquals(View.GONE, view<View>(R.id.buttons).visibility)
        val file = folder.newFile("checks.jpg")
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
        val bytes = file.readBytes()
        // JPEG files begin with the start-of-image marker FF D8; only that is checked.
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), bytes.take(2))
        assertEquals(View.VISIBLE, view<View>(R.id.buttons).visibility)
    }

    @Test
    fun adsArePacedThroughTheStoredTime() {
        tap(R.id.startStopBtn)
        val stamp = TimerMMKV.lastShowAdsTime
        // A tap on start stamps the current time; being within 5 s of now shows that the stamp is
        // fresh.
        assertTrue(System.currentTimeMillis() - stamp < 5000)
        // The store keeps it for the next start of the app.
        assertEquals(stamp, object : MMKVOwner("mmkv_timer") {
            val lastShowAdsTime by mmkvLong(0L)
        }.lastShowAdsTime)
        // Within 30 s no other ad is asked for; the action still runs.
        tap(R.id.startStopBtn)
        assertEquals(stamp, TimerMMKV.lastShowAdsTime)
        assertEquals("RUN", view<TextView>(R.id.startStopBtn).text)

        // A minute later an interstitial is due, a rewarded ad (2 minutes) is not.
        val minuteAgo = System.currentTimeMillis() - 60_000
        TimerMMKV.lastShowAdsTime = minuteAgo
        tap(R.id.checkBtn)
        // Check leaves the minute-old stamp as it was and still adds its row.
        assertEquals(minuteAgo, TimerMMKV.lastShowAdsTime)
        assertEquals(1, rows.adapter!!.itemCount)
        tap(R.id.clearBtn)
        // Clear writes a new stamp at least SHOW_ADS_INTERVAL later than the old one.
        assertTrue(TimerMMKV.lastShowAdsTime - minuteAgo >= Constants.SHOW_ADS_INTERVAL)
    }
}
