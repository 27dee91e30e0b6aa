// Stand-in for OpenCV's Android BaseLoaderCallback: told by OpenCVLoader whether the library
// loaded. A screen overrides onManagerConnected for SUCCESS and hands other results here.
package org.opencv.android;

import android.content.Context;
import android.util.Log;

public class BaseLoaderCallback {

    public static final int SUCCESS = 0;
    public static final int INIT_FAILED = 255;

    /**
     * The context is the caller's screen; nothing here needs it.
     */
    public BaseLoaderCallback(Context context) {
    }

    public void onManagerConnected(int status) {
        if (status != SUCCESS) {
            Log.e("OpenCVLoader", "OpenCV could not be loaded, status " + status);
        }
    }
}
