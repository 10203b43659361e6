// Stand-in for the Firebase SDK (not served by the registry): DatabaseError, made when a call to
// the stand-in server in stubs/server fails.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
