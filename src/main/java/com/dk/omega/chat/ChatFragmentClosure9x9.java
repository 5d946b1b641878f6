package com.dk.omega.chat;

class ChatFragmentClosure9x9 implements Runnable {
    final ChatFragmentClosure9 outer;

    ChatFragmentClosure9x9(ChatFragmentClosure9 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.fragment.showNotification("Start a new conversation", "Stranger Disconnected");
    }
}
