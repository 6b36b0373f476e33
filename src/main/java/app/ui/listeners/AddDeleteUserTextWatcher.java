/*
 * Marks the add/delete user activity as edited: every text change sets editingDisabled to true,
 * and AddDeleteUserClickListener clears it after sending. The before and after callbacks do
 * nothing.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.caldatro.sockettelkarnet.activites.Act_AddDeleteUser;

public final class AddDeleteUserTextWatcher implements TextWatcher {
    
    public final Act_AddDeleteUser activity;
    
    public AddDeleteUserTextWatcher(Act_AddDeleteUser activity) {
        this.activity = activity;
    }
    
    @Override
    public final void afterTextChanged(Editable s) {
    
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    
    }
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, including text set from code.
        activity.editingDisabled = true;
    }
    
}
