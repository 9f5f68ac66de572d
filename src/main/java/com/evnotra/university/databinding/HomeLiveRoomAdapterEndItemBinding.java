/*
 * Binds the home_live_room_adapter_end_item layout, a BZRoundConstraintLayout root with an
 * ImageFilterView and a TextView. inflate produces the root and passes it to bind, which finds
 * both views by id and constructs the instance only when both are present.
 */
package com.evnotra.university.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

import com.evnotra.lib.utilandview.view.roundview.BZRoundConstraintLayout;
import com.evnotra.university.R;

public final class HomeLiveRoomAdapterEndItemBinding implements ViewBinding {
  @NonNull
  private final BZRoundConstraintLayout rootView;

  /**
   * Shares its id name with the image in HomeLiveRoomAdapterBinding but is typed as
   * ImageFilterView; the id is looked up only within this layout's tree.
   */
  @NonNull
  public final ImageFilterView ivBg;

  @NonNull
  public final TextView tvAll;

  private HomeLiveRoomAdapterEndItemBinding(@NonNull BZRoundConstraintLayout rootView,
      @NonNull ImageFilterView ivBg, @NonNull TextView tvAll) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.tvAll = tvAll;
  }

  @Override
  @NonNull
  public BZRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLiveRoomAdapterEndItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeLiveRoomAdapterEndItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not parent, because attaching is left to addView below;
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.home_live_room_adapter_end_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeLiveRoomAdapterEndItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // ivBg is checked before tvAll, so when both are missing the message names ivBg.
      id = R.id.ivBg;
      ImageFilterView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tvAll;
      TextView tvAll = rootView.findViewById(id);
      if (tvAll == null) {
        break missingId;
      }

      return new HomeLiveRoomAdapterEndItemBinding((BZRoundConstraintLayout) rootView, ivBg, tvAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
