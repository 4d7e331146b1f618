/*
 * Displays one diary entry with its mood icon and offers an edit action. onCreate reads the entry
 * id from the intent, titles the toolbar with it, and calls condicionImagen, which reads the entry
 * from DataBase and fills the title, text, update date and icon. onResume calls condicionImagen
 * again, so after UpdateDiary saves and finishes, returning here shows the saved values. The edit
 * item opens UpdateDiary with the id and the entry's stored state.
 */
package com.tellavan.diario.xxiii;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellavan.diario.xxiii.db.DataBase;
import com.tellavan.diario.xxiii.model.Diary;

public class VerMyDiarioActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private DataBase dataBase;
    /**
     * diaryId is both the row key for every DataBase read here and the number shown in the toolbar
     * title.
     */
    private long diaryId, state;
    TextView title, text, updated;
    ImageView stateImage;


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ver_my_diario);

        toolbar = findViewById(R.id.toolbar2);
        stateImage = findViewById(R.id.estado);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dataBase = new DataBase(this);

        try {
            diaryId = getIntent().getLongExtra("USER_ID", 1);
            state = getIntent().getLongExtra("STATE", 1);
        } catch (Exception e){
            e.printStackTrace();
        }

        // The title shows the row id; for example, id 7 gives "Dia: 7".
        getSupportActionBar().setTitle("Dia: " +diaryId);
        // getColor(int) needs API 23, covered by the @RequiresApi on onCreate.
        toolbar.setBackgroundColor(getColor(R.color.blanco));
        toolbar.setTitleTextColor(getColor(R.color.negro));

        title = findViewById(R.id.titulo);
        text = findViewById(R.id.texto);
        updated = findViewById(R.id.updated);
        // onResume follows onCreate in the lifecycle, so on first start the entry is read and
        // drawn twice.
        condicionImagen();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vermydiario_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean ret = true;

        if (id == android.R.id.home){
            finish();
        } else if (id == R.id.edition){
            // The stored mood, not the one this screen was opened with, so that it is still right
            // after an edit made from here.
            goToUpdateDiary(diaryId, Long.parseLong(dataBase.getDiary(diaryId).getState()));
        } else {
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    private void goToUpdateDiary(long diaryId, long state){
        // The extras use the keys UpdateDiary reads, USER_ID and STATE, both as long values.
        Intent goToUpdate = new Intent(this, UpdateDiary.class);
        goToUpdate.putExtra("USER_ID", diaryId);
        goToUpdate.putExtra("STATE", state);
        startActivity(goToUpdate);
        // Passing 0 for both animations starts UpdateDiary with no transition.
        overridePendingTransition(0,0);
    }

    /**
     * Re-reads the entry each call, so it always reflects the database at that moment rather than
     * any earlier copy.
     */
    public void condicionImagen(){
        Diary dia = dataBase.getDiary(diaryId);
        title.setText(dia.getTitulo());
        text.setText(dia.getTexto());

        // An empty update date clears the view; any other value is shown as stored.
        if (dia.getDate_update().equals("")){
            updated.setText("");
        } else {
            updated.setText(dia.getDate_update());
        }

        // The state is matched by exact string comparison. For example, "8" shows ic_enamorado,
        // but "08" or " 8" match nothing and the image is left as it was.
        final String diaState = dia.getState();

        // These are separate ifs rather than else-ifs, so all 42 comparisons run on every call. At
        // most one can match because each compares against a different string.
        if(diaState.equals("0")) {
            stateImage.setImageResource(R.drawable.ic_mudo);
        }if (diaState.equals("1")) {
            stateImage.setImageResource(R.drawable.ic_happy);
        }if (diaState.equals("2")) {
            stateImage.setImageResource(R.drawable.ic_sonrojado);
        }if (diaState.equals("3")) {
            stateImage.setImageResource(R.drawable.ic_pervertido);
        }if (diaState.equals("4")) {
            stateImage.setImageResource(R.drawable.ic_rico);
        }if (diaState.equals("5")) {
            stateImage.setImageResource(R.drawable.ic_quino_ojo);
        }if (diaState.equals("6")) {
            stateImage.setImageResource(R.drawable.ic_silencio);
        }if (diaState.equals("7")) {
            stateImage.setImageResource(R.drawable.ic_gafas);
        }if (diaState.equals("8")) {
            stateImage.setImageResource(R.drawable.ic_enamorado);
        }if (diaState.equals("9")) {
            stateImage.setImageResource(R.drawable.ic_carcajadas);
        }if (diaState.equals("10")) {
            stateImage.setImageResource(R.drawable.ic_riendo_carcajadas);
        }if (diaState.equals("11")) {
            stateImage.setImageResource(R.drawable.ic_jijiji);
        }if (diaState.equals("12")) {
            stateImage.setImageResource(R.drawable.ic_lenguafuera_1ojoabierto);
        }if (diaState.equals("13")) {
            stateImage.setImageResource(R.drawable.ic_ojo_peque_grande_smile);
        }if (diaState.equals("14")) {
            stateImage.setImageResource(R.drawable.ic_beso);
        }if (diaState.equals("15")) {
            stateImage.setImageResource(R.drawable.ic_angel);
        }if (diaState.equals("16")) {
            stateImage.setImageResource(R.drawable.ic_diablo);
        }if (diaState.equals("17")) {
            stateImage.setImageResource(R.drawable.ic_diablo_molesto);
        }if (diaState.equals("18")) {
            stateImage.setImageResource(R.drawable.ic_cara_roja);
        }if (diaState.equals("19")) {
            stateImage.setImageResource(R.drawable.ic_babeando);
        }if (diaState.equals("20")) {
            stateImage.setImageResource(R.drawable.ic_dormiendo);
        }if (diaState.equals("21")) {
            stateImage.setImageResource(R.drawable.ic_favorito);
        }if (diaState.equals("22")) {
            stateImage.setImageResource(R.drawable.ic_baquero);
        }if (diaState.equals("23")) {
            stateImage.setImageResource(R.drawable.ic_preguntale_amigitas);
        }if (diaState.equals("24")) {
            stateImage.setImageResource(R.drawable.ic_cara_dinero);
        }if (diaState.equals("25")) {
            stateImage.setImageResource(R.drawable.ic_suposision);
        }if (diaState.equals("26")) {
            stateImage.setImageResource(R.drawable.ic_bendas_cabeza);
        }if (diaState.equals("27")) {
            stateImage.setImageResource(R.drawable.ic_dudoso);
        }if (diaState.equals("28")) {
            stateImage.setImageResource(R.drawable.ic_mareado_verde);
        }if (diaState.equals("29")) {
            stateImage.setImageResource(R.drawable.ic_panuelo);
        }if (diaState.equals("30")) {
            stateImage.setImageResource(R.drawable.ic_shock);
        }if (diaState.equals("31")) {
            stateImage.setImageResource(R.drawable.ic_shock_extremo);
        }if (diaState.equals("32")) {
            stateImage.setImageResource(R.drawable.ic_termometro_enfermo);
        }if (diaState.equals("33")) {
            stateImage.setImageResource(R.drawable.ic_vomito);
        }if (diaState.equals("34")) {
            stateImage.setImageResource(R.drawable.ic_aja_yquemas);
        }if (diaState.equals("35")) {
            stateImage.setImageResource(R.drawable.ic_enfadado_simple);
        }if (diaState.equals("36")) {
            stateImage.setImageResource(R.drawable.ic_muy_enfadado);
        }if (diaState.equals("37")) {
            stateImage.setImageResource(R.drawable.ic_sad);
        }if (diaState.equals("38")) {
            stateImage.setImageResource(R.drawable.ic_sad_simple);
        }if (diaState.equals("39")) {
            stateImage.setImageResource(R.drawable.ic_llorando_mucho);
        }
        if (diaState.equals("40")) {
            stateImage.setImageResource(R.drawable.ic_fantasma);
        }if (diaState.equals("41")) {
            stateImage.setImageResource(R.drawable.ic_alien);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes after returning from UpdateDiary, whose save has already run before it
        // finished.
        condicionImagen();
    }
}
