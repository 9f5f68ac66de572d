/*
 * Binds the group_qr_code_activity layout, a RelativeLayout holding a back button, a title, a card
 * containing the QR image, and a save hint. inflate creates the view, attaches it on request, and
 * hands it to bind. bind looks up the five children by ID in order and either builds the binding
 * or throws naming the first one missing.
 */
package com.evnotra.university.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evnotra.university.R;

public final class GroupQrCodeActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardQrCode;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvSaveTip;

  @NonNull
  public final TextView tvTitle;

  private GroupQrCodeActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardQrCode, @NonNull ImageButton ibBack, @NonNull ImageView ivQrCode,
      @NonNull TextView tvSaveTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardQrCode = cardQrCode;
    this.ibBack = ibBack;
    this.ivQrCode = ivQrCode;
    this.tvSaveTip = tvSaveTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupQrCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupQrCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the RelativeLayout is returned and the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.group_qr_code_activity, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupQrCodeActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is reported by name.
    int id;
    // A missing child breaks out of this labeled block and skips the remaining lookups and the
    // return.
    missingId: {
      // The order is card_qrCode, ib_back, iv_qrCode, tv_save_tip, tv_title. With both ib_back and
      // tv_title missing, the message names ib_back.
      id = R.id.card_qrCode;
      CardView cardQrCode = rootView.findViewById(id);
      if (cardQrCode == null) {
        break missingId;
      }

      id = R.id.ib_back;
      ImageButton ibBack = rootView.findViewById(id);
      if (ibBack == null) {
        break missingId;
      }

      // iv_qrCode is searched from the root rather than from the card, so it is found wherever it
      // sits under the root.
      id = R.id.iv_qrCode;
      ImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tv_save_tip;
      TextView tvSaveTip = rootView.findViewById(id);
      if (tvSaveTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new GroupQrCodeActivityBinding((RelativeLayout) rootView, cardQrCode, ibBack, ivQrCode,
          tvSaveTip, tvTitle);
    }
    // id is the ID whose lookup failed, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
