// Stand-in for the Firebase SDK (not served by the registry): StorageMetadata of a file uploaded
// to the stand-in server in stubs/server.
package com.google.firebase.storage;

public class StorageMetadata {
    private final StorageReference reference;

    StorageMetadata(StorageReference reference) {
        this.reference = reference;
    }

    public StorageReference getReference() {
        return reference;
    }
}
