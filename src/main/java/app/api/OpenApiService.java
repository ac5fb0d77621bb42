package app.api;

import com.prireto.lieuxdetournageparis.data.remote.openApi.OpenApiResponse;

import j.m.d;

import java.util.List;

import m.i0.f_2;
import m.i0.t;

/**
 * The return type is Object, so callers get no compile-time type for the result of a search.
 */
public interface OpenApiService {

    @f_2("api/records/1.0/search/")
    Object searchRecords(
            @t("dataset") String dataset,
            @t("facet") List<String> facets,
            @t("geofilter.distance") String geofilterDistance,
            @t("rows") int rows,
            d<? super OpenApiResponse> continuation
    );
}
