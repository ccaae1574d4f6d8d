/*
 * Keeps notifications in one SQLite table, News, whose id column is filled by AUTOINCREMENT on
 * each insert. addContact writes a News without its id, getAllContacts reads every row back as
 * News objects with the highest id first, and deleteContact removes a row by the id those objects
 * carry. Each method opens the database through the helper, which creates the table on first use.
 */
package com.github.evtevia.Notification.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of the received notifications, newest first.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String TABLE_NEWS = "News";

    public DatabaseHandler(Context context) {
        // The database file is notifications.db at schema version 1; onUpgrade does nothing, so a
        // higher version number keeps the existing table unchanged.
        super(context, "notifications.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NEWS + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " name TEXT, date TEXT, image TEXT, link TEXT, type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addContact(News news) {
        ContentValues values = new ContentValues();
        values.put("name", news.getName());
        values.put("date", news.getDate());
        values.put("image", news.getImage());
        values.put("link", news.getLink());
        values.put("type", news.getType());
        getWritableDatabase().insert(TABLE_NEWS, null, values);
    }

    /**
     * The table is one of this class's names (the callers pass "News").
     */
    public List<News> getAllContacts(String table) {
        List<News> list = new ArrayList<>();
        // The table comes from the caller rather than TABLE_NEWS. "id DESC" puts the last inserted
        // row first, because AUTOINCREMENT ids only grow.
        Cursor cursor = getReadableDatabase().query(table, new String[]{"id", "name", "date", "image", "link", "type"},
                null, null, null, null, "id DESC");
        // Cursor indexes follow the projection above (0 id through 5 type), not the column order
        // of the CREATE statement; an empty table yields an empty list.
        while (cursor.moveToNext()) {
            list.add(new News(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), cursor.getString(5)));
        }
        cursor.close();
        return list;
    }

    public void deleteContact(News news) {
        // Rows match on id alone, so a News still holding -1 deletes nothing.
        getWritableDatabase().delete(TABLE_NEWS, "id = ?", new String[]{String.valueOf(news.getID())});
    }
}
