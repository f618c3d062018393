/*
 * An abstract subtype of CartItem that declares no members of its own.
 */
package base.types;

public abstract class CommonBase extends CartItem {
}
