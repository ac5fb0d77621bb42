package app.util

import app.data.records.local.RecordEntity
import com.prireto.lieuxdetournageparis.data.remote.openApi.Records

// The Kotlin callers' extension form of AppProvidersKt's record conversions.

fun Records.toRecordEntity(): RecordEntity = AppProvidersKt.toRecordEntity(this)

fun RecordEntity.toRecords(): Records = AppProvidersKt.toRecords(this)
