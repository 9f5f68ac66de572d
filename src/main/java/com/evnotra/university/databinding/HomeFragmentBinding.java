/*
 * Holds typed references to the nine views the home_fragment layout must contain, with a
 * FrameLayout as the root. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated root to bind. Both paths end in bind, which looks up each
 * view by id and builds an instance only when every lookup succeeds. The fields are final and set
 * once in the private constructor, so an instance always refers to one inflated tree.
 */
package com.evnotra.university.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.evnotra.lib.utilandview.view.roundview.BZRoundLinearLayout;
import com.evnotra.university.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class HomeFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind fills it by casting the view it is given
   * to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout ablHead;

  @NonNull
  public final ImageView ivHomeLogo;

  @NonNull
  public final BZRoundLinearLayout llSearch;

  @NonNull
  public final BZRoundLinearLayout llSearchSmall;

  @NonNull
  public final LinearLayout llTitleBar;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RecyclerView rvLiveRoom;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 vpTabs;

  private HomeFragmentBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout ablHead,
      @NonNull ImageView ivHomeLogo, @NonNull BZRoundLinearLayout llSearch,
      @NonNull BZRoundLinearLayout llSearchSmall, @NonNull LinearLayout llTitleBar,
      @NonNull RelativeLayout rlHeader, @NonNull RecyclerView rvLiveRoom,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 vpTabs) {
    this.rootView = rootView;
    this.ablHead = ablHead;
    this.ivHomeLogo = ivHomeLogo;
    this.llSearch = llSearch;
    this.llSearchSmall = llSearchSmall;
    this.llTitleBar = llTitleBar;
    this.rlHeader = rlHeader;
    this.rvLiveRoom = rvLiveRoom;
    this.tabLayout = tabLayout;
    this.vpTabs = vpTabs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while false keeps
    // inflate returning the layout's own root instead of parent, which bind needs as its starting
    // point.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    // Attaching is a separate step here; when attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of a home_fragment tree: findViewById checks the view itself and its
   * descendants, and the final cast throws ClassCastException if rootView is not a FrameLayout.
   */
  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Checks run in field order, so the first absent view is the one reported: if both ll_search
      // and vp_tabs are missing, only ll_search is named.
      id = R.id.ablHead;
      AppBarLayout ablHead = rootView.findViewById(id);
      if (ablHead == null) {
        break missingId;
      }

      id = R.id.iv_home_logo;
      ImageView ivHomeLogo = rootView.findViewById(id);
      if (ivHomeLogo == null) {
        break missingId;
      }

      id = R.id.ll_search;
      BZRoundLinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_search_small;
      BZRoundLinearLayout llSearchSmall = rootView.findViewById(id);
      if (llSearchSmall == null) {
        break missingId;
      }

      id = R.id.ll_title_bar;
      LinearLayout llTitleBar = rootView.findViewById(id);
      if (llTitleBar == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rv_live_room;
      RecyclerView rvLiveRoom = rootView.findViewById(id);
      if (rvLiveRoom == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp_tabs;
      ViewPager2 vpTabs = rootView.findViewById(id);
      if (vpTabs == null) {
        break missingId;
      }

      return new HomeFragmentBinding((FrameLayout) rootView, ablHead, ivHomeLogo, llSearch,
          llSearchSmall, llTitleBar, rlHeader, rvLiveRoom, tabLayout, vpTabs);
    }
    // Reached only through a break, so id still holds the resource id of the failed lookup, turned
    // here into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
