/*
 * Robolectric test for PsSaveActivity's share and save buttons. It saves a small bitmap to the
 * cache path, opens the activity on that path and counts the files in the save folder. Sharing
 * must first copy the picture into that folder, then send it through a chooser, and a second share
 * must reuse the copy. The save button then closes the activity.
 */
package identification.photo.edit.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.renvolia.zehjasgn.ngnazoe.App;
import com.renvolia.zehjasgn.ngnazoe.AppTestBase;
import com.renvolia.zehjasgn.ngnazoe.R;
import com.renvolia.zehjasgn.ngnazoe.util.ImageSaver;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.InputStream;

public class PsSaveActivityTest extends AppTestBase {

    @Test
    public void shareSavesFirstThenSendsThePicture() throws Exception {
        // A blank 30×40 bitmap is enough, since only the file and its size are checked.
        Bitmap photo = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        String path = ImageSaver.saveBitmap(App.getContext(), photo, App.getContext().getCachePath());
        Intent intent = new Intent(App.getContext(), PsSaveActivity.class).putExtra("path", path);
        PsSaveActivity activity = Robolectric.buildActivity(PsSaveActivity.class, intent).setup().get();
        // Files in the save folder before sharing, so that the single new copy can be counted.
        String[] before = new File(App.getContext().getSavePath()).list();

        activity.findViewById(R.id.tv_share).performClick();
        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = activity.getContentResolver().openInputStream(shared)) {
            // The shared URI must be readable and give as many bytes as the original file.
            assertEquals(new File(path).length(), in.available());
        }
        // Exactly one new file means the share saved the picture before sending it.
        assertEquals(before.length + 1, new File(App.getContext().getSavePath()).list().length);
        // Sharing leaves the screen open.
        assertFalse(activity.isFinishing());

        // the second share sends the same saved file without copying again
        activity.findViewById(R.id.tv_share).performClick();
        assertEquals(shared, ((Intent) nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(before.length + 1, new File(App.getContext().getSavePath()).list().length);
        activity.findViewById(R.id.tv_save).performClick();
        // The save button closes the activity.
        assertTrue(activity.isFinishing());
    }
}
