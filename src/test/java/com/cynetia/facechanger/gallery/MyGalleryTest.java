/*
 * Robolectric tests that start MyGallery through the app's launcher intent after PNG files are
 * written to a HairGallery folder, then check what the grid holds and what each button of a tapped
 * cell's popup does. setUp makes background loading run on the calling thread, so pictures must be
 * written before launch, because the grid is filled during setup. The folder field is shared
 * state, and a test may repoint it only before writing. Expected indices come from File.list
 * order, which the tests assume the grid follows.
 */
package com.cynetia.facechanger.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.GridView;

import com.cynetia.facechanger.R;
import com.cynetia.facechanger.constant.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
// Real decoding: a picture that cannot be read decodes to no bitmap, as on a phone.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyGalleryTest {

    private Application app;
    /**
     * Where writePicture puts files and where assertions look; it must be the folder MyGallery
     * reads for any count to match.
     */
    private File folder;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // External storage is not mounted here, so readImage uses the app's files directory.
        folder = new File(app.getFilesDir(), "HairGallery");
        // Loading runs on the calling thread, so the grid is filled once the activity is set up.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Starts the app as the host does: through its launcher intent. */
    private MyGallery launch() {
        // Resolving the launcher intent also checks that the manifest's launcher entry is
        // MyGallery; without one this is null and the next line throws.
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MyGallery.class.getName(), start.getComponent().getClassName());
        // setup runs create, start and resume, so with synchronous loading the grid is already
        // filled when the activity comes back.
        return Robolectric.buildActivity(MyGallery.class, start).setup().get();
    }

    private void writePicture(String name) throws IOException {
        // The folder is created on first write, so a test that writes nothing leaves it absent, as
        // the missing-folder test needs.
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            // A tiny but genuine PNG, so native decoding yields a bitmap and an empty cell points
            // at the reading code rather than the file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private GridView grid(MyGallery gallery) {
        return (GridView) gallery.findViewById(R.id.gridView);
    }

    @Test
    public void opensWithEveryPictureOfTheFolderInTheGrid() throws IOException {
        writePicture("a.png");
        writePicture("b.png");

        assertEquals(2, grid(launch()).getAdapter().getCount());
    }

    @Test
    public void opensFromExternalStorageWhenItIsMounted() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Repointed before writing so the picture lands under the shadowed external storage root,
        // which MyGallery reads once storage reports mounted.
        folder = new File(Environment.getExternalStorageDirectory(), "HairGallery");
        writePicture("a.png");

        assertEquals(1, grid(launch()).getAdapter().getCount());
    }

    @Test
    public void opensWithAnEmptyGridWhenTheFolderIsMissing() {
        // With no folder the activity sets no adapter at all, so the adapter is null rather than
        // empty.
        assertNull(grid(launch()).getAdapter());
    }

    /** Taps the grid cell at this position and answers the popup that it opens. */
    private Dialog tap(MyGallery gallery, int position) {
        // The cell view is null and the id equals the position, so the listener must work from the
        // position alone.
        grid(gallery).performItemClick(null, position, position);
        // The popup is taken as the latest dialog, so the click itself must show it.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        return popup;
    }

    /**
     * Presses email on the popup at this position and returns the stream Uri of the chooser's
     * wrapped send intent, telling which file a cell now stands for.
     */
    private Uri emailedPicture(MyGallery gallery, int position) {
        tap(gallery, position).findViewById(R.id.myEmailButton).performClick();
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void emailOffersTheTappedPictureToAMailClient() throws IOException {
        writePicture("a.png");
        writePicture("b.png");
        // Read after writing so names[i] is the file expected at grid position i.
        String[] names = folder.list();
        MyGallery gallery = launch();

        Dialog popup = tap(gallery, 1);
        popup.findViewById(R.id.myEmailButton).performClick();

        assertFalse(popup.isShowing());
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send mail client :", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.fromFile(new File(folder, names[1])), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Sample mail", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().endsWith(Constant.AppUrl));
    }

    @Test
    public void deleteRemovesTheFileAndItsCellKeepingTheOthersMatched() throws IOException {
        writePicture("a.png");
        writePicture("b.png");
        writePicture("c.png");
        String[] names = folder.list();
        MyGallery gallery = launch();

        tap(gallery, 1).findViewById(R.id.deleteButton).performClick();

        assertFalse(new File(folder, names[1]).exists());
        assertEquals(2, grid(gallery).getAdapter().getCount());
        assertEquals("Successfully Deleted", ShadowToast.getTextOfLatestToast());
        // After the middle of three files is removed, position 1 must carry names[2], so the paths
        // behind the cells shift along with the grid.
        assertEquals(Uri.fromFile(new File(folder, names[2])), emailedPicture(gallery, 1));
    }

    @Test
    public void deleteOfAFileAlreadyGoneChangesNothing() throws IOException {
        writePicture("a.png");
        writePicture("b.png");
        String[] names = folder.list();
        MyGallery gallery = launch();
        // Deleted after loading, so the grid still has a cell for a file that no longer exists.
        new File(folder, names[0]).delete();

        tap(gallery, 0).findViewById(R.id.deleteButton).performClick();

        assertEquals(2, grid(gallery).getAdapter().getCount());
        assertNull(ShadowToast.getLatestToast());
        assertEquals(Uri.fromFile(new File(folder, names[1])), emailedPicture(gallery, 1));
    }

    @Test
    public void closeDismissesThePopupAndChangesNothing() throws IOException {
        writePicture("a.png");
        MyGallery gallery = launch();

        Dialog popup = tap(gallery, 0);
        popup.findViewById(R.id.myCloseButton).performClick();

        assertFalse(popup.isShowing());
        // Null means close started no activity, unlike email.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertTrue(new File(folder, "a.png").exists());
        assertEquals(1, grid(gallery).getAdapter().getCount());
    }

    @Test
    public void aPictureWhoseNameBeginsWithASpaceShowsInItsCell() throws IOException {
        // A leading space must survive however the path is built; trimming the name would leave
        // this cell empty.
        writePicture(" a.png");
        GridView grid = grid(launch());

        // With no recycled view getView builds a fresh cell whose first child is expected to be
        // the picture's ImageView.
        ViewGroup cell = (ViewGroup) grid.getAdapter().getView(0, null, grid);
        ImageView image = (ImageView) cell.getChildAt(0);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
    }
}
