/*
 * Robolectric tests open ImageActivity with a "type" extra and check each type's top bar title and
 * grid size. They then follow a grid tap through the storage prompt into the image preview once
 * all download trials are spent. The second test reuses Tab3FramentTest's static helpers for
 * denying storage, opening the preview and pressing download.
 */
package com.renvolia.zehjasgn.ngnazoe.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.renvolia.zehjasgn.ngnazoe.App;
import com.renvolia.zehjasgn.ngnazoe.AppTestBase;
import com.renvolia.zehjasgn.ngnazoe.R;
import com.renvolia.zehjasgn.ngnazoe.fragment.Tab3FramentTest;
import com.renvolia.zehjasgn.ngnazoe.util.AnalyticsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.ImagePreviewActivity;

public class ImageActivityTest extends AppTestBase {

    /**
     * Drains the main looper after setup so the grid's adapter is filled before items are counted.
     */
    private static ImageActivity open(int type) {
        Intent intent = new Intent(App.getContext(), ImageActivity.class).putExtra("type", type);
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void eachTypeShowsItsTitleAndPictures() {
        // Both arrays are indexed by type minus one, so type 1 expects the first title and 99
        // pictures, and type 4 expects 70.
        String[] titles = {"海边摄影素材", "公园摄影素材", "花丛素材", "更多"};
        int[] counts = {99, 99, 60, 70};
        for (int type = 1; type <= 4; type++) {
            ImageActivity activity = open(type);
            RecyclerView list = activity.findViewById(R.id.rv1);
            assertEquals(titles[type - 1], ((QMUITopBarLayout) activity.findViewById(R.id.topbar)).getTopBar().getTitle().toString());
            assertEquals(counts[type - 1], list.getAdapter().getItemCount());
        }
    }

    @Test
    public void tapAsksStorageThenPreviewRefusesWithoutTrials() {
        // Storage starts missing so the tap must pass the permission dialog, and every trial under
        // the EditDownload key is used up before the screen opens.
        Tab3FramentTest.withoutStorage();
        for (int i = 0; i < AnalyticsUtil.TRIAL_COUNT; i++) {
            AnalyticsUtil.consumeTrial("EditDownload");
        }
        ImageActivity activity = open(4);
        ImagePreviewActivity preview = Tab3FramentTest.previewOf(activity, activity.findViewById(R.id.rv1), 2);
        // The preview gets the album's asset URIs; for type 4, index 2 is 033.png.
        assertEquals("file:///android_asset/album/photo/033.png", ImagePreview.getInstance().getImages().get(2));
        // With no trials left, one download press writes nothing and shows the trial-used-up
        // toast.
        assertEquals(0, Tab3FramentTest.download(preview, 1).length);
        assertEquals("试用机会已用完，请开通会员", ShadowToast.getTextOfLatestToast());
    }
}
