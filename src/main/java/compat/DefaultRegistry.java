/*
 * Concrete CartItem.Registry that declares no members of its own and relies entirely on that
 * interface.
 */
package compat;

public final class DefaultRegistry implements CartItem.Registry {
}
