/*
 * Binds the adapter_live_list layout, a ConstraintLayout root that holds a live image and a status
 * label. inflate creates the view, optionally attaches it, then calls bind. bind looks up each
 * required child by ID and either builds the binding or throws naming the first child it could not
 * find.
 */
package com.evnotra.university.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evnotra.lib.utilandview.view.roundview.BZRoundTextView;
import com.evnotra.university.R;

public final class AdapterLiveListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView ivLive;

  @NonNull
  public final BZRoundTextView tvStatus;

  private AdapterLiveListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ivLive, @NonNull BZRoundTextView tvStatus) {
    this.rootView = rootView;
    this.ivLive = ivLive;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLiveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_live_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLiveListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the error path below.
    missingId: {
      // iv_live is checked before tv_status, so if both are absent the error names iv_live.
      id = R.id.iv_live;
      ImageFilterView ivLive = rootView.findViewById(id);
      if (ivLive == null) {
        break missingId;
      }

      id = R.id.tv_status;
      BZRoundTextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // This is reached only when both children were found. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new AdapterLiveListBinding((ConstraintLayout) rootView, ivLive, tvStatus);
    }
    // getResourceName turns the numeric ID into its readable resource name for the message. A null
    // rootView would already have thrown at the first findViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
