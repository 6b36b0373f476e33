/*
 * Collects a dialog's parts in public fields, and buildContent turns them into one vertical
 * LinearLayout when the dialog is created. Buttons are wired through buttonHandler: setButton
 * stores each listener inside a Message aimed at that handler, and addButton gives every button an
 * ActionClickListener built with this controller. Parts set after buildContent has run don't
 * appear, because the layout is built only then.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caldatro.sockettelkarnet.R;

import app.ui.listeners.ActionClickListener;

/**
 * Holds an alert dialog's title, icon, message, views, list and buttons, and lays them out in one
 * column with the buttons in a row at the bottom. A button click sends the button's message, then
 * the dismiss message (ActionClickListener action 5).
 */
public class DialogController {
    public final Context context;
    public final DialogInterface dialogInterface;
    /** Runs a button's listener (what = the button) or dismisses the dialog (what = 1). */
    public final Handler buttonHandler;

    public CharSequence title;
    public TextView titleView;
    public CharSequence message;
    public TextView messageView;
    public Drawable icon;
    public ImageView iconView;
    public View customView;
    public View contentView;
    /**
     * When true, the default, buildContent gives contentView 16 dp of side padding.
     */
    public boolean customViewPadded = true;

    public ListView listView;
    public ListAdapter adapter;
    /**
     * -1 means no item is checked.
     */
    public int checkedItem = -1;
    public int listLayout = R.layout.dialog_select_list;
    public int listItemLayout = android.R.layout.simple_list_item_1;
    public int singleChoiceItemLayout = android.R.layout.simple_list_item_single_choice;

    public CharSequence positiveText;
    /**
     * Built by setButton with what = BUTTON_POSITIVE and the listener as obj; null when there is
     * no listener.
     */
    public Message positiveMessage;
    public Button positiveButton;
    public CharSequence negativeText;
    public Message negativeMessage;
    public Button negativeButton;
    public CharSequence neutralText;
    public Message neutralMessage;
    public Button neutralButton;

    public DialogController(Context context, DialogInterface dialogInterface) {
        this.context = context;
        this.dialogInterface = dialogInterface;
        // Runs on the main looper, so listeners and the dismiss run on the UI thread whatever
        // thread sends the message. The button constants are -1, -2 and -3, so they never collide
        // with the dismiss code 1; any other what goes unhandled.
        this.buttonHandler = new Handler(Looper.getMainLooper(), msg -> {
            switch (msg.what) {
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialogInterface, msg.what);
                    return true;
                case 1:
                    ((DialogInterface) msg.obj).dismiss();
                    return true;
                default:
                    return false;
            }
        });
    }

    /**
     * A button without a listener only dismisses the dialog.
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        // obj carries the listener, which the handler casts back and calls. Calling setButton
        // again for the same button replaces both its text and its message.
        Message msg = listener == null ? null : buttonHandler.obtainMessage(whichButton, listener);
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                positiveText = text;
                positiveMessage = msg;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                negativeText = text;
                negativeMessage = msg;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                neutralText = text;
                neutralMessage = msg;
                break;
            default:
                // Only the three DialogInterface button constants are accepted.
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * Builds the dialog's content view from the parts set so far.
     */
    public View buildContent() {
        // 16 dp in pixels: at density 2.0, pad is 32 px and the half pads below are 16 px.
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, pad, 0, 0);
        // The icon belongs to the header only when no custom view takes its place.
        boolean showIcon = icon != null && customView == null;
        // The header is built only when there is a title or a shown icon, so no empty row takes up
        // space.
        if (title != null || showIcon) {
            LinearLayout header = new LinearLayout(context);
            header.setPadding(pad, 0, pad, pad / 2);
            if (showIcon) {
                iconView = new ImageView(context);
                iconView.setImageDrawable(icon);
                header.addView(iconView);
            }
            if (title != null) {
                titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(20);
                header.addView(titleView);
            }
            root.addView(header);
        }
        // A custom view takes the message's place, so a message set together with a custom view is
        // never shown.
        if (customView != null) {
            // Adding a view that still has a parent makes addView throw IllegalStateException.
            // Taking it out first also lets the same view be laid out again in a new root.
            detach(customView);
            root.addView(customView);
        } else if (message != null) {
            messageView = new TextView(context);
            messageView.setText(message);
            messageView.setPadding(pad, 0, pad, pad / 2);
            root.addView(messageView);
        }
        if (listView != null) {
            listView.setAdapter(adapter);
            // A checked index is also scrolled into view.
            if (checkedItem > -1) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);
            }
            detach(listView);
            root.addView(listView);
        }
        if (contentView != null) {
            detach(contentView);
            // Only the content view gets the side padding; customView is added unpadded.
            if (customViewPadded) {
                contentView.setPadding(pad, 0, pad, 0);
            }
            root.addView(contentView);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(android.view.Gravity.END);
        // Added in neutral, negative, positive order with END gravity, so in a left-to-right
        // layout the positive button ends up rightmost. A button whose text was never set stays
        // null in its field.
        neutralButton = addButton(buttons, neutralText);
        negativeButton = addButton(buttons, negativeText);
        positiveButton = addButton(buttons, positiveText);
        // The row is left out when no button has text.
        if (buttons.getChildCount() > 0) {
            root.addView(buttons);
        }
        return root;
    }

    private Button addButton(LinearLayout row, CharSequence text) {
        if (text == null) {
            return null;
        }
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new ActionClickListener(5, this));
        row.addView(button);
        return button;
    }

    private static void detach(View view) {
        // getParent may be null or a ViewParent that is not a ViewGroup; only a ViewGroup can
        // remove the child.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
