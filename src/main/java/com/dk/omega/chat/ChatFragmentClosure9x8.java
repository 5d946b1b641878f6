package com.dk.omega.chat;

class ChatFragmentClosure9x8 implements Runnable {
    final ChatFragmentClosure9 outer;

    ChatFragmentClosure9x8(ChatFragmentClosure9 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
    }
}
