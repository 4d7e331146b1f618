/*
 * Stores diary entries, photos and letters in one SQLite database, each in its own table with an
 * auto-incremented integer key. The helper creates all three tables the first time a connection is
 * requested, and rebuilds them when the version rises. Each record type gets the same operations:
 * an insert from a model object, a lookup by key that fills a fresh model object, a list of all
 * rows with an optional descending sort column, an update by key and a delete by key. Update and
 * delete also show a short Toast through the Context the caller passes in.
 */
package com.tellavan.diario.xxiii.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.tellavan.diario.xxiii.model.Cartas;
import com.tellavan.diario.xxiii.model.Diary;
import com.tellavan.diario.xxiii.model.Fotos;

import java.util.LinkedList;
import java.util.List;

/**
 * As a SQLiteOpenHelper, the framework calls onCreate or onUpgrade inside the first
 * getWritableDatabase call made by any method below, depending on whether the file exists and on
 * DATABASE_VERSION.
 */
public class DataBase extends SQLiteOpenHelper  {
    //Database name
    public static final String DATABASE_NAME = "databasediary";
    /**
     * The diary table keys its rows by COLUMN_ID, fotos by COLUMN_F_ID and cartas by COLUMN_C_ID.
     */
    public static final String TABLE_NAME = "diary";
    public static final String TABLE_FOTOS = "fotos";
    public static final String TABLE_CARTAS = "cartas";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_FECHA = "fecha";
    public static final String COLUMN_IMAGE = "image";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_C_ID = "c_id";
    public static final String COLUMN_F_ID = "f_id";
    public static final String COLUMN_CONTENIDO = "contenido";
    public static final String COLUMN_C_FECHA = "c_fecha";
    public static final String COLUMN_PARA = "para";

    /**
     * Columns of the diary table only; cursors look columns up by these exact strings, so they
     * must match the CREATE statement.
     */
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_TEXT = "txt";
    public static final String COLUMN_TITTLE = "tittle";
    public static final String COLUMN_UPDATEDE = "updatede";
    public static final String COLUMN_STATE = "state";
    /**
     * Raising this value makes the next connection run onUpgrade, which discards all stored
     * entries, photos and letters.
     */
    private static final int DATABASE_VERSION = 1;



