/*
 * Shows one stored photo, read-only. It reads the photo id from the intent (1 if absent), loads
 * the Fotos row and draws its image file into the ImageView with Picasso. The description is shown
 * only when it is non-empty, and the photo's date becomes the toolbar title. Only the up button is
 * handled, and it closes the screen.
 */
package com.tellavan.diario.xxiii;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tellavan.diario.xxiii.db.DataBase;
import com.tellavan.diario.xxiii.model.Fotos;

import java.io.File;

public class UpdateFotosActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private DataBase dataBase;
    private long fotoId;
    private String mCurrentPhotoPath = "";
    private ImageView imagen;
    private TextView texto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_fotos);

        dataBase = new DataBase(this);
        imagen = findViewById(R.id.poto);
        texto = findViewById(R.id.txd);

        toolbar = findViewById(R.id.panel);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            fotoId = getIntent().getLongExtra("USER_ID", 1);
        } catch (Exception e){
            e.printStackTrace();
        }

        Fotos fotos = dataBase.getFotos(fotoId);
        mCurrentPhotoPath = fotos.getImage();
        // Picasso loads the file from its stored path in the background; the ic_collections
        // placeholder shows until loading completes.
        Picasso.with(this)
                .load(new File(fotos.getImage()))
                .placeholder(R.drawable.ic_collections)
                .into(imagen);

        // An empty description hides the view entirely with GONE, so no blank space is left under
        // the image.
        if (fotos.getDescription().equals("")){
            texto.setVisibility(View.GONE);
        } else {
            texto.setText(fotos.getDescription());
        }
        // Concatenating with "" gives setTitle a String whatever type getFecha returns.
        getSupportActionBar().setTitle(""+fotos.getFecha());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean ret = true;

        if (id == android.R.id.home){
            finish();
        } else {
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }
}
