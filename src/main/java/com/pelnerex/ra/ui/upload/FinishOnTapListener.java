/*
 * Closes the photo viewer on any tap: SimplePhotoViewActivity attaches this to its
 * PhotoViewAttacher, and onViewTap finishes that activity whatever the tap coordinates are.
 */
package com.pelnerex.ra.ui.upload;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class FinishOnTapListener implements PhotoViewAttacher.OnViewTapListener {
    final SimplePhotoViewActivity activity ;
    FinishOnTapListener(SimplePhotoViewActivity activity) {
        this.activity = activity;
    }


                @Override
                public void onViewTap(View view, float x, float y) {
                    activity.finish();
                }
            }
