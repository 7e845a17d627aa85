package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName

/** Report of a domain that failed, sent to ask for its backup. */
class DomainException(
    @SerializedName("domain") val domain: String,
    @SerializedName("error_message") val errorMessage: String
)
