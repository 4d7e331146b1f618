/*
 * Runs the photos tab, the second ViewPager page backed by TwoFragment, end to end. Before each
 * test the tab is shown and its view saved. addPhoto feeds a small PNG through the picker result
 * into AddFotosActivity and returns the bytes, so the tests can compare them with the copy the app
 * stores. The last test calls the DataBase photo methods directly.
 */
package com.tellavan.diario.xxiii;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tellavan.diario.xxiii.db.DataBase;
import com.tellavan.diario.xxiii.fragments.TwoFragment;
import com.tellavan.diario.xxiii.model.Fotos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/** The photos jobs, run through the Fotos tab and its screens. */
@RunWith(RobolectricTestRunner.class)
public class FotosTest {

    private final ActivityController<MainActivity> main =
            Robolectric.buildActivity(MainActivity.class).setup();
    /**
     * Opens the same application database the screens write to, so stored rows can be read back.
     */
    private final DataBase db = new DataBase(RuntimeEnvironment.getApplication());
    private View tab;

    @Before
    public void openTab() {
        ((ViewPager) main.get().findViewById(R.id.viewpager)).setCurrentItem(1);
        // Paging to the tab is posted to the main looper; the fragments and their views exist only
        // after it has run.
        shadowOf(Looper.getMainLooper()).idle();
        // The tab view is found by fragment type because the fragment manager's order is not tied
        // to page order. If no TwoFragment is found, tab stays null and every test fails on first
        // use.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof TwoFragment) {
                tab = f.getView();
            }
        }
    }

    /** Adds a photo through the tab's button, the picker and AddFotosActivity's save item. */
    private byte[] addPhoto(String description) {
        // A 4 by 4 bitmap is enough for a real PNG, and registering its bytes makes the content
        // resolver return them when the app opens this Uri, as if a gallery had supplied the
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://com.example.galeria/foto/1");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

        tab.findViewById(R.id.fab).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(AddFotosActivity.class.getName(), next.getComponent().getClassName());
        AddFotosActivity add = Robolectric.buildActivity(AddFotosActivity.class, next).setup().get();

        // Nothing is saved before a photo is chosen.
        shadowOf(add).clickMenuItem(R.id.update);
        assertFalse(add.isFinishing());

        // Tapping the picture area must start a GET_CONTENT pick limited to images.
        add.findViewById(R.id.poto).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The shadow delivers the picked Uri to the activity's result handler with the request
        // code of the Intent it started, as the real picker would.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        ((EditText) add.findViewById(R.id.txd)).setText(description);
        shadowOf(add).clickMenuItem(R.id.update);
        assertTrue(add.isFinishing());
        // Back on the tab, resuming reloads the list and the idle runs the posted work, as in the
        // diary helper.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The bytes are returned so a caller can check that the stored file is an exact copy.
        return png.toByteArray();
    }

    private View row(int position) {
        RecyclerView list = tab.findViewById(R.id.view_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private UpdateFotosActivity openRow(int position) {
        row(position).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(UpdateFotosActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(UpdateFotosActivity.class, next).setup().get();
    }

    @Test
    public void addedPhotoIsCopiedAndListedFirst() throws Exception {
        assertEquals(View.VISIBLE, tab.findViewById(R.id.texto_none).getVisibility());
        addPhoto("Playa");
        byte[] bytes = addPhoto("  Montaña ");

        assertEquals(View.GONE, tab.findViewById(R.id.texto_none).getVisibility());
        // The newer photo is listed first and its padded description "  Montaña " is shown
        // trimmed.
        assertEquals("Montaña", ((TextView) row(0).findViewById(R.id.txd)).getText().toString());
        Fotos stored = db.my_fotos("f_id").get(0);
        File file = new File(stored.getImage());
        // The stored image is a copy inside the app's private files directory, not the content
        // Uri, and it has the same bytes.
        assertTrue(file.getAbsolutePath().startsWith(main.get().getFilesDir().getAbsolutePath()));
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void tapOpensPhotoWithDescriptionAndDate() {
        addPhoto("Playa");
        UpdateFotosActivity ver = openRow(0);

        TextView txd = ver.findViewById(R.id.txd);
        assertEquals(View.VISIBLE, txd.getVisibility());
        assertEquals("Playa", txd.getText().toString());
        // The first photo has id 1; the viewer shows its description and puts its stored date in
        // the action bar title, which must not be empty.
        assertEquals(db.getFotos(1).getFecha(), ver.getSupportActionBar().getTitle().toString());
        assertTrue(db.getFotos(1).getFecha().length() > 0);
    }

    @Test
    public void emptyDescriptionIsHidden() {
        addPhoto("");
        // An empty description hides the text view on the viewer screen.
        assertEquals(View.GONE, openRow(0).findViewById(R.id.txd).getVisibility());
    }

    @Test
    public void updateAndDeleteFotos() {
        Fotos foto = new Fotos();
        foto.setImage("/a.png");
        foto.setDescription("antes");
        foto.setFecha("hoy");
        db.insertFotos(foto);

        foto.setImage("/b.png");
        foto.setDescription("despues");
        foto.setFecha("otro dia");
        // updateFotos replaces the image and description but leaves the stored date: "hoy" stays
        // after the update set "otro dia".
        db.updateFotos(1, RuntimeEnvironment.getApplication(), foto);
        Fotos stored = db.getFotos(1);
        assertEquals("/b.png", stored.getImage());
        assertEquals("despues", stored.getDescription());
        assertEquals("hoy", stored.getFecha());

        db.deleteFotos(1, RuntimeEnvironment.getApplication());
        assertTrue(db.my_fotos("f_id").isEmpty());
    }
}
