package app.api;

import com.prireto.lieuxdetournageparis.data.remote.openApi.OpenApiResponse;

import kotlin.collections.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A suspend call: Retrofit runs it and returns the parsed response, or throws on failure.
 */
public interface OpenApiService {

    @GET("api/records/1.0/search/")
    suspend fun searchRecords(
            @Query("dataset") dataset: String,
            @Query("facet") fields: List<String>,
            @Query("geofilter.distance") geofilter_distance: String,
            @Query("rows") limit: Int
    ): OpenApiResponse
}
