/*
 * Forwards a left-button click to the builder, which runs the stored leftListener and then may
 * close the dialog.
 */
package com.obrario.gamesdk;

import android.view.View;

class LeftClickListener implements View.OnClickListener {
    final AlertView.Builder builder;

    LeftClickListener(AlertView.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss(builder.leftListener, v);
    }
}
