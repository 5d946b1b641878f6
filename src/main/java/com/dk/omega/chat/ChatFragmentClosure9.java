package com.dk.omega.chat;

import android.content.DialogInterface;

class ChatFragmentClosure9 implements DialogInterface.OnClickListener {
    final ChatFragment fragment;

    ChatFragmentClosure9(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        dialogInterface.dismiss();
        new Thread(new ChatFragmentClosure9x1(this)).start();
    }
}
