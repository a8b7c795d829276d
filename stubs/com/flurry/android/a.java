package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the analytics service's agent (the service is not rebuilt): it sends nothing, but
 * records in {@link #sent} and logs what the app sends it, and keeps whether a session is active.
 */
public final class a {
    private static final String TAG = "Analytics";

    /** What the app sent, oldest first: "session_start", "key=value", "event {params}", "session_end". */
    public static final List<String> sent = new ArrayList<>();

    private static boolean sessionActive;

    /** Starts a session, then tells the listener. */
    public static void startSession(Context context, b listener) {
        sessionActive = true;
        record("session_start");
        listener.a();
    }

    /** Whether a session is active. */
    public static boolean a() {
        return sessionActive;
    }

    /** Ends the session. */
    public static void b() {
        record("session_end");
        sessionActive = false;
    }

    /** A value sent with the session. */
    public static void a(String key, String value) {
        record(key + "=" + value);
    }

    /** An event with its parameters. */
    public static void a(String event, Map<String, String> params) {
        record(event + " " + new TreeMap<>(params));
    }

    private static void record(String entry) {
        sent.add(entry);
        Log.i(TAG, entry);
    }
}
