/*
 * Room database that exposes one DAO for record data; RecordsDatabase_Impl supplies the
 * implementation.
 */
package com.prireto.lieuxdetournageparis.data.local.room;

import app.data.records.local.RecordDao;

import androidx.room.RoomDatabase;

public abstract class RecordsDatabase extends RoomDatabase {

    public abstract RecordDao recordDao();
}
