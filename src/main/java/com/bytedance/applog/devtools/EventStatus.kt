package com.bytedance.applog.devtools

/** Local state of an event, in pipeline order; the ordinal is the value of the local status filter. */
enum class EventStatus { CREATED, COLLECTED, DB_SAVED, PACKED, UPLOADED, UPLOAD_FAILED }
