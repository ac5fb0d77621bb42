package app.data.records.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.util.AppProvidersKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO over records_table. Every read maps the full set of fifteen columns into RecordEntity.
 */
public final class RecordDaoImpl implements RecordDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<RecordEntity> insertionAdapter;

    public RecordDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<RecordEntity>(__db) {
            // OR REPLACE: a refresh re-inserts records that are already stored.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `records_table` (`recordId`,`id_lieu`,`nom_tournage`,`nom_realisateur`,`nom_producteur`,`annee_tournage`,`date_debut`,`date_fin`,`adresse_lieu`,`ardt_lieu`,`type_tournage`,`coord_y`,`coord_x`,`geo_point_Lat`,`geo_point_Lon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement __stmt, RecordEntity value) {
                if (value.recordId == null) {
                    __stmt.bindNull(1);
                } else {
                    __stmt.bindString(1, value.recordId);
                }
                if (value.idLieu == null) {
                    __stmt.bindNull(2);
                } else {
                    __stmt.bindString(2, value.idLieu);
                }
                if (value.nomTournage == null) {
                    __stmt.bindNull(3);
                } else {
                    __stmt.bindString(3, value.nomTournage);
                }
                if (value.nomRealisateur == null) {
                    __stmt.bindNull(4);
                } else {
                    __stmt.bindString(4, value.nomRealisateur);
                }
                if (value.nomProducteur == null) {
                    __stmt.bindNull(5);
                } else {
                    __stmt.bindString(5, value.nomProducteur);
                }
                __stmt.bindLong(6, value.anneeTournage);
                if (value.dateDebut == null) {
                    __stmt.bindNull(7);
                } else {
                    __stmt.bindString(7, value.dateDebut);
                }
                if (value.dateFin == null) {
                    __stmt.bindNull(8);
                } else {
                    __stmt.bindString(8, value.dateFin);
                }
                if (value.adresseLieu == null) {
                    __stmt.bindNull(9);
                } else {
                    __stmt.bindString(9, value.adresseLieu);
                }
                __stmt.bindLong(10, value.ardtLieu);
                if (value.typeTournage == null) {
                    __stmt.bindNull(11);
                } else {
                    __stmt.bindString(11, value.typeTournage);
                }
                // coord_y binds before coord_x, matching the constructor order.
                __stmt.bindDouble(12, value.coordY);
                __stmt.bindDouble(13, value.coordX);
                __stmt.bindDouble(14, value.geoPointLat);
                __stmt.bindDouble(15, value.geoPointLon);
            }
        };
    }

    public void insertAll(List<RecordEntity> values) {
        this.database.assertNotSuspendingTransaction();
        RoomDatabase db = this.database;
        db.assertNotMainThread();
        // Open the writable database, sync its triggers and start a transaction on it
        db.beginTransaction();
        try {
            // Every row of the list is inserted inside the one transaction begun above.
            // setTransactionSuccessful is reached only if no row throws. An empty list still
            // begins and finishes the transaction.
            this.insertionAdapter.insert(values);
            this.database.setTransactionSuccessful();
        } finally {
            // Runs whether or not the insert throws.
            this.database.endTransaction();
        }
    }

    public List<RecordEntity> findInBounds(double minCoord1, double maxCoord1, double minCoord2, double maxCoord2, int limit) {
        // BETWEEN is inclusive and needs the smaller bound first. For example, latitude 48.85 to
        // 48.87 matches 48.85 exactly, but 48.87 to 48.85 matches nothing, and so does a longitude
        // range that crosses the antimeridian. Sorting by address before LIMIT makes the cut
        // deterministic apart from ties.
        final String _sql = "SELECT * FROM records_table WHERE (geo_point_lat BETWEEN ? AND ? ) AND (geo_point_lon BETWEEN ? AND ?) ORDER BY adresse_lieu LIMIT ?";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 5);
        query.bindDouble(1, minCoord1);
        query.bindDouble(2, maxCoord1);
        query.bindDouble(3, minCoord2);
        query.bindDouble(4, maxCoord2);
        // In SQLite a negative LIMIT means no limit.
        query.bindLong(5, limit);

        database.assertNotSuspendingTransaction();
        Cursor queryResult = DBUtil.query(database, query, false, null);

        try {
            // Indexes are looked up by column name once, before the loop, so the column order of
            // SELECT * does not matter.
            int __columnIndexRecordId = AppProvidersKt.getColumnIndexSafe(queryResult, "recordId");

            int __columnIndexIdLieu = AppProvidersKt.getColumnIndexSafe(queryResult, "id_lieu");

            int __columnIndexNomTournage = AppProvidersKt.getColumnIndexSafe(queryResult, "nom_tournage");

            int __columnIndexNomRealisateur = AppProvidersKt.getColumnIndexSafe(queryResult, "nom_realisateur");

            int __columnIndexNomProducteur = AppProvidersKt.getColumnIndexSafe(queryResult, "nom_producteur");
            int __columnIndexAnneeTournage = AppProvidersKt.getColumnIndexSafe(queryResult, "annee_tournage");
            int __columnIndexDateDebut = AppProvidersKt.getColumnIndexSafe(queryResult, "date_debut");
            int __columnIndexDateFin = AppProvidersKt.getColumnIndexSafe(queryResult, "date_fin");

            int __columnIndexAdresseLieu = AppProvidersKt.getColumnIndexSafe(queryResult, "adresse_lieu");

            int __columnIndexArdtLieu = AppProvidersKt.getColumnIndexSafe(queryResult, "ardt_lieu");
            int __columnIndexTypeTournage = AppProvidersKt.getColumnIndexSafe(queryResult, "type_tournage");
            int __columnIndexCoordY = AppProvidersKt.getColumnIndexSafe(queryResult, "coord_y");
            int __columnIndexCoordX = AppProvidersKt.getColumnIndexSafe(queryResult, "coord_x");
            int __columnIndexGeoPointLat = AppProvidersKt.getColumnIndexSafe(queryResult, "geo_point_Lat");
            int __columnIndexGeoPointLon = AppProvidersKt.getColumnIndexSafe(queryResult, "geo_point_Lon");

            // Sized from the row count so the list does not grow while filling.
            List<RecordEntity> _result = new ArrayList<RecordEntity>(queryResult.getCount());

            while (queryResult.moveToNext()) {
                final String recordId = queryResult.getString(__columnIndexRecordId);
                final String id_lieu = queryResult.getString(__columnIndexIdLieu);
                final String nom_tournage = queryResult.getString(__columnIndexNomTournage);
                final String nom_realisateur = queryResult.getString(__columnIndexNomRealisateur);
                final String nom_producteur = queryResult.getString(__columnIndexNomProducteur);
                final int annee_tournage = queryResult.getInt(__columnIndexAnneeTournage);
                final String date_debut = queryResult.getString(__columnIndexDateDebut);
                final String date_fin = queryResult.getString(__columnIndexDateFin);
                final String adresse_lieu = queryResult.getString(__columnIndexAdresseLieu);
                final int ardt_lieu = queryResult.getInt(__columnIndexArdtLieu);
                final String type_tournage = queryResult.getString(__columnIndexTypeTournage);
                final double coord_y = queryResult.getDouble(__columnIndexCoordY);
                final double coord_x = queryResult.getDouble(__columnIndexCoordX);
                final double geo_point_Lat = queryResult.getDouble(__columnIndexGeoPointLat);
                final double geo_point_lon = queryResult.getDouble(__columnIndexGeoPointLon);

                // Arguments follow the constructor order, with coord_y before coord_x.
                final RecordEntity _item = new RecordEntity(recordId,  id_lieu, nom_tournage, nom_realisateur, nom_producteur,annee_tournage,       date_debut, date_fin, adresse_lieu, ardt_lieu, type_tournage, coord_y, coord_x, geo_point_Lat, geo_point_lon);
                _result.add(_item);
            }
            return _result;
        } finally {
            queryResult.close();
            query.release();
        }
    }

    @Override
    public List<RecordEntity> searchRecords(String query) {
        // Wrapping the term in % gives a substring match. The term is bound five times because
        // each LIKE has its own placeholder. SQLite LIKE ignores case only for ASCII letters, and
        // % or _ typed by the user act as wildcards. An empty term matches every row with a
        // non-null value in any searched column. date_debut is sorted as text, so the order is
        // chronological only when the stored format puts the year first.
        final String _sql = "SELECT * FROM records_table WHERE (recordId LIKE '%' || ? || '%') OR(adresse_lieu LIKE '%' || ? || '%') OR (nom_tournage LIKE '%' || ? || '%') OR (nom_producteur LIKE '%' || ? || '%') OR (nom_realisateur LIKE '%' || ? || '%') ORDER BY date_debut ASC";
        final RoomSQLiteQuery query1 = RoomSQLiteQuery.acquire(_sql, 5);
        query1.bindString(1, query);
        query1.bindString(2, query);
        query1.bindString(3, query);
        query1.bindString(4, query);
        query1.bindString(5, query);

        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, query1, false, null);
        try {
            final int _index0 = AppProvidersKt.getColumnIndexSafe(cursor, "recordId");

            final int _index1 = AppProvidersKt.getColumnIndexSafe(cursor, "id_lieu");

            final int _index2 = AppProvidersKt.getColumnIndexSafe(cursor, "nom_tournage");

            final int _index3 = AppProvidersKt.getColumnIndexSafe(cursor, "nom_realisateur");

            final int _index4 = AppProvidersKt.getColumnIndexSafe(cursor, "nom_producteur");

            final int _index5 = AppProvidersKt.getColumnIndexSafe(cursor, "annee_tournage");

            final int _index6 = AppProvidersKt.getColumnIndexSafe(cursor, "date_debut");

            final int _index7 = AppProvidersKt.getColumnIndexSafe(cursor, "date_fin");

            final int _index8 = AppProvidersKt.getColumnIndexSafe(cursor, "adresse_lieu");

            final int _index9 = AppProvidersKt.getColumnIndexSafe(cursor, "ardt_lieu");

            final int _index10 = AppProvidersKt.getColumnIndexSafe(cursor, "type_tournage");

            final int _index11 = AppProvidersKt.getColumnIndexSafe(cursor, "coord_y");

            final int _index12 = AppProvidersKt.getColumnIndexSafe(cursor, "coord_x");

            final int _index13 = AppProvidersKt.getColumnIndexSafe(cursor, "geo_point_Lat");

            final int _index14 = AppProvidersKt.getColumnIndexSafe(cursor, "geo_point_Lon");

            final List<RecordEntity> _result = new ArrayList<RecordEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                final String _item0;
                _item0 = cursor.getString(_index0);

                final String _item1;
                _item1 = cursor.getString(_index1);

                final String _item2;
                _item2 = cursor.getString(_index2);

                final String _item3;
                _item3 = cursor.getString(_index3);

                final String _item4;
                _item4 = cursor.getString(_index4);

                final int _item5;
                _item5 = cursor.getInt(_index5);


                final String _item6;
                _item6 = cursor.getString( _index6);

                final String _item7;
                _item7 = cursor.getString(_index7);

                final String _item8;
                _item8 = cursor.getString(_index8);

                final int _item9;
                _item9 = cursor.getInt(_index9);

                final String _item10;
                _item10 = cursor.getString( _index10);
                final double _item11;
                _item11 = cursor.getDouble(_index11);
                final double _item12;
                _item12 = cursor.getDouble(_index12);
                final double _item13;
                _item13 = cursor.getDouble( _index13);
                final double _item14;
                _item14 = cursor.getDouble(_index14);

                final RecordEntity _item = new RecordEntity(_item0, _item1, _item2, _item3, _item4, _item5, _item6, _item7, _item8, _item9, _item10, _item11, _item12, _item13, _item14);
                _result.add(_item);
            }
            return _result;
        } finally {
            cursor.close();
            query1.release();
        }
    }


    public List<RecordEntity> searchRecordsNear(String query, double position1, double position2) {
        // Unlike searchRecords, recordId is not searched here. Rows are sorted by squared distance
        // in degrees; the square root is skipped because it does not change the order. For a point
        // at (48.86, 2.35), a row at (48.87, 2.36) scores 0.01² + 0.01² = 0.0002. A degree of
        // longitude is shorter than a degree of latitude away from the equator, so this is not
        // ground distance.
        final String _sql = "SELECT * FROM records_table WHERE (adresse_lieu LIKE '%' || ? || '%') OR (nom_tournage LIKE '%' || ? || '%') OR (nom_producteur LIKE '%' || ? || '%') OR (nom_realisateur LIKE '%' || ? || '%') ORDER BY ((geo_point_Lat-?)*(geo_point_Lat-?)) + ((geo_point_Lon - ?)*(geo_point_Lon - ?)) ASC";

        final RoomSQLiteQuery query1 = RoomSQLiteQuery.acquire(_sql, 8);
        query1.bindString(1, query);
        query1.bindString(2, query);
        query1.bindString(3, query);
        query1.bindString(4, query);
        // position1 is compared with latitude and position2 with longitude. Each is bound twice
        // because the SQL repeats it.
        query1.bindDouble(5, position1);
        query1.bindDouble(6, position1);
        query1.bindDouble(7, position2);
        query1.bindDouble(8, position2);

        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, query1, false, null);
        try {
            final int _index0 = AppProvidersKt.getColumnIndexSafe(cursor, "recordId");
            final int _index1 = AppProvidersKt.getColumnIndexSafe(cursor, "id_lieu");
            final int _index2 = AppProvidersKt.getColumnIndexSafe(cursor, "nom_tournage");
            final int _index3 = AppProvidersKt.getColumnIndexSafe(cursor, "nom_realisateur");
            final int _index4 = AppProvidersKt.getColumnIndexSafe(cursor, "nom_producteur");
            final int _index5 = AppProvidersKt.getColumnIndexSafe(cursor, "annee_tournage");
            final int _index6 = AppProvidersKt.getColumnIndexSafe(cursor, "date_debut");
            final int _index7 = AppProvidersKt.getColumnIndexSafe(cursor, "date_fin");
            final int _index8 = AppProvidersKt.getColumnIndexSafe(cursor, "adresse_lieu");
            final int _index9 = AppProvidersKt.getColumnIndexSafe(cursor, "ardt_lieu");
            final int _index10 = AppProvidersKt.getColumnIndexSafe(cursor, "type_tournage");
            final int _index11 = AppProvidersKt.getColumnIndexSafe(cursor, "coord_y");
            final int _index12 = AppProvidersKt.getColumnIndexSafe(cursor, "coord_x");
            final int _index13 = AppProvidersKt.getColumnIndexSafe(cursor, "geo_point_Lat");
            final int _index14 = AppProvidersKt.getColumnIndexSafe(cursor, "geo_point_Lon");
            final List<RecordEntity> _result = new ArrayList<RecordEntity>(cursor.getCount());

            while (cursor.moveToNext()) {
                final String _item0;
                _item0 = cursor.getString(_index0);

                final String _item1;
                _item1 = cursor.getString(_index1);

                final String _item2;
                _item2 = cursor.getString(_index2);

                final String _item3;
                _item3 = cursor.getString(_index3);

                final String _item4;
                _item4 = cursor.getString(_index4);

                final int _item5;
                _item5 = cursor.getInt(_index5);


                final String _item6;
                _item6 = cursor.getString(_index6);

                final String _item7;
                _item7 = cursor.getString(_index7);

                final String _item8;
                _item8 = cursor.getString(_index8);

                final int _item9;
                _item9 = cursor.getInt(_index9);

                final String _item10;
                _item10 = cursor.getString(_index10);
                final double _item11;
                _item11 = cursor.getDouble(_index11);
                final double _item12;
                _item12 = cursor.getDouble(_index12);
                final double _item13;
                _item13 = cursor.getDouble( _index13);
                final double _item14;
                _item14 = cursor.getDouble(_index14);

                final RecordEntity _item = new RecordEntity(_item0, _item1, _item2, _item3, _item4, _item5, _item6, _item7, _item8, _item9, _item10, _item11, _item12, _item13, _item14);
                _result.add(_item);
            }
            return _result;
        } finally {
            cursor.close();
            query1.release();
        }
    }

    public int count2() {
        final String _sql = "SELECT count(*) FROM records_table;";
        final RoomSQLiteQuery query1 = RoomSQLiteQuery.acquire(_sql, 0);

        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, query1, false, null);
        try {
            // count(*) always yields one row. The 0 fallback covers only a cursor with no rows.
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            } else return 0;
        } finally {
            cursor.close();
            query1.release();
        }
    }
}
