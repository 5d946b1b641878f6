/*
 * Callback that receives a loaded captcha image. It builds a dialog that shows the image with a
 * text field and a submit button. The exception argument is not checked, and the bitmap is shown
 * as it arrives. The button's listener holds the dialog and field, so it can read the answer
 * later.
 */
package com.dk.omega.chat;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.koushikdutta.async.future.FutureCallback;

class RecaptchaImageCallback implements FutureCallback<Bitmap> {
    final RecaptchaChromeClient outer;

    RecaptchaImageCallback(RecaptchaChromeClient outer) {
        this.outer = outer;
    }

    @Override
    public void onCompleted(Exception exception, Bitmap bitmap) {
        Dialog dialog = new Dialog(outer.fragment.getActivity());
        dialog.setTitle("Recaptcha Required");
        // Because the dialog cannot be cancelled, it can only be closed through the submit
        // button's listener.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_recaptcha);
        ImageView imgRecaptcha = (ImageView) dialog.findViewById(R.id.imgRecaptcha);
        imgRecaptcha.setImageBitmap(bitmap);
        EditText edtRecaptcha = (EditText) dialog.findViewById(R.id.edtRecaptcha);
        Button btnRecaptcha = (Button) dialog.findViewById(R.id.btnRecaptcha);
        btnRecaptcha.setOnClickListener(new RecaptchaSubmitListener(this, dialog, edtRecaptcha));
        dialog.show();
    }
}
