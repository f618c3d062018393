/*
 * Adapts a one-argument function into a coroutine flow collector: each emitted value is cast to
 * AuthEvents and handed to the stored handler.
 */
package org.koin.generated.DefaultKy;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sid.sdk.auth.utils.events.AuthEvents;

public final class AuthEventCollector implements kotlinx.coroutines.flow.FlowCollector {
	public final Function1 handler;

	public AuthEventCollector(Function1 function) {
		this.handler = function;
	}

	@Override
	public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
		// A value of any other type throws ClassCastException here, before the handler runs.
		AuthEvents events = (AuthEvents) value;
		this.handler.invoke(events);
		return Unit.INSTANCE;
	}
}
