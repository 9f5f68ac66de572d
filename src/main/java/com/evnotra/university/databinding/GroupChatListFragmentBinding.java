/*
 * Binds the group_chat_list_fragment layout, whose root is a SmartRefreshLayout wrapping a
 * RecyclerView. inflate creates the view, attaches it on request, and calls bind. bind treats the
 * root as the refresh layout and then looks up the list by ID, throwing with the resource name if
 * the list is absent.
 */
package com.evnotra.university.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evnotra.university.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class GroupChatListFragmentBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * This field refers to the same object as rootView.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvGroupChat;

  private GroupChatListFragmentBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvGroupChat) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvGroupChat = rvGroupChat;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupChatListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupChatListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params because attachToRoot is false.
    View root = inflater.inflate(R.layout.group_chat_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupChatListFragmentBinding bind(@NonNull View rootView) {
    // The root view is itself the refresh layout.
    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

    // id keeps the ID being looked up so that a failure can be reported by name.
    int id;
    // Only rv_groupChat is looked up, so the exception always names it.
    missingId: {
      id = R.id.rv_groupChat;
      RecyclerView rvGroupChat = rootView.findViewById(id);
      if (rvGroupChat == null) {
        break missingId;
      }

      // The root was already cast above, so a root of the wrong type throws ClassCastException
      // before any lookup runs.
      return new GroupChatListFragmentBinding((SmartRefreshLayout) rootView, refreshLayout, rvGroupChat);
    }
    // getResourceName renders the missing ID in readable form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
