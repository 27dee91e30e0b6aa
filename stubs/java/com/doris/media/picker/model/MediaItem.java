// Stand-in for the doris media picker's picked item: a local file path.
package com.doris.media.picker.model;

public class MediaItem {

    private final String path;

    public MediaItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
