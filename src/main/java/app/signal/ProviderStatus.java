/*
 * Contract reporting whether a provider is active and its entries.
 */
package app.signal;

import java.util.List;

public interface ProviderStatus {
    boolean isActive();

    List getEntries();
}
