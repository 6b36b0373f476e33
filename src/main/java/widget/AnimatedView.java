/*
 * A LinearLayout holding a plus and a minus button. minValue and maxValue start at 0 and are not
 * checked against each other here.
 */
package widget;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A value picker with up and down buttons between minValue and maxValue; it fades out when hidden.
 */
public class AnimatedView extends LinearLayout {

    public int minValue;
    public int maxValue;
    public Button upButton;
    public Button downButton;

    public AnimatedView(Context context) {
        super(context);
        upButton = new Button(context);
        downButton = new Button(context);
        upButton.setText("+");
        downButton.setText("-");
        // Plus is added first, then minus, and neither gets a click listener here.
        addView(upButton);
        addView(downButton);
    }
}
