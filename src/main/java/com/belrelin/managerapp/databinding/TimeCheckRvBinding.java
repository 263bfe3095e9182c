/*
 * Binds the time_check_rv layout to typed fields. These are two text views for a number and a
 * time, two images, an inner layout and an editable note field. The inflate overloads inflate the
 * layout and pass its root to bind. bind looks up the six children in order and either builds the
 * binding with the ConstraintLayout root or throws NullPointerException naming the first missing
 * view.
 */
package com.belrelin.managerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrelin.managerapp.R;

/**
 * Each instance wraps one inflated tree, and its final fields stay fixed to it; using another tree
 * means calling bind again and getting a new object.
 */
public final class TimeCheckRvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkNumber;

  @NonNull
  public final TextView checkTimeText;

  @NonNull
  public final ImageView expandTimeCheckNote;

  @NonNull
  public final ImageView removeTimeCheck;

  @NonNull
  public final ConstraintLayout timeCheckInfoLayout;

  @NonNull
  public final EditText timeCheckNoteEdit;

  /**
   * Private; bind calls it only once all six lookups have returned views, so no field is null.
   */
  private TimeCheckRvBinding(@NonNull ConstraintLayout rootView, @NonNull TextView checkNumber,
      @NonNull TextView checkTimeText, @NonNull ImageView expandTimeCheckNote,
      @NonNull ImageView removeTimeCheck, @NonNull ConstraintLayout timeCheckInfoLayout,
      @NonNull EditText timeCheckNoteEdit) {
    this.rootView = rootView;
    this.checkNumber = checkNumber;
    this.checkTimeText = checkTimeText;
    this.expandTimeCheckNote = expandTimeCheckNote;
    this.removeTimeCheck = removeTimeCheck;
    this.timeCheckInfoLayout = timeCheckInfoLayout;
    this.timeCheckNoteEdit = timeCheckNoteEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument overload with no parent and no attach, so the returned root is
   * detached.
   */
  @NonNull
  public static TimeCheckRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is passed as false so that inflate returns the layout root, not parent, for bind. Any
   * attaching is done by addView, so parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static TimeCheckRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.time_check_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeCheckRvBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The search stops at the first miss. If checkNumber is found but checkTimeText and
    // removeTimeCheck are not, the reported id is checkTimeText.
    missingId: {
      id = R.id.checkNumber;
      TextView checkNumber = ViewBindings.findChildViewById(rootView, id);
      if (checkNumber == null) {
        break missingId;
      }

      id = R.id.checkTimeText;
      TextView checkTimeText = ViewBindings.findChildViewById(rootView, id);
      if (checkTimeText == null) {
        break missingId;
      }

      id = R.id.expandTimeCheckNote;
      ImageView expandTimeCheckNote = ViewBindings.findChildViewById(rootView, id);
      if (expandTimeCheckNote == null) {
        break missingId;
      }

      id = R.id.removeTimeCheck;
      ImageView removeTimeCheck = ViewBindings.findChildViewById(rootView, id);
      if (removeTimeCheck == null) {
        break missingId;
      }

      id = R.id.timeCheckInfoLayout;
      ConstraintLayout timeCheckInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeCheckInfoLayout == null) {
        break missingId;
      }

      id = R.id.timeCheckNoteEdit;
      EditText timeCheckNoteEdit = ViewBindings.findChildViewById(rootView, id);
      if (timeCheckNoteEdit == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and any other root type throws ClassCastException
      // here.
      return new TimeCheckRvBinding((ConstraintLayout) rootView, checkNumber, checkTimeText,
          expandTimeCheckNote, removeTimeCheck, timeCheckInfoLayout, timeCheckNoteEdit);
    }
    // The message names the first missing view, for example
    // "com.belrelin.managerapp:id/checkNumber".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
