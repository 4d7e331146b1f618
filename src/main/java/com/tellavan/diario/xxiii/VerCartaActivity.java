/*
 * Displays one stored letter. It takes the letter id from the intent (1 when the extra is absent),
 * loads the Cartas row and puts the recipient and the content into two text views.
 */
package com.tellavan.diario.xxiii;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.tellavan.diario.xxiii.db.DataBase;
import com.tellavan.diario.xxiii.model.Cartas;

public class VerCartaActivity extends AppCompatActivity {

    private DataBase dataBase;
    private long cartaId;

    private TextView destinatario, texto;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ver_carta);

        destinatario = findViewById(R.id.t);
        texto = findViewById(R.id.d);

        // The action bar is hidden and no menu is handled, so this screen has no up button.
        getSupportActionBar().hide();

        dataBase = new DataBase(this);
        try {
            cartaId = getIntent().getLongExtra("USER_ID", 1);
        } catch (Exception e){
            e.printStackTrace();
        }

        Cartas cartas = dataBase.getCartas(cartaId);

        // The "" concatenation passes a String to setText; the SetTextI18n suppression on onCreate
        // covers these two lines.
        destinatario.setText(""+cartas.getDestinatario());
        texto.setText(""+cartas.getContenido());
    }
}
