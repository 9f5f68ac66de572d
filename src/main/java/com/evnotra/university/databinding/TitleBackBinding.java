/*
 * Binds the title_back layout, a LinearLayout root containing a ConstraintLayout title bar, back
 * and right icons, right text and a title. Apart from its own inflate path, WebviewFragmentBinding
 * calls bind directly on an included view with the ID title_back. So bind must accept any
 * LinearLayout whose subtree contains these five IDs.
 */
package com.evnotra.university.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evnotra.university.R;

public final class TitleBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTitleBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  private TitleBackBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clTitleBar,
      @NonNull ImageView ivBack, @NonNull ImageView ivRight, @NonNull TextView tvRight,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clTitleBar = clTitleBar;
    this.ivBack = ivBack;
    this.ivRight = ivRight;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, optionally adds the view to parent, then binds. A null parent
    // with attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.title_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The break jumps past the block with id still set to the view that was not found. Lookups run
    // in the order cl_title_bar, iv_back, iv_right, tv_right, tv_title.
    missingId: {
      id = R.id.cl_title_bar;
      ConstraintLayout clTitleBar = rootView.findViewById(id);
      if (clTitleBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new TitleBackBinding((LinearLayout) rootView, clTitleBar, ivBack, ivRight, tvRight,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
