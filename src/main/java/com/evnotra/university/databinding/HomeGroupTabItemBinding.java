/*
 * Wraps the home_group_tab_item layout, whose LinearLayout root must contain a TextView with the
 * platform id android.R.id.text1. Each inflate path inflates the layout and hands its root to
 * bind, which finds that view or throws.
 */
package com.evnotra.university.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evnotra.university.R;

public final class HomeGroupTabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text1;

  private HomeGroupTabItemBinding(@NonNull LinearLayout rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeGroupTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeGroupTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the layout root rather than parent; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.home_group_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeGroupTabItemBinding bind(@NonNull View rootView) {
    // The id comes from the platform R class, so the message for a missing view reads "Missing
    // required view with ID: android:id/text1".
    TextView text1 = rootView.findViewById(android.R.id.text1);
    if (text1 == null) {
      String missingId =
          rootView.getResources().getResourceName(android.R.id.text1);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException when rootView is not a LinearLayout.
    return new HomeGroupTabItemBinding((LinearLayout) rootView, text1);
  }
}
