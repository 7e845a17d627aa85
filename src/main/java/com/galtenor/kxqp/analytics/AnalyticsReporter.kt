package com.galtenor.kxqp.analytics

// The AppLog ("da_") events under the name the home screen imports.
typealias AnalyticsReporter = app.init.BiReport
