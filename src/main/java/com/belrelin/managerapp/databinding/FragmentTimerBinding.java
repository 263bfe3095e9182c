/*
 * Binds the fragment_timer layout to typed fields for its button group, five buttons, time-check
 * list, divider, time text and inner layout. Both inflate overloads inflate the layout and hand
 * its root to bind. bind looks up the ten children in a fixed order, and the first absent one ends
 * the search with a NullPointerException naming it. Otherwise all ten views go to the private
 * constructor together with the FrameLayout root.
 */
package com.belrelin.managerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.belrelin.managerapp.R;

/**
 * Every field is final and set once, so a binding stays tied to the view tree it was bound to; a
 * new inflation needs a new bind.
 */
public final class FragmentTimerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout buttons;

  @NonNull
  public final MaterialButton checkBtn;

  @NonNull
  public final MaterialButton clearBtn;

  @NonNull
  public final MaterialButton exportBtn;

  @NonNull
  public final MaterialButton resetBtn;

  @NonNull
  public final MaterialButton startStopBtn;

  @NonNull
  public final RecyclerView timeChecksRV;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View timeChecksRVDivider;

  @NonNull
  public final TextView timeText;

  /**
   * timerLayoutRoot is a child found by id and is a different object from the FrameLayout that
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout timerLayoutRoot;

  /**
   * Private, so callers must go through bind; the ten view arguments come straight from successful
   * lookups.
   */
  private FragmentTimerBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout buttons, @NonNull MaterialButton checkBtn,
      @NonNull MaterialButton clearBtn, @NonNull MaterialButton exportBtn,
      @NonNull MaterialButton resetBtn, @NonNull MaterialButton startStopBtn,
      @NonNull RecyclerView timeChecksRV, @NonNull View timeChecksRVDivider,
      @NonNull TextView timeText, @NonNull ConstraintLayout timerLayoutRoot) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.checkBtn = checkBtn;
    this.clearBtn = clearBtn;
    this.exportBtn = exportBtn;
    this.resetBtn = resetBtn;
    this.startStopBtn = startStopBtn;
    this.timeChecksRV = timeChecksRV;
    this.timeChecksRVDivider = timeChecksRVDivider;
    this.timeText = timeText;
    this.timerLayoutRoot = timerLayoutRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static FragmentTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attach false so that inflate returns its own root rather than
   * parent, which bind requires. Attaching then happens through addView, so parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups run in a fixed order, so only the first missing view is reported. If both
    // clearBtn and timeText are absent, the message names clearBtn.
    missingId: {
      id = R.id.buttons;
      ConstraintLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.checkBtn;
      MaterialButton checkBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkBtn == null) {
        break missingId;
      }

      id = R.id.clearBtn;
      MaterialButton clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.exportBtn;
      MaterialButton exportBtn = ViewBindings.findChildViewById(rootView, id);
      if (exportBtn == null) {
        break missingId;
      }

      id = R.id.resetBtn;
      MaterialButton resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      id = R.id.startStopBtn;
      MaterialButton startStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (startStopBtn == null) {
        break missingId;
      }

      id = R.id.timeChecksRV;
      RecyclerView timeChecksRV = ViewBindings.findChildViewById(rootView, id);
      if (timeChecksRV == null) {
        break missingId;
      }

      id = R.id.timeChecksRVDivider;
      View timeChecksRVDivider = ViewBindings.findChildViewById(rootView, id);
      if (timeChecksRVDivider == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.timerLayoutRoot;
      ConstraintLayout timerLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (timerLayoutRoot == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout, even after all
      // ten lookups succeeded.
      return new FragmentTimerBinding((FrameLayout) rootView, buttons, checkBtn, clearBtn, exportBtn,
          resetBtn, startStopBtn, timeChecksRV, timeChecksRVDivider, timeText, timerLayoutRoot);
    }
    // id still holds the view that failed, so the message reads like "Missing required view with
    // ID: com.belrelin.managerapp:id/timeText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
