package com.caldatro.sockettelkarnet.classes;

import android.content.Context;

/**
 * Sends text messages to the tracker's SIM card.
 */
public class SendSMS {

    public final Context context;

    public SendSMS(Context context) {
        this.context = context;
    }
}
