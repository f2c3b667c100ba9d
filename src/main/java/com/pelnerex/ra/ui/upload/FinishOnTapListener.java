package com.pelnerex.ra.ui.upload;

import android.view.View;

import uk.co.senab.photoview.h;

/**
 * Tap callback that closes the viewer on any tap, whatever the position.
 */
class FinishOnTapListener implements h {
    final SimplePhotoViewActivity activity ;
    FinishOnTapListener(SimplePhotoViewActivity activity) {
        this.activity = activity;
    }


                @Override
                public void a(View view, float x, float y) {
                    activity.finish();
                }
            }
