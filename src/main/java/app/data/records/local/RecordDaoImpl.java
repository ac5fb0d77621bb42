/*
 * Implements RecordDao on a Room database. insertAll writes RecordEntity rows into records_table
 * through a prepared INSERT OR REPLACE statement inside one transaction. The four readers each
 * take a pooled RoomSQLiteQuery, bind its placeholders, run it with DBUtil.query and read the
 * cursor. The three list readers share the same row mapping: column indexes are resolved by name
 * once per query, and the fields are passed to the RecordEntity constructor in its parameter
 * order. Every reader closes its cursor and then releases the query in a finally block, so the
 * pooled query is returned even when mapping throws.
 */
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

public final class RecordDaoImpl implements RecordDao {
    /**
     * Shared by the insertion adapter and every query; each method calls back into it to run
     * statements and manage the transaction.
     */
    public final RoomDatabase database;
    /**
     * Built once per DAO and reused by every insertAll call; it prepares the INSERT statement and
     * calls bind once for each entity.
     */
    public final EntityInsertionAdapter<RecordEntity> insertionAdapter;

    public RecordDaoImpl(RoomDatabase __db) {
        this.database = __db;
        // Room calls createQuery once to prepare the statement, then calls bind for every element
        // passed to insert.
        this.insertionAdapter = new EntityInsertionAdapter<RecordEntity>(__db) {
            // OR REPLACE: a refresh re-inserts records that are already stored.
            @Override
            public String createQuery() {
                // Fifteen placeholders, one per listed column; bind must fill positions 1 to 15 in
                // exactly this column order, so adding or reordering a column means changing both
                // places.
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
                // annee_tournage here and ardt_lieu at position 10 are Java ints widened to long
                // for SQLite's integer binding.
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
                // coord_y is bound before coord_x, following the column list and not the field
                // declaration order in RecordEntity.
                __stmt.bindDouble(12, value.coordY);
                __stmt.bindDouble(13, value.coordX);
                __stmt.bindDouble(14, value.geoPointLat);
                __stmt.bindDouble(15, value.geoPointLon);
            }
        };
    }

    /**
     * Writes the whole list in one transaction, so either every entity is stored or, if any insert
     * throws, none is; an empty list commits a transaction that writes no rows.
     */
    public void insertAll(List<RecordEntity> values) {
        // Fails fast when called from inside a suspending (coroutine) Room transaction.
        this.database.assertNotSuspendingTransaction();
        RoomDatabase db = this.database;
        // Throws unless the database allows main-thread queries, so callers must run insertAll off
        // the main thread.
        db.assertNotMainThread();
        // Open the writable database, sync its triggers and start a transaction on it
        db.beginTransaction();
        try {
            // Binds and executes the prepared statement once per element; a failure propagates and
            // skips setTransactionSuccessful.
            this.insertionAdapter.insert(values);
            // Marks the transaction for commit; without this call, endTransaction rolls back every
            // row inserted above.
            this.database.setTransactionSuccessful();
        } finally {
            // In finally so the transaction is always ended: it commits on success and rolls back
            // after an exception.
            this.database.endTransaction();
        }
    }

