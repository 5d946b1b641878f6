/*
 * Click handler for the captcha dialog's submit button. It closes the dialog and sends the answer
 * off the UI thread.
 */
package com.dk.omega.chat;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class RecaptchaSubmitListener implements View.OnClickListener {
    final RecaptchaImageCallback outer;
    final Dialog dialog;
    final EditText edtRecaptcha;

    RecaptchaSubmitListener(RecaptchaImageCallback outer, Dialog dialog, EditText edtRecaptcha) {
        this.outer = outer;
        this.dialog = dialog;
        this.edtRecaptcha = edtRecaptcha;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the send starts. The EditText is still read by
        // RecaptchaSendTask after this.
        this.dialog.dismiss();
        new Thread(new RecaptchaSendTask(this)).start();
    }
}
