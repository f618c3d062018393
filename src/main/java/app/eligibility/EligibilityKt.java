package app.eligibility;

import privivan.PriviVanViewData;

public abstract class EligibilityKt {
    public static final boolean isEligible(PriviVanViewData priviVanViewData, PriviVanViewData priviVanViewData2, boolean z) {
        return checkEligible(priviVanViewData, priviVanViewData2, z);
    }

    private static final boolean checkEligible(PriviVanViewData priviVanViewData, PriviVanViewData priviVanViewData2, boolean z) {
        // True only when the first offer is available, the second exists but is not, and the flag
        // is set; a null second offer is never eligible.
        return priviVanViewData.isAvailable() && priviVanViewData2 != null && !priviVanViewData2.isAvailable() && z;
    }
}
