/*
 * Empty abstract base type with no members or behavior.
 */
package scopes;

public abstract class OrderInfoModel {
}
