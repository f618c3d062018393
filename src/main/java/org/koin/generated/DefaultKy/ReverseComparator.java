/*
 * Orders ELKOfferMedium items by descending weight. Because the arguments are swapped before
 * compareValues, weights 3 and 5 put the 5 first, and a null weight sorts after non-null ones.
 */
package org.koin.generated.DefaultKy;

import java.util.Comparator;

public final class ReverseComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        ELKOfferMedium p1 = (ELKOfferMedium) a;
        ELKOfferMedium p2 = (ELKOfferMedium) b;
        return kotlin.comparisons.ComparisonsKt.compareValues(p2.getWeight(), p1.getWeight());
    }
}
