/*
 * Empty abstract base type that declares no members of its own.
 */
package app.security.marker;

public abstract class BaseMarker {
}
