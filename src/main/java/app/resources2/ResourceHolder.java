/*
 * Abstract class with no members; it can only serve as a base type.
 */
package app.resources2;

public abstract class ResourceHolder {
}
