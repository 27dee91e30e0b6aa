/*
 * Runs the photo-processing tab, where three buttons lead after an ad either to cutting out a
 * picked image or to uploading one and opening the result in an editor. Each button records
 * pendingAction and calls showAd. onLazyLoad reads pendingAction and either opens the image picker
 * with request code 0 or, for 1 and 2, stores photoType and shows the size dialog, which opens the
 * picker with request code 1. The result handler registered in onAttach sends code 0 to
 * MattingActivity through BitmapHolder and other codes to processPickedImage, which uploads the
 * file and starts EditActivity. Views come from a per-id cache that onDestroyView empties.
 */
package identification.photo.edit.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.idphoto.editor.app.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;
import com.doris.media.picker.result.contract.MediaPickerContract;

import kotlin.Pair;

import com.renvolia.zehjasgn.ngnazoe.App;
import com.renvolia.zehjasgn.ngnazoe.util.upload.IdPhotoUploader;
import com.renvolia.zehjasgn.ngnazoe.util.upload.MattingCallback;
import com.renvolia.zehjasgn.ngnazoe.util.BitmapHolder;
import com.renvolia.zehjasgn.ngnazoe.util.BitmapUtils;
import com.renvolia.zehjasgn.ngnazoe.util.ImageSaver;
import com.renvolia.zehjasgn.ngnazoe.util.SpHelper;
import identification.photo.edit.activty.EditActivity;
import com.renvolia.zehjasgn.ngnazoe.activity.MattingActivity;
import com.renvolia.zehjasgn.ngnazoe.ad.AdFragment;
import com.renvolia.zehjasgn.ngnazoe.entity.IdPhotoModel;

import java.util.Arrays;
import java.util.HashMap;

import org.jetbrains.anko.internals.AnkoInternals;

public final class Tab2Frament extends AdFragment {
   /**
    * Set from pendingAction in onLazyLoad just before showSizeDialog, so in that flow it is 1 or 2
    * when processPickedImage passes it to EditActivity. It stays -1 until then.
    */
   private int photoType = -1;
   /**
    * 0 leads to the cut-out picker, while 1 and 2 lead to the size dialog. -1 means no button was
    * tapped.
    */
   private int pendingAction = -1;
   /**
    * Index into getPhotoModels(1) chosen in the size dialog, starting at 0. It also preselects that row
    * the next time the dialog opens.
    */
   private int dialogSizeIndex;
   /**
    * Null until onAttach registers it, which is why both launch sites check for null.
    */
   private ActivityResultLauncher<MediaPickerParameter> pickMediaLauncher;

   @Override
   protected int getLayoutId() {
      return R.layout.fragment_tab2;
   }

