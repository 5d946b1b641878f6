/*
 * Background task started by ChatDisconnectedStep when the saved reconnect flag is on. It sets
 * connect to 1, clears the messages and calls OmegleChatOn.
 */
package com.dk.omega.chat;

class ChatDisconnectedReconnectTask implements Runnable {
    final ChatDisconnectedStep outer;

    ChatDisconnectedReconnectTask(ChatDisconnectedStep outer) {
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
