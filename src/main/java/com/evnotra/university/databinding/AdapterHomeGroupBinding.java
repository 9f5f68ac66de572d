/*
 * Wraps the adapter_home_group layout, whose root is a single CheckedTextView, and exposes it
 * through getRoot. Both inflate overloads inflate the layout without attaching it, add it to the
 * parent on request, and then hand it to bind, which checks for null and casts the root.
 */
package com.evnotra.university.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evnotra.university.R;

public final class AdapterHomeGroupBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  private AdapterHomeGroupBinding(@NonNull CheckedTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHomeGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHomeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params while the
    // inflated view, not the parent, is returned.
    View root = inflater.inflate(R.layout.adapter_home_group, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHomeGroupBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a CheckedTextView.
    return new AdapterHomeGroupBinding((CheckedTextView) rootView);
  }
}
