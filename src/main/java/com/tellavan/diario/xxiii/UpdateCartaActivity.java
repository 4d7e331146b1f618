/*
 * Loads one letter by the id passed in the intent, fills the recipient and text fields and shows
 * its date as the toolbar title. On update it reloads the row, replaces only recipient and text,
 * and hands it to DataBase.updateCartas, so the date and id come from storage rather than from the
 * screen.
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
 * Edits the recipient and text of the letter whose id comes in "USER_ID", and saves them with the
 * letter's stored date when the update menu action is chosen.
 */
public class UpdateCartaActivity extends AppCompatActivity {

    private Toolbar toolbar;
    EditText destinatario, texto;
    private DataBase dataBase;
    private long cartaId;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the add-letter layout; only loading and saving differ from AddCartaActivity.
        setContentView(R.layout.activity_add_carta);

        toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dataBase = new DataBase(this);

        try {
            // Without a "USER_ID" extra the id falls back to 1.
            cartaId = getIntent().getLongExtra("USER_ID", 1);
        } catch (Exception e){
            e.printStackTrace();
        }

        destinatario = findViewById(R.id.para);
        texto = findViewById(R.id.notas);
        // Runs after both fields are looked up, since their text is set right away from the stored
        // row.
        Cartas cartas = dataBase.getCartas(cartaId);
        destinatario.setText(cartas.getDestinatario());
        texto.setText(cartas.getContenido());
        getSupportActionBar().setTitle(cartas.getDate());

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
        boolean ret = true;

        if (id == android.R.id.home){
            finish();
        } else if (id == R.id.update){

            // Reading the row again, instead of building a new Cartas, carries the stored date
            // through the update unchanged.
            Cartas cartas = dataBase.getCartas(cartaId);
            cartas.setDestinatario(destinatario.getText().toString().trim());
            cartas.setContenido(texto.getText().toString().trim());
            dataBase.updateCartas(cartaId, this, cartas);
            finish();

        } else {
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }
}
