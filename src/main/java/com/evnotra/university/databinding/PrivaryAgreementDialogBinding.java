/*
 * Binds the privary_agreement_dialog layout, a LinearLayout root holding two BZRoundTextViews and
 * a TextView. The one-argument inflate passes no parent, and the three-argument form can attach
 * the root to a parent. Both hand the root to bind, which checks the three ids in order and either
 * builds the instance or throws with the resource name of the first missing id.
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

import com.evnotra.lib.utilandview.view.roundview.BZRoundTextView;
import com.evnotra.university.R;

public final class PrivaryAgreementDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * tvCancel and tvConfirm share their id names with the fields of SavePhotoDialogBinding; each
   * binding resolves them only within its own tree.
   */
  @NonNull
  public final BZRoundTextView tvCancel;

  @NonNull
  public final BZRoundTextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  private PrivaryAgreementDialogBinding(@NonNull LinearLayout rootView,
      @NonNull BZRoundTextView tvCancel, @NonNull BZRoundTextView tvConfirm,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivaryAgreementDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no layout params from a container, so whoever shows it supplies the parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivaryAgreementDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.privary_agreement_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivaryAgreementDialogBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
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

      // tvContent is checked last, so it is reported only when both other views were found.
      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new PrivaryAgreementDialogBinding((LinearLayout) rootView, tvCancel, tvConfirm,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
