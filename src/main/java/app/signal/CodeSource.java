/*
 * Contract for anything that reports a single integer code.
 */
package app.signal;

public interface CodeSource {
    int getCode();
}
