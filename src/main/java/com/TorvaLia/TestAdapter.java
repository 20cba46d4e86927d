/*
 * Callers chain createDatabase() and open() to get a readable database, then run selectQuery and
 * finally call close(). SQLiteOpenHelper calls DataBaseHelper.onCreate only when operators.db does
 * not exist yet, so the asset is read on first use and the tables are kept after that.
 */
package com.TorvaLia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;

/**
 * The local operator and circle tables. The database is made once from assets/operators.txt, one
 * "table|name|code" row a line: operator tables have operatorname and operatorcode, the circle
 * table circlename and circlecode.
 */
public class TestAdapter {
	Context context;
	SQLiteDatabase mDb;
	DataBaseHelper mDbHelper;

	public TestAdapter(Context context) {
		this.context = context;
		mDbHelper = new DataBaseHelper(context);
	}

	public TestAdapter createDatabase() {
		// Forces the database into being, which runs onCreate on first use. The returned handle is
		// not kept.
		mDbHelper.getWritableDatabase();
		return this;
	}

	public TestAdapter open() {
		mDb = mDbHelper.getReadableDatabase();
		return this;
	}

	public void close() {
		// Closing goes through the helper, which also closes the database that open() returned;
		// DTH closes its cursor before calling this.
		mDbHelper.close();
	}

	// Runs the caller's query; null when it fails, as for a missing table.
	public Cursor selectQuery(String query) {
		try {
			return mDb.rawQuery(query, null);
		} catch (Exception e) {
			Log.e("TestAdapter", "selectQuery " + e.getMessage());
			return null;
		}
	}

	static class DataBaseHelper extends SQLiteOpenHelper {
		Context context;

		DataBaseHelper(Context context) {
			super(context, "operators.db", null, 1);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			HashSet<String> tables = new HashSet<String>();
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						context.getAssets().open("operators.txt"), "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					// split takes a regex, so the pipe is escaped. "dth|Name|X1" gives three
					// fields, while "dth|Name|" gives two because trailing empty fields are
					// dropped, and that line is skipped.
					String[] row = line.split("\\|");
					if (row.length != 3)
						continue;
					// Only a table named circle gets circle columns; every other table name gets
					// operator columns.
					String kind = row[0].equals("circle") ? "circle" : "operator";
					// HashSet.add returns true only the first time a name appears, so each table
					// is created once, before its first row.
					if (tables.add(row[0])) {
						db.execSQL("CREATE TABLE " + row[0] + " (" + kind + "name TEXT, " + kind + "code TEXT)");
					}
					ContentValues values = new ContentValues();
					values.put(kind + "name", row[1]);
					values.put(kind + "code", row[2]);
					db.insert(row[0], null, values);
				}
				reader.close();
			} catch (IOException e) {
				// onCreate cannot throw IOException, so it is rethrown unchecked and propagates
				// out of getWritableDatabase.
				throw new RuntimeException(e);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
