/*
 * Binds the fragment_calculator layout, exposing its FrameLayout root and its single result text
 * view. inflate passes the inflated root to bind, which finds that text view or throws
 * NullPointerException naming its id.
 */
package com.belrelin.managerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrelin.managerapp.R;

public final class FragmentCalculatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView CalculatorResultText;

  /**
   * Private; bind calls it only after the lookup returned a view, so CalculatorResultText is never
   * null.
   */
  private FragmentCalculatorBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView CalculatorResultText) {
    this.rootView = rootView;
    this.CalculatorResultText = CalculatorResultText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attach false, inflate returns the layout root instead of parent, and that root is what
   * bind must receive. parent must be non-null when attachToParent is true, because addView is
   * called on it.
   */
  @NonNull
  public static FragmentCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_calculator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalculatorBinding bind(@NonNull View rootView) {
    // With one view there is no labelled block. A miss throws at once, naming
    // "com.belrelin.managerapp:id/CalculatorResultText".
    int id = R.id.CalculatorResultText;
    AppCompatTextView CalculatorResultText = ViewBindings.findChildViewById(rootView, id);
    if (CalculatorResultText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a FrameLayout, or this cast throws ClassCastException even though the
    // lookup succeeded.
    return new FragmentCalculatorBinding((FrameLayout) rootView, CalculatorResultText);
  }
}
