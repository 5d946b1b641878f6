/*
 * Bridges one ChatFragment to the Omegle session and to a dialog button. Each session event is
 * turned into a Runnable step that works on the fragment's views. Except for recaptchaRequired,
 * each step is handed to the activity's UI thread with runOnUiThread. All steps reach the fragment
 * through this object's fragment field.
 */
package com.dk.omega.chat;

import android.content.DialogInterface;
import android.text.TextUtils;

import org.nikki.omegle.core.OmegleEventListener;
import org.nikki.omegle.core.OmegleSession;

class ChatListener implements DialogInterface.OnClickListener, OmegleEventListener {
    final ChatFragment fragment;

    ChatListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        // The dialog is closed first. Then the session disconnect runs on a new thread so it does
        // not block the UI thread.
        dialogInterface.dismiss();
        new Thread(new DisconnectTask(this)).start();
    }

    @Override
    public void chatConnected(OmegleSession session) {
        fragment.getActivity().runOnUiThread(new ChatConnectedStep(this, session));
    }

    @Override
    public void commonLikes(OmegleSession session, String[] likes) {
        fragment.getActivity().runOnUiThread(new CommonLikesStep(this, TextUtils.join(", ", likes)));
    }

    @Override
    public void strangerTyping(OmegleSession session) {
        fragment.getActivity().runOnUiThread(new StrangerTypingStep(this));
    }

    @Override
    public void strangerStoppedTyping(OmegleSession session) {
        fragment.getActivity().runOnUiThread(new StrangerStoppedTypingStep(this));
    }

    @Override
    public void messageReceived(OmegleSession session, String message) {
        // Both steps are handed over in this order, so the notification step comes before the
        // message is added to the chat.
        fragment.getActivity().runOnUiThread(new MessageNotificationStep(this, message));
        fragment.getActivity().runOnUiThread(new MessageReceivedStep(this, message));
    }

    @Override
    public void strangerDisconnected(OmegleSession session) {
        // connect is reset on the calling thread before the UI steps are queued.
        fragment.connect = 0;
        fragment.getActivity().runOnUiThread(new DisconnectNotificationStep(this));
        fragment.getActivity().runOnUiThread(new StrangerDisconnectedStep(this));
    }

    @Override
    public void chatDisconnected(OmegleSession session) {
        fragment.connect = 0;
        fragment.getActivity().runOnUiThread(new ChatDisconnectedStep(this));
    }

    @Override
    public void recaptchaRequired(OmegleSession session, String key) {
        // Called directly on the event's thread, without runOnUiThread.
        fragment.showRecaptcha(key);
    }
}
