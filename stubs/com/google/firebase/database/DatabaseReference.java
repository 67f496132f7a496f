// Stands in for Firebase Realtime Database: a path in the in-memory FirebaseDatabase.
package com.google.firebase.database;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = String.join("/", parts(path));
    }

    static String[] parts(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }

    /** The last part of the path, or null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** A child under a new key. */
    public DatabaseReference push() {
        return new DatabaseReference(database, path + "/" + database.nextKey());
    }

    /** Replaces what is stored here; null removes it. */
    public void setValue(Object value) {
        database.set(path, value);
    }

    /** Calls the listener now with the current value, and again after each change here, above or below. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        // Calls the listener before returning, whereas real Firebase delivers it asynchronously on
        // the main thread.
        database.listen(path, listener);
        return listener;
    }

    /** Stops calling the listener. */
    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }
}
