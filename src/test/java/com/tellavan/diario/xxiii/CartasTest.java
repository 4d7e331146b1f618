/*
 * Drives the letters tab end to end under Robolectric: each test opens the third pager page,
 * writes letters through the real add screen, then checks rows, the screens started from them and
 * the database. Started activities are recorded rather than launched, so each step takes the
 * recorded intent and builds that activity itself. After a screen finishes, pausing and resuming
 * MainActivity makes ThreeFragment query again, which is how new or changed rows reach the list.
 */
package com.tellavan.diario.xxiii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.tellavan.diario.xxiii.db.DataBase;
import com.tellavan.diario.xxiii.fragments.ThreeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** The letters jobs, run through the Cartas tab and its screens. */
@RunWith(RobolectricTestRunner.class)
public class CartasTest {

    /**
     * JUnit builds a new instance for each test, so every test gets a freshly created, started and
     * resumed MainActivity.
     */
    private final ActivityController<MainActivity> main =
            Robolectric.buildActivity(MainActivity.class).setup();
    /**
     * Reads the same stored letters the screens write, which the assertions comparing list rows
     * with my_cartas rely on.
     */
    private final DataBase db = new DataBase(RuntimeEnvironment.getApplication());
    private View tab;

    @Before
    public void openTab() {
        ((ViewPager) main.get().findViewById(R.id.viewpager)).setCurrentItem(2);
        // Runs pending main-looper work so the page switch completes and the fragment's view
        // exists before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ThreeFragment) {
                tab = f.getView();
            }
        }
    }

    private void writeLetter(String para, String texto) {
        tab.findViewById(R.id.fab).performClick();
        // The click only records the intent; the assertion checks it targets the add screen before
        // that screen is built from it.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(AddCartaActivity.class.getName(), next.getComponent().getClassName());
        AddCartaActivity add = Robolectric.buildActivity(AddCartaActivity.class, next).setup().get();
        ((EditText) add.findViewById(R.id.para)).setText(para);
        ((EditText) add.findViewById(R.id.notas)).setText(" " + texto + " ");
        // The text was padded with spaces, so later exact-text checks also prove that saving
        // trims; clicking update runs onOptionsItemSelected.
        shadowOf(add).clickMenuItem(R.id.update);
        assertTrue(add.isFinishing());
        // Pause and resume fire ThreeFragment.onResume, which reloads the list from storage.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position) {
        RecyclerView list = tab.findViewById(R.id.view_recycler);
        // Robolectric does not lay views out on its own; measure and layout give the list a 480 by
        // 2000 area so the first rows get views, and findViewByPosition returns null for a
        // position without one.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void rowMenu(int item) {
        row(0).findViewById(R.id.more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the chosen item, the same path a tap on that
        // menu entry takes.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newLetterIsListedFirst() {
        // Before any letter exists, the empty-state text shows.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.texto_none).getVisibility());
        writeLetter("Ana", "Hola Ana");
        writeLetter("Luis", "Hola Luis");

        assertEquals(View.GONE, tab.findViewById(R.id.texto_none).getVisibility());
        // Luis was written last and has the larger id, so descending id order puts that letter at
        // position 0.
        assertEquals("Luis", text(row(0), R.id.para));
        assertEquals("Hola Luis", text(row(0), R.id.notas));
        assertEquals(db.my_cartas("c_id").get(0).getDate(), text(row(0), R.id.fechaaa));
        assertTrue(text(row(0), R.id.fechaaa).length() > 0);
    }

    @Test
    public void readLetter() {
        writeLetter("Ana", "Querida Ana");
        row(0).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        VerCartaActivity ver = Robolectric.buildActivity(VerCartaActivity.class, next).setup().get();

        assertEquals("Ana", ((TextView) ver.findViewById(R.id.t)).getText().toString());
        assertEquals("Querida Ana", ((TextView) ver.findViewById(R.id.d)).getText().toString());
        assertFalse(ver.getSupportActionBar().isShowing());
    }

    @Test
    public void editLetterKeepsItsDate() {
        writeLetter("Ana", "Hola");
        String date = db.my_cartas("c_id").get(0).getDate();

        rowMenu(R.id.edition);
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(UpdateCartaActivity.class.getName(), next.getComponent().getClassName());
        UpdateCartaActivity update = Robolectric.buildActivity(UpdateCartaActivity.class, next).setup().get();
        EditText para = update.findViewById(R.id.para);
        assertEquals("Ana", para.getText().toString());
        para.setText("Ana Maria");
        ((EditText) update.findViewById(R.id.notas)).setText("Adios");
        shadowOf(update).clickMenuItem(R.id.update);
        assertTrue(update.isFinishing());
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Ana Maria", text(row(0), R.id.para));
        assertEquals("Adios", text(row(0), R.id.notas));
        assertEquals(date, db.my_cartas("c_id").get(0).getDate());
    }

    @Test
    public void shareSendsTextThroughChooserOnlyWhenAnAppTakesIt() {
        writeLetter("Ana", "Texto compartido");

        rowMenu(R.id.share);
        // With no app registered for ACTION_SEND, sharing starts nothing.
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.mensajes";
        app.activityInfo.name = "com.example.mensajes.Enviar";
        // Registers one activity that resolves plain-text sends; only then does sharing start a
        // chooser wrapping a send intent with the letter's text.
        shadowOf(main.get().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), app);
        rowMenu(R.id.share);
        Intent chooser = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Texto compartido", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void deleteAsksAndYesRemovesNoKeeps() {
        writeLetter("Ana", "Hola");

        rowMenu(R.id.delet);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button leaves the one letter stored.
        assertEquals(1, db.my_cartas("c_id").size());

        rowMenu(R.id.delet);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(db.my_cartas("c_id").isEmpty());
        // After the positive button both storage and the adapter shown in the list are empty.
        assertEquals(0, ((RecyclerView) tab.findViewById(R.id.view_recycler)).getAdapter().getItemCount());
    }
}
