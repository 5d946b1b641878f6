// Stand-in for the org.nikki.omegle library, which no registry serves: see README.
// What a session hears from the Omegle server.
package org.nikki.omegle.core;

public interface OmegleEventListener {
    void chatConnected(OmegleSession session);

    void commonLikes(OmegleSession session, String[] likes);

    void strangerTyping(OmegleSession session);

    void strangerStoppedTyping(OmegleSession session);

    void messageReceived(OmegleSession session, String message);

    void strangerDisconnected(OmegleSession session);

    void chatDisconnected(OmegleSession session);

    void recaptchaRequired(OmegleSession session, String key);
}
