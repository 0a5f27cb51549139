/*
 * Ties SettingActivity to the base presenter type without adding any state or logic of its own.
 */
package com.garritia.musictube.presenters;

import com.garritia.musictube.interfaces.AbsPresenter;
import com.garritia.musictube.ui.SettingActivity;

public class SettingPresenter extends AbsPresenter<SettingActivity> {

    public SettingPresenter(SettingActivity host) {
        super(host);
    }

}