   @Override
   protected void initView() {
      super.initView();
      ((QMUITopBarLayout) this.findViewCache(identification.photo.edit.R.id.topbar)).setTitle("照片处理");
      ((QMUIAlphaImageButton) this.findViewCache(identification.photo.edit.R.id.qib1)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            pendingAction = 0;
            showAd("EditMat");
         }
      });
      ((QMUIAlphaImageButton) this.findViewCache(identification.photo.edit.R.id.qib2)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            pendingAction = 1;
            showAd("EditBg");
         }
      });
      ((QMUIAlphaImageButton) this.findViewCache(identification.photo.edit.R.id.qib3)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            pendingAction = 2;
            showAd("EditFilter");
         }
      });
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // Registering in onAttach, before the fragment is created, meets the Activity Result API
      // rule that launchers be registered before the fragment reaches the created state.
      this.pickMediaLauncher = registerForActivityResult(new MediaPickerContract(), new ActivityResultCallback<MediaPickerResult>() {
         @Override
         public final void onActivityResult(MediaPickerResult it) {
            // When isPicker is false nothing happens. Otherwise only the first item's path is
            // used.
            if (it.isPicker()) {
               Object item = it.getData().get(0);
               String path = ((com.doris.media.picker.model.MediaItem) item).getPath();
               // A non-zero it.getRequestCode() sends the path to processPickedImage with the chosen size. Zero
               // loads it for MattingActivity instead.
               if (it.getRequestCode() != 0) {
                  processPickedImage(path, dialogSizeIndex);
               } else {
                  // The bitmap reaches MattingActivity through a static field, not the Intent. It
                  // is loaded within half of getScreenWidth and getScreenHeight for mActivity.
                  BitmapHolder.bitmap = BitmapUtils.decodeBitmap(
                        path,
                        QMUIDisplayHelper.getScreenWidth(mActivity) / 2,
                        QMUIDisplayHelper.getScreenHeight(mActivity) / 2);
                  AnkoInternals.internalStartActivity(requireActivity(), MattingActivity.class, new Pair[0]);
               }
            }

         }
      });
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Cached views belong to the destroyed hierarchy. Emptying the cache makes the next
      // findViewCache call look them up in the new view.
      this.clearViewCache();
   }

   /**
    * Allows six runs per "times" count in the "sp" prefs. The count is raised before the request,
    * so a failed check still uses one run. For example, times 5 runs and stores 6; the next call
    * stops at the used-up toast.
    */
   private final void processPickedImage(String filePath, int dialogSizeIndex) {
      SpHelper sp = new SpHelper(getActivity(), "sp");
      if (sp.getInt("times", 0) >= 6) {
         Toast.makeText(mContext, "试用机会已用完，请开通会员", Toast.LENGTH_SHORT).show();
         return;
      }
      sp.putInt("times", sp.getInt("times", 0) + 1);
      // The loading indicator stays up until one of the two callbacks hides it.
      this.showLoading("正在加载");
      IdPhotoUploader.upload(this, new MattingCallback() {
         @Override
         public void onFail(String msg) {
            hideLoading();
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
         }

         @Override
         public void onSuccess(String base64) {
            hideLoading();
            Context appContext = mContext;
            // Decodes the base64 result, saves it under the app's save path and opens EditActivity
            // on the saved file.
            Bitmap bitmap = ImageSaver.getBitmap(base64);
            App app = App.getContext();
            String resultPath = ImageSaver.saveBitmap(appContext, bitmap, app.getSavePath());
            EditActivity.Companion launcher = EditActivity.Companion;
            Context startContext = mContext;
            int type = photoType;
            // Uses the parameter, not the field. For example, choosing "二寸" at dialog position 4
            // selects getPhotoModels(1).get(4).
            Object model = BitmapHolder.getPhotoModels(1).get(dialogSizeIndex);
            launcher.start(startContext, resultPath, type, (IdPhotoModel) model);
         }
      }, filePath);
   }

   public final void showSizeDialog(View anchor) {
      // Ten entries whose order must match getPhotoModels(1), because the tapped position indexes that
      // list.
      String[] sizes = {"小一寸", "一寸", "大一寸", "小二寸", "二寸", "大二寸", "三寸", "四寸", "40x50mm", "45x45mm"};
      Arrays.asList(Arrays.copyOf(sizes, 10));
      QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(mContext);
      builder.addItems(sizes, new DialogInterface.OnClickListener() {
         @Override
         public final void onClick(DialogInterface it, int pos) {
            // The position is saved in the field before launching because the result callback
            // reads it from there later.
            dialogSizeIndex = pos;
            ActivityResultLauncher<MediaPickerParameter> launcher = pickMediaLauncher;
            if (launcher != null) {
               MediaPickerParameter input = new MediaPickerParameter();
               input.image();
               // Request code 1 routes the picked image to processPickedImage instead of
               // MattingActivity.
               input.requestCode(1);
               launcher.launch(input);
            }

            it.dismiss();
         }
      });
      // Preselects the last chosen row. On first open the field's default of 0 checks "小一寸".
      builder.setCheckedIndex(dialogSizeIndex);
      builder.show();
   }

   @Override
   protected void onLazyLoad() {
      ((QMUITopBarLayout) this.findViewCache(identification.photo.edit.R.id.topbar)).post(new Runnable() {
         @Override
         public final void run() {
            if (pendingAction != -1) {
               switch (pendingAction) {
                  case 0 -> {
                     ActivityResultLauncher<MediaPickerParameter> launcher = pickMediaLauncher;
                     if (launcher != null) {
                        MediaPickerParameter input = new MediaPickerParameter();
                        input.image();
                        // Request code 0 makes the result handler decode the image for
                        // MattingActivity.
                        input.requestCode(0);
                        launcher.launch(input);
                     }
                  }
                  case 1, 2 -> {
                     // Stored for onSuccess in processPickedImage, which passes it to
                     // EditActivity.
                     photoType = pendingAction;
                     showSizeDialog((QMUITopBarLayout) findViewCache(identification.photo.edit.R.id.topbar));
                  }
               }

            }
         }
      });
   }

   public void clearViewCache() {
      if (this.cachedViews != null) {
         this.cachedViews.clear();
      }
   }

   private HashMap cachedViews;

   /**
    * Returns null without caching when the fragment has no view. A lookup that finds nothing
    * stores null, which the next call treats as a miss and looks up again.
    */
   public View findViewCache(int id) {
      if (this.cachedViews == null) {
         this.cachedViews = new HashMap();
      }

      // Keys are the boxed Integer view ids.
      View view = (View) this.cachedViews.get(id);
      if (view == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }
         view = root.findViewById(id);
         this.cachedViews.put(id, view);
      }

      return view;
   }
}
