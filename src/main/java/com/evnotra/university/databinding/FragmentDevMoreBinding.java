/*
 * Binds the fragment_dev_more layout, a LinearLayout with a save button, a text field and five
 * text views. inflate creates the view, attaches it on request, and passes it to bind. bind looks
 * up all seven children by ID in a fixed order. Any one that is missing stops the lookup and
 * throws with that view's resource name, so the binding is only built when every field can be
 * filled.
 */
package com.evnotra.university.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evnotra.university.R;

public final class FragmentDevMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSaveAccessCode;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView tvErrorInfo;

  @NonNull
  public final TextView tvQrCode;

  @NonNull
  public final TextView tvSwitchEnvironment;

  @NonNull
  public final TextView tvTest;

  @NonNull
  public final TextView tvUid;

  private FragmentDevMoreBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSaveAccessCode, @NonNull EditText editText,
      @NonNull TextView tvErrorInfo, @NonNull TextView tvQrCode,
      @NonNull TextView tvSwitchEnvironment, @NonNull TextView tvTest, @NonNull TextView tvUid) {
    this.rootView = rootView;
    this.btnSaveAccessCode = btnSaveAccessCode;
    this.editText = editText;
    this.tvErrorInfo = tvErrorInfo;
    this.tvQrCode = tvQrCode;
    this.tvSwitchEnvironment = tvSwitchEnvironment;
    this.tvTest = tvTest;
    this.tvUid = tvUid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent supplies layout params without receiving the view yet.
    View root = inflater.inflate(R.layout.fragment_dev_more, parent, false);
    if (attachToParent) {
      // parent has to be non-null when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevMoreBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is reported by name.
    int id;
    // Every null lookup breaks out of this block, and later lookups are not attempted.
    missingId: {
      // The checks run btn_save_access_code, editText, tv_error_info, tv_qr_code,
      // tv_switch_environment, tv_test, tv_uid. If tv_qr_code and tv_uid are both absent, the
      // message names tv_qr_code.
      id = R.id.btn_save_access_code;
      Button btnSaveAccessCode = rootView.findViewById(id);
      if (btnSaveAccessCode == null) {
        break missingId;
      }

      // This ID is camel-cased, unlike the snake-cased IDs around it, so it has to match the
      // layout exactly as written.
      id = R.id.editText;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.tv_error_info;
      TextView tvErrorInfo = rootView.findViewById(id);
      if (tvErrorInfo == null) {
        break missingId;
      }

      id = R.id.tv_qr_code;
      TextView tvQrCode = rootView.findViewById(id);
      if (tvQrCode == null) {
        break missingId;
      }

      id = R.id.tv_switch_environment;
      TextView tvSwitchEnvironment = rootView.findViewById(id);
      if (tvSwitchEnvironment == null) {
        break missingId;
      }

      id = R.id.tv_test;
      TextView tvTest = rootView.findViewById(id);
      if (tvTest == null) {
        break missingId;
      }

      id = R.id.tv_uid;
      TextView tvUid = rootView.findViewById(id);
      if (tvUid == null) {
        break missingId;
      }

      // All seven children were found by this point. The root must still be a LinearLayout, or the
      // cast throws.
      return new FragmentDevMoreBinding((LinearLayout) rootView, btnSaveAccessCode, editText,
          tvErrorInfo, tvQrCode, tvSwitchEnvironment, tvTest, tvUid);
    }
    // id holds the failed lookup's ID, which is rendered as a resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
