/*
 * UI-thread step that clears and hides the title when the stranger stops typing.
 */
package com.dk.omega.chat;

import android.view.View;

class StrangerStoppedTypingStep implements Runnable {
    final ChatListener outer;

    StrangerStoppedTypingStep(ChatListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.fragment.title.setText("");
        this.outer.fragment.title.setVisibility(View.GONE);
    }
}
