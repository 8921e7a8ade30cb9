// Stand-in for Firebase Realtime Database's reference (see FirebaseDatabase). Every reference works
// on one tree of keys shared by the whole process: a node with children is a Map, a key with no value
// is absent. As with the real client, listeners are called later on the main thread (posted to the
// main looper), never inside the call that registers them or writes.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class DatabaseReference {

    private static Object data;
    private static final List<Registration> registrations = new ArrayList<>();

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        // Keys are joined with no check, unlike Firebase, which throws for a key holding '.', '#',
        // '$', '[' or ']'.
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public void setValue(Object value) {
        synchronized (DatabaseReference.class) {
            data = put(data, keys(), 0, stored(value));
        }
        changed();
    }

    public void updateChildren(Map<String, Object> update) {
        synchronized (DatabaseReference.class) {
            for (Map.Entry<String, Object> entry : update.entrySet()) {
                data = put(data, child(entry.getKey()).keys(), 0, stored(entry.getValue()));
            }
        }
        changed();
    }

    public void removeValue() {
        setValue(null);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(key(), read())));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        register(listener);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        register(listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        // Removes the listener from every reference it was added at, unlike Firebase, where the
        // removal applies only to the location it is called on.
        registrations.removeIf(registration -> registration.listener == listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        registrations.removeIf(registration -> registration.listener == listener);
    }

    private String[] keys() {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    private String key() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    private Object read() {
        synchronized (DatabaseReference.class) {
            Object node = data;
            for (String key : keys()) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
            }
            return stored(node);
        }
    }

    private void register(Object listener) {
        Registration registration = new Registration(this, listener);
        registrations.add(registration);
        registration.update();
    }

    private static void changed() {
        for (Registration registration : new ArrayList<>(registrations)) {
            registration.update();
        }
    }

    /** Returns node with value written at keys[depth..]; null where nothing is left. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] keys, int depth, Object value) {
        if (depth == keys.length) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<>();
        Object child = put(map.get(keys[depth]), keys, depth + 1, value);
        if (child == null) {
            map.remove(keys[depth]);
        } else {
            map.put(keys[depth], child);
        }
        return map.isEmpty() ? null : map;
    }

    /** A deep copy of value as the database keeps it: Maps become sorted nodes, empty ones none. */
    private static Object stored(Object value) {
        if (value == ServerValue.TIMESTAMP) {
            return System.currentTimeMillis();
        }
        if (!(value instanceof Map)) {
            // Non-Map values are kept as given, so an Integer reads back as an Integer, unlike
            // Firebase, which returns numbers as Long or Double.
            return value;
        }
        Map<String, Object> node = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = stored(entry.getValue());
            if (child != null) {
                node.put(String.valueOf(entry.getKey()), child);
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static final class Registration {

        final DatabaseReference reference;
        final Object listener;
        boolean delivered;
        Object value;

        Registration(DatabaseReference reference, Object listener) {
            this.reference = reference;
            this.listener = listener;
        }

        /** Hands on what changed at the reference since the last call. */
        void update() {
            Object now = reference.read();
            if (listener instanceof ValueEventListener) {
                if (!delivered || !Objects.equals(now, value)) {
                    DataSnapshot snapshot = new DataSnapshot(reference.key(), now);
                    post(() -> ((ValueEventListener) listener).onDataChange(snapshot));
                }
            } else {
                // Only added and removed children are reported; a child whose value changes gets
                // no onChildChanged, unlike Firebase.
                Map<?, ?> before = value instanceof Map ? (Map<?, ?>) value : new TreeMap<>();
                Map<?, ?> after = now instanceof Map ? (Map<?, ?>) now : new TreeMap<>();
                ChildEventListener childListener = (ChildEventListener) listener;
                for (Map.Entry<?, ?> entry : after.entrySet()) {
                    if (!before.containsKey(entry.getKey())) {
                        DataSnapshot snapshot = new DataSnapshot((String) entry.getKey(), entry.getValue());
                        post(() -> childListener.onChildAdded(snapshot, null));
                    }
                }
                for (Map.Entry<?, ?> entry : before.entrySet()) {
                    if (!after.containsKey(entry.getKey())) {
                        DataSnapshot snapshot = new DataSnapshot((String) entry.getKey(), entry.getValue());
                        post(() -> childListener.onChildRemoved(snapshot));
                    }
                }
            }
            delivered = true;
            value = now;
        }

        /** Runs the call on the main thread, unless the listener is removed by then. */
        private void post(Runnable call) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (registrations.contains(this)) {
                    call.run();
                }
            });
        }
    }
}
