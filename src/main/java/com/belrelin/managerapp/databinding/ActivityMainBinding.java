/*
 * Binds the activity_main layout to typed fields, so callers can reach its banner frame, fragment
 * container, toolbar, tab strip and watermark text without findViewById. Both inflate overloads
 * end in bind. bind looks up each child by id and either builds the object or throws
 * NullPointerException naming the first view it could not find. Instances come only from bind, so
 * every field holds a view from the same inflated tree.
 */
package com.belrelin.managerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.belrelin.managerapp.R;

/**
 * Holds final references to the views of one inflated activity_main tree; binding another
 * inflation gives a new object.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBannerAds;

  @NonNull
  public final FragmentContainerView fragmentsContainer;

  /**
   * main is the root itself rather than a looked-up child, so it is the same object that getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TabLayout tabsLayout;

  @NonNull
  public final TextView watermarkText;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flBannerAds, @NonNull FragmentContainerView fragmentsContainer,
      @NonNull ConstraintLayout main, @NonNull Toolbar mainToolbar, @NonNull TabLayout tabsLayout,
      @NonNull TextView watermarkText) {
    this.rootView = rootView;
    this.flBannerAds = flBannerAds;
    this.fragmentsContainer = fragmentsContainer;
    this.main = main;
    this.mainToolbar = mainToolbar;
    this.tabsLayout = tabsLayout;
    this.watermarkText = watermarkText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a container and
   * stays detached until the caller places it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is always false here, so inflate returns the layout's own root rather than parent,
   * which is what bind needs. Attaching is then done by addView, so parent must be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.fl_banner_ads;
      FrameLayout flBannerAds = ViewBindings.findChildViewById(rootView, id);
      if (flBannerAds == null) {
        break missingId;
      }

      id = R.id.fragmentsContainer;
      FragmentContainerView fragmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentsContainer == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the passed view is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.mainToolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.tabsLayout;
      TabLayout tabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsLayout == null) {
        break missingId;
      }

      id = R.id.watermarkText;
      TextView watermarkText = ViewBindings.findChildViewById(rootView, id);
      if (watermarkText == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field; by this point any other root type
      // has already failed at the cast for main.
      return new ActivityMainBinding((ConstraintLayout) rootView, flBannerAds, fragmentsContainer,
          main, mainToolbar, tabsLayout, watermarkText);
    }
    // getResourceName gives the full name, such as "com.belrelin.managerapp:id/mainToolbar", for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Because NullPointerException is unchecked, callers of bind and inflate need no try block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
