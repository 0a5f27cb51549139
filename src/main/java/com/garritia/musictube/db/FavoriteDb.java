/*
 * Stores video records in one SQLite table inside its own database file, using the title stored in
 * the name column as each record's identity. The constructor builds the create statement, and
 * onCreate runs it when the file is first made; onUpgrade drops and rebuilds the table and
 * discards the stored rows. Each public method opens the database, runs one query or write, then
 * closes the cursor and the database. The methods are synchronized on the helper, so calls from
 * several threads run one at a time. insertData takes a VideoModel and either adds a row or
 * refreshes its date, and getAllFavorite reads the rows back as FavoriteModel objects, newest
 * first.
 */
package com.garritia.musictube.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garritia.musictube.models.FavoriteModel;
import com.garritia.musictube.models.VideoModel;

import java.util.ArrayList;
import java.util.List;

public class FavoriteDb extends SQLiteOpenHelper{
    private static final String DB_NAME = "favorite.db";
    public static final String TABLE_NAME = "FavoriteRecord";
    private static final int DB_VERSION = 1;
    private final String VIDEO_URL_CLOUMN = "video_url";
    private final String PIC_URL_CLOUMN = "pic_url";
    private final String NAME_CLOUMN = "name";
    private final String TIMES_LONG_CLOUMN = "times_length";
    private final String PUBLISTHER_CLOUMN = "publisher";
    private final String ALBLUM_CLOUMN = "alblum";
    private final String LIKE_CLOUMN = "like";
    private final String APPROVE_CLOUMN = "approve";
    private final String UPLOAD_TIMES_CLOUMN = "upload_times";
    private final String DATE_CLOUMN = "date";
    /**
     * Holds the create statement assembled in the constructor. onCreate runs it when the framework
     * first creates the file during a getWritableDatabase or getReadableDatabase call, and that
     * can only happen after construction.
     */
    StringBuilder sql;

	public FavoriteDb(Context context) {
		super(context, DB_NAME, null, DB_VERSION);

        // Builds six text columns (video_url through alblum) and four integer columns (like,
        // approve, upload_times, date). onCreate only runs for a new file, so a change here
        // without raising DB_VERSION leaves existing installs on the old schema.
        sql = new StringBuilder("create table if not exists ")
                .append(TABLE_NAME).append("(").append(VIDEO_URL_CLOUMN)
                .append(" text,").append(PIC_URL_CLOUMN).append(" text,").append(NAME_CLOUMN)
                .append(" text,").append(PUBLISTHER_CLOUMN).append(" text,").append(TIMES_LONG_CLOUMN)
                .append(" text,").append(ALBLUM_CLOUMN).append(" text,").append(LIKE_CLOUMN)
                .append(" integer,").append(APPROVE_CLOUMN).append(" integer,").append(UPLOAD_TIMES_CLOUMN)
                .append(" integer,").append(DATE_CLOUMN).append(" integer)");
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase.execSQL(sql.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		// No migration is done: the table and all its rows are dropped, then rebuilt from the
		// current create statement.
		String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
		sqLiteDatabase.execSQL(sql);
		onCreate(sqLiteDatabase);
	}
	
	public synchronized void insertData(VideoModel dm) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Any row with the same title counts as a match, so two videos sharing a title map to one
		// record.
		Cursor cursor = db.query(TABLE_NAME, null, "name=?",
				new String[] { dm.title }, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			ContentValues cv = new ContentValues();
			// For a known title only the date is rewritten, which moves the row to the top of
			// getAllFavorite's order. Every other stored field keeps the value from the first
			// insert.
			cv.put(DATE_CLOUMN, System.currentTimeMillis());
			db.update(TABLE_NAME, cv, "name = ?", new String[] { dm.title });
			cursor.close();
			db.close();
		} else {
			ContentValues contentValues = new ContentValues();
			contentValues.put(VIDEO_URL_CLOUMN, dm.videoUrl);
			contentValues.put(PIC_URL_CLOUMN, dm.picUrl);
			contentValues.put(NAME_CLOUMN, dm.title);
			contentValues.put(PUBLISTHER_CLOUMN, dm.uploader);
			contentValues.put(TIMES_LONG_CLOUMN, dm.timeLong);
            contentValues.put(ALBLUM_CLOUMN, dm.albumIdentity);
            contentValues.put(LIKE_CLOUMN, dm.likeTimes);
            contentValues.put(APPROVE_CLOUMN, dm.status);
            contentValues.put(UPLOAD_TIMES_CLOUMN, dm.uploadTime);

            // The date is in milliseconds since the epoch, the same unit the update branch writes
            // and getAllFavorite reads back with getLong.
            contentValues.put(DATE_CLOUMN, System.currentTimeMillis());
			db.insert(TABLE_NAME, null, contentValues);
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
	}
	
	public synchronized boolean isFavorite(String name) {
		boolean result = false;
		// Returns true if at least one row has this name. The database is closed on both paths, so
		// the next call opens it again.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.query(TABLE_NAME, null, "name=?",
                new String[]{name}, null, null, null);
		if(cursor != null && cursor.getCount()>0) {
			result = true;
			cursor.close();
			db.close();
		} else {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		
		return result;
	}
	
	public synchronized List<FavoriteModel> getAllFavorite () {
		// Stays null when the table is empty or no cursor comes back, so callers get null rather
		// than an empty list.
		List<FavoriteModel> list = null;
		SQLiteDatabase db = this.getReadableDatabase();
		// Sorted by date descending: a row stamped 2000 ms comes before one stamped 1000 ms, so
		// the most recently added or re-added entry is first.
		Cursor cursor = db.query(TABLE_NAME, null, null,
				null, null, null, DATE_CLOUMN + " desc");
		if (cursor != null && cursor.getCount() > 0) {
			list = new ArrayList<FavoriteModel>();
			// The cursor starts before the first row, so moveToNext visits each row exactly once.
			while (cursor.moveToNext()) {
                FavoriteModel dm = new FavoriteModel();
				dm.videoUrl = cursor.getString(cursor
						.getColumnIndex(VIDEO_URL_CLOUMN));
				dm.title = cursor.getString(cursor
						.getColumnIndex(NAME_CLOUMN));
				dm.picUrl = cursor.getString(cursor
						.getColumnIndex(PIC_URL_CLOUMN));
				dm.timeLong = cursor.getString(cursor
						.getColumnIndex(TIMES_LONG_CLOUMN));
				dm.addDate = cursor.getLong(cursor
						.getColumnIndex(DATE_CLOUMN));
                dm.uploader = cursor.getString(cursor
                        .getColumnIndex(PUBLISTHER_CLOUMN));
                dm.uploadTime = cursor.getLong(cursor
                        .getColumnIndex(UPLOAD_TIMES_CLOUMN));
                dm.albumIdentity = cursor.getString(cursor
                        .getColumnIndex(ALBLUM_CLOUMN));
                dm.likeTimes = cursor.getInt(cursor
                        .getColumnIndex(LIKE_CLOUMN));
                dm.status = cursor.getInt(cursor
                        .getColumnIndex(APPROVE_CLOUMN));
                // Called last, once every field from the row, including addDate and uploadTime,
                // has been set.
                dm.caculatTimeDifference();
				list.add(dm);
			}
			cursor.close();
			db.close();
		} else {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}

		return list;

	}

    /**
     * 根据Name删除数据库相应的一条数据
     * @param title
     */
	public synchronized void delete (String title) {
		SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row whose name equals the title. A title with no row leaves the table
        // unchanged.
        db.delete(TABLE_NAME, "name=?", new String[]{title});
        db.close();
	}

}
