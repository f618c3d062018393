/*
 * Declares the cart repository's operations, all in Kotlin's compiled suspend form with a trailing
 * Continuation and an Object result that is either the value or the suspended marker. It covers
 * loading, resetting and clearing the cart, products, coupons, delivery and address, the initial
 * cart state, pickup readiness, and a sync call that takes a SyncRequest.
 */
package app.flow4;

import app.cart2.CartCoordinatesRepo;
import app.cart2.CartDeliveryRepo;
import app.cart2.CartInitialRepo;

import app.cart7.SyncRequest;

import address2.AddressRequest;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ValvabexRepository {

    Object addCoupon(String str, Continuation continuation);

    Object addProducts(List list, Continuation continuation);

    Object applyDelivery(List list, String str, CartCoordinatesRepo cartCoordinatesRepo, Continuation continuation);

    Object clearAddress(Continuation continuation);

    Object clearCart(Continuation continuation);

    Object getCart(Continuation continuation);

    Object getCartState(Continuation continuation);

    Object loadCart(Continuation continuation);

    Object removeCoupon(String str, Continuation continuation);

    Object removeProduct(String str, Continuation continuation);

    Object resetCart(Continuation continuation);

    Object saveAddress(AddressRequest addressRequest, Continuation continuation);

    Object saveInitial(CartInitialRepo cartInitialRepo, Continuation continuation);

    Object setPickupReady(CartInitialRepo cartInitialRepo, boolean z, Continuation continuation);

    Object sync(SyncRequest syncRequest, Continuation continuation);

    Object updateDelivery(String str, CartDeliveryRepo cartDeliveryRepo, Continuation continuation);

    Object updateProduct(String str, Continuation continuation);
}
