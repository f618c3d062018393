/*
 * Outcomes of an offer request: one success, one partial success and four failure reasons, each
 * mapped to the string code that getCode returns.
 */
package app.user.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum  OfferStatus {

    SUCCESS("success"),

    SUCCESS_PARTLY("success_partly"),

    /**
     * The code "fail_no_offers" is plural, while the constant name is singular.
     */
    FAIL_NO_OFFER("fail_no_offers"),

    FAIL_OUTDATED("fail_outdated"),

    FAIL_UNAVAILABLE("fail_unavailable"),

    FAIL_HAS_ORDER("fail_has_order")

    ;

    public String getCode() {
        return code;
    }

    private final String code;

    OfferStatus(String code){
        this.code = code;
    }

    private static final EnumEntries<OfferStatus> LOOKUP = EnumEntriesKt.enumEntries(values());
}
