package com.dk.omega.chat;

class ChatFragmentClosure9x6 implements Runnable {
    final ChatFragmentClosure9 outer;
    final String message;

    ChatFragmentClosure9x6(ChatFragmentClosure9 outer, String str) {
        this.outer = outer;
        this.message = str;
    }

    @Override
    public void run() {
        this.outer.fragment.showNotification("Stranger: " + this.message, "New Message");
    }
}
