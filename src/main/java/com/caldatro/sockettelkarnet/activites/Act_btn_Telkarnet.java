/*
 * Sets up a four-button menu screen from the i_btn_telkarnet layout and gives each button its own
 * TelkarnetMenuClickListener, built from this activity and an index from 0 to 3 (qalaa, telkarnet,
 * karnet, emfal). The session manager, media player and button views are kept in public fields, so
 * a listener holding this activity can reach them.
 */
package com.caldatro.sockettelkarnet.activites;

import app.ui.listeners.TelkarnetMenuClickListener;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.classes.SessionManager;

import androidx.appcompat.app.AppCompatActivity;

public class Act_btn_Telkarnet extends AppCompatActivity {

    public LinearLayout btn_telkarnet;
    public LinearLayout btn_karnet;
    public LinearLayout btn_emfal;
    public LinearLayout btn_qalaa;
    public Context appContext;
    public MediaPlayer mediaPlayer;
    public SessionManager sessionManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.i_btn_telkarnet);

        // These lookups must come after setContentView; before it, findViewById finds nothing and
        // the setOnClickListener calls below would throw.
        this.btn_telkarnet = findViewById(R.id.id_i_btn_telkarnet);
        this.btn_karnet = findViewById(R.id.id_i_btn_karnet);
        this.btn_emfal = findViewById(R.id.id_i_btn_emfal);
        this.btn_qalaa = findViewById(R.id.id_i_btn_qalaa);
        this.appContext = getApplicationContext();
        this.sessionManager = new SessionManager(appContext);
        // MediaPlayer.create returns an already prepared player for the raw resource, or null if
        // creation fails; it is not started here.
        this.mediaPlayer = MediaPlayer.create(this, R.raw.tl);

        //-----------------------------------------------------
        //---------------- I_TELKARNET_MENU -------------------
        //-----------------------------------------------------


        //qalaa
        this.btn_qalaa.setOnClickListener(new TelkarnetMenuClickListener(this,0));

        //telkarnet
        this.btn_telkarnet.setOnClickListener(new TelkarnetMenuClickListener(this,1));

        //karnet
        this.btn_karnet.setOnClickListener(new TelkarnetMenuClickListener(this,2));

        //emfal
        this.btn_emfal.setOnClickListener(new TelkarnetMenuClickListener(this,3));


    }

}
