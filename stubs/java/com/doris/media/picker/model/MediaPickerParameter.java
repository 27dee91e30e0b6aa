// Stand-in for the doris media picker's MediaPickerParameter: what to pick and the request code.
package com.doris.media.picker.model;

public class MediaPickerParameter {

    private String mimeType = "*/*";
    private int requestCode;

    /** Limits the pick to pictures. */
    public MediaPickerParameter image() {
        mimeType = "image/*";
        return this;
    }

    /** Handed back unchanged in the result, so one launcher can serve several callers. */
    public MediaPickerParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** The system picker has no confirm button to colour, so this only keeps the chain. */
    public MediaPickerParameter sureTextColorRes(int colorRes) {
        return this;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
