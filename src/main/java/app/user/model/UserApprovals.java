/*
 * Immutable RepoModel with value semantics that pairs two consent flags, policy approval and
 * subscription approval. equals and hashCode both use the two flags, and toString prints them.
 */
package app.user.model;

import ru.sylalio.lanmenix.core.data.model.RepoModel;

public final class UserApprovals implements RepoModel {

    private final boolean policyApproved;

    private final boolean subscriptionApproved;

    public UserApprovals(boolean policyApproved, boolean subscriptionApproved) {
        this.policyApproved = policyApproved;
        this.subscriptionApproved = subscriptionApproved;
    }

    public final boolean isPolicyApproved() {
        return policyApproved;
    }

    public final boolean isSubscriptionApproved() {
        return subscriptionApproved;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UserApprovals)) {
            return false;
        } else {
            UserApprovals that = (UserApprovals) other;
            // Policy is compared first, and subscription decides only when the policies match, so
            // equality needs both flags equal.
            if (this.policyApproved != that.policyApproved) {
                return false;
            } else {
                return this.subscriptionApproved == that.subscriptionApproved;
            }
        }
    }

    @Override
    public int hashCode() {
        // The hash is 31 times the policy hash plus the subscription hash; Boolean.hashCode gives
        // 1231 for true and 1237 for false, so (true, false) hashes to 1231*31+1237 = 39398.
        int policyHash = Boolean.hashCode(this.policyApproved);
        return policyHash * 31 + Boolean.hashCode(this.subscriptionApproved);
    }

    public String toString() {
        // e.g. new UserApprovals(true, false) prints UserApprovals(policy=true,
        // subscription=false).
        return "UserApprovals(policy=" + this.policyApproved + ", subscription=" + this.subscriptionApproved + ")";
    }
}
