// Stand-in for the magicshow library's StickerHelper: adds a sticker from a drawable resource.
package com.zero.magicshow.stickers;

public final class StickerHelper {

    private StickerHelper() {
    }

    public static void addSticker(StickerView stickerView, int resId) {
        stickerView.addSticker(stickerView.getContext().getDrawable(resId));
    }
}