    /**
     * Returns at most limit rows whose latitude and longitude both fall inside the inclusive
     * ranges, sorted by adresse_lieu. BETWEEN needs min <= max, so minLongitude 20.0 with
     * maxLongitude 10.0 matches no row. In SQLite a negative LIMIT means no limit, and a limit of
     * 0 gives an empty list.
     */
    public List<RecordEntity> findInBounds(double minLatitude, double maxLatitude, double minLongitude, double maxLongitude, int limit) {
        final String _sql = "SELECT * FROM records_table WHERE (geo_point_lat BETWEEN ? AND ? ) AND (geo_point_lon BETWEEN ? AND ?) ORDER BY adresse_lieu LIMIT ?";
        // Takes a query object from Room's pool sized for five bind arguments; it must be released
        // after use, which the finally block does.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 5);
        // Positions follow the placeholders in _sql: 1 and 2 are the latitude range, 3 and 4 the
        // longitude range, and 5 the LIMIT.
        query.bindDouble(1, minLatitude);
        query.bindDouble(2, maxLatitude);
        query.bindDouble(3, minLongitude);
        query.bindDouble(4, maxLongitude);
        query.bindLong(5, limit);

        database.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and with no cancellation signal, so this
        // method owns the cursor and must close it.
        Cursor queryResult = DBUtil.query(database, query, false, null);

        try {
            // Indexes are looked up by column name once, before the loop, so the row mapping does
            // not depend on the column order SELECT * returns.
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

            // Presized to the row count so the list never grows while rows are added.
            List<RecordEntity> _result = new ArrayList<RecordEntity>(queryResult.getCount());

            // The cursor starts before the first row, so an empty result skips the loop and
            // returns an empty list.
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

                // Arguments must follow the RecordEntity constructor order, which puts coord_y
                // before coord_x and the latitude before the longitude.
                final RecordEntity _item = new RecordEntity(recordId,  id_lieu, nom_tournage, nom_realisateur, nom_producteur,annee_tournage,       date_debut, date_fin, adresse_lieu, ardt_lieu, type_tournage, coord_y, coord_x, geo_point_Lat, geo_point_lon);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query is handed back to the pool; this runs on both
            // the return path and the exception path.
            queryResult.close();
            query.release();
        }
    }

    @Override
    public List<RecordEntity> searchRecords(String query) {
        // Matches rows where query appears anywhere in recordId, adresse_lieu, nom_tournage,
        // nom_producteur or nom_realisateur, sorted by date_debut ascending, with NULL values
        // first. For example, query "rue" matches adresse_lieu "12 rue X". SQLite's LIKE ignores
        // ASCII case, and a % or _ inside query acts as a wildcard. An empty query becomes '%%',
        // which matches every row where at least one of these columns is non-null.
        final String _sql = "SELECT * FROM records_table WHERE (recordId LIKE '%' || ? || '%') OR(adresse_lieu LIKE '%' || ? || '%') OR (nom_tournage LIKE '%' || ? || '%') OR (nom_producteur LIKE '%' || ? || '%') OR (nom_realisateur LIKE '%' || ? || '%') ORDER BY date_debut ASC";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 5);
        // The same text fills all five placeholders, one per searched column.
        statement.bindString(1, query);
        statement.bindString(2, query);
        statement.bindString(3, query);
        statement.bindString(4, query);
        statement.bindString(5, query);

        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            final int __columnIndexRecordId = AppProvidersKt.getColumnIndexSafe(cursor, "recordId");

            final int __columnIndexIdLieu = AppProvidersKt.getColumnIndexSafe(cursor, "id_lieu");

            final int __columnIndexNomTournage = AppProvidersKt.getColumnIndexSafe(cursor, "nom_tournage");

            final int __columnIndexNomRealisateur = AppProvidersKt.getColumnIndexSafe(cursor, "nom_realisateur");

            final int __columnIndexNomProducteur = AppProvidersKt.getColumnIndexSafe(cursor, "nom_producteur");

            final int __columnIndexAnneeTournage = AppProvidersKt.getColumnIndexSafe(cursor, "annee_tournage");

            final int __columnIndexDateDebut = AppProvidersKt.getColumnIndexSafe(cursor, "date_debut");

            final int __columnIndexDateFin = AppProvidersKt.getColumnIndexSafe(cursor, "date_fin");

            final int __columnIndexAdresseLieu = AppProvidersKt.getColumnIndexSafe(cursor, "adresse_lieu");

            final int __columnIndexArdtLieu = AppProvidersKt.getColumnIndexSafe(cursor, "ardt_lieu");

            final int __columnIndexTypeTournage = AppProvidersKt.getColumnIndexSafe(cursor, "type_tournage");

            final int __columnIndexCoordY = AppProvidersKt.getColumnIndexSafe(cursor, "coord_y");

            final int __columnIndexCoordX = AppProvidersKt.getColumnIndexSafe(cursor, "coord_x");

