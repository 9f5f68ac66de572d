/*
 * Binds the main_activity layout, a RelativeLayout root with a FrameLayout, two RadioButtons and a
 * RadioGroup. Both inflate overloads end in bind, which looks up the four views by id in a fixed
 * order. The first absent one stops the search, and its resource name goes into the thrown
 * NullPointerException.
 */
package com.evnotra.university.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evnotra.university.R;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * flContent, rbHome, rbMore and rgTab are found by searching the whole tree under the root, so
   * they need not be its direct children.
   */
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final RadioButton rbHome;

  @NonNull
  public final RadioButton rbMore;

  @NonNull
  public final RadioGroup rgTab;

  private MainActivityBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flContent,
      @NonNull RadioButton rbHome, @NonNull RadioButton rbMore, @NonNull RadioGroup rgTab) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.rbHome = rbHome;
    this.rbMore = rbMore;
    this.rgTab = rgTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives layout params derived from parent but returns the
    // RelativeLayout root itself, which bind casts; attachment happens only through addView.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      // rbHome and rbMore are looked up on their own, apart from rgTab, so each must carry its own
      // id in the layout.
      id = R.id.rb_home;
      RadioButton rbHome = rootView.findViewById(id);
      if (rbHome == null) {
        break missingId;
      }

      id = R.id.rb_more;
      RadioButton rbMore = rootView.findViewById(id);
      if (rbMore == null) {
        break missingId;
      }

      id = R.id.rg_tab;
      RadioGroup rgTab = rootView.findViewById(id);
      if (rgTab == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout fails here with ClassCastException.
      return new MainActivityBinding((RelativeLayout) rootView, flContent, rbHome, rbMore, rgTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
