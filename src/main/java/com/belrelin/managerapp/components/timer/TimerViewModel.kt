/*
 * Holds the timer's time value, running flag and time check list as LiveData, starting at 0.0,
 * false and empty.
 */
package com.belrelin.managerapp.components.timer

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class TimerViewModel(application: Application) : AndroidViewModel(application) {
    val time = MutableLiveData(0.0)
    val isRunning = MutableLiveData(false)
    val timeChecksList = MutableLiveData<MutableList<TimeCheck>>(arrayListOf())
}
