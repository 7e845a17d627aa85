/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics is served only from Google's
 * own repository, not Maven Central, and needs Google's servers). Plain replacement with the members
 * the app calls: it records each logged event, with the default parameters merged in, and the user
 * properties, in memory; getEvents() is what a test reads back.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {

    /** One logged event: its name and its parameters (defaults first, then the event's own). */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static FirebaseAnalytics instance;

    private final List<Event> events = new ArrayList<>();
    private final Map<String, String> userProperties = new HashMap<>();
    private Bundle defaults = new Bundle();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        Bundle all = new Bundle(defaults);
        if (params != null) {
            all.putAll(params);
        }
        // Kept in memory only; Firebase Analytics sends events to its servers.
        events.add(new Event(name, all));
    }

    public synchronized void setDefaultEventParameters(Bundle params) {
        defaults = params != null ? new Bundle(params) : new Bundle();
    }

    public synchronized void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    public synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    public synchronized Map<String, String> getUserProperties() {
        return new HashMap<>(userProperties);
    }
}
