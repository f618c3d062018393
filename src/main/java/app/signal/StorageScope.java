/*
 * Enumerates the two storage scopes, GLOBAL_RAM and GLOBAL_SHARED_PREFERENCES.
 */
package app.signal;

public enum StorageScope {
    GLOBAL_RAM,
    GLOBAL_SHARED_PREFERENCES
}
