package com.pelnerex.ra.data.localdb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.pelnerex.ra.R;
import com.pelnerex.ra.data.api.model.City;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import rx.Observable;

/**
 * SQLite 缓存
 */
public final class CityCache {

    private static CityCache instance = null;

    private Context context;

    public final String dbPath;

    SQLiteDatabase database;

    public CityCache(Context context) {
        this.dbPath = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/com.pelnerex.ra";
        this.context = context;
    }

    public void openDatabase() {
        this.database = openOrCopyDatabase(this.context, this.dbPath + "/cities.db");
    }

    /**
     * The first caller's context is kept, and contexts passed to later calls are ignored.
     */
    public static CityCache getInstance(Context context) {
        if (instance == null) {
            synchronized (CityCache.class) {
                if (instance == null) {
                    instance = new CityCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * Opens the database lazily. If an earlier open failed, database is still null and this call
     * retries it.
     */
    public Observable<Cursor> queryChildren(String code) {
        if (this.database == null) {
            openDatabase();
        }
        return Observable.create(new CityQuery(this, code));
    }

    /**
     * getColumnIndex returns -1 for a missing column, so the cursor must carry code, name,
     * parent_code and area_code and sit on a row.
     */
    public static City toCity(Cursor cursor) {
        City.Builder builder = new City.Builder();
        return builder.code(cursor.getString(cursor.getColumnIndex("code")))
                .name(cursor.getString(cursor.getColumnIndex("name")))
                .parentCode(cursor.getString(cursor.getColumnIndex("parent_code")))
                .areaCode(cursor.getString(cursor.getColumnIndex("area_code")))
                .build();
    }

    /**
     * Copies the raw cities resource only when the file is missing, so an existing file is never
     * refreshed.
     */
    private SQLiteDatabase openOrCopyDatabase(Context context, String path) {
        InputStream resourceStream;
        FileOutputStream outputStream;
        SQLiteDatabase database = null;
        resourceStream = null;
        outputStream = null;

        try {
            // 看数据库文件是否存在，不存在则从raw资源中拷贝一个
            if (!new File(path).exists()) {
                // open your local db as the input stream
                resourceStream = context.getResources().openRawResource(R.raw.cities);
                // open the target db file as the output stream
                outputStream = new FileOutputStream(path);

                // Reads in 2 MiB chunks. read returns -1 at end of stream, which ends the loop.
                byte[] buffer = new byte[2097152];
                while (true) {
                    int n = resourceStream.read(buffer);
                    if (n <= 0) {
                        break;
                    }
                    outputStream.write(buffer, 0, n);
                }

            }

            database = SQLiteDatabase.openOrCreateDatabase(path, null);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // A partial copy is removed, so the next open copies the whole file again.
            new File(path).delete();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (resourceStream != null) {
                    resourceStream.close();
                }
            } catch (Exception e) {
                // ignore
            }
        }
        // This is null when the copy threw, and openDatabase stores that null.
        return database;
    }
}
