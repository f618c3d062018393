/*
 * Empty marker interface; DefaultEnvironmentItem is the implementation shown here.
 */
package app.environments.list;

public interface EnvironmentItem {
}
