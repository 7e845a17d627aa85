package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName

/** Answer of the backup-domain service: the domain to use instead. */
class BackupServiceDomain(@SerializedName("domain") val domain: String = "")
