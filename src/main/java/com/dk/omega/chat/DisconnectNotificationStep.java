/*
 * UI-thread step that asks the fragment for a notification after the stranger leaves. It passes
 * fixed text and a title.
 */
package com.dk.omega.chat;

class DisconnectNotificationStep implements Runnable {
    final ChatListener outer;

    DisconnectNotificationStep(ChatListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.fragment.showNotification("Start a new conversation", "Stranger Disconnected");
    }
}
