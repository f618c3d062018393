/*
 * A stateless singleton event: the private constructor leaves INSTANCE as the only object, so
 * equals reduces to a type check and hashCode returns one fixed constant.
 */
package app.auth;

public final class SyncComplete implements LoginEvent {
    public static final SyncComplete INSTANCE = new SyncComplete();

    private SyncComplete() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SyncComplete)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -709137422;
    }

    @Override
    public String toString() {
        return "SyncComplete";
    }
}
