/*
 * Binds the more_item_view layout, a LinearLayout root with an ImageView and two TextViews.
 * inflate and bind share one path: the inflated root goes to bind. bind finds the three views by
 * id and builds the instance, or throws, naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;

import com.evnotra.university.R;

public final class MoreItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final TextView tvMainTxt;

  @NonNull
  public final TextView tvMiniTxt;

  private MoreItemViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEnd,
      @NonNull TextView tvMainTxt, @NonNull TextView tvMiniTxt) {
    this.rootView = rootView;
    this.ivEnd = ivEnd;
    this.tvMainTxt = tvMainTxt;
    this.tvMiniTxt = tvMiniTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the LinearLayout root as the value handed to bind; attaching via addView then
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.more_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreItemViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // With ivEnd present but tvMainTxt and tvMiniTxt missing, the message names tvMainTxt, since
      // the search stops there.
      id = R.id.ivEnd;
      ImageView ivEnd = rootView.findViewById(id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.tvMainTxt;
      TextView tvMainTxt = rootView.findViewById(id);
      if (tvMainTxt == null) {
        break missingId;
      }

      id = R.id.tvMiniTxt;
      TextView tvMiniTxt = rootView.findViewById(id);
      if (tvMiniTxt == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout.
      return new MoreItemViewBinding((LinearLayout) rootView, ivEnd, tvMainTxt, tvMiniTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
