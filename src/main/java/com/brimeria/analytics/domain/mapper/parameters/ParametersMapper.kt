package com.brimeria.analytics.domain.mapper.parameters

import com.brimeria.analytics.data.api.analytics.model.ParameterInfo

/**
 * Names the values of an event's provider string (split on '#') after the provider's layout:
 * each parameter takes the value at its index, or null when the string has no such position.
 */
class ParametersMapper {
    /**
     * Example: values ["a", "b"] with indices 0 and 5 give {first="a", other=null}. If two infos
     * share a name, the later one wins.
     */
    fun getParameters(parameterInfos: List<ParameterInfo>, values: List<String>): Map<String, String?> =
        parameterInfos.associate { it.parameterName to values.getOrNull(it.parameterIndex) }
}
