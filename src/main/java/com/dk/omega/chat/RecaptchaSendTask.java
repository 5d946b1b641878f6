/*
 * Background task that sends the typed captcha answer with the fragment's challenge to the
 * session. It reaches the fragment through the listener, callback and chrome client chain.
 */
package com.dk.omega.chat;

import org.nikki.omegle.core.OmegleException;

class RecaptchaSendTask implements Runnable {
    final RecaptchaSubmitListener outer;

    RecaptchaSendTask(RecaptchaSubmitListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        try {
            // The answer is trimmed, so " abc " is sent as "abc". Any failure is only printed.
            outer.outer.outer.fragment.session.sendCaptcha(outer.outer.outer.fragment.challenge, outer.edtRecaptcha.getText().toString().trim());
        } catch (OmegleException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
