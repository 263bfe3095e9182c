/*
 * Shows a mutable list of time checks in a RecyclerView, one row per check with its number, time
 * and an editable note. The adapter changes the list it was given in place. Typing in a row writes
 * straight into that row's TimeCheck. Removing a row rebuilds the list with renumbered checks,
 * then offers a snackbar action that puts back the earlier list. Every bind goes through initUI,
 * which fills the row and attaches its listeners.
 */
package com.belrelin.managerapp.components.timer

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.belrelin.managerapp.R
import com.belrelin.managerapp.databinding.TimeCheckRvBinding

class TimeCheckAdapter(
    val checks: MutableList<TimeCheck>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TimeCheckViewHolder(TimeCheckRvBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.apply {
            // Rows are kept out of recycling, so the watcher and click handlers attached in initUI
            // stay with the one check they were bound for.
            setIsRecyclable(false)
            (holder as TimeCheckViewHolder).initUI(checks[position], position)
        }
    }

    override fun getItemCount() = checks.size

    inner class TimeCheckViewHolder(private val binding: TimeCheckRvBinding) : RecyclerView.ViewHolder(binding.root) {
        fun initUI(timeCheck: TimeCheck, position: Int) {
            binding.apply {
                checkNumber.text = "${timeCheck.number}."
                checkTimeText.text = timeCheck.time

                val editText = timeCheckNoteEdit

                timeCheck.note?.let {
                    editText.setText(it)
                }

                editText.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {

                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Every keystroke is written into the bound TimeCheck, so the list itself
                        // holds the current note text.
                        timeCheck.note = s.toString()
                    }
                })

                removeTimeCheck.setOnClickListener {
                    // This copy is taken before any change; the restore action puts these same
                    // objects back, with their old numbers.
                    val oldChecks = checks.toList()

                    checks.removeAt(position)
                    notifyItemRemoved(position)
                    val notes = checks.map { Pair(it.time, it.note) }
                    checks.clear()
                    notes.forEach {
                        // itemCount reads checks.size, which grows as each check is added, so the
                        // checks are renumbered 1, 2, 3 in order; removing the second of three
                        // leaves numbers 1 and 2.
                        checks.add(TimeCheck(itemCount + 1, it.first, it.second))
                    }
                    notifyDataSetChanged()

                    val snackbar = Snackbar.make(
                        binding.root,
                        "Check ${timeCheck.number} has been removed",
                        Snackbar.LENGTH_LONG
                    )

                    snackbar.setAction("RESTORE") {
                        checks.clear()
                        checks.addAll(oldChecks)
                        notifyDataSetChanged()
                    }.show()
                }

                expandTimeCheckNote.setOnClickListener {
                    val expandImage = it as ImageView
                    // A single line means the note is collapsed; any other value counts as
                    // expanded.
                    if (editText.maxLines == 1) {
                        // Expand it - user sees a note and can change it
                        editText.maxLines = 999
                        expandImage.setImageResource(R.drawable.ic_baseline_keyboard_arrow_up_24)
                    } else {
                        // Collapse it - user see only some part of the note
                        editText.maxLines = 1
                        expandImage.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24)
                    }
                }
            }
        }
    }
}
