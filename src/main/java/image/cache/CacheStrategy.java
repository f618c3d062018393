/*
 * Five shared policies answer four yes/no questions asked before writing to a cache: whether a
 * loaded result may be stored given its source and encoding, whether data or resources may be
 * cached at all, and whether data from a given source may be stored. Each policy is a stateless
 * anonymous subclass kept in a static constant.
 */
package image.cache;

public abstract class CacheStrategy {
    /**
     * Stores results from any source except RESOURCE_DISK_CACHE and MEMORY_CACHE, but stores data
     * only when it came from REMOTE.
     */
    public static final CacheStrategy ALL = new CacheStrategy() {
        @Override
        public boolean isCacheable(boolean allowDataDiskCache, eb.a_2 source, eb.c_2 encoding) {
            return (source == eb.a_2.RESOURCE_DISK_CACHE || source == eb.a_2.MEMORY_CACHE) ? false : true;
        }

        @Override
        public boolean isDataCacheable() {
            return true;
        }

        @Override
        public boolean isDataSourceCacheable(eb.a_2 source) {
            return source == eb.a_2.REMOTE;
        }

        @Override
        public boolean isResourceCacheable() {
            return true;
        }
    };
    /**
     * Answers false to every question, so nothing is stored.
     */
    public static final CacheStrategy NONE = new CacheStrategy() {
        @Override
        public boolean isCacheable(boolean allowDataDiskCache, eb.a_2 source, eb.c_2 encoding) {
            return false;
        }

        @Override
        public boolean isDataCacheable() {
            return false;
        }

        @Override
        public boolean isDataSourceCacheable(eb.a_2 source) {
            return false;
        }

        @Override
        public boolean isResourceCacheable() {
            return false;
        }
    };
    /**
     * Never stores results, yet stores data from every source other than DATA_DISK_CACHE and
     * MEMORY_CACHE.
     */
    public static final CacheStrategy DATA = new CacheStrategy() {
        @Override
        public boolean isCacheable(boolean allowDataDiskCache, eb.a_2 source, eb.c_2 encoding) {
            return false;
        }

        @Override
        public boolean isDataCacheable() {
            return true;
        }

        @Override
        public boolean isDataSourceCacheable(eb.a_2 source) {
            return (source == eb.a_2.DATA_DISK_CACHE || source == eb.a_2.MEMORY_CACHE) ? false : true;
        }

        @Override
        public boolean isResourceCacheable() {
            return false;
        }
    };
    /**
     * Stores results unless they came from RESOURCE_DISK_CACHE or MEMORY_CACHE, and refuses data
     * from every source.
     */
    public static final CacheStrategy RESOURCE = new CacheStrategy() {
        @Override
        public boolean isCacheable(boolean allowDataDiskCache, eb.a_2 source, eb.c_2 encoding) {
            return (source == eb.a_2.RESOURCE_DISK_CACHE || source == eb.a_2.MEMORY_CACHE) ? false : true;
        }

        @Override
        public boolean isDataCacheable() {
            return false;
        }

        @Override
        public boolean isDataSourceCacheable(eb.a_2 source) {
            return false;
        }

        @Override
        public boolean isResourceCacheable() {
            return true;
        }
    };
    /**
     * Stores a result only when encoding is TRANSFORMED and the source is LOCAL, or
     * DATA_DISK_CACHE with allowDataDiskCache set; for example a TRANSFORMED result from REMOTE is
     * not stored, while data from REMOTE is.
     */
    public static final CacheStrategy AUTOMATIC = new CacheStrategy() {
        @Override
        public boolean isCacheable(boolean allowDataDiskCache, eb.a_2 source, eb.c_2 encoding) {
            return ((allowDataDiskCache && source == eb.a_2.DATA_DISK_CACHE) || source == eb.a_2.LOCAL) && encoding == eb.c_2.TRANSFORMED;
        }

        @Override
        public boolean isDataCacheable() {
            return true;
        }

        @Override
        public boolean isDataSourceCacheable(eb.a_2 source) {
            return source == eb.a_2.REMOTE;
        }

        @Override
        public boolean isResourceCacheable() {
            return true;
        }
    };

    /**
     * Only AUTOMATIC reads allowDataDiskCache and encoding; NONE and DATA ignore every argument.
     */
    public abstract boolean isCacheable(boolean allowDataDiskCache, eb.a_2 source, eb.c_2 encoding);

    public abstract boolean isDataCacheable();

    public abstract boolean isDataSourceCacheable(eb.a_2 source);

    public abstract boolean isResourceCacheable();
}
