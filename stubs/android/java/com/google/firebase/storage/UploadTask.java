// Small working replacement for a Firebase Storage upload: the bytes are written on a background
// thread and the listeners hear of it on the main thread, through a real Play services Task.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Unlike the library's UploadTask, this is not itself a Task; it only forwards two listener kinds
 * to the one it holds.
 */
public class UploadTask {

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private final Task<TaskSnapshot> task;

    UploadTask(final File destination, final Callable<InputStream> source) {
        task = Tasks.call(EXECUTOR, new Callable<TaskSnapshot>() {
            @Override
            public TaskSnapshot call() throws Exception {
                destination.getParentFile().mkdirs();
                InputStream in = source.call();
                OutputStream out = new FileOutputStream(destination);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    in.close();
                    out.close();
                }
                // This is a file: uri of the written copy, where Firebase Storage gives an https
                // url on its servers.
                return new TaskSnapshot(Uri.fromFile(destination));
            }
        });
    }

    public UploadTask addOnFailureListener(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    public static class TaskSnapshot {
        private final Uri downloadUrl;

        TaskSnapshot(Uri downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public Uri getDownloadUrl() {
            return downloadUrl;
        }
    }
}
