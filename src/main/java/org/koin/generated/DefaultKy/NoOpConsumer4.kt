package org.koin.generated.DefaultKy

import m3.x3_2

/**
 * Consumer that deliberately ignores its argument, for callers that require a handler.
 */
public object NoOpConsumer4 : Function1<x3_2, Unit> {
  public override fun invoke(it: x3_2) {
  }
}
