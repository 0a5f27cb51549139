package com.garritia.musictube.adapters;

public class LatestViewPagerAdapter {
}
