/*
 * UI-thread step that shows the title with a typing notice. A stop-typing event or a received
 * message hides it again.
 */
package com.dk.omega.chat;

import android.view.View;

class StrangerTypingStep implements Runnable {
    final ChatListener outer;

    StrangerTypingStep(ChatListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {

        this.outer.fragment.title.setVisibility(View.VISIBLE);
        this.outer.fragment.title.setText("Stranger is typing");
    }
}
