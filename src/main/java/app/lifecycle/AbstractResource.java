/*
 * Declares an empty abstract base class with no fields or methods.
 */
package app.lifecycle;

public abstract class AbstractResource {
}
