package com.dk.omega.chat;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class ChatFragmentClosure7x1x1 implements View.OnClickListener {
    final ChatFragmentClosure7x1 outer;
    final Dialog dialog;
    final EditText edtRecaptcha;

    ChatFragmentClosure7x1x1(ChatFragmentClosure7x1 outer, Dialog dialog, EditText editText) {
        this.outer = outer;
        this.dialog = dialog;
        this.edtRecaptcha = editText;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        new Thread(new ChatFragmentClosure7x1x1x1(this)).start();
    }
}
