package com.talrono.judo3ds2.model

import com.google.common.collect.ArrayListMultimap
import com.talrono.judo3ds2.requireNotNullOrEmpty

/**
 * Configuration to pass down to the *Access Control Server* (ACS). You can add a configuration parameter using
 * [ConfigParameters.addParam] method with the name of the parameter and its identifier, or you can add a certain
 * group of configuration parameters by specifying the group identifier.
 */
class ConfigParameters {
    /**
     * One map holds two shapes. Ungrouped entries are keyed by name with String values; grouped
     * entries are keyed by group with name-value Pair values. Duplicates are kept in insertion
     * order.
     */
    private val multimap = ArrayListMultimap.create<String, Any>()

    /**
     * Adds a configuration parameter to a group of parameter, you can leave the group null if you want to set {@see
     * ConfigParameters} directly. See example below:
     *
     * ```
     * config.addParam(null, "EMV-COMPLIANT", "DEFAULT")
     * ```
     *
     * This will send a parameter "EMV-COMPLIANT" with a "DEFAULT" value.
     *
     * @param group      The group identifier to add a parameter in. Can be left null.
     * @param paramName  The name of the configuration parameter, it must not be empty or null.
     * @param paramValue The value of the configuration parameter, it must not be empty or null.
     */
    fun addParam(
        group: String?,
        paramName: String?,
        paramValue: String?
    ) {
        // Both checks run before any insert, so a bad name or value leaves the map unchanged.
        val pName = paramName.requireNotNullOrEmpty("paramName")
        val pValue = paramValue.requireNotNullOrEmpty("paramValue")

        // An empty group is treated the same as no group.
        if (group.isNullOrEmpty()) multimap.put(pName, pValue)
        else multimap.put(group, pName to pValue)
    }

    /**
     * Gets the configuration parameter added to this object. Without a group only the first occurence is returned,
     * within a group the last matching one is returned.
     *
     * @param group     The group identifier to get parameter from. Can be left null.
     * @param paramName The name of the configuration parameter to get, it must not be empty or null.
     * @return The configuration parameter value, null if there is no configuration parameter added.
     */
    fun getParamValue(
        group: String?,
        paramName: String?
    ): String? {
        val pName = paramName.requireNotNullOrEmpty("paramName")
        var value: String? = null

        if (group.isNullOrEmpty()) {
            // Guava returns an empty list for a missing key, so this yields null instead of
            // throwing. The first value added wins.
            value = multimap[pName].getOrNull(0) as String?
        } else {
            for (item in multimap[group]) {
                @Suppress("UNCHECKED_CAST")
                val pair = item as Pair<String, String>

                // There is no break, so each later match overwrites and the last pair added in the
                // group is returned.
                if (pair.first == pName) {
                    value = pair.second
                }
            }
        }
        return value
    }

    /**
     * Remove a configuration parameter. Without a group only the first occurence is removed, within a group every
     * matching one is removed.
     *
     * @param group     The group identifier to remove parameter from. Can be left null.
     * @param paramName The name of the configuration parameter to remove, it must not be empty or null.
     * @return The removed configuration parameter value, null if nothing was removed.
     */
    fun removeParam(
        group: String?,
        paramName: String?
    ): String? {
        val pName = paramName.requireNotNullOrEmpty("paramName")
        var value: String? = null

        if (group.isNullOrEmpty()) {
            // remove(key, value) drops one entry equal to the first value and leaves later
            // duplicates. With no entry the value is null and nothing is removed.
            value = multimap[pName].getOrNull(0) as String?

            multimap.remove(pName, value)
        } else {
            val iterator = multimap[group].iterator()

            while (iterator.hasNext()) {
                @Suppress("UNCHECKED_CAST")
                val pair = iterator.next() as Pair<String, String>

                if (pair.first == pName) {
                    value = pair.second
                    // Removing through the view's iterator changes the multimap itself. Every
                    // match is removed and the last one's value is returned.
                    iterator.remove()
                }
            }
        }
        return value
    }
}
