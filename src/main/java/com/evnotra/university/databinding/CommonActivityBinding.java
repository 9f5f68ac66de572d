/*
 * Wraps the common_activity layout, whose root FrameLayout also serves as the content container.
 * inflate creates the view, attaches it on request, and then calls bind. bind null-checks the root
 * and stores it twice, once as root and once as flContainer.
 */
package com.evnotra.university.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evnotra.university.R;

public final class CommonActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  private CommonActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the FrameLayout itself and not the parent.
    View root = inflater.inflate(R.layout.common_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActivityBinding bind(@NonNull View rootView) {
    // This explicit check gives a named message instead of a later failure from the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here. flContainer and rootView refer to the same FrameLayout, so
    // anything added to flContainer becomes a direct child of the root.
    FrameLayout flContainer = (FrameLayout) rootView;

    return new CommonActivityBinding((FrameLayout) rootView, flContainer);
  }
}
