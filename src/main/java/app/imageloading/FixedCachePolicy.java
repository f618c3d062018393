/*
 * A CachePolicy fixed at construction: both checks return the same flag, and the size passed to
 * shouldUseCache is ignored.
 */
package app.imageloading;

import coil.size.Size;

final class FixedCachePolicy implements CachePolicy {

    private final boolean enabled;

    public FixedCachePolicy(boolean enabled) {
        this.enabled = enabled;
    }

    @Override // app.imageloading.CachePolicy
    public boolean isCacheEnabled() {
        return this.enabled;
    }

    @Override // app.imageloading.CachePolicy
    public boolean shouldUseCache(Size size) {
        return this.enabled;
    }
}
