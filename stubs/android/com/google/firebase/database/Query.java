// Stand-in for the Firebase SDK (not served by the registry): Query. A single value read is a
// REST GET of <farm.url><path>.json on the stand-in server in stubs/server, with the query
// parameters JSON-quoted as the Firebase REST API takes them.
package com.google.firebase.database;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class Query {
    final String path;
    private String orderBy, equalTo, startAt;
    private int limitToFirst, limitToLast;

    Query(String path) {
        this.path = path;
    }

    String key() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    private Query copy() {
        Query q = new Query(path);
        q.orderBy = orderBy;
        q.equalTo = equalTo;
        q.startAt = startAt;
        q.limitToFirst = limitToFirst;
        q.limitToLast = limitToLast;
        return q;
    }

    /**
     * Firebase's own Query throws when a second orderBy call is made; here the later call replaces
     * the earlier one.
     */
    public Query orderByChild(String child) {
        Query q = copy();
        q.orderBy = new JsonPrimitive(child).toString();
        return q;
    }

    public Query orderByKey() {
        Query q = copy();
        q.orderBy = "\"$key\"";
        return q;
    }

    public Query equalTo(String value) {
        Query q = copy();
        q.equalTo = new JsonPrimitive(value).toString();
        return q;
    }

    public Query equalTo(double value) {
        Query q = copy();
        q.equalTo = value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
        return q;
    }

    public Query startAt(String value) {
        Query q = copy();
        q.startAt = new JsonPrimitive(value).toString();
        return q;
    }

    /**
     * Firebase's own limitToFirst throws on a limit of zero or less, or when a limit is already
     * set; here zero or less is simply not sent.
     */
    public Query limitToFirst(int limit) {
        Query q = copy();
        q.limitToFirst = limit;
        return q;
    }

    public Query limitToLast(int limit) {
        Query q = copy();
        q.limitToLast = limit;
        return q;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        HttpUrl.Builder url = StandInHttp.url(path + ".json");
        if (orderBy != null) url.addQueryParameter("orderBy", orderBy);
        if (equalTo != null) url.addQueryParameter("equalTo", equalTo);
        if (startAt != null) url.addQueryParameter("startAt", startAt);
        if (limitToFirst > 0) url.addQueryParameter("limitToFirst", String.valueOf(limitToFirst));
        if (limitToLast > 0) url.addQueryParameter("limitToLast", String.valueOf(limitToLast));
        String key = key();
        StandInHttp.call(new Request.Builder().url(url.build()).get().build(),
                        body -> new DataSnapshot(key, DataSnapshot.plain(JsonParser.parseString(body.string()))))
                .addOnSuccessListener(listener::onDataChange)
                .addOnFailureListener(e -> listener.onCancelled(new DatabaseError(e.getMessage())));
    }
}
