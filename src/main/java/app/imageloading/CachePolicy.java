/*
 * Decides whether caching applies, both globally and for a given requested size.
 */
package app.imageloading;

import coil.size.Size;

public interface CachePolicy {

    public boolean isCacheEnabled();

    boolean shouldUseCache(Size size);
}
