package com.yandex.varioqub.config.impl

/*
 * group at least one satisfies
 *   -> conditions all match
 * (only "regex" conditions are checked, others always pass)
 */
public object ConditionEvaluator {

    /**
     * Returns true as soon as one group has every regex condition matching; an empty group list
     * gives false, an empty group gives true.
     */
    public fun matchesAllRegexRules(
        experimentConfig: ExperimentConfig,
        params: Map<String?, String?>,
    ): Boolean {
        for (group: ParamGroup in experimentConfig.layers.groups) {
            // A missing param, a null value or an invalid pattern fails the condition; the regex
            // must match the whole value, not a substring.
            if (
                group.layers.all { (expr) ->
                    expr.operator != "regex" ||
                            params[expr.key]?.let { value ->
                                runCatching { Regex(expr.value).matches(value) }
                                    .getOrDefault(false)
                            } ?: false
                }
            ) {
                return true
            }
        }

        return false
    }
}
