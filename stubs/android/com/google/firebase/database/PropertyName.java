// Stand-in for the Firebase SDK (not served by the registry): PropertyName names the stored key
// of an accessor (Kotlin @get:/@set: use sites). Read by DataSnapshot.getValue(Class)
// and DatabaseReference.setValue when they map objects for the stand-in server in stubs/server.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PropertyName {
    String value();
}
