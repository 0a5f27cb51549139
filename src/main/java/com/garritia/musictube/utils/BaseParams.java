package com.garritia.musictube.utils;

import com.garritia.musictube.BuildConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseParams {

    public String getParamsStr(Map<String, String> map) {
        try {
            JSONObject paramsObj = new JSONObject();
            paramsObj.put("app_id", BuildConfig.APPLICATION_ID);
            paramsObj.put("version_code", BuildConfig.VERSION_CODE);
            paramsObj.put("channel", BuildConfig.FLAVOR);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                paramsObj.put(entry.getKey(), entry.getValue());
            }
            return URLEncoder.encode(paramsObj.toString(), "UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
}
