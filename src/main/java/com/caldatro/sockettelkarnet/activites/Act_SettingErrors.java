/*
 * Edits seven warning flags of the device through the shared device-command screen with handler
 * kind 7. Each switch keeps its flag field at "1" or "0". MultiActionClickListener kind 2 reads
 * the seven fields to send them. When the screen opens, showReport sets the switches from the
 * device's "SET" string.
 */
package com.caldatro.sockettelkarnet.activites;

import android.os.Bundle;
import android.widget.Switch;

import app.ui.listeners.MultiActionClickListener;

import com.caldatro.sockettelkarnet.R;

import org.json.JSONObject;

/**
 * Seven warning switches of the device, each kept as "1" (on) or "0" (off); the save button sends
 * them as one "*SET" command (MultiActionClickListener type 2), and ActivityMessageHandler kind 7
 * repeats the answer once the device has registered; the device's reply is shown, and the switches
 * show the flags the device holds when the screen opens.
 */
public class Act_SettingErrors extends DeviceCommandActivity {

    /**
     * Each flag starts at "0", matching an unchecked switch, until a switch changes it.
     */
    public String firstFlag = "0";
    public String secondFlag = "0";
    public String thirdFlag = "0";
    public String fourthFlag = "0";
    public String fifthFlag = "0";
    public String sixthFlag = "0";
    public String seventhFlag = "0";

    public Act_SettingErrors() {
        // Kind 7 tells ActivityMessageHandler how to treat this screen's replies.
        super(R.layout.act_setting_errors, 7);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Switch) findViewById(R.id.error_flag1)).setOnCheckedChangeListener((view, on) -> firstFlag = on ? "1" : "0");
        ((Switch) findViewById(R.id.error_flag2)).setOnCheckedChangeListener((view, on) -> secondFlag = on ? "1" : "0");
        ((Switch) findViewById(R.id.error_flag3)).setOnCheckedChangeListener((view, on) -> thirdFlag = on ? "1" : "0");
        ((Switch) findViewById(R.id.error_flag4)).setOnCheckedChangeListener((view, on) -> fourthFlag = on ? "1" : "0");
        ((Switch) findViewById(R.id.error_flag5)).setOnCheckedChangeListener((view, on) -> fifthFlag = on ? "1" : "0");
        ((Switch) findViewById(R.id.error_flag6)).setOnCheckedChangeListener((view, on) -> sixthFlag = on ? "1" : "0");
        ((Switch) findViewById(R.id.error_flag7)).setOnCheckedChangeListener((view, on) -> seventhFlag = on ? "1" : "0");
        findViewById(R.id.btnSaveErrors).setOnClickListener(new MultiActionClickListener(2, this));
    }

    /** Sets the switches from the device's SET flags, which stand in the order 1, 2, 4, 5, 6, 3, 7. */
    @Override
    protected final void showReport(JSONObject report) {
        // A report with no "SET" gives an empty string, and the loop then leaves every switch as
        // it is.
        String flags = report.optString("SET");
        // Index i of the string sets switches[i]: "1001000" turns on flags 1 and 5 and turns off
        // 2, 4, 6, 3 and 7.
        int[] switches = {R.id.error_flag1, R.id.error_flag2, R.id.error_flag4, R.id.error_flag5, R.id.error_flag6, R.id.error_flag3, R.id.error_flag7};
        // A string shorter than seven leaves the remaining switches untouched, and extra
        // characters are ignored.
        for (int i = 0; i < switches.length && i < flags.length(); i++) {
            ((Switch) findViewById(switches[i])).setChecked(flags.charAt(i) == '1');
        }
    }
}
