/*
 * Binds the more_fragment layout, a LinearLayout root holding a RecyclerView and a TitleBarView
 * from the app's widget package. inflate builds the tree and passes its root to bind, which fills
 * the instance only if both views are found.
 */
package com.evnotra.university.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evnotra.university.R;
import com.evnotra.university.widget.TitleBarView;

public final class MoreFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMoreList;

  @NonNull
  public final TitleBarView titleBar;

  private MoreFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvMoreList,
      @NonNull TitleBarView titleBar) {
    this.rootView = rootView;
    this.rvMoreList = rvMoreList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.more_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // rv_more_list is checked before title_bar, so with both absent the message names
      // rv_more_list.
      id = R.id.rv_more_list;
      RecyclerView rvMoreList = rootView.findViewById(id);
      if (rvMoreList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // findViewById is generic, so the TitleBarView type comes from this assignment, and a view
      // with this id but of another type throws ClassCastException.
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new MoreFragmentBinding((LinearLayout) rootView, rvMoreList, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
