/*
 * Binds the search_activity layout to typed view references. inflate builds the view tree without
 * attaching it and then passes the root to bind. bind looks up seven child views by ID and hands
 * them, with the root, to the private constructor. Callers get either a fully populated instance
 * or a NullPointerException that names the first absent ID.
 */
package com.evnotra.university.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evnotra.lib.utilandview.view.HtmlTextView;
import com.evnotra.university.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SearchActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final Group groupNoResult;

  @NonNull
  public final ImageView ivNoResult;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvSearchList;

  @NonNull
  public final HtmlTextView tvNoResult;

  /**
   * Private, so instances come only from bind, which has already checked every view for null
   * before assigning it.
   */
  private SearchActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull EditText etSearch, @NonNull Group groupNoResult, @NonNull ImageView ivNoResult,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvSearchList,
      @NonNull HtmlTextView tvNoResult) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.etSearch = etSearch;
    this.groupNoResult = groupNoResult;
    this.ivNoResult = ivNoResult;
    this.refreshLayout = refreshLayout;
    this.rvSearchList = rvSearchList;
    this.tvNoResult = tvNoResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done separately, so bind always
    // gets the layout's own root rather than the parent. If attachToParent is true while parent is
    // null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching. When a view is absent, the break leaves id holding
    // that view's ID for the error. Lookups run in a fixed order, so only the first missing view
    // is reported.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.group_no_result;
      Group groupNoResult = rootView.findViewById(id);
      if (groupNoResult == null) {
        break missingId;
      }

      id = R.id.iv_no_result;
      ImageView ivNoResult = rootView.findViewById(id);
      if (ivNoResult == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_search_list;
      RecyclerView rvSearchList = rootView.findViewById(id);
      if (rvSearchList == null) {
        break missingId;
      }

      id = R.id.tv_no_result;
      HtmlTextView tvNoResult = rootView.findViewById(id);
      if (tvNoResult == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a root of any other type
      // throws ClassCastException here.
      return new SearchActivityBinding((ConstraintLayout) rootView, btnCancel, etSearch,
          groupNoResult, ivNoResult, refreshLayout, rvSearchList, tvNoResult);
    }
    // getResourceName turns the integer ID into its resource name, such as
    // package:id/rv_search_list, so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
