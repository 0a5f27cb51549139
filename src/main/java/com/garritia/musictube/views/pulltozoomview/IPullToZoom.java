package com.garritia.musictube.views.pulltozoomview;

import android.content.res.TypedArray;
import android.view.View;

public abstract interface IPullToZoom<T extends View>
{
  public abstract void handleStyledAttributes(TypedArray paramTypedArray);

  public abstract T getPullRootView();

  public abstract View getHeaderView();

  public abstract View getZoomView();

  public abstract boolean isParallax();

  public abstract boolean isHideHeader();

  public abstract boolean isZooming();

  public abstract boolean isPullToZoomEnabled();
}
