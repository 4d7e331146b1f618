/*
 * Edits an existing diary entry. onCreate reads the entry id and a mood index from the launching
 * intent, loads the entry from DataBase into the title and text fields, shows its date as the
 * toolbar title, and fills the mood spinner with that index preselected. Choosing the update menu
 * item reads the fields back and saves them. The save keeps the entry's original date, uses the
 * spinner's selected position as the state and today's fecha() as the update date, then closes the
 * screen.
 */
package com.tellavan.diario.xxiii;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Spinner;

import com.tellavan.diario.xxiii.adapter.AdapterSpinner;
import com.tellavan.diario.xxiii.db.DataBase;
import com.tellavan.diario.xxiii.model.Diary;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class UpdateDiary extends AppCompatActivity {

    private Toolbar toolbar;
    EditText title, text;
    private DataBase dataBase;
    /**
     * diaryId picks the row to load and overwrite. state only preselects the spinner; what gets
     * saved is whatever position the spinner holds at save time.
     */
    private long diaryId, state;

    Spinner spinner;
    /**
     * Receives one row per mood icon from load_spin_state and is the list the spinner adapter is
     * built on.
     */
    ArrayList<com.tellavan.diario.xxiii.model.Spinner> list = new ArrayList<>();

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with the add screen, so the toolbar, spinner and text field ids
        // below must exist in activity_add_diary.
        setContentView(R.layout.activity_add_diary);

        toolbar = findViewById(R.id.toolbar2);
        spinner = findViewById(R.id.spinner);
        setSupportActionBar(toolbar);
        // setSupportActionBar has to run first so that the action bar configured here is the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dataBase = new DataBase(this);

        // getLongExtra returns its default when an extra is absent, so a launch without USER_ID
        // edits entry 1 and preselects row 1.
        try {
            diaryId = getIntent().getLongExtra("USER_ID", 1);
            state = getIntent().getLongExtra("STATE", 1);
        } catch (Exception e){
            e.printStackTrace();
        }

        title = findViewById(R.id.titulo);
        text = findViewById(R.id.texto);
        // This read fills the form; updateDiary reads the row again only to carry over its
        // original date.
        Diary diario = dataBase.getDiary(diaryId);
        title.setText(diario.getTitulo());
        text.setText(diario.getTexto());
        // The creation date is shown but not editable, and updateDiary writes it back unchanged.
        getSupportActionBar().setTitle(diario.getDate());

        // Context.getColor(int) needs API 23, which is why onCreate carries @RequiresApi for M.
        toolbar.setBackgroundColor(getColor(R.color.blanco));
        toolbar.setTitleTextColor(getColor(R.color.negro));

        // The preselection follows the index the caller passed. VerMyDiarioActivity passes the
        // stored state, so the spinner opens on the entry's current mood.
        load_spin_state(this, spinner, list, state);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This menu supplies the R.id.update item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.diaryoption_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Row order is the contract. The index here is what gets saved as the entry's state and what
     * VerMyDiarioActivity maps back to an icon. For example, index 8 is saved as "8" and shown as
     * ic_enamorado. Adding, removing or reordering rows must be mirrored there. AddDiaryActivity
     * fills its spinner here too.
     */
    static void load_spin_state(Context context, Spinner spinner,
            ArrayList<com.tellavan.diario.xxiii.model.Spinner> list, long state) {
        // The adapter is built first, the rows are added next, and the adapter is attached last,
        // after the list is complete.
        AdapterSpinner adapter = new AdapterSpinner(context, R.layout.item_spinner,
                R.id.img, list);

        // Expects an empty list. Each explicit index then equals the list's current size, so the
        // rows land in order at positions 0 to 41, 42 rows in all.
        list.add(0, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_mudo));
        list.add(1, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_happy));
        list.add(2, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_sonrojado));
        list.add(3, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_pervertido));
        list.add(4, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_rico));
        list.add(5, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_quino_ojo));
        list.add(6, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_silencio));
        list.add(7, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_gafas));
        list.add(8, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_enamorado));
        list.add(9, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_carcajadas));
        list.add(10, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_riendo_carcajadas));
        list.add(11, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_jijiji));
        list.add(12, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_lenguafuera_1ojoabierto));
        list.add(13, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_ojo_peque_grande_smile));
        list.add(14, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_beso));
        list.add(15, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_angel));
        list.add(16, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_diablo));
        list.add(17, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_diablo_molesto));
        list.add(18, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_cara_roja));
        list.add(19, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_babeando));
        list.add(20, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_dormiendo));
        list.add(21, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_favorito));
        list.add(22, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_baquero));
        list.add(23, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_preguntale_amigitas));
        list.add(24, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_cara_dinero));
        list.add(25, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_suposision));
        list.add(26, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_bendas_cabeza));
        list.add(27, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_dudoso));
        list.add(28, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_mareado_verde));
        list.add(29, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_panuelo));
        list.add(30, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_shock));
        list.add(31, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_shock_extremo));
        list.add(32, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_termometro_enfermo));
        list.add(33, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_vomito));
        list.add(34, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_aja_yquemas));
        list.add(35, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_enfadado_simple));
        list.add(36, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_muy_enfadado));
        list.add(37, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_sad));
        list.add(38, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_sad_simple));
        list.add(39, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_llorando_mucho));
        list.add(40, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_fantasma));
        list.add(41, new com.tellavan.diario.xxiii.model.Spinner(R.drawable.ic_alien));

        spinner.setAdapter(adapter);
        // Selects the row at index state; for example, state 12 preselects
        // ic_lenguafuera_1ojoabierto.
        spinner.setSelection((int) state);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean ret = true;

        if (id == android.R.id.home){
            finish();
        } else if (id == R.id.update){

            // The save runs before finish, so the screen underneath reads the new row when it
            // resumes.
            updateDiary();
            finish();

        } else {
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    private void updateDiary() {
        // Only getDate() is used from this copy. Title, text, state and update date all come from
        // the screen.
        Diary diario = dataBase.getDiary(diaryId);

        // Both fields are trimmed, so leading and trailing whitespace is not stored, and an empty
        // field is saved as "".
        final String titulo_ = title.getText().toString().trim();
        final String texto_ = text.getText().toString().trim();
        final String date_update = fecha();
        // The position is stored as a decimal string. For example, position 12 becomes "12", the
        // exact text VerMyDiarioActivity compares against.
        final String state_ = spinner.getSelectedItemPosition()+"";

        // The Diary arguments go in this order: title, text, original date, state, update date.
        dataBase.updateDiary(diaryId, this, new Diary(titulo_,texto_,
                diario.getDate(), state_, date_update));

    }

    /**
     * Today's date in the diary's format. The add screens of days, photos and letters store it
     * too.
     */
    static String fecha() {
        long date = System.currentTimeMillis();
        // The pattern uses the default locale, so day and month are short localized names. The two
        // spaces before the year are part of the pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("E dd MMM  yyyy");
        // Some locales abbreviate names with a trailing period; replace removes every '.' from the
        // formatted text.
        return sdf.format(date).replace(".","");
    }
}
