/*
 * Collects a title, a text and a mood from the spinner, then writes them as one new diary row.
 * UpdateDiary supplies both the spinner contents, through load_spin_state, and today's date, so
 * new rows carry the same kinds of values the edit screen shows and stores.
 */
package com.tellavan.diario.xxiii;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Spinner;

import com.tellavan.diario.xxiii.db.DataBase;
import com.tellavan.diario.xxiii.model.Diary;

import java.util.ArrayList;

/**
 * Writes a new diary day with the same layout and mood rows as UpdateDiary, and saves it when the
 * update menu action is chosen.
 */
public class AddDiaryActivity extends AppCompatActivity {

    private Toolbar toolbar;
    EditText title, text;
    private DataBase dataBase;

    Spinner spinner;
    /**
     * Mood rows for the spinner; it starts empty and is handed to UpdateDiary.load_spin_state
     * together with the spinner.
     */
    ArrayList<com.tellavan.diario.xxiii.model.Spinner> list = new ArrayList<>();

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_diary);

        toolbar = findViewById(R.id.toolbar2);
        spinner = findViewById(R.id.spinner);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dataBase = new DataBase(this);

        title = findViewById(R.id.titulo);
        text = findViewById(R.id.texto);

        // getColor(int) needs API 23, hence the RequiresApi annotation on onCreate.
        toolbar.setBackgroundColor(getColor(R.color.blanco));
        toolbar.setTitleTextColor(getColor(R.color.negro));

        // Must run after the spinner is looked up, since it receives the view itself.
        UpdateDiary.load_spin_state(this, spinner, list, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.diaryoption_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // True for the items handled here; any other item returns the superclass result.
        boolean ret = true;

        if (id == android.R.id.home){
            finish();
        } else if (id == R.id.update){

            insertDiary();
            // Closing returns to the diary tab, whose onResume lists the new day first.
            finish();

        } else {
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    /**
     * Saves the trimmed title and text, today's date in UpdateDiary's format, the selected
     * position as the state and an empty update date.
     */
    private void insertDiary() {
        final String titulo_ = title.getText().toString().trim();
        final String texto_ = text.getText().toString().trim();
        // The position is stored as decimal text, so picking the third row saves "2", the row
        // index rather than anything about the image.
        final String state_ = spinner.getSelectedItemPosition()+"";

        dataBase.insertDiary(new Diary(titulo_, texto_, UpdateDiary.fecha(), state_, ""));
    }
}
