// Stand-in for the Firebase SDK (not served by the registry): DataSnapshot of what the stand-in
// server in stubs/server answered. Values are as Firebase gives them: String, Long, Double,
// Boolean, Map (children in the server's order) and List. getValue(Class) maps public fields by
// exact name and @PropertyName setters, nested objects and lists; unknown keys are ignored.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        Object v = value;
        for (String k : path.split("/")) {
            if (v instanceof Map) {
                v = ((Map<?, ?>) v).get(k);
            } else if (v instanceof List && k.matches("\\d{1,9}") && Integer.parseInt(k) < ((List<?>) v).size()) {
                v = ((List<?>) v).get(Integer.parseInt(k));
            } else {
                v = null;
            }
        }
        return new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), v);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) children.add(new DataSnapshot(String.valueOf(i), list.get(i)));
            }
        }
        return children;
    }

    public long getChildrenCount() {
        return ((Collection<?>) getChildren()).size();
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        return (T) convert(value, type);
    }

    /** JSON as Firebase values: whole numbers Long, others Double; empty objects are no value. */
    static Object plain(JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray()) list.add(plain(e));
            return list;
        }
        if (json.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                Object v = plain(e.getValue());
                if (v != null) map.put(e.getKey(), v);
            }
            return map.isEmpty() ? null : map;
        }
        JsonPrimitive p = json.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        BigDecimal number = p.getAsBigDecimal();
        try {
            return number.longValueExact();
        } catch (ArithmeticException e) {
            return number.doubleValue();
        }
    }

    private static Object convert(Object v, Type type) {
        Class<?> c = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (v == null || c == Object.class) return v;
        if (v instanceof Number) {
            Number n = (Number) v;
            // A Double becomes an int or long here by plain truncation, and a Long too large for
            // an int wraps silently; Firebase's mapper instead throws when the value lies outside
            // the target type's range.
            if (c == int.class || c == Integer.class) return n.intValue();
            if (c == long.class || c == Long.class) return n.longValue();
            if (c == double.class || c == Double.class) return n.doubleValue();
        }
        if ((c == String.class && v instanceof String) || ((c == boolean.class || c == Boolean.class) && v instanceof Boolean)) {
            return v;
        }
        if (List.class.isAssignableFrom(c) && (v instanceof List || v instanceof Map)) {
            Type item = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            List<Object> list = new ArrayList<>();
            for (Object o : v instanceof Map ? ((Map<?, ?>) v).values() : (List<?>) v) list.add(convert(o, item));
            return list;
        }
        if (v instanceof Map && !c.isPrimitive() && !c.getName().startsWith("java.")) {
            return object((Map<?, ?>) v, c);
        }
        throw new RuntimeException("Failed to convert value of type " + v.getClass().getName() + " to " + c.getName());
    }

    private static Object object(Map<?, ?> map, Class<?> c) {
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object o = constructor.newInstance();
            for (Map.Entry<?, ?> e : map.entrySet()) {
                String name = (String) e.getKey();
                Field f = field(c, name);
                if (f != null) {
                    Object x = convert(e.getValue(), f.getGenericType());
                    if (x != null || !f.getType().isPrimitive()) f.set(o, x);
                    continue;
                }
                for (Method m : c.getMethods()) {
                    PropertyName p = m.getAnnotation(PropertyName.class);
                    if (p != null && p.value().equals(name) && m.getParameterCount() == 1) {
                        Object x = convert(e.getValue(), m.getGenericParameterTypes()[0]);
                        if (x != null || !m.getParameterTypes()[0].isPrimitive()) m.invoke(o, x);
                    }
                }
            }
            return o;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static Field field(Class<?> c, String name) {
        try {
            Field f = c.getField(name);
            return Modifier.isStatic(f.getModifiers()) ? null : f;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
