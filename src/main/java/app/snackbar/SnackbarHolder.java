/*
 * Keeps a reference to one BaseSnackbar in a final field and has no behaviour.
 */
package app.snackbar;

public final class SnackbarHolder {
    public final BaseSnackbar snackbar;
    public SnackbarHolder(BaseSnackbar snackbar) {
        super();
        this.snackbar = snackbar;
    }
}
