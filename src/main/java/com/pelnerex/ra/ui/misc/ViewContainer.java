/*
 * Layout that inflates its own children, binds the empty and error message views once inflation
 * finishes, and forwards taps on the error view to a replaceable ReloadCallback. The message
 * setters write into those bound views, so they work only after onFinishInflate has run.
 */
package com.pelnerex.ra.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.ra.R;
import com.pelnerex.ra.ui.widget.BaseLayout;

public class ViewContainer extends BaseLayout {

    @Bind(R.id.emptyMessage)
    TextView emptyMessageView;

    @Bind(R.id.errorMessage)
    TextView errorMessageView;

    /**
     * Starts as the no-op EMPTY callback, so a tap before any callback is registered does nothing.
     */
    private ReloadCallback reloadCallback = ReloadCallback.EMPTY;

    public ViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_container, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @OnClick(R.id.errorView)
    void onReload() {
        reloadCallback.onReloadRequested();
    }

    /**
     * The value is stored exactly as given, and onReload calls it without a null check.
     */
    public void setOnReloadCallback(ReloadCallback reloadCallback) {
        this.reloadCallback = reloadCallback;
    }

    public ReloadCallback getOnReloadCallback() {
        return reloadCallback;
    }

    public void setEmptyMessage(CharSequence message) {
        emptyMessageView.setText(message);
    }

    public void setEmptyMessage(int messageId) {
        emptyMessageView.setText(messageId);
    }

    public void setErrorMessage(CharSequence message) {
        errorMessageView.setText(message);
    }

    public void setErrorMessage(int messageId) {
        errorMessageView.setText(messageId);
    }

}
