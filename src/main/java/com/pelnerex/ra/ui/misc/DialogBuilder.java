/*
 * Collects a title, a message and up to two button labels with their click listeners through
 * chained setters, then builds a ThemedDialog from a layout resource when create is called. create
 * finds the title, message, button and content views by fixed ids inside that layout, so any
 * layout passed in must contain all of them with matching view types. Setter values are read only
 * while create runs, so changing them afterwards does not affect a dialog that was already built.
 */
package com.pelnerex.ra.ui.misc;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnerex.ra.R;

public class DialogBuilder {

    private TextView titleView;

    private TextView messageView;

    private Button positiveButton;

    private Button negativeButton;

    private LinearLayout contentLayout;

    private Context context;
    private String negativeText;
    private String positiveText;
    private String message;
    private String title;

    /**
     * Package-visible; in create each listener is wrapped in a view click handler that passes it
     * the dialog together with BUTTON_POSITIVE or BUTTON_NEGATIVE as the which value.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;

    /**
     * Goes into the content area only when message is null; when both are present the message is
     * shown and this view is ignored.
     */
    private View customView;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * A null positiveText makes create hide the button entirely rather than show an empty one.
     */
    public DialogBuilder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
        this.positiveText = positiveText;
        this.positiveListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
        this.negativeText = negativeText;
        this.negativeListener = listener;
        return this;
    }

    /**
     * When cancelable is false, a click handler on the whole inflated layout dismisses the dialog;
     * when it is true, no such handler is attached. layout is the resource id to inflate.
     */
    @SuppressWarnings("deprecation")
    public ThemedDialog create(boolean cancelable, int layout) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ThemedDialog dialog = new ThemedDialog(context, R.style.Theme_Dialog);
        // Inflated without a parent, so the root's own layout_ attributes are dropped and the
        // params given to addContentView and setContentView apply instead.
        View layoutView = inflater.inflate(layout, null);
        if (!cancelable) {
            layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.addContentView(layoutView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        // set the dialog title
        titleView = ((TextView) layoutView.findViewById(R.id.title));
        // A null title is still passed to setText, which leaves the title view empty rather than
        // hiding it.
        titleView.setText(title);

        messageView = ((TextView) layoutView.findViewById(R.id.message));
        positiveButton = (Button) layoutView
                .findViewById(R.id.positive_button);
        negativeButton = (Button) layoutView
                .findViewById(R.id.negative_button);
        contentLayout = (LinearLayout) layoutView.findViewById(R.id.content);
        // A label with a null listener still shows the button, but tapping it runs no handler.
        if (positiveText != null) {
            positiveButton.setText(positiveText);
            if (positiveListener != null) {
                positiveButton
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // The dialog is not dismissed here; the listener receives the
                                // dialog and has to dismiss it itself if it wants it closed.
                                positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                        });
            }
        } else {
            // if no confirm button just set the visibility to GONE
            positiveButton.setVisibility(View.GONE);
        }
        // set the cancel button
        if (negativeText != null) {
            negativeButton.setText(negativeText);
            if (negativeListener != null) {
                negativeButton
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
            }
        } else {
            // if no cancel button just set the visibility to GONE
            negativeButton.setVisibility(View.GONE);
        }

        // set the content message
        if (message != null) {
            messageView.setText(message);
        } else if (customView != null) {
            // if no message set
            // add the custom view
            contentLayout.removeAllViews();
            contentLayout.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Sets the same inflated view as the dialog's entire content, replacing what
        // addContentView attached earlier with the fill-width params.
        dialog.setContentView(layoutView);
        return dialog;

    }

}
