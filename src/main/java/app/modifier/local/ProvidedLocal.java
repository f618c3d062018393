/*
 * Local-value map backed by a single provider that can be replaced. It contains only that
 * provider's current key, compared by identity. get returns the provider's current value and fails
 * for any other key.
 */
package app.modifier.local;

import checks.Checks;

public final class ProvidedLocal extends LocalValueMap {
    private ModifierLocalProvider provider;

    public ProvidedLocal(ModifierLocalProvider provider) {
        super(null);
        this.provider = provider;
    }

    @Override // app.modifier.local.LocalValueMap
    public boolean contains(ModifierLocal key) {
        return key == this.provider.getKey();
    }

    @Override // app.modifier.local.LocalValueMap
    public Object get(ModifierLocal key) {
        if (!(key == this.provider.getKey())) {
            Checks.throwIllegalState("Check failed.");
        }
        return this.provider.getValue();
    }

    /**
     * Swapping the provider changes both the key and the value that later lookups see, while
     * keeping the same map object.
     */
    public final void setProvider(ModifierLocalProvider provider) {
        this.provider = provider;
    }
}
