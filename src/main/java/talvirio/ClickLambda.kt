package talvirio

/** The click handler `KoinComponentGetter` resolves. No module of this version binds one; nothing calls the getter. */
interface ClickLambda
