package analytics3

/**
 * Класс для детализации и содержимого аналитики
 * */
class ParamPair(val paramName: String, val paramValue: Any = "") {

    /**
     * The value defaults to an empty string, so a name-only pair never carries null.
     */
    fun toPair() = Pair(paramName, paramValue)

}
