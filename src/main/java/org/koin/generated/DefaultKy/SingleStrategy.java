/*
 * Singleton Strategy whose instances all compare equal, and anything of another type is unequal.
 * Every instance shares one fixed hash code, which keeps equals and hashCode consistent. toString
 * yields UserInfoType1.
 */
package org.koin.generated.DefaultKy;

public final class SingleStrategy extends Strategy {

    public static final SingleStrategy INSTANCE = new SingleStrategy();

    public SingleStrategy() {
        super("type_1", 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SingleStrategy)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1380755952;
    }

    @Override
    public final String toString() {
        return "UserInfoType1";
    }
}
