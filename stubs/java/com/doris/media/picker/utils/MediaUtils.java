// Stand-in for the doris media picker's MediaUtils: tells the media store about a new file.
package com.doris.media.picker.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

public final class MediaUtils {

    private MediaUtils() {
    }

    /** Scans the file so it shows up in the gallery. */
    public static void refreshSystemMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
