/*
 * Runs the diary tab of MainActivity end to end: helpers write a day through AddDiaryActivity, lay
 * out the RecyclerView so rows exist, and open or delete rows. The tests then check the list, the
 * read screen VerMyDiarioActivity, editing through UpdateDiary and the DataBase helper directly.
 * Robolectric never starts the activity that an Intent names, so each helper takes the next
 * started Intent from the shadow and builds that activity itself. Every test begins from an empty
 * database, as the placeholder test relies on.
 */
package com.tellavan.diario.xxiii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.tellavan.diario.xxiii.db.DataBase;
import com.tellavan.diario.xxiii.model.Diary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;

/** The diary jobs, run through the app's own screens from the launcher on. */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own MainActivity, already
     * taken through setup() (create, start, resume, visible).
     */
    private final ActivityController<MainActivity> main =
            Robolectric.buildActivity(MainActivity.class).setup();

    /** Writes a day through the tab's button and AddDiaryActivity, then comes back to the tab. */
    private void writeDay(String titulo, String texto, int mood) {
        // The floating button only fires an Intent; the target screen is built by hand on the next
        // lines.
        main.get().findViewById(R.id.fab).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(AddDiaryActivity.class.getName(), next.getComponent().getClassName());
        // The padded title set below lets the row checks prove that saving trims it: "  Martes "
        // is listed as "Martes".
        AddDiaryActivity add = Robolectric.buildActivity(AddDiaryActivity.class, next).setup().get();
        ((EditText) add.findViewById(R.id.titulo)).setText("  " + titulo + " ");
        ((EditText) add.findViewById(R.id.texto)).setText(texto);
        ((Spinner) add.findViewById(R.id.spinner)).setSelection(mood);
        // Tapping the save item must close AddDiaryActivity; the next line fails if the entry was
        // refused.
        shadowOf(add).clickMenuItem(R.id.update);
        assertTrue(add.isFinishing());
        // The tab shows the new day only after it resumes, so the pause and resume stand in for
        // returning from AddDiaryActivity; the idle then runs whatever that posted to the main
        // thread.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list() {
        return main.get().findViewById(R.id.view_recycler);
    }

    private View row(int position) {
        RecyclerView list = list();
        // A RecyclerView creates no row views until it has been measured and laid out, so without
        // these two calls findViewByPosition returns null. A 480 by 2000 pixel box holds every row
        // these tests create.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int icon(View parent, int id) {
        // The shadow drawable remembers the resource it was loaded from, so mood icons are
        // compared by drawable id rather than by pixels.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private VerMyDiarioActivity openRow(int position) {
        row(position).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        return Robolectric.buildActivity(VerMyDiarioActivity.class, next).setup().get();
    }

    /**
     * The popup and the confirmation dialog are taken from Robolectric's record of the latest
     * ones, so this works only on the row opened just before. The button argument is a
     * DialogInterface constant, BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    private void deleteFirstRow(int button) {
        row(0).findViewById(R.id.more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The menu listener is called directly with the delete item; the shadow does not tap items
        // of a shown popup.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.delet));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsDiaryTabWithPlaceholder() {
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.texto_none).getVisibility());
        assertEquals(View.GONE, list().getVisibility());
    }

    @Test
    public void newDayIsListedFirst() {
        writeDay("Lunes", "primero", 1);
        writeDay("Martes", "segundo", 8);

        assertEquals(View.GONE, main.get().findViewById(R.id.texto_none).getVisibility());
        // Newest first: Martes, written second, is row 0 and is labeled "Dia 2", and spinner
        // position 8 shows as ic_enamorado.
        assertEquals(2, list().getAdapter().getItemCount());
        View first = row(0);
        assertEquals("Martes", text(first, R.id.txttitulo));
        assertEquals("segundo", text(first, R.id.txttexto));
        assertEquals(R.drawable.ic_enamorado, icon(first, R.id.state));
        assertEquals("Dia 2", text(first, R.id.ide));
    }

    @Test
    public void emptyTitleIsHiddenInRow() {
        writeDay("", "sin titulo", 0);
        // An empty title hides its view instead of showing a blank line; spinner position 0 maps
        // to ic_mudo.
        assertEquals(View.GONE, row(0).findViewById(R.id.txttitulo).getVisibility());
        assertEquals(R.drawable.ic_mudo, icon(row(0), R.id.state));
    }

    @Test
    public void readScreenShowsDay() {
        writeDay("Lunes", "un buen dia", 8);
        VerMyDiarioActivity ver = openRow(0);

        assertEquals("Lunes", text(screen(ver), R.id.titulo));
        assertEquals("un buen dia", text(screen(ver), R.id.texto));
        // A day that was never edited has an empty update stamp.
        assertEquals("", text(screen(ver), R.id.updated));
        assertEquals(R.drawable.ic_enamorado, icon(screen(ver), R.id.estado));
    }

    @Test
    public void editFromReadScreenSavesAndKeepsStoredMood() {
        writeDay("Lunes", "un buen dia", 8);
        // A controller is kept, not just the activity, so the read screen can be paused and
        // resumed after each edit.
        ActivityController<VerMyDiarioActivity> ver = Robolectric.buildActivity(VerMyDiarioActivity.class, openRow(0).getIntent()).setup();

        for (int round = 0; round < 2; round++) {
            shadowOf(ver.get()).clickMenuItem(R.id.edition);
            Intent edit = shadowOf(ver.get()).getNextStartedActivity();
            assertEquals(UpdateDiary.class.getName(), edit.getComponent().getClassName());
            UpdateDiary update = Robolectric.buildActivity(UpdateDiary.class, edit).setup().get();
            Spinner spinner = update.findViewById(R.id.spinner);
            // Round 0 expects the stored mood 8; round 1 expects 3, which proves that the first
            // save stored the new mood and that UpdateDiary preselects what is stored, not a
            // default.
            assertEquals(round == 0 ? 8 : 3, spinner.getSelectedItemPosition());
            assertEquals(round == 0 ? "Lunes" : "Domingo", text(screen(update), R.id.titulo));

            ((EditText) update.findViewById(R.id.titulo)).setText("Domingo");
            spinner.setSelection(3);
            shadowOf(update).clickMenuItem(R.id.update);
            assertTrue(update.isFinishing());
            ver.pause().resume();
        }

        assertEquals("Domingo", text(screen(ver.get()), R.id.titulo));
        assertEquals("un buen dia", text(screen(ver.get()), R.id.texto));
        // After an edit the update stamp is filled in, the untouched text is kept and mood 3 shows
        // as ic_pervertido.
        assertTrue(text(screen(ver.get()), R.id.updated).length() > 0);
        assertEquals(R.drawable.ic_pervertido, icon(screen(ver.get()), R.id.estado));
    }

    @Test
    public void editFromRowMenuOpensUpdateDiary() {
        writeDay("Lunes", "texto", 5);
        row(0).findViewById(R.id.more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.edition));
        Intent edit = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(UpdateDiary.class.getName(), edit.getComponent().getClassName());
        // The row menu hands the stored mood to UpdateDiary as a long extra named "STATE"; -1
        // would mean it was missing.
        assertEquals(5, edit.getLongExtra("STATE", -1));
    }

    @Test
    public void deleteAsksAndYesRemovesNoKeeps() {
        writeDay("Lunes", "texto", 1);
        DataBase db = new DataBase(RuntimeEnvironment.getApplication());

        // No keeps the day both in the list and in the table; Yes removes it from both.
        deleteFirstRow(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals(1, db.my_diaries_view("id").size());

        deleteFirstRow(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, list().getAdapter().getItemCount());
        assertTrue(db.my_diaries_view("id").isEmpty());
    }

    @Test
    public void databaseOrderAndMissingId() {
        DataBase db = new DataBase(RuntimeEnvironment.getApplication());
        db.insertDiary(new Diary("a", "x", "d1", "0", ""));
        db.insertDiary(new Diary("b", "y", "d2", "1", ""));

        List<Diary> byId = db.my_diaries_view("id");
        // Ordering by "id" lists the newest first, so "b" comes before "a"; an empty order string
        // gives insertion order.
        assertEquals("b", byId.get(0).getTitulo());
        assertEquals("a", db.my_diaries_view("").get(0).getTitulo());

        // An unknown id gives an empty Diary with id 0 and a null title, not null.
        Diary missing = db.getDiary(99);
        assertEquals(0, missing.getId());
        assertNull(missing.getTitulo());
    }

    @Test
    public void upgradeRebuildsEveryTable() {
        DataBase db = new DataBase(RuntimeEnvironment.getApplication());
        db.insertDiary(new Diary("a", "x", "d1", "0", ""));
        // Upgrading from version 1 to 2 drops the data of all three tables, diaries, photos and
        // letters, not just the diary table.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);

        assertTrue(db.my_diaries_view("id").isEmpty());
        assertTrue(db.my_fotos("f_id").isEmpty());
        assertTrue(db.my_cartas("c_id").isEmpty());
    }
}
