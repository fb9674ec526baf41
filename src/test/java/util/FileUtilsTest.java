/*
 * Checks that getPath returns the path part of a file URI unchanged, and returns null for a media
 * content URI when the test's content resolver yields no row for it.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** FileUtils.getPath on the branches the record path does not take. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Test
    public void fileUriGivesItsPathAndUnansweredContentUriGivesNull() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("/sdcard/Movies/a.mp4", FileUtils.getPath(context, Uri.parse("file:///sdcard/Movies/a.mp4")));
        // No row comes back for this URI here, so getPath reaches its null result rather than a
        // path.
        assertNull(FileUtils.getPath(context, Uri.parse("content://media/external/video/media/1")));
    }
}
