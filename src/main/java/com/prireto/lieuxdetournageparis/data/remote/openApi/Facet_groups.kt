/*
 * Holds a named group of facets parsed from the API response.
 */
package com.prireto.lieuxdetournageparis.data.remote.openApi

data class Facet_groups(
    val facets: List<Facets>,
    val name: String
)
