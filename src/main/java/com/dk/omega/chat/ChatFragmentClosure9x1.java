package com.dk.omega.chat;

import org.nikki.omegle.core.OmegleException;

class ChatFragmentClosure9x1 implements Runnable {
    final ChatFragmentClosure9 outer;

    ChatFragmentClosure9x1(ChatFragmentClosure9 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        try {
            outer.fragment.session.disconnect();
        } catch (OmegleException e) {
            e.printStackTrace();
        }
    }
}
