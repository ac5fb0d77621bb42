/*
 * Holds one facet entry with its count, path, state and name.
 */
package com.prireto.lieuxdetournageparis.data.remote.openApi

data class Facets(
    val count: Int,
    val path: Int,
    val state: String,
    val name: Int
)
