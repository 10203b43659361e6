// Stand-in for the Firebase SDK (not served by the registry): DatabaseReference. Writes are REST
// calls on <farm.url><path>.json of the stand-in server in stubs/server: setValue is a PUT (null
// deletes), updateChildren a PATCH. push() makes a time-ordered unique key locally.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long pushCount;

    DatabaseReference(String path) {
        super(path);
    }

    public DatabaseReference child(String child) {
        // The child path is joined as given; Firebase's own child() also checks it and throws
        // DatabaseException on characters such as '.', '#', '$', '[' or ']'.
        return new DatabaseReference(path.isEmpty() ? child : path + "/" + child);
    }

    public String getKey() {
        return key();
    }

    /** Keys sort by creation time: 8 characters of milliseconds, 4 of a counter, 8 random. */
    public DatabaseReference push() {
        long count;
        synchronized (DatabaseReference.class) {
            count = pushCount++;
        }
        return child(chars(System.currentTimeMillis(), 8) + chars(count, 4) + chars(RANDOM.nextLong(), 8));
    }

    private static String chars(long value, int length) {
        char[] c = new char[length];
        for (int i = length - 1; i >= 0; i--, value >>>= 6) {
            c[i] = PUSH_CHARS.charAt((int) (value & 63));
        }
        return new String(c);
    }

    public Task<Void> setValue(Object value) {
        return write("PUT", value);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        return write("PATCH", update);
    }

    private Task<Void> write(String method, Object value) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(plain(value)));
        Request request = new Request.Builder().url(StandInHttp.url(path + ".json").build()).method(method, body).build();
        return StandInHttp.call(request, responseBody -> null);
    }

    /** Maps, lists and objects (public fields, @PropertyName getters) as plain maps and lists. */
    private static Object plain(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) list.add(plain(item));
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) map.put(String.valueOf(e.getKey()), plain(e.getValue()));
            return map;
        }
        try {
            for (Field f : value.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers())) map.put(f.getName(), plain(f.get(value)));
            }
            for (Method m : value.getClass().getMethods()) {
                PropertyName name = m.getAnnotation(PropertyName.class);
                if (name != null && m.getParameterCount() == 0) map.put(name.value(), plain(m.invoke(value)));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return map;
    }
}
