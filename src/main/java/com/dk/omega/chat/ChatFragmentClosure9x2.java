package com.dk.omega.chat;

class ChatFragmentClosure9x2 implements Runnable {
    final ChatFragmentClosure9 outer;
    final String interest;

    ChatFragmentClosure9x2(ChatFragmentClosure9 outer, String str) {
        this.outer = outer;
        this.interest = str;
    }

    @Override
    public void run() {
        this.outer.fragment.title.setText("You both like " + this.interest);
    }
}
