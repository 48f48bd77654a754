// Small working replacement for Firebase Storage, whose buckets live on Google's servers: a bucket
// is a folder under the "storage.dir" system property (default: the temp folder's storage/).
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;

public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /**
     * gs://bucket/path gives the folder bucket/path under the storage folder.
     */
    public StorageReference getReferenceFromUrl(String url) {
        Uri uri = Uri.parse(url);
        File root = new File(System.getProperty("storage.dir",
                new File(System.getProperty("java.io.tmpdir"), "storage").getPath()));
        return new StorageReference(new File(new File(root, uri.getAuthority()), uri.getPath()));
    }
}
