/*
 * Binds the error_info_fragment layout, a LinearLayout with an included title bar and an error
 * text. inflate creates the view, attaches it on request, and calls bind. bind finds the title
 * container, wraps it in its own TitleBackBinding, then finds the error text, and throws naming
 * the first missing ID.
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

public final class ErrorInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This holds a nested binding rather than a view, so callers reach the title's children through
   * it.
   */
  @NonNull
  public final TitleBackBinding llyTitle;

  @NonNull
  public final TextView tvErrorInfo;

  private ErrorInfoFragmentBinding(@NonNull LinearLayout rootView, @NonNull TitleBackBinding llyTitle,
      @NonNull TextView tvErrorInfo) {
    this.rootView = rootView;
    this.llyTitle = llyTitle;
    this.tvErrorInfo = tvErrorInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params because attachToRoot is false here.
    View root = inflater.inflate(R.layout.error_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorInfoFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is reported by name.
    int id;
    missingId: {
      id = R.id.lly_title;
      // The title is fetched as a plain View because it gets wrapped by TitleBackBinding instead
      // of being used directly.
      View llyTitle = rootView.findViewById(id);
      if (llyTitle == null) {
        break missingId;
      }
      // The included view is handed to TitleBackBinding.bind before tv_error_info is looked up, so
      // a failure raised there surfaces first.
      TitleBackBinding binding_llyTitle = TitleBackBinding.bind(llyTitle);

      id = R.id.tv_error_info;
      TextView tvErrorInfo = rootView.findViewById(id);
      if (tvErrorInfo == null) {
        break missingId;
      }

      // Reaching this line means both the title and the error text were found.
      return new ErrorInfoFragmentBinding((LinearLayout) rootView, binding_llyTitle, tvErrorInfo);
    }
    // id names whichever lookup failed last, either lly_title or tv_error_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
