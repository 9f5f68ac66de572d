/*
 * Binds the webview_fragment layout: a ConstraintLayout root with a progress wheel, a refresh
 * layout, a web view and an included title bar. bind looks up each child in turn. For the
 * title_back view it delegates to TitleBackBinding.bind, so a child missing inside the title bar
 * throws from that nested call rather than from here.
 */
package com.evnotra.university.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evnotra.lib.utilandview.view.ProgressWheel;
import com.evnotra.university.R;
import com.evnotra.university.widget.webview.CustomWebView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class WebviewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressWheel pw;

  /**
   * This is the same object as the root; bind assigns it from rootView without a lookup.
   */
  @NonNull
  public final ConstraintLayout rlParent;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final TitleBackBinding titleBack;

  @NonNull
  public final CustomWebView webView;

  private WebviewFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressWheel pw,
      @NonNull ConstraintLayout rlParent, @NonNull SmartRefreshLayout srlRefresh,
      @NonNull TitleBackBinding titleBack, @NonNull CustomWebView webView) {
    this.rootView = rootView;
    this.pw = pw;
    this.rlParent = rlParent;
    this.srlRefresh = srlRefresh;
    this.titleBack = titleBack;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.webview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.pw;
      ProgressWheel pw = rootView.findViewById(id);
      if (pw == null) {
        break missingId;
      }

      // No ID lookup happens here because the root view itself is used, so this step cannot reach
      // the missing-ID path.
      ConstraintLayout rlParent = (ConstraintLayout) rootView;

      id = R.id.srl_refresh;
      SmartRefreshLayout srlRefresh = rootView.findViewById(id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.title_back;
      // Looked up as a plain View so that, if it is absent, the title_back ID is reported before
      // the nested binding inspects its children.
      View titleBack = rootView.findViewById(id);
      if (titleBack == null) {
        break missingId;
      }
      // TitleBackBinding.bind casts this view to LinearLayout, so the included layout's root must
      // be one.
      TitleBackBinding binding_titleBack = TitleBackBinding.bind(titleBack);

      id = R.id.webView;
      CustomWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Two arguments receive the same ConstraintLayout, once as the root and once as rlParent.
      return new WebviewFragmentBinding((ConstraintLayout) rootView, pw, rlParent, srlRefresh,
          binding_titleBack, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
