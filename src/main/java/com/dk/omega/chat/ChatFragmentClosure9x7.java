package com.dk.omega.chat;

import android.view.View;

import java.text.DateFormat;
import java.util.Date;

class ChatFragmentClosure9x7 implements Runnable {
    final ChatFragmentClosure9 outer;
    final String message;

    ChatFragmentClosure9x7(ChatFragmentClosure9 outer, String str) {
        this.outer = outer;
        this.message = str;
    }

    @Override
    public void run() {
        this.outer.fragment.title.setText("");
        this.outer.fragment.title.setVisibility(View.GONE);
        this.outer.fragment.appendMessage(new Message(DateFormat.getTimeInstance().format(new Date()), this.message, false));
    }
}
