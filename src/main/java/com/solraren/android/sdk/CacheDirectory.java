/*
 * Points at a "cs" folder under the app's files directory and deletes it through a FileManager
 * when clearCache is called.
 */
package com.solraren.android.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.io.File;

public class CacheDirectory {

    public FileManager fileManager;
    public String cacheDirPath;

    public CacheDirectory(final @NonNull Context applicationContext) {
        this(new FileManager(), applicationContext.getFilesDir().getAbsolutePath());
    }

    @VisibleForTesting
    public CacheDirectory(@NonNull final FileManager fileManager, final @NonNull String cacheDirPath) {
        this.fileManager = fileManager;
        // The suffix is added here, so the test constructor takes the parent path. For example, a
        // base of "/x" gives "/x/cs".
        this.cacheDirPath = cacheDirPath + File.separator + "cs";
    }

    public void clearCache() {
        fileManager.delete(new File(cacheDirPath));
    }
}
