// Stand-in for the org.nikki.omegle library, which no registry serves, and for Omegle's server,
// which is gone: see README. It plays the server in-process, pairing the sessions opened in this JVM.
package org.nikki.omegle.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OmegleSession {
    private static final List<OmegleSession> waiting = new ArrayList<>();

    private final String language;
    private final List<String> interests;
    private final OmegleEventListener listener;
    private OmegleSession stranger;
    private boolean ended;

    public OmegleSession(String language, String[] interests, OmegleEventListener listener) {
        this.language = language;
        this.interests = Arrays.asList(interests);
        this.listener = listener;
    }

    // With the system property omegle.recaptcha=true a captcha comes first
    public void open() throws OmegleException {
        if (Boolean.getBoolean("omegle.recaptcha")) {
            listener.recaptchaRequired(this, RecaptchaServer.newKey());
        } else {
            waitForStranger();
        }
    }

    public void sendCaptcha(String challenge, String answer) throws OmegleException {
        if (RecaptchaServer.solves(challenge, answer)) {
            waitForStranger();
        } else {
            listener.recaptchaRequired(this, RecaptchaServer.newKey());
        }
    }

    // Pairs with a waiting session of the same language, one that shares an interest first
    private void waitForStranger() {
        OmegleSession partner = null;
        List<String> common = new ArrayList<>();
        synchronized (waiting) {
            for (OmegleSession other : waiting) {
                List<String> shared = new ArrayList<>(other.interests);
                shared.retainAll(interests);
                if (other.language.equals(language) && (partner == null || common.isEmpty() && !shared.isEmpty())) {
                    partner = other;
                    common = shared;
                }
            }
            if (partner == null) {
                waiting.add(this);
                return;
            }
            waiting.remove(partner);
            partner.stranger = this;
            stranger = partner;
        }
        for (OmegleSession session : new OmegleSession[]{partner, this}) {
            session.listener.chatConnected(session);
            if (!common.isEmpty()) {
                session.listener.commonLikes(session, common.toArray(new String[0]));
            }
        }
    }

    // Delivered at once in-process, so blocking changes nothing
    public void send(String text, boolean blocking) throws OmegleException {
        stranger().listener.messageReceived(stranger, text);
    }

    public void typing() throws OmegleException {
        stranger().listener.strangerTyping(stranger);
    }

    public void stoppedTyping() throws OmegleException {
        stranger().listener.strangerStoppedTyping(stranger);
    }

    public void disconnect() throws OmegleException {
        synchronized (waiting) {
            if (ended) {
                throw new OmegleException("The session has ended");
            }
            ended = true;
            waiting.remove(this);
        }
        listener.chatDisconnected(this);
        if (stranger != null) {
            stranger.ended = true;
            stranger.listener.strangerDisconnected(stranger);
        }
    }

    private OmegleSession stranger() throws OmegleException {
        if (ended || stranger == null) {
            throw new OmegleException("Not talking to a stranger");
        }
        return stranger;
    }
}
