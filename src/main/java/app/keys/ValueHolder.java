/*
 * Single-method contract for any type that hands out a String through getValue.
 */
package app.keys;

public interface ValueHolder {

    String getValue();
}
