/*
 * Binds the save_photo_dialog layout, a LinearLayout root with two BZRoundTextViews. inflate
 * builds the tree and passes its root to bind, which looks up tvCancel and then tvConfirm and
 * returns an instance only when both exist.
 */
package com.evnotra.university.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evnotra.lib.utilandview.view.roundview.BZRoundTextView;
import com.evnotra.university.R;

public final class SavePhotoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BZRoundTextView tvCancel;

  @NonNull
  public final BZRoundTextView tvConfirm;

  private SavePhotoDialogBinding(@NonNull LinearLayout rootView, @NonNull BZRoundTextView tvCancel,
      @NonNull BZRoundTextView tvConfirm) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavePhotoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavePhotoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the root itself; attachToParent true then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.save_photo_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavePhotoDialogBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // tvCancel is checked first; if it is missing, tvConfirm is not looked up and the message
      // names tvCancel.
      id = R.id.tvCancel;
      BZRoundTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      BZRoundTextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a LinearLayout.
      return new SavePhotoDialogBinding((LinearLayout) rootView, tvCancel, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
