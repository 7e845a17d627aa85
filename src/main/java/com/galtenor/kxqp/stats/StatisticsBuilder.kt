package com.galtenor.kxqp.stats

// The app's one event builder under the name the home screen imports.
typealias StatisticsBuilder = analytics.AnalyticsHub
