/*
 * Empty abstract class with no members and no behaviour of its own.
 */
package app.signal;

public abstract class AbstractMarkerTwo {}
