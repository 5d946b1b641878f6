/*
 * Background task run from the dialog click. It ends the fragment's Omegle session, and an
 * OmegleException is only printed.
 */
package com.dk.omega.chat;

import org.nikki.omegle.core.OmegleException;

class DisconnectTask implements Runnable {
    final ChatListener outer;

    DisconnectTask(ChatListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        try {
            outer.fragment.session.disconnect();
        } catch (OmegleException e) {
            e.printStackTrace();
        }
    }
}
