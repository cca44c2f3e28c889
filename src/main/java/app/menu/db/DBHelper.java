/*
 * Opens the app's local SQLite file and, when the file is first created, builds two tables: one
 * for crash records holding a status flag and text, and one for area rows with codes, names,
 * parent codes, status, memo and a first-letter field.
 */
package app.menu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * Passed to the helper as the schema version; onUpgrade does nothing, so raising this number
     * changes no tables.
     */
    public static final int db_version = 1;
    public static final String dbName = "info.db";
    public static final String table_crash = "crash";
    public static final String table_area = "area";

    public DBHelper(Context context) {
        super(context, dbName, null, db_version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
            /*crash info*/
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + table_crash
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, STATUS INTEGER, INFO TEXT)");
            /*area info*/
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + table_area
                + "(_id integer primary key autoincrement,areano text,areaname text," +
                "parentareano text,parentareaname text,status integer,memo text,firstLetter text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
