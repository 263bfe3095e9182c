/*
 * One recorded time reading, with its list number and an editable note.
 */
package com.belrelin.managerapp.components.timer

data class TimeCheck(
    var number: Int,
    val time: String,
    var note: String? = null
)
