/*
 * Turns a JSON object into ad groups: each key becomes a group name, and its array of ad objects
 * becomes that group's ADInfo list in mADInfoMap. SimpleFragmentPagerAdapter takes its tab count
 * and titles from mADListName.
 */
package com.garritia.musictube.adlib;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADList implements Serializable {

    public List<ADInfo> mADInfoList;
    public List<String> mADListName = new ArrayList<String>();
    public Map<String,List<ADInfo>> mADInfoMap = new HashMap<String,List<ADInfo>>();

    public ADList(JSONObject beanObj) {
        try {
            for(Iterator<String> iterator = beanObj.keys();iterator.hasNext();){

                // A fresh list for each key, so after the loop this field refers only to the last
                // key's list.
                mADInfoList = new ArrayList<ADInfo>();
                String key = iterator.next();
                LogUtil.d("dev", "beanObj.keys() = " + key);
                // If a value is not an array, optJSONArray returns null and the exception on the
                // next line goes to the outer catch. That catch stops parsing the remaining keys
                // but keeps the groups already added.
                JSONArray array = beanObj.optJSONArray(key);

                for (int i = 0;i < array.length();i++){
                    try {
                        ADInfo info = new ADInfo(array.getJSONObject(i));
                        mADInfoList.add(info);
                    }catch (JSONException e){
                        LogUtil.d("dev","Exception = "+e.toString());
                        e.printStackTrace();
                    }
                }

                mADInfoMap.put(key,mADInfoList);
                mADListName.add(key);
            }
        }catch (Exception e){
            LogUtil.d("dev", "Exception = " + e.toString());
            e.printStackTrace();
        }

    }
}
