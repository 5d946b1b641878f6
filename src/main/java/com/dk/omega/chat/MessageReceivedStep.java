/*
 * UI-thread step that adds a received message to the chat, stamped with the current local time.
 */
package com.dk.omega.chat;

import android.view.View;

import java.text.DateFormat;
import java.util.Date;

class MessageReceivedStep implements Runnable {
    final ChatListener outer;
    final String message;

    MessageReceivedStep(ChatListener outer, String message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        // The title is cleared and hidden, which removes the typing text or any status text shown
        // before the message.
        this.outer.fragment.title.setText("");
        this.outer.fragment.title.setVisibility(View.GONE);
        this.outer.fragment.appendMessage(new Message(DateFormat.getTimeInstance().format(new Date()), this.message, false));
    }
}
