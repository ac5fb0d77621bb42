/*
 * Declares record storage operations: bulk insert, row count, a limited bounding-box lookup, and
 * text search, plain or ordered by distance.
 */
package app.data.records.local;

import java.util.List;

public interface RecordDao {

    void insertAll(List<RecordEntity> places);

    int count();

    List<RecordEntity> findInBounds(double minLatitude, double maxLatitude, double minLongitude, double maxLongitude, int limit);

    List<RecordEntity> searchRecords(String query);

    List<RecordEntity> searchRecordsNear(String query, double latitude, double longitude);
}
