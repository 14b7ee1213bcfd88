/*
 * Keeps received notification texts in a single-column SQLite table and returns them as a list of
 * strings. A shared instance is built when the class first loads, using ApplicationLoader's static
 * context.
 */
package com.ellara.statussaver.Utility;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final int Version = 1;
    private static final String DBName = "StatusSaverDB";
    /**
     * Built during class initialisation, so ApplicationLoader.onCreate must have stored its
     * context before this class is first used. The database file itself is only opened when
     * getWritableDatabase is first called.
     */
    private static DatabaseHelper instance = new DatabaseHelper(ApplicationLoader.getContext());

    public DatabaseHelper(Context context) {
        super(context, DBName, null, Version);
    }

    public static DatabaseHelper getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onCreate be rerun from onUpgrade without failing while the table is
        // still present.
        String Create_notification_table = "CREATE TABLE IF NOT EXISTS Notification (msgtext TEXT);";
        db.execSQL(Create_notification_table);

        Log.e("T", "Tables Created");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + null);

        onCreate(db);
    }


    public void addNotification(String msg) {
        try {
            // The message is bound as a parameter rather than concatenated, so quotes inside it
            // need no escaping. A null message is stored as NULL, and failures are only printed.
            getWritableDatabase().execSQL("INSERT INTO Notification (msgtext) VALUES (?)", new Object[]{msg});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<String> getNotifications() {
        SQLiteDatabase database = null;
        ArrayList<String> list = new ArrayList<>();
        try {
            database = getWritableDatabase();
            String selctQuery = "SELECT * FROM Notification";
            Cursor c = database.rawQuery(selctQuery, null);
            if (c != null) {
                while (c.moveToNext()) {
                    // Column 0 is msgtext, the table's only column. NULL rows are skipped, so the
                    // list can be shorter than the row count, and on an exception the rows read so
                    // far are returned.
                    String msg = c.getString(0);

                    if (msg != null) list.add(msg);
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }
}
