/*
 * Empty abstract type with no members, usable only as a supertype.
 */
package app.deeplink;

public abstract class VersionStatus {
}