            final int __columnIndexGeoPointLat = AppProvidersKt.getColumnIndexSafe(cursor, "geo_point_Lat");

            final int __columnIndexGeoPointLon = AppProvidersKt.getColumnIndexSafe(cursor, "geo_point_Lon");

            // Uses the same mapping as findInBounds: one RecordEntity per row, in cursor order.
            final List<RecordEntity> _result = new ArrayList<RecordEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                final String recordId;
                recordId = cursor.getString(__columnIndexRecordId);

                final String id_lieu;
                id_lieu = cursor.getString(__columnIndexIdLieu);

                final String nom_tournage;
                nom_tournage = cursor.getString(__columnIndexNomTournage);

                final String nom_realisateur;
                nom_realisateur = cursor.getString(__columnIndexNomRealisateur);

                final String nom_producteur;
                nom_producteur = cursor.getString(__columnIndexNomProducteur);

                final int annee_tournage;
                annee_tournage = cursor.getInt(__columnIndexAnneeTournage);


                final String date_debut;
                date_debut = cursor.getString( __columnIndexDateDebut);

                final String date_fin;
                date_fin = cursor.getString(__columnIndexDateFin);

                final String adresse_lieu;
                adresse_lieu = cursor.getString(__columnIndexAdresseLieu);

                final int ardt_lieu;
                ardt_lieu = cursor.getInt(__columnIndexArdtLieu);

                final String type_tournage;
                type_tournage = cursor.getString( __columnIndexTypeTournage);
                final double coord_y;
                coord_y = cursor.getDouble(__columnIndexCoordY);
                final double coord_x;
                coord_x = cursor.getDouble(__columnIndexCoordX);
                final double geo_point_Lat;
                geo_point_Lat = cursor.getDouble( __columnIndexGeoPointLat);
                final double geo_point_Lon;
                geo_point_Lon = cursor.getDouble(__columnIndexGeoPointLon);

