/*
 * Keeps the calculator's expression text in activity-scoped state, so it survives rebuilding the
 * fragment's view.
 */
package com.belrelin.managerapp.components.calculator

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class CalculatorViewModel (application: Application) : AndroidViewModel(application) {
    /**
     * "0" is the calculator's empty screen.
     */
    val expressionText = MutableLiveData("0")
}