    /**
     * The constructor only records name and version; no file is opened until a method asks for a
     * database.
     */
    public DataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, when the database file is first created. Every column except the keys is NOT
     * NULL, so an insert that leaves one of them null fails for that row.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //creating table query
        String table_diarios = " CREATE TABLE " + TABLE_NAME + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_DATE + " TEXT NOT NULL, "
        +COLUMN_UPDATEDE+" TEXT NOT NULL, "+ COLUMN_TITTLE + " TEXT NOT NULL, " + COLUMN_STATE + " NUMBER NOT NULL, "+ COLUMN_TEXT + " TEXT NOT NULL );";
        String table_fotos = " CREATE TABLE " + TABLE_FOTOS + " (" + COLUMN_F_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_IMAGE + " TEXT NOT NULL, "
                + COLUMN_DESCRIPTION + " TEXT NOT NULL, "+ COLUMN_FECHA + " TEXT NOT NULL );";
        String table_cartas = " CREATE TABLE " + TABLE_CARTAS + " (" + COLUMN_C_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_CONTENIDO + " TEXT NOT NULL, "
                + COLUMN_PARA + " TEXT NOT NULL, "+ COLUMN_C_FECHA + " TEXT NOT NULL );";
        // The three statements are independent, because no table references another, so their
        // order does not matter.
        db.execSQL(table_diarios);
        db.execSQL(table_fotos);
        db.execSQL(table_cartas);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the three tables discards every row before onCreate builds the tables again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FOTOS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CARTAS);
        onCreate(db);
    }
    //Adding new diary
    public void insertDiary(Diary diary) {
        // The key is left out so AUTOINCREMENT assigns it. Android's insert reports a failed row,
        // such as one with a null title, by returning -1 rather than throwing; that return value
        // is discarded here.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(COLUMN_TITTLE, diary.getTitulo());
        values.put(COLUMN_TEXT, diary.getTexto());
        values.put(COLUMN_DATE, diary.getDate());
        values.put(COLUMN_STATE, diary.getState());
        values.put(COLUMN_UPDATEDE, diary.getDate_update());
        db.insert(TABLE_NAME, null, values);
        db.close(); // Closing database connection
    }
    //Adding new fotos
    public void insertFotos(Fotos fotos) {
        // Same pattern as insertDiary for the fotos table: image, description and fecha are
        // required, and f_id is generated.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(COLUMN_IMAGE, fotos.getImage());
        values.put(COLUMN_DESCRIPTION, fotos.getDescription());
        values.put(COLUMN_FECHA, fotos.getFecha());
        db.insert(TABLE_FOTOS, null, values);
        db.close(); // Closing database connection
    }
    //Adding new carta
    public void insertCarta(Cartas cartas) {
        // The model's getDestinatario value goes into the para column and getDate into c_fecha.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(COLUMN_CONTENIDO, cartas.getContenido());
        values.put(COLUMN_PARA, cartas.getDestinatario());
        values.put(COLUMN_C_FECHA, cartas.getDate());
        db.insert(TABLE_CARTAS, null, values);
        db.close(); // Closing database connection
    }

    //Search in db the diary considering the id

    public Diary getDiary(long id) {

        // When no row matches, the returned Diary is a fresh object with none of its setters
        // called, so callers get an empty object instead of null.
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT  * FROM " + TABLE_NAME + " WHERE " + COLUMN_ID + "=" + id;
        Cursor cursor = db.rawQuery(query, null);
        Diary diary = new Diary();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // The key is read as text and parsed back to a long; for an INTEGER column getString
            // yields its decimal digits, e.g. 42 becomes "42" and then 42L.
            diary.setId(Long.parseLong(cursor.getString(cursor.getColumnIndex(COLUMN_ID))));
            diary.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)));
            diary.setTitulo(cursor.getString(cursor.getColumnIndex(COLUMN_TITTLE)));
            diary.setTexto(cursor.getString(cursor.getColumnIndex(COLUMN_TEXT)));
            // state lives in a NUMBER column and is read back as text, e.g. a stored 1 comes back
            // as "1".
            diary.setState(cursor.getString(cursor.getColumnIndex(COLUMN_STATE)));
            diary.setDate_update(cursor.getString(cursor.getColumnIndex(COLUMN_UPDATEDE)));
        }
        cursor.close();
        return diary;
    }
    public Fotos getFotos(long id) {

        // Same lookup as getDiary against the fotos table; a missing key yields an empty Fotos.
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT  * FROM " + TABLE_FOTOS + " WHERE " + COLUMN_F_ID + "=" + id;
        Cursor cursor = db.rawQuery(query, null);
        Fotos fotos = new Fotos();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            fotos.setId(Long.parseLong(cursor.getString(cursor.getColumnIndex(COLUMN_F_ID))));
            fotos.setImage(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE)));
            fotos.setDescription(cursor.getString(cursor.getColumnIndex(COLUMN_DESCRIPTION)));
            fotos.setFecha(cursor.getString(cursor.getColumnIndex(COLUMN_FECHA)));


        }
        cursor.close();
        return fotos;
    }
    public Cartas getCartas(long id) {

        // Same lookup for cartas; a missing key yields an empty Cartas.
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT  * FROM " + TABLE_CARTAS + " WHERE " + COLUMN_C_ID + "=" + id;
        Cursor cursor = db.rawQuery(query, null);
        Cartas cartas = new Cartas();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            cartas.setId(Long.parseLong(cursor.getString(cursor.getColumnIndex(COLUMN_C_ID))));
            cartas.setContenido(cursor.getString(cursor.getColumnIndex(COLUMN_CONTENIDO)));
            cartas.setDestinatario(cursor.getString(cursor.getColumnIndex(COLUMN_PARA)));
            cartas.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_C_FECHA)));


        }
        cursor.close();
        return cartas;
    }

    //show all the diaries
    public List<Diary> my_diaries_view(String filter) {
        // filter must be non-null, since equals is called on it before anything else.
        final String query;
        // An empty filter gives no ORDER BY, so SQLite returns rows in whatever order it chooses.
        // Any other value is pasted in as the sort expression, in descending order; OneFragment
        // passes "id", which puts the highest id, normally the newest entry, first.
        if(filter.equals("")){

           query = "SELECT  * FROM " + TABLE_NAME;
        }else {
             query = "SELECT  * FROM " + TABLE_NAME +" ORDER BY " + filter + " DESC";
        }

        List<Diary> diaries = new LinkedList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        Diary diary = null;
        // moveToFirst is false on an empty table, so the loop is skipped and an empty list is
        // returned, never null.
        if (cursor.moveToFirst()) {
            do {
                diary = new Diary();
                // Only key, date, title, text and state are copied; date_update stays unset in
                // list items, while getDiary fills it.
                diary.setId(cursor.getLong(cursor.getColumnIndex(COLUMN_ID)));
                diary.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)));
                diary.setTitulo(cursor.getString(cursor.getColumnIndex(COLUMN_TITTLE)));
                diary.setTexto(cursor.getString(cursor.getColumnIndex(COLUMN_TEXT)));
                diary.setState(cursor.getString(cursor.getColumnIndex(COLUMN_STATE)));
                diaries.add(diary);
            } while (cursor.moveToNext());
        }
        db.close();
        cursor.close();
        return diaries;
    }
    /**
     * Lists fotos with the same filter rules as my_diaries_view; each item gets key, image and
     * description, and fecha is not copied.
     */
    public List<Fotos> my_fotos(String filter) {
        final String query;
        if(filter.equals("")){
            query = "SELECT  * FROM " + TABLE_FOTOS;
        }else {
            query = "SELECT  * FROM " + TABLE_FOTOS+ " ORDER BY " + filter + " DESC";

        }

        List<Fotos> fotosList = new LinkedList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        Fotos fotos = null;

        if (cursor.moveToFirst()) {
            do {
                fotos = new Fotos();
                fotos.setId(cursor.getLong(cursor.getColumnIndex(COLUMN_F_ID)));
                fotos.setImage(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE)));
                fotos.setDescription(cursor.getString(cursor.getColumnIndex(COLUMN_DESCRIPTION)));


                fotosList.add(fotos);
            } while (cursor.moveToNext());
        }
        db.close();
        cursor.close();
        return fotosList;
    }
    /**
     * Lists cartas with the same filter rules; every column is copied into each item.
     */
    public List<Cartas> my_cartas(String filter) {
        final String query;
        if(filter.equals("")){
            query = "SELECT  * FROM " + TABLE_CARTAS;
        }else {
            query = "SELECT  * FROM " + TABLE_CARTAS+ " ORDER BY " + filter + " DESC";

        }

        List<Cartas> cartasList = new LinkedList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        Cartas cartas = null;

        if (cursor.moveToFirst()) {
            do {
                cartas = new Cartas();
                cartas.setId(cursor.getLong(cursor.getColumnIndex(COLUMN_C_ID)));
                cartas.setContenido(cursor.getString(cursor.getColumnIndex(COLUMN_CONTENIDO)));
                cartas.setDestinatario(cursor.getString(cursor.getColumnIndex(COLUMN_PARA)));
                cartas.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_C_FECHA)));


                cartasList.add(cartas);
            } while (cursor.moveToNext());
        }
        db.close();
        cursor.close();
        return cartasList;
    }
    //update a carta; text values are bound as arguments so quotes in them are kept as text
    public void updateCartas(long id, Context context,Cartas updatedCartas) {

        SQLiteDatabase db = this.getWritableDatabase();



        // The key is concatenated in quotes, yet it still matches the INTEGER column because
        // SQLite applies the column's integer affinity to the text literal, e.g. WHERE c_id='7'
        // matches row 7. String.valueOf turns a null field into the text "null", so the NOT NULL
        // columns are never given SQL NULL.
        db.execSQL("UPDATE  " + TABLE_CARTAS + " SET " + COLUMN_CONTENIDO + " = ?, " + COLUMN_PARA + " = ?, " + COLUMN_C_FECHA + " = ?  WHERE " + COLUMN_C_ID + "='" + id + "'",
                new Object[]{String.valueOf(updatedCartas.getContenido()), String.valueOf(updatedCartas.getDestinatario()), String.valueOf(updatedCartas.getDate())});
        // The Toast is shown whether or not a row had that key, because execSQL returns no count
        // of affected rows.
        Toast.makeText(context, "Diario actualizado!", Toast.LENGTH_SHORT).show();

    }
    public void updateDiary(long id, Context context,Diary updatedDiary) {

        SQLiteDatabase db = this.getWritableDatabase();



                    // All five data columns are overwritten, including the creation date, so the
                    // caller has to pass the original date along with the new update date to keep
                    // it.
                    db.execSQL("UPDATE  " + TABLE_NAME + " SET " + COLUMN_TITTLE + " = ?, " + COLUMN_TEXT + " = ?, " + COLUMN_DATE + " = ?, " + COLUMN_STATE + " = ?, " + COLUMN_UPDATEDE + " = ?  WHERE " + COLUMN_ID + "='" + id + "'",
                            new Object[]{String.valueOf(updatedDiary.getTitulo()), String.valueOf(updatedDiary.getTexto()), String.valueOf(updatedDiary.getDate()), String.valueOf(updatedDiary.getState()), String.valueOf(updatedDiary.getDate_update())});
        Toast.makeText(context, "Diario actualizado!", Toast.LENGTH_SHORT).show();

    }
    public void updateFotos(long id, Context context,Fotos updatedFotos) {

        SQLiteDatabase db = this.getWritableDatabase();



                    // Only image and description change; fecha keeps its stored value.
                    db.execSQL("UPDATE  " + TABLE_FOTOS + " SET " + COLUMN_IMAGE + " = ?, " + COLUMN_DESCRIPTION + " = ?  WHERE " + COLUMN_F_ID + "='" + id + "'",
                            new Object[]{String.valueOf(updatedFotos.getImage()), String.valueOf(updatedFotos.getDescription())});
        Toast.makeText(context, "Foto actualizada!", Toast.LENGTH_SHORT).show();

    }

    //delete the diary
    public void deleteDiary(long id, Context context) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deleting a key that does not exist changes nothing and still shows the Toast. Because of
        // AUTOINCREMENT, a deleted id is not given again to a later insert.
        db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE " + COLUMN_ID + "='" + id + "'");
        Toast.makeText(context, "Borrado", Toast.LENGTH_SHORT).show();
    }
    public void deleteFotos(long id, Context context) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Same key matching as deleteDiary, against f_id in the fotos table.
        db.execSQL("DELETE FROM " + TABLE_FOTOS + " WHERE " + COLUMN_F_ID + "='" + id + "'");
        Toast.makeText(context, "Foto eliminada!", Toast.LENGTH_SHORT).show();
    }
    public void deleteCartas(long id, Context context) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Same key matching as deleteDiary, against c_id in the cartas table.
        db.execSQL("DELETE FROM " + TABLE_CARTAS + " WHERE " + COLUMN_C_ID + "='" + id + "'");
        Toast.makeText(context, "Borrado !", Toast.LENGTH_SHORT).show();
    }
}
