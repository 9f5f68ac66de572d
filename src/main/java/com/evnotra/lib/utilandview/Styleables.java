package com.evnotra.lib.utilandview;

/**
 * The styleables of this library's views, from its resources (R of this package).
 */
public final class Styleables {
  public static final int[] BZRoundView = R.styleable.BZRoundView;
  public static final int BZRoundView_bz_backgroundColor = R.styleable.BZRoundView_bz_backgroundColor;
  public static final int BZRoundView_bz_borderColor = R.styleable.BZRoundView_bz_borderColor;
  public static final int BZRoundView_bz_borderWidth = R.styleable.BZRoundView_bz_borderWidth;
  public static final int BZRoundView_bz_gradientEndColor = R.styleable.BZRoundView_bz_gradientEndColor;
  public static final int BZRoundView_bz_gradientOrientation = R.styleable.BZRoundView_bz_gradientOrientation;
  public static final int BZRoundView_bz_gradientStartColor = R.styleable.BZRoundView_bz_gradientStartColor;
  public static final int BZRoundView_bz_isRadiusAdjustBounds = R.styleable.BZRoundView_bz_isRadiusAdjustBounds;
  public static final int BZRoundView_bz_radius = R.styleable.BZRoundView_bz_radius;
  public static final int BZRoundView_bz_radiusBottomLeft = R.styleable.BZRoundView_bz_radiusBottomLeft;
  public static final int BZRoundView_bz_radiusBottomRight = R.styleable.BZRoundView_bz_radiusBottomRight;
  public static final int BZRoundView_bz_radiusTopLeft = R.styleable.BZRoundView_bz_radiusTopLeft;
  public static final int BZRoundView_bz_radiusTopRight = R.styleable.BZRoundView_bz_radiusTopRight;
  public static final int[] RatioImageView = R.styleable.RatioImageView;
  public static final int RatioImageView_radio = R.styleable.RatioImageView_radio;
  public static final int[] SyncProgressBar = R.styleable.SyncProgressBar;
  public static final int SyncProgressBar_anim_drawable = R.styleable.SyncProgressBar_anim_drawable;
}
