/*
 * Binds the common_chat_item layout into an existing parent, exposing a cover image, name,
 * description, a join button, a full-state label and a barrier. Unlike the other bindings, inflate
 * attaches the layout straight into the parent and then binds the parent itself, so getRoot
 * returns that parent. bind finds each child by ID in a fixed order and throws naming the first
 * one it cannot find.
 */
package com.evnotra.university.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import com.evnotra.lib.utilandview.view.roundview.BZRoundTextView;
import com.evnotra.university.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class CommonChatItemBinding implements ViewBinding {
  /**
   * This is a plain View because the root is whatever container the caller passed in, not a view
   * created by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final BZRoundTextView btnJoin;

  @NonNull
  public final RoundedImageView ivChatCover;

  @NonNull
  public final TextView tvChatDesc;

  @NonNull
  public final TextView tvChatName;

  @NonNull
  public final TextView tvFull;

  private CommonChatItemBinding(@NonNull View rootView, @NonNull Barrier barrier,
      @NonNull BZRoundTextView btnJoin, @NonNull RoundedImageView ivChatCover,
      @NonNull TextView tvChatDesc, @NonNull TextView tvChatName, @NonNull TextView tvFull) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnJoin = btnJoin;
    this.ivChatCover = ivChatCover;
    this.tvChatDesc = tvChatDesc;
    this.tvChatName = tvChatName;
    this.tvFull = tvFull;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is always inflated into it and the binding is built
    // from it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views into parent, so there is no detached
    // mode and no attachToParent flag.
    inflater.inflate(R.layout.common_chat_item, parent);
    // Lookups run over the whole parent. The IDs below therefore have to pick out the intended
    // views among everything the parent holds.
    return bind(parent);
  }

  @NonNull
  public static CommonChatItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is reported by name.
    int id;
    // A null lookup breaks out of this block, which skips the return and reaches the exception
    // below.
    missingId: {
      // The checks run barrier, btn_join, iv_chat_cover, tv_chat_desc, tv_chat_name, tv_full. If
      // both btn_join and tv_full are missing, the message names btn_join.
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btn_join;
      BZRoundTextView btnJoin = rootView.findViewById(id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.iv_chat_cover;
      RoundedImageView ivChatCover = rootView.findViewById(id);
      if (ivChatCover == null) {
        break missingId;
      }

      id = R.id.tv_chat_desc;
      TextView tvChatDesc = rootView.findViewById(id);
      if (tvChatDesc == null) {
        break missingId;
      }

      id = R.id.tv_chat_name;
      TextView tvChatName = rootView.findViewById(id);
      if (tvChatName == null) {
        break missingId;
      }

      id = R.id.tv_full;
      TextView tvFull = rootView.findViewById(id);
      if (tvFull == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type is accepted as the root.
      return new CommonChatItemBinding(rootView, barrier, btnJoin, ivChatCover, tvChatDesc,
          tvChatName, tvFull);
    }
    // id still holds the lookup that failed, so its resource name identifies the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
