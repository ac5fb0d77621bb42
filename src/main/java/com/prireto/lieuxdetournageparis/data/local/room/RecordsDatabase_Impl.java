package com.prireto.lieuxdetournageparis.data.local.room;

import android.content.Context;
import android.database.Cursor;

import app.data.records.local.RecordDao;
import app.data.records.local.RecordDaoImpl;

import g.s.e_2;
import g.s.g_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class RecordsDatabase_Impl extends RecordsDatabase {
    /**
     * volatile lets the unlocked check in recordDao see only a fully constructed instance.
     */
    public volatile RecordDao _recordDao;

    /**
     * Builds the open helper. The create step and the validation step must describe the same
     * records_table, or validation fails on every open.
     */
    @Override
    public g.u.a.c_2 d(g.s.a configuration) {
        g_2 openHelper = new g_2(configuration, new g_2.a(1) {
            @Override
            public void a(g.u.a.b supportDb) {
                g.u.a.f.a db = (g.u.a.f.a) supportDb;
                // Every column added or changed here needs a matching entry in the expected column
                // map in the validation step.
                db.e.execSQL("CREATE TABLE IF NOT EXISTS `records_table` (`recordId` TEXT NOT NULL, `id_lieu` TEXT NOT NULL, `nom_tournage` TEXT NOT NULL, `nom_realisateur` TEXT NOT NULL, `nom_producteur` TEXT NOT NULL, `annee_tournage` INTEGER NOT NULL, `date_debut` TEXT NOT NULL, `date_fin` TEXT NOT NULL, `adresse_lieu` TEXT NOT NULL, `ardt_lieu` INTEGER NOT NULL, `type_tournage` TEXT NOT NULL, `coord_y` REAL NOT NULL, `coord_x` REAL NOT NULL, `geo_point_Lat` REAL NOT NULL, `geo_point_Lon` REAL NOT NULL, PRIMARY KEY(`recordId`))");
                db.e.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE overwrites the single row with this id instead of failing when
                // the create step runs again. This string must equal the first string passed after
                // the callback.
                db.e.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f3d298cde63866c97e239d6071288c72')");
            }

            @Override
            public g_2.b b(g.u.a.b supportDb) {
                // Initial capacity 15 matches the fifteen columns of records_table.
                HashMap<String, g.s.k.c_2.a> _columnsRecordsTable = new HashMap<String, g.s.k.c_2.a>(15);
                // recordId is the only column with a nonzero fourth argument, matching PRIMARY
                // KEY(recordId). The found side fills the same position from the pk column.
                _columnsRecordsTable.put("recordId", new g.s.k.c_2.a("recordId", "TEXT", true, 1, null, 1));
                _columnsRecordsTable.put("id_lieu", new g.s.k.c_2.a("id_lieu", "TEXT", true, 0, null, 1));
                _columnsRecordsTable.put("nom_tournage", new g.s.k.c_2.a("nom_tournage", "TEXT", true, 0, null, 1));
                _columnsRecordsTable.put("nom_realisateur", new g.s.k.c_2.a("nom_realisateur", "TEXT", true, 0, null, 1));
                _columnsRecordsTable.put("nom_producteur", new g.s.k.c_2.a("nom_producteur", "TEXT", true, 0, null, 1));
                _columnsRecordsTable.put("annee_tournage", new g.s.k.c_2.a("annee_tournage", "INTEGER", true, 0, null, 1));
                _columnsRecordsTable.put("date_debut", new g.s.k.c_2.a("date_debut", "TEXT", true, 0, null, 1));
                _columnsRecordsTable.put("date_fin", new g.s.k.c_2.a("date_fin", "TEXT", true, 0, null, 1));
                _columnsRecordsTable.put("adresse_lieu", new g.s.k.c_2.a("adresse_lieu", "TEXT", true, 0, null, 1));
                _columnsRecordsTable.put("ardt_lieu", new g.s.k.c_2.a("ardt_lieu", "INTEGER", true, 0, null, 1));
                _columnsRecordsTable.put("type_tournage", new g.s.k.c_2.a("type_tournage", "TEXT", true, 0, null, 1));
                _columnsRecordsTable.put("coord_y", new g.s.k.c_2.a("coord_y", "REAL", true, 0, null, 1));
                _columnsRecordsTable.put("coord_x", new g.s.k.c_2.a("coord_x", "REAL", true, 0, null, 1));
                _columnsRecordsTable.put("geo_point_Lat", new g.s.k.c_2.a("geo_point_Lat", "REAL", true, 0, null, 1));
                _columnsRecordsTable.put("geo_point_Lon", new g.s.k.c_2.a("geo_point_Lon", "REAL", true, 0, null, 1));
                // The expected table declares no foreign keys and no indices. Any index the live
                // table carries therefore causes a mismatch.
                HashSet<g.s.k.c_2.b> _foreignKeysRecordsTable = new HashSet<g.s.k.c_2.b>(0);
                HashSet<g.s.k.c_2.d> _indicesRecordsTable = new HashSet<g.s.k.c_2.d>(0);
                g.s.k.c_2 expectedTable = new g.s.k.c_2("records_table", _columnsRecordsTable, _foreignKeysRecordsTable, _indicesRecordsTable);
                g.u.a.f.a db = (g.u.a.f.a) supportDb;
                Cursor cursor = db.d(new g.u.a.a("PRAGMA table_info(`records_table`)"));
                HashMap<String, g.s.k.c_2.a> _columnsRecordsTable1 = new HashMap<String, g.s.k.c_2.a>();
                try {
                    if (cursor.getColumnCount() > 0) {
                        int _cursorIndexOfName = cursor.getColumnIndex("name");
                        int _cursorIndexOfType = cursor.getColumnIndex("type");
                        int _cursorIndexOfNotNull = cursor.getColumnIndex("notnull");
                        int _cursorIndexOfPrimaryKey = cursor.getColumnIndex("pk");
                        int _cursorIndexOfDefault = cursor.getColumnIndex("dflt_value");
                        while (cursor.moveToNext()) {
                            final String _name = cursor.getString(_cursorIndexOfName);
                            final String _type = cursor.getString(_cursorIndexOfType);
                            final boolean _notNull = cursor.getInt(_cursorIndexOfNotNull) != 0;
                            final int _primaryKeyPosition = cursor.getInt(_cursorIndexOfPrimaryKey);
                            final String _defaultValue = cursor.getString(_cursorIndexOfDefault);
                            final g.s.k.c_2.a _column = new g.s.k.c_2.a(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, 2);
                            _columnsRecordsTable1.put(_name, _column);
                        }
                    }
                } finally {
                    // Closed in finally so the cursor is released even if reading a row throws.
                    cursor.close();
                }

                HashSet<g.s.k.c_2.b> _foreignKeysRecordsTable1 = new HashSet<g.s.k.c_2.b>();
                Cursor _cursorForeign = db.d(new g.u.a.a("PRAGMA foreign_key_list(`records_table`)"));
                try {
                    final int _idIndex = _cursorForeign.getColumnIndex("id");
                    final int _seqIndex = _cursorForeign.getColumnIndex("seq");
                    final int _tableIndex = _cursorForeign.getColumnIndex("table");
                    final int _onDeleteIndex = _cursorForeign.getColumnIndex("on_delete");
                    final int _onUpdateIndex = _cursorForeign.getColumnIndex("on_update");

                    final List<g.s.k.c_2.c_3> _result = g.s.k.c_2.a(_cursorForeign);
                    final int _resultSize = _cursorForeign.getCount();
                    for (int _i = 0; _i < _resultSize; _i++) {
                        _cursorForeign.moveToPosition(_i);
                        // A key over several columns appears as several rows with seq 0, 1 and so
                        // on. Only the seq 0 row starts a key, so each key is built once.
                        if (_cursorForeign.getInt(_seqIndex) != 0) {
                            continue;
                        }

                        final int _id = _cursorForeign.getInt(_idIndex);
                        ArrayList<String> _columnsTmp = new ArrayList<String>();
                        ArrayList<String> _referenceColumnsTmp = new ArrayList<String>();
                        // Collects from _result the entries whose id matches this key, keeping the
                        // columns in the order they were read.
                        for (final g.s.k.c_2.c_3 _row : _result) {
                            if (_row.e == _id) {
                                _columnsTmp.add(_row.g);
                                _referenceColumnsTmp.add(_row.h);
                            }
                        }

                        final g.s.k.c_2.b _tmpForeignKey;
                        _tmpForeignKey = new g.s.k.c_2.b(_cursorForeign.getString(_tableIndex), _cursorForeign.getString(_onDeleteIndex), _cursorForeign.getString(_onUpdateIndex), _columnsTmp, _referenceColumnsTmp);

                        _foreignKeysRecordsTable1.add(_tmpForeignKey);
                    }
                } finally {
                    _cursorForeign.close();
                }
                HashSet<g.s.k.c_2.d> _indicesRecordsTable1 = null;
                Cursor _cursorIndex = db.d(new g.u.a.a("PRAGMA index_list(`records_table`)"));
                try {
                    final int _nameIndex = _cursorIndex.getColumnIndex("name");
                    final int _originIndex = _cursorIndex.getColumnIndex("origin");
                    final int _uniqueIndex = _cursorIndex.getColumnIndex("unique");

                    // Indices stay null when the columns are missing or an index cannot be read
                    if (_nameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
                        _indicesRecordsTable1 = new HashSet<g.s.k.c_2.d>();
                        while (_cursorIndex.moveToNext()) {
                            final String _origin = _cursorIndex.getString(_originIndex);
                            // Only indices with origin "c" are compared. In SQLite, automatic
                            // indices made for PRIMARY KEY or UNIQUE constraints report other
                            // origins and are skipped.
                            if (!"c".equals(_origin)) {
                                continue;
                            }

                            final String _name = _cursorIndex.getString(_nameIndex);
                            final boolean _unique = _cursorIndex.getInt(_uniqueIndex) == 1;
                            final g.s.k.c_2.d _tmpIndex = g.s.k.c_2.b(db, _name, _unique);
                            if (_tmpIndex == null) {
                                _indicesRecordsTable1 = null;
                                // break leaves the rest of the cursor unread; the finally block
                                // still closes it.
                                break;
                            }

                            _indicesRecordsTable1.add(_tmpIndex);
                        }
                    }
                } finally {
                    _cursorIndex.close();
                }

                final g.s.k.c_2 _existingRecordsTable = new g.s.k.c_2("records_table", _columnsRecordsTable1, _foreignKeysRecordsTable1, _indicesRecordsTable1);
                // On a mismatch, the message lists both the expected and the found table so the
                // differing column can be seen.
                if (!expectedTable.equals(_existingRecordsTable)) {
                    return new g_2.b(false, "records_table(com.prireto.lieuxdetournageparis.data.local.room.RecordEntity).\n"
                            + " Expected:\n" + expectedTable + "\n"
                            + " Found:\n" + _existingRecordsTable);
                }

                return new g_2.b(true, null);
            }
        }, "f3d298cde63866c97e239d6071288c72", "551b1d2833af59f0c17bdf8eaabf69d4");
        final Context _context = configuration.b;
        final String _name = configuration.c;
        // Checked only after the open helper is built; nothing is opened if context is null.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final g.u.a.c_2.b _sqliteConfig = new g.u.a.c_2.b(_context, _name, openHelper);
        final g.u.a.c_2 _db = configuration.a.a(_sqliteConfig);
        return _db;
    }

    @Override
    public e_2 c() {
        // Empty maps: there are no shadow or view tables, and records_table is the only table
        // passed.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new e_2(this, _shadowTablesMap, _viewTables, "records_table");
    }

    @Override
    public RecordDao recordDao() {
        // Fast path without locking once the DAO exists.
        if (_recordDao != null) {
            return _recordDao;
        }

        synchronized (this) {
            // Checked again under the lock so that two threads passing the first check still
            // create only one RecordDaoImpl.
            if (_recordDao == null) {
                _recordDao = new RecordDaoImpl(this);
            }
            return _recordDao;
        }
    }
}
