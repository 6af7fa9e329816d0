package core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import annotation.DbColumn;
import annotation.DbColumnName;
import app.model.Persistable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's SQLite store. Rows come back as maps from column name to text, and a model is written
 * through its table, id column and content values. Every method is synchronized, so the updater's
 * thread, the service and the screens can share one instance.
 */
public class AppComponent extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "radio.db";
    /**
     * Raising the version makes SQLite call onUpgrade, which does nothing yet.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Tables known to exist; radio_sources is made in onCreate, any other model table from the
     * model's fields the first time it is used.
     */
    private final Set<String> tables = new HashSet<>();

    public AppComponent(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Made by onCreate, so known from the start.
        tables.add("radio_sources");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is created.
        db.execSQL("CREATE TABLE radio_sources ("
                + "id_radio_source INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "name TEXT NOT NULL, "
                + "url_lq TEXT, "
                + "url_hq TEXT, "
                + "website TEXT, "
                + "info TEXT, "
                + "info_type INTEGER NOT NULL DEFAULT 0, "
                + "info_link TEXT, "
                + "favourite INTEGER NOT NULL DEFAULT 0, "
                + "recommended INTEGER NOT NULL DEFAULT 0, "
                + "recommended_position INTEGER NOT NULL DEFAULT 0, "
                + "is_own INTEGER NOT NULL DEFAULT 0, "
                + "favourite_order INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    /**
     * Creates the table of a model class unless it exists: the id column as an autoincrement key,
     * then one column per field marked {@link DbColumn}, named by {@link DbColumnName} or the field.
     * Primitive fields become INTEGER NOT NULL DEFAULT 0 (they are parsed back as numbers), boxed
     * numbers, booleans and enums INTEGER, everything else TEXT.
     */
    public synchronized void createTable(String table, String idColumn, Class<?> type) {
        // A second instance rebuilds this set, but the statement below is CREATE IF NOT EXISTS, so
        // repeating it is harmless.
        if (tables.contains(table)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (").append(idColumn).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        // Walks up the superclasses so inherited fields become columns too. Field order is not
        // fixed, but rows are read by column name.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(DbColumn.class)) {
                    continue;
                }
                DbColumnName name = field.getAnnotation(DbColumnName.class);
                Class<?> fieldType = field.getType();
                sql.append(", ").append(name != null ? name.value() : field.getName());
                if (fieldType.isPrimitive()) {
                    // Any primitive, int, boolean or double alike, becomes INTEGER NOT NULL
                    // DEFAULT 0.
                    sql.append(" INTEGER NOT NULL DEFAULT 0");
                } else if (Number.class.isAssignableFrom(fieldType) || fieldType == Boolean.class || fieldType.isEnum()) {
                    sql.append(" INTEGER");
                } else {
                    sql.append(" TEXT");
                }
            }
        }
        getWritableDatabase().execSQL(sql.append(")").toString());
        // Marked as known only after the statement succeeded.
        tables.add(table);
    }

    private void createTable(Persistable model) {
        createTable(model.getTableName(), model.getIdColumn(), model.getClass());
    }

    public synchronized List<HashMap<String, String>> query(String table, String selection, String[] selectionArgs, String orderBy) {
        // Closed by try-with-resources; a null column list selects every column.
        try (Cursor cursor = getReadableDatabase().query(table, null, selection, selectionArgs, null, null, orderBy)) {
            return readRows(cursor);
        }
    }

    /**
     * The stored row of the model's id, or null when there is none.
     */
    public synchronized HashMap<String, String> loadRow(Persistable model) {
        createTable(model);
        List<HashMap<String, String>> rows = query(model.getTableName(), model.getIdColumn() + " = ?",
                new String[]{String.valueOf(model.getSourceId())}, null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Stores the model as a new row and gives it the new id.
     */
    public synchronized <T extends Persistable> T insert(T model) {
        createTable(model);
        // insertOrThrow throws on failure instead of returning -1, so no model gets id -1.
        long id = getWritableDatabase().insertOrThrow(model.getTableName(), null, model.toContentValues());
        model.setSourceId((int) id);
        return model;
    }

    /**
     * Stores every model in one transaction; each gets its new id.
     */
    public synchronized <T extends Persistable> List<T> insertAll(List<T> models) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction: a failure in any insert rolls back every row.
        db.beginTransaction();
        try {
            for (T model : models) {
                // insert is synchronized too; the lock is already held by this thread, so it does
                // not block.
                insert(model);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return models;
    }

    public synchronized void update(Persistable model) {
        createTable(model);
        // A model whose row is gone changes nothing here.
        getWritableDatabase().update(model.getTableName(), model.toContentValues(), model.getIdColumn() + " = ?",
                new String[]{String.valueOf(model.getSourceId())});
    }

    /**
     * Inserts a model that has no id yet (0), otherwise updates its row.
     */
    public synchronized void save(Persistable model) {
        // AUTOINCREMENT ids start at 1, so 0 marks a model never stored.
        if (model.getSourceId() == 0) {
            insert(model);
        } else {
            update(model);
        }
    }

    public synchronized void delete(Persistable model) {
        createTable(model);
        getWritableDatabase().delete(model.getTableName(), model.getIdColumn() + " = ?",
                new String[]{String.valueOf(model.getSourceId())});
    }

    /**
     * The first row the statement gives, or null when it gives none.
     */
    public synchronized HashMap<String, String> rawQuery(String sql, String[] selectionArgs) {
        // Unlike the model methods this does not create tables; the table must exist.
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, selectionArgs)) {
            List<HashMap<String, String>> rows = readRows(cursor);
            return rows.isEmpty() ? null : rows.get(0);
        }
    }

    private static List<HashMap<String, String>> readRows(Cursor cursor) {
        List<HashMap<String, String>> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            HashMap<String, String> row = new HashMap<>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // Every value comes back as text, e.g. integer 1 as "1"; SQL NULL as null.
                row.put(cursor.getColumnName(i), cursor.getString(i));
            }
            rows.add(row);
        }
        return rows;
    }
}
