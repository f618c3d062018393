/*
 * Lets an object report whether it is currently enabled.
 */
package data;

public interface Enableable {

    boolean isEnabled();
}
