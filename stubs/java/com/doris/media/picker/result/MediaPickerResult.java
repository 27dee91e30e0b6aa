// Stand-in for the doris media picker's MediaPickerResult: the picked items and the request code.
package com.doris.media.picker.result;

import com.doris.media.picker.model.MediaItem;

import java.util.List;

public class MediaPickerResult {

    private final boolean picker;
    private final List<MediaItem> data;
    private final int requestCode;

    public MediaPickerResult(boolean picker, List<MediaItem> data, int requestCode) {
        this.picker = picker;
        this.data = data;
        this.requestCode = requestCode;
    }

    /** False when the user backed out or the picture could not be read. */
    public boolean isPicker() {
        return picker;
    }

    public List<MediaItem> getData() {
        return data;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
