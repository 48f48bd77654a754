// Small working replacement for a Firebase Storage reference: a file in the local storage folder.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

public class StorageReference {

    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(new File(file, path));
    }

    /**
     * Copies the file the uri names (a file: uri) into the storage folder.
     */
    public UploadTask putFile(final Uri uri) {
        return new UploadTask(file, new Callable<InputStream>() {
            @Override
            public InputStream call() throws Exception {
                return new FileInputStream(uri.getPath());
            }
        });
    }

    public UploadTask putBytes(final byte[] bytes) {
        return new UploadTask(file, new Callable<InputStream>() {
            @Override
            public InputStream call() {
                return new ByteArrayInputStream(bytes);
            }
        });
    }
}
