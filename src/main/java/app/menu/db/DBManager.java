/*
 * Keeps one writable connection to the crash table. New crashes are stored with status 0, getCrash
 * reads back every row still at 0, and fixCrash sets the given rows to 1, so a caller reads
 * pending crashes, handles them, then marks them. The connection opens in the constructor and
 * stays open until closeDB is called.
 */
package app.menu.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
    private SQLiteDatabase db;
    private DBHelper helper;

    public DBManager(Context context) {
        this.helper = new DBHelper(context);
        this.db = helper.getWritableDatabase();
    }

    /**
     * stores a crash with status 0
     */
    public void addCrash(String crash){
        db.beginTransaction();
        try {
            // The null fills the AUTOINCREMENT _id, and the two placeholders follow the column
            // order, STATUS then INFO.
            db.execSQL("INSERT INTO "
                            + DBHelper.table_crash
                            + " VALUES(null, ?,  ?)",
                    new Object[] {
                            0,
                            crash
                    });
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * select crashes with status 0
     */
    public List<Crash> getCrash(){
        ArrayList<Crash> crashes = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM " + DBHelper.table_crash+" WHERE STATUS=0",null);
        while (cursor.moveToNext()){
            Crash crash = new Crash();
            // Column indexes are looked up by name, so the SELECT * column order does not matter;
            // the INFO text goes into the crash's context field.
            crash.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
            crash.setContext(cursor.getString(cursor.getColumnIndex("INFO")));
            crash.setStatus(cursor.getInt(cursor.getColumnIndex("STATUS")));
            crashes.add(crash);
        }
        return crashes;
    }

    /**
     * change status of the given crashes to 1
     */
    public void fixCrash(List<Crash> crashList){
        for(Crash cr : crashList){
            db.execSQL("update " + DBHelper.table_crash + " set STATUS=1 where _id =?",
                    new String[] { "" + cr.get_id() });
        }
    }

    /**
     * close database
     */
    public void closeDB() {
        db.close();
    }

}
