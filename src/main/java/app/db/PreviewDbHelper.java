/*
 * Keeps page-view records in a one-table SQLite database "preview.db" until they are uploaded.
 * save appends a row, getAll returns every row oldest first by id, and clear(count) deletes that
 * many rows from the front. Calling getAll, uploading, then clear with the list's size removes
 * only the uploaded rows and keeps any saved in between. Each static call opens its own helper and
 * closes the database when done.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wangjing.dbhelper.model.PreviewEntity;

import java.util.ArrayList;
import java.util.List;

import app.common.utils.AppUtils;

/**
 * The timed page views waiting for upload, in the app's SQLite table preview.
 */
public class PreviewDbHelper extends SQLiteOpenHelper {

    private PreviewDbHelper() {
        // Schema version 1. onUpgrade is empty, so raising the version would keep the existing
        // table unchanged.
        super(AppUtils.getContext(), "preview.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only grow, so id order equals insertion order, which both getAll and
        // clear rely on.
        db.execSQL("CREATE TABLE preview (id INTEGER PRIMARY KEY AUTOINCREMENT, timeline INTEGER,"
                + " fid INTEGER, source INTEGER, source_id INTEGER, uid INTEGER, duration INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void save(PreviewEntity entity) {
        try (SQLiteDatabase db = new PreviewDbHelper().getWritableDatabase()) {
            db.execSQL("INSERT INTO preview (timeline, fid, source, source_id, uid, duration) VALUES (?, ?, ?, ?, ?, ?)",
                    new Object[]{entity.timeline, entity.fid, entity.source, entity.source_id, entity.uid, entity.duration});
        }
    }

    public static List<PreviewEntity> getAll() {
        List<PreviewEntity> list = new ArrayList<>();
        try (SQLiteDatabase db = new PreviewDbHelper().getReadableDatabase();
             Cursor c = db.rawQuery("SELECT timeline, fid, source, source_id, uid, duration FROM preview ORDER BY id", null)) {
            while (c.moveToNext()) {
                PreviewEntity entity = new PreviewEntity();
                entity.timeline = c.getLong(0);
                entity.fid = c.getInt(1);
                entity.source = c.getInt(2);
                entity.source_id = c.getInt(3);
                entity.uid = c.getInt(4);
                entity.duration = c.getInt(5);
                list.add(entity);
            }
        }
        return list;
    }

    /** Deletes the oldest count rows, the ones getAll() listed first. */
    public static void clear(int count) {
        try (SQLiteDatabase db = new PreviewDbHelper().getWritableDatabase()) {
            // The subquery picks the count smallest ids. Count 0 deletes nothing, and a count
            // above the row total deletes every row.
            db.delete("preview", "id IN (SELECT id FROM preview ORDER BY id LIMIT ?)", new String[]{String.valueOf(count)});
        }
    }
}
