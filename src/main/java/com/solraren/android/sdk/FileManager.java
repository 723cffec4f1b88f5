package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import java.io.File;

public class FileManager {
    /**
     * Deletes a file, or a folder with everything in it.
     */
    public void delete(@NonNull File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
