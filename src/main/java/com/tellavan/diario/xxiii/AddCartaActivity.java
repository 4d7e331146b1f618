/*
 * Creates one letter row from two text fields. The toolbar menu drives it: home closes without
 * saving, while the update item builds a Cartas, stamps it with UpdateDiary.fecha() and inserts it
 * through DataBase before closing.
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

import com.tellavan.diario.xxiii.db.DataBase;
import com.tellavan.diario.xxiii.model.Cartas;

/**
 * Writes a new letter, recipient and text, and saves it with today's date when the update menu
 * action is chosen.
 */
public class AddCartaActivity extends AppCompatActivity {

    private Toolbar toolbar;
    EditText destinatario, texto;
    private DataBase dataBase;

    /**
     * Context.getColor(int) exists only from API 23, which is why onCreate carries this
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_carta);

        toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        // Shows the up arrow, whose clicks reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dataBase = new DataBase(this);

        destinatario = findViewById(R.id.para);
        texto = findViewById(R.id.notas);

        toolbar.setBackgroundColor(getColor(R.color.blanco));
        toolbar.setTitleTextColor(getColor(R.color.negro));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.diaryoption_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Stays true for the two items handled here; any other item returns the superclass result.
        boolean ret = true;

        if (id == android.R.id.home){
            finish();
        } else if (id == R.id.update){

            // Recipient and text are trimmed, so a field holding only spaces is saved as an empty
            // string; the id is never set here and keeps its default of 0.
            Cartas cartas = new Cartas();
            cartas.setDestinatario(destinatario.getText().toString().trim());
            cartas.setContenido(texto.getText().toString().trim());
            cartas.setDate(UpdateDiary.fecha());
            dataBase.insertCarta(cartas);
            finish();

        } else {
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }
}
