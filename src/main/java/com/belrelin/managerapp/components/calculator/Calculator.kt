package com.belrelin.managerapp.components.calculator

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.belrelin.managerapp.databinding.FragmentCalculatorBinding
import net.objecthunter.exp4j.ExpressionBuilder

/**
 * Fragment for a calculator display where "0" stands for an empty expression, so the text is kept
 * non-empty and later steps can read its last character.
 */
class Calculator : Fragment() {

    private lateinit var binding: FragmentCalculatorBinding

    private lateinit var viewModel: CalculatorViewModel
    private var clearClicked = false
    // with double-click-to-clear disabled, a single click is enough
    private val doubleClickToClear: Boolean
    get() {
        // True when the preference is off, or when a first clear click has already been recorded
        // since the last button click.
        return !PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("calc_double_click_to_clear", true) || clearClicked
    }
    companion object {
        /**
         * Besides operators, '.' and '(' count as symbols that may not end an expression before
         * "=" or be followed by another operator.
         */
        const val OP_SYM = "/*+-^.("
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the expression outlives this fragment's view.
        viewModel = ViewModelProvider(requireActivity())[CalculatorViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCalculatorBinding.inflate(inflater, container, false)

        binding.CalculatorResultText.showSoftInputOnFocus = false
        binding.CalculatorResultText.movementMethod = ScrollingMovementMethod.getInstance()
        binding.CalculatorResultText.text = viewModel.expressionText.value.toString()
        binding.CalculatorResultText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Programmatic edits fire this too, so every change is mirrored into the view
                // model.
                viewModel.expressionText.value = s.toString()
            }

        })
        return binding.root
    }

    fun onBtnClick(btn: View){
        // once any button is clicked, clearClicked is set to false
        clearClicked = false

        // clear Infinity so as to start a new operation
        binding.CalculatorResultText.text = binding.CalculatorResultText.text.toString().replace("Infinity", "0")

        // cast view to button in order to get btn.text
        btn as Button

        // Functional Button operations

        when (btn.text) {
            // delete the last character shown on screen
            "R" -> {
                del()
            }
            "()" -> {
                // when screen text is 0, clear 0 and append "("
                if (binding.CalculatorResultText.text.toString() == "0") {
                    binding.CalculatorResultText.text = ""
                }

                // count the number of "(" and ")" appeared in the line
                var lparCount = 0
                for (i in binding.CalculatorResultText.text.toString().indices) {
                    if (binding.CalculatorResultText.text.toString()[i] == '(') {
                        lparCount++
                    }
                }
                var rparCount = 0
                for (i in binding.CalculatorResultText.text.toString().indices) {
                    if (binding.CalculatorResultText.text.toString()[i] == ')') {
                        rparCount++
                    }
                }

                // if every "(" is closed, open a new one
                if (lparCount <= rparCount) {
                    binding.CalculatorResultText.append("(")
                }
                // else close the open "(" unless it was just opened
                else {
                    // if last char is not "("
                    if (binding.CalculatorResultText.text[binding.CalculatorResultText.text.lastIndex].toString() != "(") {
                        binding.CalculatorResultText.append(")")
                    }
                }
            }
            // calculate the value
            "=" -> {
                // del operator while the last char is an operator
                while (OP_SYM.contains(binding.CalculatorResultText.text[binding.CalculatorResultText.text.lastIndex].toString())) {
                    del()
                }
                try {
                    // remove .0 if .0 ends the result
                    val expression = binding.CalculatorResultText.text.toString()
                    val eval = ExpressionBuilder(expression).build()


                    // A whole result prints as "6.0" and is shown as "6", while "0.25" is left
                    // unchanged.
                    binding.CalculatorResultText.text = eval.evaluate().toString().removeSuffix(".0")
                }
                catch (e: RuntimeException) {
                    when (e) {
                        // invalid expression or zero division
                        is IllegalArgumentException, is ArithmeticException -> binding.CalculatorResultText.text = "Infinity"
                        else -> throw e
                    }
                } finally {
                    // scroll to top at last
                    scrollCalculatorResultTextToTop()
                }
            }

            else -> {
                // OP_SYM cannot be first button clicked, except '-' for negative figure
                if (OP_SYM.replace('-', '\u0000').contains(btn.text)) {
                    // when Calculator shows the text 0, no action will be operated
                    if (binding.CalculatorResultText.text.toString() == "0") {
                        return
                    }

                    // continuous op symbols are prohibited; replace the previous one
                    if (OP_SYM.contains(binding.CalculatorResultText.text[binding.CalculatorResultText.text.lastIndex].toString())) {
                        del()
                    }
                    // append the op symbol
                    binding.CalculatorResultText.append(btn.text)
                }
                // if none of special buttons above are clicked, numeric buttons will be
                else {
                    // before appending numeric chars, check if line text is 0; if so, clear
                    if (binding.CalculatorResultText.text.toString() == "0") {
                        binding.CalculatorResultText.text = ""
                    }
                    // append btn.text to line
                    binding.CalculatorResultText.append(btn.text)
                }
            }
        }
    }

    // button outside cal grid - remove all operators and number in screen
    fun onClearClick() {
        // clear all when double clicked
        if (doubleClickToClear) {
            binding.CalculatorResultText.text = "0"
            scrollCalculatorResultTextToTop()
            // A button click between two clear clicks resets clearClicked, so only consecutive
            // clicks clear.
            clearClicked = false
        }
        else {
            clearClicked = true

        }
    }

    private fun del() {
        // check if screen is not empty
        if (binding.CalculatorResultText.text.toString() != "0") {
            // remove the final element in a screen
            binding.CalculatorResultText.text = binding.CalculatorResultText.text.removeSuffix(binding.CalculatorResultText.text[binding.CalculatorResultText.text.lastIndex].toString())

            // if the screen after del() is empty, show 0 again
            if (binding.CalculatorResultText.text.isBlank()) {
                binding.CalculatorResultText.text = "0"
            }
        }
    }

    private fun scrollCalculatorResultTextToTop() {
        try {
            // get lineTop of the last line of sentence
            val lineBounds = binding.CalculatorResultText.layout.getLineTop(binding.CalculatorResultText.lineCount)

            // compute the delta height caused by current line text
            val scrollAmount = lineBounds - binding.CalculatorResultText.height

            // prevent minus y-axis scrolling
            if (scrollAmount > 0) {
                binding.CalculatorResultText.scrollTo(0, scrollAmount)
            }
            else {
                binding.CalculatorResultText.scrollTo(0, 0)
            }
        }
        // layout may be null
        catch (_: NullPointerException) {
            return
        }
    }
}
