/*
 * Runs an SQL script from the app's assets against the given database, passing each non-empty line
 * to execSQL as one statement. SQL and I/O errors are printed and not rethrown, so lines already
 * run stay applied.
 */
package com.dorsarix.album.cache;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorsarix.album.WuliApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

class DatabaseUtil {
    public static void execSqlFromAssetFile(SQLiteDatabase db, String fileName) {
        try {
            // 逐行读取assets中的SQL文件并执行
            InputStream in = WuliApplication.getInstance().getAssets().open(fileName);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));

            String sqlUpdate;
            // Each line must hold one complete statement; a statement split across lines is sent
            // in pieces.
            while ((sqlUpdate = bufferedReader.readLine()) != null) {
                if (!TextUtils.isEmpty(sqlUpdate)) {
                    db.execSQL(sqlUpdate);
                }

            }

            bufferedReader.close();
            in.close();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
