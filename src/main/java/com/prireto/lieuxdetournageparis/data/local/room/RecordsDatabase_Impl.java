package com.prireto.lieuxdetournageparis.data.local.room;

import android.content.Context;
import android.database.Cursor;

import app.data.records.local.RecordDao;
import app.data.records.local.RecordDaoImpl;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public final class RecordsDatabase_Impl extends RecordsDatabase {
    /**
     * Volatile so that a DAO set under the lock in recordDao is seen fully built by threads that
     * read it without the lock.
     */
    public volatile RecordDao _recordDao;

    @Override
    public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        // The 1 passed to Delegate is the schema version that this helper opens the database with.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // The columns declared here must match the expected columns in onValidateSchema,
                // or the next schema check fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `records_table` (`recordId` TEXT NOT NULL, `id_lieu` TEXT NOT NULL, `nom_tournage` TEXT NOT NULL, `nom_realisateur` TEXT NOT NULL, `nom_producteur` TEXT NOT NULL, `annee_tournage` INTEGER NOT NULL, `date_debut` TEXT NOT NULL, `date_fin` TEXT NOT NULL, `adresse_lieu` TEXT NOT NULL, `ardt_lieu` INTEGER NOT NULL, `type_tournage` TEXT NOT NULL, `coord_y` REAL NOT NULL, `coord_x` REAL NOT NULL, `geo_point_Lat` REAL NOT NULL, `geo_point_Lon` REAL NOT NULL, PRIMARY KEY(`recordId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored hash must equal the first hash passed to RoomOpenHelper below; INSERT
                // OR REPLACE keeps a single row with id 42, whatever was stored before.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f3d298cde63866c97e239d6071288c72')");
            }

            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Drops only records_table; room_master_table is left in place.
                db.execSQL("DROP TABLE IF EXISTS `records_table`");
            }

            @Override
            public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Notifies each callback registered on the builder, in list order; none run when
                // mCallbacks is null.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            // Keeps the open database (RoomDatabase.isOpen reads it) and sets up the invalidation
            // tracker on it.
            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase db) {
                mDatabase = db;
                // The database is stored and tracked before any callback's onOpen runs, so
                // callbacks see a database that is already open.
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Drops any FTS sync triggers before migration steps run.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Expected schema: 15 columns, all NOT NULL, with recordId as primary key position
                // 1. The final 1 marks each column as declared by the entity rather than read from
                // the database.
                HashMap<String, androidx.room.util.TableInfo.Column> _columnsRecordsTable = new HashMap<String, androidx.room.util.TableInfo.Column>(15);
                _columnsRecordsTable.put("recordId", new androidx.room.util.TableInfo.Column("recordId", "TEXT", true, 1, null, 1));
                _columnsRecordsTable.put("id_lieu", new androidx.room.util.TableInfo.Column("id_lieu", "TEXT", true, 0, null, 1));
                _columnsRecordsTable.put("nom_tournage", new androidx.room.util.TableInfo.Column("nom_tournage", "TEXT", true, 0, null, 1));
                _columnsRecordsTable.put("nom_realisateur", new androidx.room.util.TableInfo.Column("nom_realisateur", "TEXT", true, 0, null, 1));
                _columnsRecordsTable.put("nom_producteur", new androidx.room.util.TableInfo.Column("nom_producteur", "TEXT", true, 0, null, 1));
                _columnsRecordsTable.put("annee_tournage", new androidx.room.util.TableInfo.Column("annee_tournage", "INTEGER", true, 0, null, 1));
                _columnsRecordsTable.put("date_debut", new androidx.room.util.TableInfo.Column("date_debut", "TEXT", true, 0, null, 1));
                _columnsRecordsTable.put("date_fin", new androidx.room.util.TableInfo.Column("date_fin", "TEXT", true, 0, null, 1));
                _columnsRecordsTable.put("adresse_lieu", new androidx.room.util.TableInfo.Column("adresse_lieu", "TEXT", true, 0, null, 1));
                _columnsRecordsTable.put("ardt_lieu", new androidx.room.util.TableInfo.Column("ardt_lieu", "INTEGER", true, 0, null, 1));
                _columnsRecordsTable.put("type_tournage", new androidx.room.util.TableInfo.Column("type_tournage", "TEXT", true, 0, null, 1));
                _columnsRecordsTable.put("coord_y", new androidx.room.util.TableInfo.Column("coord_y", "REAL", true, 0, null, 1));
                _columnsRecordsTable.put("coord_x", new androidx.room.util.TableInfo.Column("coord_x", "REAL", true, 0, null, 1));
                _columnsRecordsTable.put("geo_point_Lat", new androidx.room.util.TableInfo.Column("geo_point_Lat", "REAL", true, 0, null, 1));
                _columnsRecordsTable.put("geo_point_Lon", new androidx.room.util.TableInfo.Column("geo_point_Lon", "REAL", true, 0, null, 1));
                // No foreign keys and no indices are expected, so the live table must report none
                // either.
                HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysRecordsTable = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                HashSet<androidx.room.util.TableInfo.Index> _indicesRecordsTable = new HashSet<androidx.room.util.TableInfo.Index>(0);
                androidx.room.util.TableInfo expectedTable = new androidx.room.util.TableInfo("records_table", _columnsRecordsTable, _foreignKeysRecordsTable, _indicesRecordsTable);
                Cursor cursor = db.query(new androidx.sqlite.db.SimpleSQLiteQuery("PRAGMA table_info(`records_table`)"));
                HashMap<String, androidx.room.util.TableInfo.Column> _columnsRecordsTable1 = new HashMap<String, androidx.room.util.TableInfo.Column>();
                try {
                    // A table that does not exist yields no rows, so the found map stays empty and
                    // the comparison below fails.
                    if (cursor.getColumnCount() > 0) {
                        int _cursorIndexOfName = cursor.getColumnIndex("name");
                        int _cursorIndexOfType = cursor.getColumnIndex("type");
                        int _cursorIndexOfNotNull = cursor.getColumnIndex("notnull");
                        int _cursorIndexOfPrimaryKey = cursor.getColumnIndex("pk");
                        int _cursorIndexOfDefault = cursor.getColumnIndex("dflt_value");
                        while (cursor.moveToNext()) {
                            final String _name = cursor.getString(_cursorIndexOfName);
                            final String _type = cursor.getString(_cursorIndexOfType);
                            // Any non-zero notnull counts as NOT NULL.
                            final boolean _notNull = cursor.getInt(_cursorIndexOfNotNull) != 0;
                            // pk is 0 for columns outside the primary key, and otherwise the
                            // column's 1-based position in it; this matches the expected value 1
                            // for recordId.
                            final int _primaryKeyPosition = cursor.getInt(_cursorIndexOfPrimaryKey);
                            final String _defaultValue = cursor.getString(_cursorIndexOfDefault);
                            // The final 2 marks the column as read from the database, in contrast
                            // to the 1 used for the expected columns.
                            final androidx.room.util.TableInfo.Column _column = new androidx.room.util.TableInfo.Column(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, 2);
                            // Keyed by name like the expected map, so the order of columns in the
                            // table does not affect equality.
                            _columnsRecordsTable1.put(_name, _column);
                        }
                    }
                } finally {
                    // Closing in finally frees the cursor even when a read throws.
                    cursor.close();
                }

                HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysRecordsTable1 = new HashSet<androidx.room.util.TableInfo.ForeignKey>();
                Cursor _cursorForeign = db.query(new androidx.sqlite.db.SimpleSQLiteQuery("PRAGMA foreign_key_list(`records_table`)"));
                try {
                    final int _idIndex = _cursorForeign.getColumnIndex("id");
                    final int _seqIndex = _cursorForeign.getColumnIndex("seq");
                    final int _tableIndex = _cursorForeign.getColumnIndex("table");
                    final int _onDeleteIndex = _cursorForeign.getColumnIndex("on_delete");
                    final int _onUpdateIndex = _cursorForeign.getColumnIndex("on_update");

                    // All rows are read once, sorted by id and then seq, and the list is reused
                    // below to collect each key's columns in order.
                    final List<ForeignKeyColumn> _result = readForeignKeyColumns(_cursorForeign);
                    final int _resultSize = _cursorForeign.getCount();
                    for (int _i = 0; _i < _resultSize; _i++) {
                        _cursorForeign.moveToPosition(_i);
                        // Only the seq 0 row starts a ForeignKey, so a key that spans three rows
                        // is built once, not three times.
                        if (_cursorForeign.getInt(_seqIndex) != 0) {
                            continue;
                        }

                        final int _id = _cursorForeign.getInt(_idIndex);
                        ArrayList<String> _columnsTmp = new ArrayList<String>();
                        ArrayList<String> _referenceColumnsTmp = new ArrayList<String>();
                        // Example: rows (id 0, seq 1, b to y) and (id 0, seq 0, a to x) sort to a
                        // then b, giving columns [a, b] and references [x, y].
                        for (final ForeignKeyColumn _row : _result) {
                            if (_row.id == _id) {
                                _columnsTmp.add(_row.from);
                                _referenceColumnsTmp.add(_row.to);
                            }
                        }

                        final androidx.room.util.TableInfo.ForeignKey _tmpForeignKey;
                        // The table and the on_delete and on_update actions come from the seq 0
                        // row; the cursor is still on that row because the inner loop reads only
                        // the sorted list.
                        _tmpForeignKey = new androidx.room.util.TableInfo.ForeignKey(_cursorForeign.getString(_tableIndex), _cursorForeign.getString(_onDeleteIndex), _cursorForeign.getString(_onUpdateIndex), _columnsTmp, _referenceColumnsTmp);

                        _foreignKeysRecordsTable1.add(_tmpForeignKey);
                    }
                } finally {
                    _cursorForeign.close();
                }
                // TableInfo.equals skips comparing indices when either side's set is null, so
                // index data that cannot be read does not fail validation.
                HashSet<androidx.room.util.TableInfo.Index> _indicesRecordsTable1 = null;
                Cursor _cursorIndex = db.query(new androidx.sqlite.db.SimpleSQLiteQuery("PRAGMA index_list(`records_table`)"));
                try {
                    final int _nameIndex = _cursorIndex.getColumnIndex("name");
                    final int _originIndex = _cursorIndex.getColumnIndex("origin");
                    final int _uniqueIndex = _cursorIndex.getColumnIndex("unique");

                    // Indices stay null when the columns are missing or an index cannot be read
                    if (_nameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
                        _indicesRecordsTable1 = new HashSet<androidx.room.util.TableInfo.Index>();
                        while (_cursorIndex.moveToNext()) {
                            final String _origin = _cursorIndex.getString(_originIndex);
                            // Origin "c" marks indices made by CREATE INDEX; indices from UNIQUE
                            // or PRIMARY KEY constraints have other origins and are skipped.
                            if (!"c".equals(_origin)) {
                                continue;
                            }

                            final String _name = _cursorIndex.getString(_nameIndex);
                            // unique is 1 for a unique index and 0 otherwise.
                            final boolean _unique = _cursorIndex.getInt(_uniqueIndex) == 1;
                            final androidx.room.util.TableInfo.Index _tmpIndex = readIndex(db, _name, _unique);
                            if (_tmpIndex == null) {
                                // One index that cannot be read discards the whole set rather than
                                // leaving a partial set to compare.
                                _indicesRecordsTable1 = null;
                                break;
                            }

                            _indicesRecordsTable1.add(_tmpIndex);
                        }
                    }
                } finally {
                    _cursorIndex.close();
                }

                // Uses the same table name as the expected TableInfo, so equality depends on
                // columns, foreign keys and indices.
                final androidx.room.util.TableInfo _existingRecordsTable = new androidx.room.util.TableInfo("records_table", _columnsRecordsTable1, _foreignKeysRecordsTable1, _indicesRecordsTable1);
                // The failed result carries both table descriptions, so a mismatch can be traced
                // column by column.
                if (!expectedTable.equals(_existingRecordsTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "records_table(com.prireto.lieuxdetournageparis.data.local.room.RecordEntity).\n"
                            + " Expected:\n" + expectedTable + "\n"
                            + " Found:\n" + _existingRecordsTable);
                }

                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f3d298cde63866c97e239d6071288c72", "551b1d2833af59f0c17bdf8eaabf69d4");
        final Context _context = configuration.context;
        final String _name = configuration.name;
        // The context is required to build the SQLite configuration; a null name is passed on as
        // it is, and the SQLite helper takes that as an in-memory database.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // openHelper is set as the callback, so create, upgrade and open events from the SQLite
        // helper reach the delegate above.
        final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(_context)
                .name(_name)
                .callback(openHelper)
                .build();
        final androidx.sqlite.db.SupportSQLiteOpenHelper _db = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _db;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // With no FTS shadow tables and no views, both maps stay empty and only records_table is
        // observed.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "records_table");
    }

    /**
     * Deletes every row of records_table in one transaction, then checkpoints the write-ahead log
     * and vacuums the file.
     */
    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // If the delete throws, setTransactionSuccessful is skipped and endTransaction in
            // finally rolls the delete back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `records_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after endTransaction, even when the delete failed. The cursor is closed at once
            // because its rows are not needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public RecordDao recordDao() {
        // Double-checked locking: once the field is set, this fast path skips the lock, and the
        // second check under the lock keeps two threads from creating two DAOs.
        if (_recordDao != null) {
            return _recordDao;
        }

        synchronized (this) {
            if (_recordDao == null) {
                _recordDao = new RecordDaoImpl(this);
            }
            return _recordDao;
        }
    }

    /**
     * One row of PRAGMA foreign_key_list: the key's id, the column's position in the key, and the
     * local and referenced column names. Sorted by id, then by position.
     */
    private static final class ForeignKeyColumn implements Comparable<ForeignKeyColumn> {
        final int id;
        final int sequence;
        final String from;
        final String to;

        ForeignKeyColumn(int id, int sequence, String from, String to) {
            this.id = id;
            this.sequence = sequence;
            this.from = from;
            this.to = to;
        }

        @Override
        public int compareTo(ForeignKeyColumn other) {
            // Example: (id 0, seq 1) against (id 0, seq 0) gives 1, so the seq 0 row sorts first;
            // rows with different ids order by id alone.
            final int idDifference = id - other.id;
            return idDifference == 0 ? sequence - other.sequence : idDifference;
        }
    }

    /**
     * Reads every row of a PRAGMA foreign_key_list cursor, sorted by key id and then by position,
     * as Room's TableInfo does.
     */
    private static List<ForeignKeyColumn> readForeignKeyColumns(Cursor cursor) {
        final int idIndex = cursor.getColumnIndex("id");
        final int seqIndex = cursor.getColumnIndex("seq");
        final int fromIndex = cursor.getColumnIndex("from");
        final int toIndex = cursor.getColumnIndex("to");
        final int count = cursor.getCount();
        final List<ForeignKeyColumn> result = new ArrayList<ForeignKeyColumn>();
        for (int i = 0; i < count; i++) {
            // Moves the cursor to each position, so a caller must reposition it afterwards, as
            // onValidateSchema does with moveToPosition.
            cursor.moveToPosition(i);
            result.add(new ForeignKeyColumn(cursor.getInt(idIndex), cursor.getInt(seqIndex),
                    cursor.getString(fromIndex), cursor.getString(toIndex)));
        }
        // Sorting here lets callers take each key's columns in the order that compareTo gives, by
        // id and then seq.
        Collections.sort(result);
        return result;
    }

    /**
     * Reads one index's columns in key order through PRAGMA index_xinfo, as Room's TableInfo does.
     * Returns null when the pragma does not report the expected columns.
     */
    private static androidx.room.util.TableInfo.Index readIndex(androidx.sqlite.db.SupportSQLiteDatabase db, String name, boolean unique) {
        final Cursor cursor = db.query("PRAGMA index_xinfo(`" + name + "`)");
        try {
            final int seqnoIndex = cursor.getColumnIndex("seqno");
            final int cidIndex = cursor.getColumnIndex("cid");
            final int nameIndex = cursor.getColumnIndex("name");
            if (seqnoIndex == -1 || cidIndex == -1 || nameIndex == -1) {
                return null;
            }
            // Keyed by seqno, so names come back in index key order whatever order the rows arrive
            // in. Example: seqno 1 for b and seqno 0 for a gives [a, b].
            final TreeMap<Integer, String> columnsBySeqno = new TreeMap<Integer, String>();
            while (cursor.moveToNext()) {
                // A negative cid is the rowid, which is not a named column.
                if (cursor.getInt(cidIndex) < 0) {
                    continue;
                }
                // The same seqno seen twice keeps only the later name.
                columnsBySeqno.put(cursor.getInt(seqnoIndex), cursor.getString(nameIndex));
            }
            return new androidx.room.util.TableInfo.Index(name, unique, new ArrayList<String>(columnsBySeqno.values()));
        } finally {
            cursor.close();
        }
    }
}
