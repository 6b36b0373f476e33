/*
 * Inflates main_geo, passes its root to ActMainGeoBinding, and adds typed handles to the save and
 * position buttons.
 */
package com.caldatro.sockettelkarnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caldatro.sockettelkarnet.R;

import app.dispatch.ActMainGeoBinding;

/**
 * View binding of main_geo (ActMainGeo).
 */
public final class MainGeoBinding extends ActMainGeoBinding {

    public final ConstraintLayout main;
    public final Button save;
    public final Button position;

    private MainGeoBinding(View root) {
        super(root);
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        main = (ConstraintLayout) root;
        save = root.findViewById(R.id.save);
        position = root.findViewById(R.id.position);
    }

    /**
     * Returns the same view as the main field.
     */
    public ConstraintLayout getRoot() {
        return main;
    }

    public static MainGeoBinding inflate(LayoutInflater inflater) {
        return new MainGeoBinding(inflater.inflate(R.layout.main_geo, null, false));
    }
}
