package com.dk.omega.chat;

/**
 * One chat line, where mine tells whether the user or the stranger wrote it. Shown as, for
 * example, "10:15:03 AM You: hello".
 */
public class Message {
    final String time;
    final String text;
    final boolean mine;

    public Message(String time, String text, boolean mine) {
        this.time = time;
        this.text = text;
        this.mine = mine;
    }

    // The chat's list shows a message as this line
    @Override
    public String toString() {
        return time + (mine ? " You: " : " Stranger: ") + text;
    }
}
