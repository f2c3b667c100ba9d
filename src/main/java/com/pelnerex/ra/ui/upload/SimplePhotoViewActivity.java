/*
 * Shows one image full screen with zoom gestures and closes when tapped. initContent inflates the
 * layout and reads a title and an optional image Uri from the starting intent. It then shows
 * either that Uri or a fixed drawable resource. A PhotoViewAttacher wraps photoView last and gets
 * the tap-to-finish listener.
 */
package com.pelnerex.ra.ui.upload;

import android.net.Uri;
import android.os.Bundle;

import butterknife.Bind;

import com.pelnerex.ra.R;
import com.pelnerex.ra.ui.BaseContentActivity;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class SimplePhotoViewActivity extends BaseContentActivity {
    private String title;
    private Uri imageUri;
    private PhotoViewAttacher photoAttacher;
    @Override
    public String getScreenName() {
        return null;
    }

    @Bind(R.id.photoView)
    PhotoView photoView;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        inflateContent(R.layout.activity_photoview_simple);
        title = getIntent().getStringExtra("title");
        imageUri = getIntent().getParcelableExtra("uri");
        setTitle(title);
        // UploadAttachmentActivity opens this screen without a uri extra for its sample image. It
        // also passes a null photoUri when no photo exists. Both cases land here.
        if (imageUri == null) {
            photoView.setImageResource(2130837581);
        } else {
            photoView.setImageURI(imageUri);
        }

        photoAttacher = new PhotoViewAttacher(photoView);
        photoAttacher.setOnViewTapListener(new FinishOnTapListener(this));
    }


}
