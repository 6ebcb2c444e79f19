package misalio.forexprecision;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Shared access to the app's one SQLite database. Opens and closes are counted, so nested
 * openDatabase / closeDatabase pairs share one connection, which closes with the last pair.
 * Callers create the tables they use themselves.
 */
public class DatabaseAccess {

    private static final String DATABASE_NAME = "forexprecision.db";

    private static DatabaseAccess instance;

    private int mOpenCounter;
    private SQLiteDatabase mDatabase;

    /**
     * Every caller passes its own helper field, which nothing sets, so the database is opened
     * from the Context in openDatabase instead.
     */
    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DatabaseAccess();
        }
    }

    public static synchronized DatabaseAccess getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseAccess.class.getSimpleName() + " is not initialized, call initializeInstance(..) first.");
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase(Context context) {
        mOpenCounter++;
        if (mOpenCounter == 1) {
            mDatabase = context.getApplicationContext().openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        mOpenCounter--;
        if (mOpenCounter == 0) {
            mDatabase.close();
        }
    }
}
