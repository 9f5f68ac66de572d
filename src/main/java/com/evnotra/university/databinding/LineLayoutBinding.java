/*
 * Binds a layout whose views are inflated straight into a parent supplied by the caller. The
 * parent itself serves as the root, and the only required child is view_line.
 */
package com.evnotra.university.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evnotra.university.R;

public final class LineLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View viewLine;

  private LineLayoutBinding(@NonNull View rootView, @NonNull View viewLine) {
    this.rootView = rootView;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into an immediate NullPointerException with the
    // message "parent", before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent; bind then searches parent,
    // not the returned view, for view_line.
    inflater.inflate(R.layout.line_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static LineLayoutBinding bind(@NonNull View rootView) {
    View viewLine = rootView.findViewById(R.id.view_line);
    if (viewLine == null) {
      String missingId = rootView.getResources().getResourceName(R.id.view_line);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // No cast is needed because the root is kept as a plain View.
    return new LineLayoutBinding(rootView, viewLine);
  }
}
