/*
 * Contract for anything that can supply a string key, as analytics parameters do.
 */
package analytics.events5;

public interface KeyProvider {
    String getKey();
}
