/*
 * Drives the calculator tab of MainActivity under Robolectric by tapping keypad buttons found by
 * their label and reading the result text. Each test starts from a fresh activity with tab 1
 * selected and the main looper idled, so the tab's fragment and views exist before any lookup. The
 * key presses search the whole view tree for each label, so a label must be unique among the
 * buttons on screen, or the first one found depth-first is tapped.
 */
package com.belrelin.managerapp

import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.belrelin.managerapp.components.calculator.Calculator
import com.belrelin.managerapp.components.timer.Timer
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CalculatorTest {
    private lateinit var activity: MainActivity

    @Before
    fun openCalculatorTab() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        selectTab(1)
    }

    private fun selectTab(index: Int) {
        activity.findViewById<TabLayout>(R.id.tabsLayout).getTabAt(index)!!.select()
        // Idling runs the work that the selection posted to the main looper, so the fragment found
        // by tag afterwards is the new tab's.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The host keeps the shown fragment under the tag "currentTab"; tests use its class to tell
     * which tab is showing.
     */
    private val currentTab get() = activity.supportFragmentManager.findFragmentByTag("currentTab")

    private val result get() = activity.findViewById<TextView>(R.id.CalculatorResultText).text.toString()

    /** Taps the keypad buttons whose text is each key, as a user would. */
    private fun press(vararg keys: String) {
        val keypad = activity.findViewById<TextView>(R.id.CalculatorResultText).rootView as ViewGroup
        // The !! makes an unknown label fail the test at once instead of silently skipping that
        // key.
        for (key in keys) findButton(keypad, key)!!.performClick()
    }

    private fun findButton(group: ViewGroup, text: String): Button? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is Button && child.text.toString() == text) return child
            // Depth-first: a match inside a nested group returns at once, before later siblings
            // are looked at.
            if (child is ViewGroup) findButton(child, text)?.let { return it }
        }
        return null
    }

    @Test
    fun tabsSwitchFragmentsAndKeepTheExpression() {
        val tabs = activity.findViewById<TabLayout>(R.id.tabsLayout)
        assertEquals("Calculator", tabs.getTabAt(1)!!.contentDescription)
        assertTrue(currentTab is Calculator)
        press("1", "2", "+")
        selectTab(0)
        assertEquals("Timer", tabs.getTabAt(0)!!.contentDescription)
        assertTrue(currentTab is Timer)
        selectTab(1)
        assertTrue(currentTab is Calculator)
        // The display still reads "12+" after going to Timer and back, so the typed expression
        // outlives the fragment switch.
        assertEquals("12+", result)
    }

    @Test
    fun keysCompute() {
        press("1", "2", "+", "3", "*", "4", "=")
        // Evaluated with precedence: 12 + 3 * 4 = 24, not (12 + 3) * 4 = 60.
        assertEquals("24", result)
        // Two C taps clear (see the last test); "()" opens a bracket the first time and closes it
        // the second, so (1+2)/4 = 0.75.
        press("C", "C", "()", "1", "+", "2", "()", "/", "4", "=")
        assertEquals("0.75", result)
        // A trailing operator is dropped before evaluating.
        press("C", "C", "7", "-", "=")
        assertEquals("7", result)
    }

    @Test
    fun invalidInputOrDivisionByZeroShowsInfinity() {
        press("5", "/", "0", "=")
        assertEquals("Infinity", result)
        // The next key starts over.
        press("3")
        assertEquals("3", result)
        press("C", "C", "()", "1", "+", "2", "=")
        // The bracket is left open in "(1+2", which counts as invalid input and also shows
        // Infinity.
        assertEquals("Infinity", result)
    }

    @Test
    fun deleteAndLeadingOperators() {
        press("+", "*", ".")
        // Operators and "." with nothing before them are ignored, so the display keeps "0".
        assertEquals("0", result)
        press("-", "8", "R")
        // Only "-" may start an expression; R deletes the last character, so "-8" becomes "-", and
        // one more R leaves the empty "0".
        assertEquals("-", result)
        press("R")
        assertEquals("0", result)
        // A second operator replaces the first.
        press("9", "+", "*", "2", "=")
        // The "+" after 9 is replaced by "*", giving 9 * 2 = 18.
        assertEquals("18", result)
    }

    @Test
    fun clearNeedsTwoClicksInARowWhileDoubleClickIsOn() {
        press("4", "C", "2")
        // With the preference at its default, a lone C followed by another key clears nothing: 4,
        // C, 2 reads "42".
        assertEquals("42", result)
        press("C", "C")
        assertEquals("0", result)
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putBoolean("calc_double_click_to_clear", false).commit()
        press("4", "C")
        // With double-click-to-clear turned off, a single C clears at once.
        assertEquals("0", result)
    }
}
