/*
 * Runs a background counter that adds one to a time value about once a millisecond and broadcasts
 * each new value under TIMER_UPDATED. The start intent supplies the starting time, and a missing
 * extra means 0.0. The Timer is cancelled when the service is destroyed.
 */
package com.belrelin.managerapp.components.timer

import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.util.Timer
import java.util.TimerTask

class TimerService : Service() {
    private lateinit var timer: Timer

    companion object {
        const val TIMER_UPDATED = "timerUpdated"
        const val TIME_EXTRA = "timeExtra"
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val time = intent.getDoubleExtra(TIME_EXTRA, 0.0)
        // A second start of the running service replaces its clock, so the earlier one stops.
        if (this::timer.isInitialized) timer.cancel()
        timer = Timer()
        // There is no delay, then a run every 1 ms; starting from 500.0 broadcasts 501.0 first.
        timer.schedule(TimeTask(time), 0, 1)
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }

    private inner class TimeTask(private var time: Double) : TimerTask() {
        override fun run() {
            val intent = Intent(TIMER_UPDATED)
            time++
            intent.putExtra(TIME_EXTRA, time)
            sendBroadcast(intent)
        }

    }
}
