/*
 * Runs on the UI thread once a chat connects. It enables the message box and send button, and
 * shows the stranger title unless commons is set.
 */
package com.dk.omega.chat;

import org.nikki.omegle.core.OmegleSession;

class ChatConnectedStep implements Runnable {
    final ChatListener outer;
    final OmegleSession session;

    ChatConnectedStep(ChatListener outer, OmegleSession session) {
        this.outer = outer;
        this.session = session;
    }

    @Override
    public void run() {

        this.outer.fragment.inputMsg.setEnabled(true);
        this.outer.fragment.btnSend.setEnabled(true);

        if (!this.outer.fragment.commons) {
            this.outer.fragment.title.setText("You are now talking to a random stranger!");
        }

        // The intro is sent only if introText is non-null and intro is true, and it is sent on its
        // own thread.
        if (this.outer.fragment.introText != null && this.outer.fragment.intro) {
            new Thread(new IntroSendTask(this)).start();
        }

    }
}
