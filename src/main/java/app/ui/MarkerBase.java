/*
 * Empty abstract base type with no members, so subclasses share only the type itself.
 */
package app.ui;

public abstract class MarkerBase {
}
