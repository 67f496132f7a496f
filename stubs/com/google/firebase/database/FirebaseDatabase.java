// Stands in for Firebase Realtime Database: one in-memory database per process, with no server.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** The whole tree: null, a leaf value, or a map of children. Maps are replaced, never changed. */
    private Object tree;
    /** Each listener with the path it listens to. */
    private final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();
    private long lastKeyTime;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** A key later than every earlier one, in time order as strings. */
    synchronized String nextKey() {
        // Keys are "-" and a zero-padded millisecond count, each at least one above the last;
        // Firebase push keys instead add random characters after an encoded time.
        lastKeyTime = Math.max(lastKeyTime + 1, System.currentTimeMillis());
        return String.format("-%015d", lastKeyTime);
    }

    synchronized Object get(String path) {
        Object node = tree;
        for (String part : DatabaseReference.parts(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return node;
    }

    void set(String path, Object value) {
        Map<ValueEventListener, String> toCall = new LinkedHashMap<>();
        synchronized (this) {
            tree = put(tree, DatabaseReference.parts(path), 0, toData(value));
            for (Map.Entry<ValueEventListener, String> listener : listeners.entrySet()) {
                if (within(listener.getValue(), path) || within(path, listener.getValue())) {
                    toCall.put(listener.getKey(), listener.getValue());
                }
            }
        }
        for (Map.Entry<ValueEventListener, String> listener : toCall.entrySet()) {
            // Listeners run on the thread that called setValue, before it returns; Firebase
            // delivers these events later on the main thread.
            listener.getKey().onDataChange(new DataSnapshot(get(listener.getValue())));
        }
    }

    void listen(String path, ValueEventListener listener) {
        synchronized (this) {
            listeners.put(listener, path);
        }
        // The first value arrives before addValueEventListener returns, unlike Firebase, which
        // delivers it later on the main thread.
        listener.onDataChange(new DataSnapshot(get(path)));
    }

    synchronized void unlisten(ValueEventListener listener) {
        listeners.remove(listener);
    }

    /** True when path is inner itself or lies below it. */
    private static boolean within(String path, String inner) {
        return inner.isEmpty() || path.equals(inner) || path.startsWith(inner + "/");
    }

    private static Object put(Object node, String[] parts, int index, Object data) {
        if (index == parts.length) {
            return data;
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> children = node instanceof Map
                ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        Object child = put(children.get(parts[index]), parts, index + 1, data);
        if (child == null) {
            children.remove(parts[index]);
        } else {
            children.put(parts[index], child);
        }
        return children.isEmpty() ? null : children;
    }

    /** Strings and booleans as they are, numbers as Long or Double, maps and objects as children. */
    private static Object toData(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            return value instanceof Double || value instanceof Float
                    ? (Object) number.doubleValue() : (Object) number.longValue();
        }
        Map<String, Object> children = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(children, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else {
            for (Method getter : value.getClass().getMethods()) {
                String name = getter.getName();
                if (name.startsWith("get") && name.length() > 3 && getter.getParameterCount() == 0
                        && getter.getDeclaringClass() != Object.class) {
                    try {
                        putChild(children, Character.toLowerCase(name.charAt(3)) + name.substring(4),
                                getter.invoke(value));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalArgumentException("Cannot read " + name, e);
                    }
                }
            }
        }
        return children.isEmpty() ? null : children;
    }

    private static void putChild(Map<String, Object> children, String key, Object value) {
        Object data = toData(value);
        if (data != null) {
            children.put(key, data);
        }
    }
}
