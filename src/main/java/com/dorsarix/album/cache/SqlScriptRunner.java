/*
 * Runs a SQL script stored in the app's assets against a database the caller supplies, one line at
 * a time.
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

class SqlScriptRunner {

	// Executes each non-empty line of the given asset file as one SQL statement.
	public static void runSqlScript(SQLiteDatabase db, String scriptName) {
		try {
			InputStream inputStream = WuliApplication.getInstance().getAssets().open(scriptName);
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			String line;
			// A statement spread over several lines would be run in pieces. An SQL or read error
			// stops at the failing line, earlier statements stay applied, and the error is printed
			// rather than thrown.
			while ((line = reader.readLine()) != null) {
				if (!TextUtils.isEmpty(line)) {
					db.execSQL(line);
				}
			}
			reader.close();
			inputStream.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
