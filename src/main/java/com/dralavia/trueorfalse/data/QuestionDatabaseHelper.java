/*
 * Opens the SQLite database file named by the caller at schema version 2 and, on first creation,
 * builds the single questiontable. That table holds each question's text, answer, description,
 * selection, picture fields, type, number and category.
 */
package com.dralavia.trueorfalse.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class QuestionDatabaseHelper extends SQLiteOpenHelper {
	
	private final static int CURRENT_VERSION = 2;
	/**
	 * questionnumber is UNIQUE, so SQLite rejects a second row that carries an existing number.
	 */
	private final static String CREATE_TABLE = "CREATE TABLE questiontable"
			+ " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "question TEXT, answer TEXT, description TEXT, selected TEXT,"
			+ " picture TEXT, picuri TEXT, questiontype TEXT,"
			+ " questionnumber INTEGER UNIQUE, questioncategory TEXT);";

	public QuestionDatabaseHelper(Context context, String name) {
		super(context, name, null, CURRENT_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
