/*
 * Singleton Strategy whose instances all compare equal, and anything of another type is unequal.
 * Every instance shares one fixed hash code, which keeps equals and hashCode consistent. toString
 * yields UserInfoType2.
 */
package org.koin.generated.DefaultKy;

public final class FactoryStrategy extends Strategy {

    public static final FactoryStrategy INSTANCE = new FactoryStrategy();

    public FactoryStrategy() {
        super("type_2", 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FactoryStrategy)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1380755953;
    }

    @Override
    public final String toString() {
        return "UserInfoType2";
    }
}
