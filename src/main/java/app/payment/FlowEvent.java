/*
 * Sub-interface of BaseEvent that adds no methods and groups flow events under one type.
 */
package app.payment;

public interface FlowEvent extends BaseEvent {
}
