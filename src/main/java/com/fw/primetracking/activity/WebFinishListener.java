/*
 * Closes the Web activity when its attached view is clicked.
 */
package com.fw.primetracking.activity;

import android.view.View;

class WebFinishListener implements View.OnClickListener {
    final Web web;

    WebFinishListener(Web web) {
        this.web = web;
    }

    @Override
    public void onClick(View v) {
        web.finish();
    }
}
