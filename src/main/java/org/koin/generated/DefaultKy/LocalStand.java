/*
 * Singleton ValueHolder whose value field keeps the fixed string literal given to the constructor.
 * Every LocalStand equals any other, the hash code is a matching constant, and toString yields
 * LOCAL.
 */
package org.koin.generated.DefaultKy;

public final class LocalStand extends ValueHolder {

    public static final LocalStand INSTANCE = new LocalStand();

    public LocalStand() {
        super("6148523063446f764c327876593246736147397a64446f344d4467774c3239705a474d3d", 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocalStand)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 470747904;
    }

    @Override
    public final String toString() {
        return "LOCAL";
    }
}
