package com.dk.omega.chat;

class ChatFragmentClosure9x10x1 implements Runnable {
    final ChatFragmentClosure9x10 outer;

    ChatFragmentClosure9x10x1(ChatFragmentClosure9x10 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        try {
            outer.outer.fragment.connect = 1;
            outer.outer.fragment.ClearMessage();
            outer.outer.fragment.OmegleChatOn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
