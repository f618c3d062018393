package image.request;

/**
 * Four constants; declaration order fixes each one's ordinal.
 */
public enum DataSource {
    MEMORY_CACHE,
    MEMORY,
    DISK,
    NETWORK
}
