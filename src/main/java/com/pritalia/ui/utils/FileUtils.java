package com.pritalia.ui.utils;

import android.content.Context;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /**
     * Appends the text to the file of that name in the app's files directory.
     */
    public static void writeTextToFile(Context context, String text, String fileName) {
        try (OutputStream out = context.openFileOutput(fileName, Context.MODE_APPEND)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e("FileUtils", "Cannot write " + fileName, e);
        }
    }
}
