/*
 * Declares the cart operations a caller can use: changing, validating and checking out the cart,
 * applying bonuses, promos and discounts, and exposing cart state through flow getters. Most
 * operations take a Continuation and return an Object, while setters, listeners and flow getters
 * return directly. The static getCart$default fills in omitted getCart arguments from a bit mask
 * and then calls getCart on the instance it is given.
 */
package app.cart.pricing;

import app.cart2.CartEventInfo;
import app.cart2.CartInitialRepo;
import app.cart7.SyncRequest;
import app.user.model.User;

import address2.Address;

import continuation.Continuation;

import delivery.DeliveryMethodType;

import flow.SharedFlow;
import flow.StateFlow;

import kotlin.jvm.functions.Function1;

public interface CartCommonInteractor {
    // Fills in the default arguments of getCart selected by the mask bits.
    static Object getCart$default(CartCommonInteractor interactor, CartInitialRepo repo, CartUpdateReason reason, boolean refresh, Continuation continuation, int mask, Object superCall) {
        // A non-null superCall fails at once with UnsupportedOperationException, before any
        // defaults are filled in.
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCart-BWLJW6A");
        }
        // Bit 2 marks reason as omitted and bit 4 marks refresh; bit 1 (repo) is never tested, so
        // repo is always passed as given. Example: mask 6 calls getCart(repo, OTHER, true,
        // continuation), and mask 0 passes every argument unchanged.
        return interactor.getCart(repo, (mask & 2) != 0 ? CartUpdateReason.OTHER : reason, (mask & 4) != 0 ? true : refresh, continuation);
    }

    void clearCart();

    void observeCart(Function1 listener);

    Object selectPickupPoint(String id, int index, Continuation continuation);

    /**
     * When reached through getCart$default with those bits set, reason arrives as OTHER and
     * refresh as true.
     */
    Object getCart(CartInitialRepo repo, CartUpdateReason reason, boolean refresh, Continuation continuation);

    void saveAddress(String id, String value);

    void saveCoupon(String id, String value);

    Object applyBonuses(double amount, Continuation continuation);

    Object applyDiscount(ContactInput contactInput, Continuation continuation);

    Object changeQuantity(int count, String id, boolean flag, Continuation continuation);

    Object checkAvailability(CartInitialRepo repo, Continuation continuation);

    Object checkout(Continuation continuation);

    String formatPrice(String price);

    Object addItem(SyncRequest syncRequest, Continuation continuation);

    Object applyPromo(PhoneInput phoneInput, Continuation continuation);

    void setPromoListener(Address address);

    void trackEvent(DeliveryMethodType deliveryMethodType);

    Object fetchCart(Continuation continuation);

    Object fetchOptions(CartEvent cartEvent, Continuation continuation);

    Object removeItem(CartInitialRepo repo, Continuation continuation);

    Object setLoading(boolean loading, Continuation continuation);

    void setSelectedTab(int tab);

    Object updateItem(CartInitialRepo repo, Continuation continuation);

    StateFlow getPriceFlow();

    User getTotals();

    StateFlow getCartFlow();

    StateFlow getDeliveryFlow();

    SharedFlow getItemsFlow();

    StateFlow getPromoFlow();

    StateFlow getSummaryFlow();

    Object loadDelivery(Continuation continuation);

    SharedFlow getStockFlow();

    Object sync(Continuation continuation);

    void reportEvent(CartEventInfo event);

    boolean isEmpty();

    Object validateItem(CartInitialRepo repo, Continuation continuation);
}
