package com.cynetia.facechanger.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.cynetia.facechanger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MyGalleryTest {

    private Application app;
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
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MyGallery.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(MyGallery.class, start).setup().get();
    }

    private void writePicture(String name) throws IOException {
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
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
    public void opensWithAnEmptyGridWhenTheFolderIsMissing() {
        assertNull(grid(launch()).getAdapter());
    }
}
