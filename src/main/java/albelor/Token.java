/*
 * Empty marker interface implemented by the singleton EmptyToken and NullToken.
 */
package albelor;

public interface Token {
}
