package com.galtenor.kxqp.util

// The Firebase Analytics events under the name the home screen and the grid import.
typealias EventReporter = AnalyticsHelper
