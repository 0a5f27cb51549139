package com.garritia.musictube;

import android.content.Context;

import com.garritia.musictube.ui.SettingActivity;
import com.garritia.musictube.views.SettingToggleButton;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingTest extends AppHarness {

    @Test
    public void theTogglesKeepOnlyFlowAndNotificationInTheSettings() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingToggleButton onlyFlow = (SettingToggleButton) activity.findViewById(R.id.use_flow_alert_cb);
        SettingToggleButton notification = (SettingToggleButton) activity.findViewById(R.id.use_flow_alert_cb_notification);
        // Both toggles start on.
        assertTrue(onlyFlow.isChecked());
        assertTrue(notification.isChecked());

        // Each click flips a toggle and stores it in the "settings" preferences. The defaults
        // given to getBoolean are the opposite of the expected value, so only a stored value
        // passes.
        onlyFlow.performClick();
        notification.performClick();
        android.content.SharedPreferences settings = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        assertFalse(settings.getBoolean("only_flow", true));
        assertFalse(settings.getBoolean("notification", true));

        // A new activity shows the stored values.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((SettingToggleButton) activity.findViewById(R.id.use_flow_alert_cb)).isChecked());
        assertFalse(((SettingToggleButton) activity.findViewById(R.id.use_flow_alert_cb_notification)).isChecked());
        ((SettingToggleButton) activity.findViewById(R.id.use_flow_alert_cb)).performClick();
        assertTrue(settings.getBoolean("only_flow", false));
    }
}
