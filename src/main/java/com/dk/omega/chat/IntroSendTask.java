/*
 * Background task that sends the fragment's introText as the first message of a new chat. It then
 * adds that text to the chat marked true, while received messages are marked false.
 */
package com.dk.omega.chat;

import java.text.DateFormat;
import java.util.Date;

import org.nikki.omegle.core.OmegleException;

class IntroSendTask implements Runnable {
    final ChatConnectedStep outer;

    IntroSendTask(ChatConnectedStep outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        try {
            this.outer.session.send(this.outer.outer.fragment.introText, false);
            // The intro is added to the chat only if send returned without throwing. Any exception
            // skips this line and is printed.
            this.outer.outer.fragment.appendMessage(new Message(DateFormat.getTimeInstance().format(new Date()), this.outer.outer.fragment.introText, true));
        } catch (OmegleException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
