package app.serial

/**
 * f always returns -1, whatever descriptor it receives.
 */
private object NoFieldsSerializer : vq.a_2() {
    /**
     * Created once with the object, so a() always returns the same module.
     */
    private val serializersModule = zq.f_2.a()

    override fun a(): zq.d_2 = serializersModule

    override fun f(descriptor: uq.f_2): Int = -1
}