                final RecordEntity _item = new RecordEntity(recordId, id_lieu, nom_tournage, nom_realisateur, nom_producteur, annee_tournage, date_debut, date_fin, adresse_lieu, ardt_lieu, type_tournage, coord_y, coord_x, geo_point_Lat, geo_point_Lon);
                _result.add(_item);
            }
            return _result;
        } finally {
            cursor.close();
            // Releasing returns the statement to Room's pool, so it must not be used after this
            // point.
            statement.release();
        }
    }


    public List<RecordEntity> searchRecordsNear(String query, double latitude, double longitude) {
        // Searches the same text columns as searchRecords except recordId, then orders matches by
        // squared distance in degrees from (latitude, longitude), nearest first. For example, with
        // latitude 10.0 and longitude 20.0, a row at 10.3, 20.4 scores 0.09 + 0.16 = 0.25. No
        // square root is taken because it would not change the order.
        final String _sql = "SELECT * FROM records_table WHERE (adresse_lieu LIKE '%' || ? || '%') OR (nom_tournage LIKE '%' || ? || '%') OR (nom_producteur LIKE '%' || ? || '%') OR (nom_realisateur LIKE '%' || ? || '%') ORDER BY ((geo_point_Lat-?)*(geo_point_Lat-?)) + ((geo_point_Lon - ?)*(geo_point_Lon - ?)) ASC";

        // Eight arguments: four copies of query, then latitude twice and longitude twice.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 8);
        statement.bindString(1, query);
        statement.bindString(2, query);
        statement.bindString(3, query);
        statement.bindString(4, query);
        // latitude and longitude are each bound twice because the SQL
        // repeats them.
        statement.bindDouble(5, latitude);
        statement.bindDouble(6, latitude);
        statement.bindDouble(7, longitude);
        statement.bindDouble(8, longitude);

        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            final int __columnIndexRecordId = AppProvidersKt.getColumnIndexSafe(cursor, "recordId");
            final int __columnIndexIdLieu = AppProvidersKt.getColumnIndexSafe(cursor, "id_lieu");
            final int __columnIndexNomTournage = AppProvidersKt.getColumnIndexSafe(cursor, "nom_tournage");
            final int __columnIndexNomRealisateur = AppProvidersKt.getColumnIndexSafe(cursor, "nom_realisateur");
            final int __columnIndexNomProducteur = AppProvidersKt.getColumnIndexSafe(cursor, "nom_producteur");
            final int __columnIndexAnneeTournage = AppProvidersKt.getColumnIndexSafe(cursor, "annee_tournage");
            final int __columnIndexDateDebut = AppProvidersKt.getColumnIndexSafe(cursor, "date_debut");
            final int __columnIndexDateFin = AppProvidersKt.getColumnIndexSafe(cursor, "date_fin");
            final int __columnIndexAdresseLieu = AppProvidersKt.getColumnIndexSafe(cursor, "adresse_lieu");
            final int __columnIndexArdtLieu = AppProvidersKt.getColumnIndexSafe(cursor, "ardt_lieu");
            final int __columnIndexTypeTournage = AppProvidersKt.getColumnIndexSafe(cursor, "type_tournage");
            final int __columnIndexCoordY = AppProvidersKt.getColumnIndexSafe(cursor, "coord_y");
            final int __columnIndexCoordX = AppProvidersKt.getColumnIndexSafe(cursor, "coord_x");
            final int __columnIndexGeoPointLat = AppProvidersKt.getColumnIndexSafe(cursor, "geo_point_Lat");
            final int __columnIndexGeoPointLon = AppProvidersKt.getColumnIndexSafe(cursor, "geo_point_Lon");
            final List<RecordEntity> _result = new ArrayList<RecordEntity>(cursor.getCount());

            while (cursor.moveToNext()) {
                final String recordId;
                recordId = cursor.getString(__columnIndexRecordId);

                final String id_lieu;
                id_lieu = cursor.getString(__columnIndexIdLieu);

                final String nom_tournage;
                nom_tournage = cursor.getString(__columnIndexNomTournage);

                final String nom_realisateur;
                nom_realisateur = cursor.getString(__columnIndexNomRealisateur);

                final String nom_producteur;
                nom_producteur = cursor.getString(__columnIndexNomProducteur);

                final int annee_tournage;
                annee_tournage = cursor.getInt(__columnIndexAnneeTournage);


                final String date_debut;
                date_debut = cursor.getString(__columnIndexDateDebut);

                final String date_fin;
                date_fin = cursor.getString(__columnIndexDateFin);

                final String adresse_lieu;
                adresse_lieu = cursor.getString(__columnIndexAdresseLieu);

                final int ardt_lieu;
                ardt_lieu = cursor.getInt(__columnIndexArdtLieu);

                final String type_tournage;
                type_tournage = cursor.getString(__columnIndexTypeTournage);
                final double coord_y;
                coord_y = cursor.getDouble(__columnIndexCoordY);
                final double coord_x;
                coord_x = cursor.getDouble(__columnIndexCoordX);
                final double geo_point_Lat;
                geo_point_Lat = cursor.getDouble( __columnIndexGeoPointLat);
                final double geo_point_Lon;
                geo_point_Lon = cursor.getDouble(__columnIndexGeoPointLon);

                // Built exactly as in the other two list readers, so a change to RecordEntity's
                // constructor must be repeated in all three.
                final RecordEntity _item = new RecordEntity(recordId, id_lieu, nom_tournage, nom_realisateur, nom_producteur, annee_tournage, date_debut, date_fin, adresse_lieu, ardt_lieu, type_tournage, coord_y, coord_x, geo_point_Lat, geo_point_Lon);
                _result.add(_item);
            }
            return _result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Returns the number of stored rows. COUNT(*) yields one row even for an empty table, so the 0
     * fallback only covers a cursor that has no rows.
     */
    public int count() {
        final String _sql = "SELECT count(*) FROM records_table;";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 0);

        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            } else return 0;
        } finally {
            // Closed and released in finally, as in the other readers, even when reading the count
            // throws.
            cursor.close();
            statement.release();
        }
    }
}
