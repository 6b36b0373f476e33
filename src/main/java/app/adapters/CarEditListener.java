/*
 * Callback that receives a car's editable fields when its row's edit control is tapped.
 */
package app.adapters;

public interface CarEditListener {
    void edit(String carCode, int id, String name, int model, String phone);
}
