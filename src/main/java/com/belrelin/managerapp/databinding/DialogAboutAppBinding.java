/*
 * Binds the dialog_about_app layout to typed fields for its close image, settings button and title
 * text. The inflate overloads inflate the layout and pass its root to bind. bind finds the three
 * children by id in a fixed order. It either returns a new binding or throws NullPointerException
 * naming the first missing view.
 */
package com.belrelin.managerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrelin.managerapp.R;

public final class DialogAboutAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView aboutClose;

  @NonNull
  public final Button aboutSettings;

  @NonNull
  public final TextView aboutTitle;

  /**
   * Private, so only bind builds an instance, and only after all three lookups returned views.
   */
  private DialogAboutAppBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView aboutClose,
      @NonNull Button aboutSettings, @NonNull TextView aboutTitle) {
    this.rootView = rootView;
    this.aboutClose = aboutClose;
    this.aboutSettings = aboutSettings;
    this.aboutTitle = aboutTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attach false, inflate returns the layout root, which bind needs. Attaching is done by
   * addView afterwards, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static DialogAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_about_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAboutAppBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.aboutClose;
      ImageView aboutClose = ViewBindings.findChildViewById(rootView, id);
      if (aboutClose == null) {
        break missingId;
      }

      id = R.id.aboutSettings;
      Button aboutSettings = ViewBindings.findChildViewById(rootView, id);
      if (aboutSettings == null) {
        break missingId;
      }

      id = R.id.aboutTitle;
      TextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new DialogAboutAppBinding((ConstraintLayout) rootView, aboutClose, aboutSettings,
          aboutTitle);
    }
    // Reached only through break. If aboutClose was found but aboutSettings was not, the name
    // reported is aboutSettings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
