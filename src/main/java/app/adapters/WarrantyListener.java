/*
 * Callback that receives a car's remaining warranty days, its id and a ready-made message.
 */
package app.adapters;

public interface WarrantyListener {
    void showWarranty(int remainingDays, int id, String warrantyMessage);
}
