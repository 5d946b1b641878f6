/*
 * UI-thread step that raises a "New Message" notification whose text prefixes the message with
 * "Stranger: ". For example, "hi" becomes "Stranger: hi".
 */
package com.dk.omega.chat;

class MessageNotificationStep implements Runnable {
    final ChatListener outer;
    final String message;

    MessageNotificationStep(ChatListener outer, String message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        this.outer.fragment.showNotification("Stranger: " + this.message, "New Message");
    }
}
