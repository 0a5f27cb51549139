/*
 * Contract for a pull-to-zoom view over root type T: its header and zoom views, styled-attribute
 * handling and state flags.
 */
package com.garritia.musictube.views.pulltozoomview;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View>
{
  void handleStyledAttributes(TypedArray typedArray);

  T getPullRootView();

  View getHeaderView();

  View getZoomView();

  boolean isParallax();

  boolean isHideHeader();

  boolean isZooming();

  boolean isPullToZoomEnabled();
}
