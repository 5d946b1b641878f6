package com.dk.omega.chat;

import org.nikki.omegle.core.OmegleSession;

class ChatFragmentClosure9x3 implements Runnable {
    final ChatFragmentClosure9 outer;
    final OmegleSession session;

    ChatFragmentClosure9x3(ChatFragmentClosure9 outer, OmegleSession omegleSession) {
        this.outer = outer;
        this.session = omegleSession;
    }

    @Override
    public void run() {

        this.outer.fragment.inputMsg.setEnabled(true);
        this.outer.fragment.btnSend.setEnabled(true);

        if (!this.outer.fragment.commons) {
            this.outer.fragment.title.setText("You are now talking to a random stranger!");
        }

        if (this.outer.fragment.introText != null && this.outer.fragment.intro) {
            new Thread(new ChatFragmentClosure9x3x1(this)).start();
        }

    }
}
