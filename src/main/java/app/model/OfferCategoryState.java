/*
 * Defines the contract for a product-list category block. The block reports its count, category
 * and visibility, holds a mutable RecommendationSlot state, and loads offers through a Kotlin
 * suspend method that takes a list and a scope. The nested interfaces extend that base:
 * OfferBinding adds an OfferRepo property, TextState adds text with reset, and CountState adds a
 * nullable count. AnalyticsTracker fixes the category and adds a repository, settings, and suspend
 * fetch and search methods.
 */
package app.model;

import app.recommendation2.RecommendationSlot;

import dq.f0_2;
import dq.p0_2;

import en.q_2;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo;
import ru.sylalio.lanmenix.core.model.enums.ProductListCategory;

public interface OfferCategoryState {
    int getCount();

    ProductListCategory getCategory();

    RecommendationSlot getState();

    boolean isVisible();

    Object loadOffers(List list, q_2 scope, Continuation continuation);

    void setState(RecommendationSlot recommendationSlot);

    public interface OfferBinding extends OfferCategoryState {
        OfferRepo getOfferRepo();

        void setOfferRepo(OfferRepo offerRepo);
    }

    public interface AnalyticsTracker extends OfferCategoryState {

        /**
         * Bridge for the omitted-argument call form of fetchCategoriesWithOffers. A non-null obj
         * marks a super call and is rejected. When bit 0 of i is set, the list was omitted and is
         * replaced with CollectionsKt.n() before the real method is called.
         */
        static Object fetchCategoriesWithOffers$default(AnalyticsTracker analyticsTracker, List list, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchCategoriesWithOffers");
            }
            if ((i & 1) != 0) {
                list = CollectionsKt.n();
            }
            return analyticsTracker.fetchCategoriesWithOffers(list, continuation);
        }

        @Override
        default ProductListCategory getCategory() {
            return ProductListCategory.SPECIAL_ADD_TO_ORDER;
        }

        p0_2 getRepository();

        f0_2 getSettings();

        Object fetchCategoriesWithOffers(List list, Continuation continuation);

        Object findOffers(String str, Continuation continuation);
    }

    public interface RecommendationAnalytics extends OfferCategoryState {
    }

    public interface TextState extends OfferCategoryState {
        String getText();

        void reset();
    }

    public interface CountState extends OfferCategoryState {
        Integer getCount2();
    }
}
