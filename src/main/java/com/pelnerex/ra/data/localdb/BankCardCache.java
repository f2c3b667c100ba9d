package com.pelnerex.ra.data.localdb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.pelnerex.ra.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import rx.Observable;

/**
 * SQLite 缓存
 */
public final class BankCardCache {

    private static BankCardCache instance = null;

    private Context context;

    public final String dbPath;

    SQLiteDatabase database;

    // 当前查询使用的卡号前缀长度
    int prefixLength = 8;

    // 是否有查询正在进行
    boolean querying = false;

    public BankCardCache(Context context) {
        this.dbPath = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/com.pelnerex.ra";

        this.context = context;
    }

    public void openDatabase() {
        this.database = openOrCopyDatabase(this.context, this.dbPath + "/bankcards.db");
    }

    /**
     * The first caller's context is kept, and contexts passed to later calls are ignored.
     */
    public static BankCardCache getInstance(Context context) {
        if (instance == null) {
            synchronized (BankCardCache.class) {
                if (instance == null) {
                    instance = new BankCardCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * Starts a search only when none is running, because prefixLength is shared with
     * BankCardQuery.
     */
    public Observable<Cursor> queryByBin(String bin) {
        Observable observable;
        if (this.querying) {
            observable = Observable.empty();
        } else {
            this.querying = true;
            if (this.database == null) {
                openDatabase();
                // A failed open leaves no search running, so the next search retries it.
                this.querying = this.database != null;
            }
            // Example: a 16-digit card gives prefixLength 10 and a run count of 8, so prefixes of
            // 10 down to 3 digits are tried. A 6-digit card gives 6 and 4, trying 6 down to 3.
            // Both end at 3, where BankCardQuery clears querying.
            int originLen = bin.length();

            // prefixLength 为首次查询的前缀长度，最长为10
            this.prefixLength = (originLen > 10 ? 10 : originLen);
            // 前缀长度逐次减一进行查询的次数
            // At least one run, so that a run of 3 digits or fewer clears querying.
            int runs = originLen > 10 ? 8 : Math.max(originLen - 2, 1);
            observable = Observable.create(new BankCardQuery(this, bin)).repeat(runs);
        }
        return (Observable<Cursor>) observable;
    }

    /**
     * Copies the raw resource only when the file is missing, so an existing file is never
     * replaced. On an IOException it removes the partial file and returns null, and the next query
     * retries the open.
     */
    private SQLiteDatabase openOrCopyDatabase(Context context, String toPath) {
        SQLiteDatabase sqliteDatabase;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        sqliteDatabase = null;
        try {
            if (!new File(toPath).exists()) {
                // toPath数据库不存在，拷贝一份
                inputStream = context.getResources().openRawResource(R.raw.bankcards);
                outputStream = new FileOutputStream(toPath);

                byte[] buffer = new byte[2097152];
                while (true) {
                    int n = inputStream.read(buffer);
                    if (n <= 0) {
                        break;
                    }
                    outputStream.write(buffer, 0, n);
                }
            }

            // 不管数据库之前是否存在，都要打开
            sqliteDatabase = SQLiteDatabase.openOrCreateDatabase(toPath, null);
            return sqliteDatabase;

        } catch (IOException e) {
            e.printStackTrace();
            // A partial copy is removed, so the next open copies the whole file again.
            new File(toPath).delete();
            return sqliteDatabase;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                // ignore
            }

        }
    }

}
