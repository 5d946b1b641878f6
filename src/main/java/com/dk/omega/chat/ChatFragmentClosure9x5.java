package com.dk.omega.chat;

import android.view.View;

class ChatFragmentClosure9x5 implements Runnable {
    final ChatFragmentClosure9 outer;

    ChatFragmentClosure9x5(ChatFragmentClosure9 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.fragment.title.setText("");
        this.outer.fragment.title.setVisibility(View.GONE);
    }
}
