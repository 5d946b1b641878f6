/*
 * UI-thread step that puts the shared interests in the title. For example, likes {"music","films"}
 * shows "You both like music, films".
 */
package com.dk.omega.chat;

class CommonLikesStep implements Runnable {
    final ChatListener outer;
    final String interest;

    CommonLikesStep(ChatListener outer, String interest) {
        this.outer = outer;
        this.interest = interest;
    }

    @Override
    public void run() {
        this.outer.fragment.title.setText("You both like " + this.interest);
    }
}
