/*
 * Lets the user photograph a document with a camera app and upload it, plus a contract number when
 * the starting intent requires one. invokeCamera picks a capture path and records it in photoUri.
 * onActivityResult deletes that file on cancel. On success it scales the file in place on an IO
 * thread, then shows a thumbnail on the main thread. beginUpload validates and sends the file with
 * the order id and contract number. The delete dialog and onDestroy remove the file, and photoUri
 * and requireContractId survive recreation through the saved state.
 */
package com.pelnerex.ra.ui.upload;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.pelnerex.ra.R;
import com.pelnerex.ra.data.c.CancelableApiSubscriber;
import com.pelnerex.ra.ui.BaseContentActivity;
import com.pelnerex.ra.util.BitmapUtils;
import com.pelnerex.ra.util.DisplayUtils;
import com.pelnerex.ra.util.StorageUtils;
import com.pelnerex.ra.util.ToastUtils;

import java.io.File;

import retrofit.client.Response;
import retrofit.mime.TypedFile;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class UploadAttachmentActivity extends BaseContentActivity {
    @Override
    public String getScreenName() {
        return null;
    }

    @Bind(R.id.contractContainerView)
    View contractContainerView;
    @Bind(R.id.ll_container)
    LinearLayout ll_container; //文件提交容器
    @Bind(R.id.samplePhotoView)
    ImageView samplePhotoView; //示例图
    @Bind(R.id.photoView)
    ImageView photoView; //凭证图
    @Bind(R.id.invokeCameraContainerView)
    View invokeCameraContainerView;

    /**
     * Request code that links the camera result in onActivityResult back to invokeCamera.
     */
    private static final int REQUEST_TAKE_PICTURE = 225;

    /**
     * Path of the current capture file, or null when there is no photo; this screen deletes the
     * file on discard or when it finishes.
     */
    Uri photoUri;

    /**
     * Latest text of the contract field. It stays null until that field is first edited.
     */
    private String contractNumber;

    /**
     * Whether the contract field is shown and required. It comes from the intent on first start
     * and from saved state afterwards.
     */
    private boolean requireContractId = false;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        inflateContent(R.layout.activity_upload_attachment);
        setTitle("上传附件");
        // The system may rebuild this screen while the camera app is in front. Restoring photoUri
        // lets onActivityResult still find the file the camera wrote.
        if (savedInstanceState != null) {
            requireContractId = savedInstanceState.getBoolean("require_contract_id");
            photoUri = savedInstanceState.getParcelable("photo_uri");
        } else {
            requireContractId = getIntent().getBooleanExtra("require_contract_id", false);
        }
        // Nothing here hides the contract container. When it is not required, it keeps whatever
        // visibility the layout gives it.
        if (requireContractId) {
            contractContainerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("require_contract_id", requireContractId);
        outState.putParcelable("photo_uri", photoUri);
    }


    @OnClick(R.id.invokeCamera)
    void invokeCamera() {
        // Without mounted storage there is nowhere to put the capture, so no camera starts and
        // photoUri is left as it was.
        if (!StorageUtils.isSdCardMounted()) {
            ToastUtils.show("内存卡不存在");
            return;
        }
        // photoUri is set before launching so that onActivityResult, the delete dialog and
        // onDestroy can all find this file later.
        File file = new File(buildPhotoPath(this));
        photoUri = Uri.fromFile(file);
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera gets the file through the app's FileProvider: a file:// Uri throws on Android 7 and later.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
            // The write grant lets the camera app write to the content Uri that FileProvider
            // returned.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            // No camera app took the request, so no photo file will exist.
            photoUri = null;
        }
    }


    /**
     * Builds a path inside a photos folder under the directory StorageUtils returns for "msxf".
     * The folder is created when missing. The file name is the current time in milliseconds with
     * no extension, so two calls in the same millisecond give the same path. Only a path is
     * returned, and the file appears when the camera writes it.
     */
    private static String buildPhotoPath(Context context) {
        File baseDir = StorageUtils.getStorageDir(context, "msxf");
        File storageDir = new File(baseDir, "photos");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        String filename = String.valueOf(System.currentTimeMillis()) ;
        return storageDir.getAbsolutePath() + File.separator + filename;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves no photo: its file may be empty, so it is removed.
        if (requestCode == REQUEST_TAKE_PICTURE && resultCode != RESULT_OK && photoUri != null) {
            new File(photoUri.getEncodedPath()).delete();
            photoUri = null;
        }
        // Only a successful result gets here. photoUri then comes from invokeCamera or from the
        // saved state.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TAKE_PICTURE:
                    Timber.d("REQUEST_TAKE_PICTURE--" + photoUri.getEncodedPath());

                    // Hiding the camera container makes room for the thumbnail.
                    // ConfirmDeleteListener shows it again.
                    invokeCameraContainerView.setVisibility(View.GONE);

                    // Screen size is read on the main thread before the work moves to the IO
                    // thread. It gives ScalePhotoFunc its bounds.
                    final Point screenSize = DisplayUtils.getScreenSize(this);
                    // 后台压缩照片，完成后在主线程显示缩略图
                    Observable.just(photoUri.getEncodedPath())
                            .subscribeOn(Schedulers.io())
                            .map(new ScalePhotoFunc(this, screenSize))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ThumbnailCallback(this));


                    break;
            }
        }
    }

    @OnClick(R.id.beginUpload)
    void beginUpload() {
        // After validateInput passes, photoUri is non-null, so the file can be wrapped below.
        if (!validateInput()) return;

        // The upload subscriber hides this in its onDone.
        showLoading();

        // The file is sent as an image/jpg TypedFile with the order id from appComponent.
        // contractNumber can be null when the contract is not required and the field was never
        // edited.
        appComponent.uploadService().upload(appComponent.getOrderId(), new TypedFile("image/jpg", new File(photoUri.getEncodedPath())), contractNumber)
                .subscribe(new UploadSubscriber(this, app));

    }

    /**
     * The contract number is checked before the photo, so when both are missing only the contract
     * toast appears.
     */
    private boolean validateInput() {
        if (requireContractId && TextUtils.isEmpty(contractNumber)) {
            ToastUtils.show("请输入正确合同编号");
            return false;
        }
        if (photoUri == null) {
            ToastUtils.show("请上传凭证");
            return false;
        }
        return true;
    }

    /**
     * Only asks for confirmation: deleting the file and resetting the screen happen in
     * ConfirmDeleteListener, and cancelling changes nothing.
     */
    @OnClick(R.id.deletePhotoView)
    void deletePhotoView() {
        Resources resources = getResources();
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
        builder.setMessage(resources.getString(R.string.common_deletePhotoTip))
                .setPositiveButton(resources.getString(R.string.common_deleteOk), new ConfirmDeleteListener(this))
                .setNegativeButton(resources.getString(R.string.common_cancel), new CancelDeleteListener(this))
                .create().show();
    }

    /**
     * photoUri may be null here. SimplePhotoViewActivity then shows its fixed drawable instead of
     * a photo.
     */
    @OnClick(R.id.photoView)
    void clickPhotoView() {
        Intent intent = new Intent(this, SimplePhotoViewActivity.class);
        intent.putExtra("title", "凭证");
        intent.putExtra("uri", photoUri);
        startActivity(intent);
    }

    /**
     * No uri extra is sent, so the viewer shows its fixed drawable under the sample title.
     */
    @OnClick(R.id.samplePhotoView)
    void clickSamplePhotoView() {
        Intent intent = new Intent(this, SimplePhotoViewActivity.class);
        intent.putExtra("title", "示例图");
        startActivity(intent);
    }

    /**
     * Stores the full text after every edit, so contractNumber always matches the field.
     */
    @OnTextChanged(value = R.id.usernameEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void usernameAfterTextChanged(Editable editable) {
        contractNumber = editable.toString();
    }


    @Override
    protected void onDestroy() {
        // Removes the temporary capture so files do not pile up in the photos folder. A screen
        // destroyed to be recreated keeps it, since its saved state still names the file.
        if (photoUri != null && isFinishing()) {
            new File(photoUri.getEncodedPath()).delete();
            photoUri = null;
        }
        super.onDestroy();

    }

    /**
     * Main-thread end of the scaling chain. When scaling reports true, Picasso loads photoUri into
     * photoView, resized to the thumbnail dimensions and centred inside them. When it reports
     * false, nothing is drawn.
     */
    static class ThumbnailCallback implements Action1 {
        final UploadAttachmentActivity activity;
        ThumbnailCallback(UploadAttachmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void call(Object result) {
            showPhoto((Boolean) result);
        }

        public void showPhoto(
            Boolean scaled) {
            if(scaled.booleanValue())
                this.activity.picasso.load(activity.photoUri).resize(this.activity.getResources().getDimensionPixelSize(R.dimen.photo_thumbnail_size_width), this.activity.getResources().getDimensionPixelSize(R.dimen.photo_thumbnail_size_height)).centerInside().tag(this).into(activity.photoView);
        }
    }

    /**
     * Runs on the IO thread and gives BitmapUtils.saveScaledImage the same path as source and
     * target, so the scaled version overwrites the capture. The Boolean it returns tells
     * ThumbnailCallback whether to show the photo.
     */
    static class ScalePhotoFunc implements Func1<String, Boolean> {
        final UploadAttachmentActivity activity;
        final Point point;
        ScalePhotoFunc(UploadAttachmentActivity activity, Point point) {
            this.activity = activity;
            this.point = point;
        }

        @Override
        public Boolean call(String path) {
            return BitmapUtils.saveScaledImage(path, point.x, point.y, 70, path);
        }
    }

    /**
     * Upload result handler; onDone hides the loading shown in beginUpload.
     */
    static class UploadSubscriber extends CancelableApiSubscriber<Response>{
        final UploadAttachmentActivity activity;
        UploadSubscriber(UploadAttachmentActivity activity, Application app) {
            super(app);
            this.activity = activity;
        }

        /**
         * Error reporting is left entirely to CancelableApiSubscriber.
         */
        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
        }

        /**
         * A successful upload only shows a toast. The screen stays open and photoUri keeps its
         * file.
         */
        @Override
        public void onNext(Response response) {
            ToastUtils.show("\u4E0A\u4F20\u6210\u529F");
        }

        @Override
        public void onDone() {
            activity.hideLoading();
        }
    }

    /**
     * Cancelling leaves the photo and its file as they are.
     */
    static class CancelDeleteListener implements DialogInterface.OnClickListener {
        final UploadAttachmentActivity activity;
        CancelDeleteListener(UploadAttachmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {}
    }

    /**
     * Deletes the capture file if there is one and clears photoUri, so validateInput will reject
     * an upload. It then shows the camera container again so a new photo can be taken.
     */
    static class ConfirmDeleteListener implements DialogInterface.OnClickListener {
        final UploadAttachmentActivity activity;

        ConfirmDeleteListener(UploadAttachmentActivity activity) {
            this.activity = activity;
        }


        @Override
        public void onClick(DialogInterface dialog, int which) {
            if(activity.photoUri != null)
            {
                (new File(activity.photoUri.getEncodedPath())).delete();
                activity.photoUri = null;
            }
            activity.invokeCameraContainerView.setVisibility(View.VISIBLE);

        }
    }
}
