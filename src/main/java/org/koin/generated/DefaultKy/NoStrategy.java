/*
 * Singleton Strategy whose instances all compare equal, and anything of another type is unequal.
 * Every instance shares a constant hash code, which keeps equals and hashCode consistent. toString
 * yields UserInfoTypeUnknown.
 */
package org.koin.generated.DefaultKy;

public final class NoStrategy extends Strategy {

    public static final NoStrategy INSTANCE = new NoStrategy();

    public NoStrategy() {
        super("type_unknown", 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoStrategy)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 812540585;
    }

    @Override
    public final String toString() {
        return "UserInfoTypeUnknown";
    }
}
