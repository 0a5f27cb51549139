package com.garritia.musictube.adlib;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garritia.musictube.R;

public class PageFragment extends Fragment {
    private static final String ARG_POSITION = "position";
    private static final String ARG_AD_LIST = "ad_list";

    public static PageFragment newInstance(int position, ADList adList) {
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putSerializable(ARG_AD_LIST, adList);
        PageFragment fragment = new PageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int position = getArguments().getInt(ARG_POSITION);
        ADList adList = (ADList) getArguments().getSerializable(ARG_AD_LIST);
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new MyListViewAdapter(adList.mADInfoMap.get(adList.mADListName.get(position)),
                R.layout.item_ad, getActivity()));
        return listView;
    }
}
