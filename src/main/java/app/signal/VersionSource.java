/*
 * Supplies an integer version number whose meaning each implementation defines.
 */
package app.signal;

public interface VersionSource {
    int getVersion();
}
