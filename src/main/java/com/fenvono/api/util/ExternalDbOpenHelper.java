package com.fenvono.api.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a database shipped in the app's assets. It is copied to the databases folder the first
 * time, and again when the copy there is of another version than the one asked for.
 */
public class ExternalDbOpenHelper {

    private final SQLiteDatabase db;

    public ExternalDbOpenHelper(Context context, String name, int version) {
        File file = context.getDatabasePath(name);
        if (!file.exists()) copy(context, name, file);
        SQLiteDatabase opened = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        if (opened.getVersion() != version) {
            opened.close();
            copy(context, name, file);
            opened = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        }
        db = opened;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    private static void copy(Context context, String name, File file) {
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot copy the database " + name, e);
        }
    }
}
