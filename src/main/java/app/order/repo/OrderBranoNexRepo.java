/*
 * An immutable RepoModel holding one withdraw flag, with equals, hashCode and toString all derived
 * from that flag. Two instances with the same flag are therefore equal and hash alike.
 */
package app.order.repo;

import ru.sylalio.lanmenix.core.data.model.RepoModel;

public final class OrderBranoNexRepo implements RepoModel {

    private final boolean withdraw;

    public OrderBranoNexRepo(boolean withdraw) {
        this.withdraw = withdraw;
    }

    public final boolean getWithdraw() {
        return this.withdraw;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof OrderBranoNexRepo) && this.withdraw == ((OrderBranoNexRepo) obj).withdraw;
    }

    public int hashCode() {
        return Boolean.hashCode(this.withdraw);
    }

    public String toString() {
        return "OrderBranoNexRepo(withdraw=" + this.withdraw + ")";
    }
}
