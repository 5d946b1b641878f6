/*
 * Runnable that holds a ChatListener and whose run does nothing.
 */
package com.dk.omega.chat;

class ChatFragmentClosure9x8 implements Runnable {
    final ChatListener outer;

    ChatFragmentClosure9x8(ChatListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
    }
}
