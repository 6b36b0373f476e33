/*
 * Sets the filter dialog's cityCode from the agent chosen in a spinner.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.caldatro.sockettelkarnet.dialogActivity.Dialog_FilterAgent;
import com.caldatro.sockettelkarnet.models.AgentModel;

public final class FilterAgentItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private final Dialog_FilterAgent dialog;
    /**
     * The first selection callback after construction sets cityCode to 1 instead of reading the
     * agents list. Only later selections take the chosen agent's city.
     */
    private int selectionCount;

    public FilterAgentItemSelectedListener(Dialog_FilterAgent dialog){
        this.dialog = dialog;
        selectionCount = 0;
    }

    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Any exception, such as a position outside agents, is printed, and cityCode keeps its
        // previous value.
        try {
            if(selectionCount > 0){
               dialog.cityCode = ((AgentModel) dialog.agents.get(position)).getCod_city();
            }else {
                dialog.cityCode = 1;
                selectionCount++;
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    public final void onNothingSelected(AdapterView<?> adapterView) {

    }
}
