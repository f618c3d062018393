/*
 * Builds the status Screen for an order, optionally for one delivery.
 */
package navigation;

import navigation.compose.Screen;

public interface CheckoutEvaluateRepository {
    Screen statusFlow(int orderId);

    Screen statusFlowFor(int orderId, String orderDeliveryId);
}
