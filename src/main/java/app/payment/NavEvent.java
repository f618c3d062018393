/*
 * Sub-interface of BaseEvent that adds no methods and groups navigation events under one type.
 */
package app.payment;

public interface NavEvent extends BaseEvent {
}
