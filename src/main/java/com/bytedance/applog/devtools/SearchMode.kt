/*
 * ALL matches the keyword anywhere in an event's JSON text, ignoring case; NAME matches event
 * names against it as a pattern.
 */
package com.bytedance.applog.devtools

enum class SearchMode { ALL, NAME }
