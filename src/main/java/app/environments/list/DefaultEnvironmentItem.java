/*
 * Stateless EnvironmentItem; the private constructor leaves INSTANCE as its only instance.
 */
package app.environments.list;

public final class DefaultEnvironmentItem implements EnvironmentItem {
    public static final DefaultEnvironmentItem INSTANCE = new DefaultEnvironmentItem();

    private DefaultEnvironmentItem() {
    }
}
