/*
 * Declares cart storage operations in Kotlin's compiled suspend form. Each method takes a
 * Continuation last and returns Object, which is either the result or the coroutine-suspended
 * marker, so Java callers must supply the continuation themselves.
 */
package app.flow4;

import app.cart2.CartCoordinatesRepo;
import app.cart2.CartInitialRepo;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface CartStorageConfig {

    Object loadProducts(List list, CartCoordinatesRepo cartCoordinatesRepo, int i2, int i3, Continuation continuation);

    Object refreshInitial(CartInitialRepo cartInitialRepo, Continuation continuation);

    Object saveInitial(CartInitialRepo cartInitialRepo, Continuation continuation);

    Object updateCoordinates(String str, CartCoordinatesRepo cartCoordinatesRepo, CartCoordinatesRepo cartCoordinatesRepo2, List list, Continuation continuation);

    Object updateFavoriteStores(List list, Continuation continuation);

    Object updateInitial(CartInitialRepo cartInitialRepo, Continuation continuation);
}
