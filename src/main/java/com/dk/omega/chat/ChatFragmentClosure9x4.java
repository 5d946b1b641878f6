package com.dk.omega.chat;

import android.view.View;

class ChatFragmentClosure9x4 implements Runnable {
    final ChatFragmentClosure9 outer;

    ChatFragmentClosure9x4(ChatFragmentClosure9 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {

        this.outer.fragment.title.setVisibility(View.VISIBLE);
        this.outer.fragment.title.setText("Stranger is typing");
    }
}
