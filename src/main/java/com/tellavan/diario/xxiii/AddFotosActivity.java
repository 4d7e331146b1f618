/*
 * Lets the user pick one image through the system picker, copies its bytes into a new file under
 * the app's private files directory, previews it, and on the update menu item inserts a Fotos row
 * holding that file's absolute path. mCurrentPhotoPath links the two steps: onActivityResult sets
 * it only after a successful copy, and onOptionsItemSelected refuses to save while it is still
 * empty.
 */
package com.tellavan.diario.xxiii;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.tellavan.diario.xxiii.db.DataBase;
import com.tellavan.diario.xxiii.model.Fotos;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Adds a photo: a tap on the image picks one, which is copied into the app's own storage, and the
 * update menu action saves its file path with the description and today's date.
 */
public class AddFotosActivity extends AppCompatActivity {

    /**
     * Request code that ties the picker's result back to this screen in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;
    private Toolbar toolbar;
    private DataBase dataBase;
    /**
     * Empty until a copy succeeds; the empty string is how the save step knows no photo has been
     * chosen yet.
     */
    private String mCurrentPhotoPath = "";
    private ImageView imagen;
    private EditText texto;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fotos);

        dataBase = new DataBase(this);
        imagen = findViewById(R.id.poto);
        texto = findViewById(R.id.txd);

        toolbar = findViewById(R.id.panel);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.elegir_foto);
        toolbar.setBackgroundColor(getColor(R.color.blanco));
        toolbar.setTitleTextColor(getColor(R.color.negro));

        imagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                // Any image MIME type is accepted; the picker returns a content URI in the
                // result's data.
                pick.setType("image/*");
                startActivityForResult(pick, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a URI return here and leave the
        // current photo as it was.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The millisecond timestamp gives each pick a new file name, so picking again does not
        // overwrite the file an earlier pick produced.
        File file = new File(getFilesDir(), "foto_" + System.currentTimeMillis());
        try {
            copy(data.getData(), file);
            // Set only after the copy returns, so a failed copy leaves the previous path, or the
            // empty one, in place and the preview unchanged.
            mCurrentPhotoPath = file.getAbsolutePath();
            Picasso.with(this)
                    .load(file)
                    .placeholder(R.drawable.ic_collections)
                    .into(imagen);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the URI's content into file in 8 KB chunks; try-with-resources closes both streams
     * even when a read or write throws, and the IOException passes to the caller.
     */
    private void copy(Uri uri, File file) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop, and each write sends only the
            // n bytes actually read.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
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
            // The image column is NOT NULL, so nothing is saved until a photo is chosen.
            if (mCurrentPhotoPath.equals("")) {
                Toast.makeText(this, R.string.elegir_foto, Toast.LENGTH_SHORT).show();
            } else {
                insertFotos();
                finish();
            }
        } else {
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    /**
     * Trims the description and dates the row with UpdateDiary.fecha(), the same source the diary
     * and letter screens use.
     */
    private void insertFotos() {
        Fotos fotos = new Fotos();
        fotos.setImage(mCurrentPhotoPath);
        fotos.setDescription(texto.getText().toString().trim());
        fotos.setFecha(UpdateDiary.fecha());
        dataBase.insertFotos(fotos);
    }
}
