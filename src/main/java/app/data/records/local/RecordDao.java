package app.data.records.local;

import java.util.List;

public interface RecordDao {

    void insertAll(List<RecordEntity> places);

    int count2();

    /**
     * Both ranges are inclusive. The first pair filters latitude and the second longitude.
     */
    List<RecordEntity> findInBounds(double minCoord1, double maxCoord1, double minCoord2, double maxCoord2, int limit);

    List<RecordEntity> searchRecords(String query);

    List<RecordEntity> searchRecordsNear(String query, double position1, double position2);
}
