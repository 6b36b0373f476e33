/*
 * Routes a click to one of five methods on the power dialog. Indices 0 to 3 each select their own
 * method, and any other index calls linear_sof, with the clicked view passed along.
 */
package app.listeners;

import android.view.View;

import com.caldatro.sockettelkarnet.dialogActivity.Dialog_Power;

public final class PowerClickListener implements View.OnClickListener {
    private final int index;
    private final Dialog_Power power;

    public PowerClickListener(Dialog_Power power, int index){
        this.index = index;
        this.power = power;
    }

    @Override
    public final void onClick(View view) {
        // The index is fixed per listener, so each view needs its own instance.
        switch (index){
            case 0:
                power.linear_caroff(view);
            break;
            case 1:
                power.linear_carofs(view);
                break;
            case 2:
                power.linear_caron(view);
                break;
            case 3:
                power.linear_son(view);
                break;
            default:
                power.linear_sof(view);
        }
    }
}
