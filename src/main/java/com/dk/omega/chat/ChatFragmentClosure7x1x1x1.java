package com.dk.omega.chat;

import org.nikki.omegle.core.OmegleException;

class ChatFragmentClosure7x1x1x1 implements Runnable {
    final ChatFragmentClosure7x1x1 outer;

    ChatFragmentClosure7x1x1x1(ChatFragmentClosure7x1x1 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        try {
            try {
                outer.outer.outer.fragment.session.sendCaptcha(outer.outer.outer.fragment.challenge, outer.edtRecaptcha.getText().toString().trim());
            } catch (OmegleException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
