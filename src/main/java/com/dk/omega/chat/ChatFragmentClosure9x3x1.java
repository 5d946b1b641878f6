package com.dk.omega.chat;

import java.text.DateFormat;
import java.util.Date;

import org.nikki.omegle.core.OmegleException;

class ChatFragmentClosure9x3x1 implements Runnable {
    final ChatFragmentClosure9x3 outer;

    ChatFragmentClosure9x3x1(ChatFragmentClosure9x3 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        try {
            try {
                this.outer.session.send(this.outer.outer.fragment.introText, false);
                this.outer.outer.fragment.appendMessage(new Message(DateFormat.getTimeInstance().format(new Date()), this.outer.outer.fragment.introText, true));
            } catch (OmegleException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
