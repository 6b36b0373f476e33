/*
 * Pairs a kind code with the remote UI settings proxy that these settings sit behind.
 */
package mapui;

import maps.UiSettingsProxy;

/**
 * The map's UI settings, over their remote delegate.
 */
public final class UiSettingsWrapper {
    private final int kind;
    private final UiSettingsProxy delegate;

    public UiSettingsWrapper(int kind, UiSettingsProxy delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }
}
