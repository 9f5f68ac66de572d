/*
 * Binds the home_live_room_adapter layout: a BZRoundConstraintLayout root holding a
 * RoundedImageView and three text views. Both inflate overloads lead into bind. bind looks up the
 * four views in a fixed order and either returns a fully filled instance or throws, naming the
 * first id it could not find.
 */
package com.evnotra.university.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evnotra.lib.utilandview.view.roundview.BZRoundConstraintLayout;
import com.evnotra.lib.utilandview.view.roundview.BZRoundTextView;
import com.evnotra.university.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class HomeLiveRoomAdapterBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose return type narrows ViewBinding's View to
   * BZRoundConstraintLayout.
   */
  @NonNull
  private final BZRoundConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivBg;

  @NonNull
  public final TextView tvAnchorName;

  @NonNull
  public final BZRoundTextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  private HomeLiveRoomAdapterBinding(@NonNull BZRoundConstraintLayout rootView,
      @NonNull RoundedImageView ivBg, @NonNull TextView tvAnchorName,
      @NonNull BZRoundTextView tvStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.tvAnchorName = tvAnchorName;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public BZRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLiveRoomAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeLiveRoomAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root layout params based on parent and
    // still returns the root itself for bind; attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.home_live_room_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeLiveRoomAdapterBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups stop at the first null, so with tvStatus and tvTitle both absent the error names
      // only tvStatus.
      id = R.id.ivBg;
      RoundedImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tvAnchorName;
      TextView tvAnchorName = rootView.findViewById(id);
      if (tvAnchorName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      BZRoundTextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout root; a view of any other type throws
      // ClassCastException.
      return new HomeLiveRoomAdapterBinding((BZRoundConstraintLayout) rootView, ivBg, tvAnchorName,
          tvStatus, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
