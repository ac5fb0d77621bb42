package com.prireto.lieuxdetournageparis.data.remote.openApi

/**
 * The search endpoint's answer: the matching records and the counts of the requested facets.
 */
data class OpenApiResponse(
    val records: List<Records>,
    val facet_groups: List<Facet_groups>?
)
