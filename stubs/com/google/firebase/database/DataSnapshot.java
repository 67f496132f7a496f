// Stands in for Firebase Realtime Database: the data at one path when a listener is called.
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** String, Long, Boolean, Double, a Map of children, or null where nothing is stored. */
    public Object getValue() {
        return value;
    }
}
