package com.prireto.lieuxdetournageparis.data.local.room;

import app.data.records.local.RecordDao;

import g.s.f_2;

public abstract class RecordsDatabase extends f_2 {

    /**
     * Abstract; a subclass supplies the RecordDao instance.
     */
    public abstract RecordDao recordDao();
}
