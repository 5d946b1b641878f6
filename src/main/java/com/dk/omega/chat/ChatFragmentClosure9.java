package com.dk.omega.chat;

import android.content.DialogInterface;
import android.text.TextUtils;

import org.nikki.omegle.core.OmegleEventListener;
import org.nikki.omegle.core.OmegleSession;

class ChatFragmentClosure9 implements DialogInterface.OnClickListener, OmegleEventListener {
    final ChatFragment fragment;

    ChatFragmentClosure9(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        dialogInterface.dismiss();
        new Thread(new ChatFragmentClosure9x1(this)).start();
    }

    @Override
    public void chatConnected(OmegleSession session) {
        fragment.getActivity().runOnUiThread(new ChatFragmentClosure9x3(this, session));
    }

    @Override
    public void commonLikes(OmegleSession session, String[] likes) {
        fragment.getActivity().runOnUiThread(new ChatFragmentClosure9x2(this, TextUtils.join(", ", likes)));
    }

    @Override
    public void strangerTyping(OmegleSession session) {
        fragment.getActivity().runOnUiThread(new ChatFragmentClosure9x4(this));
    }

    @Override
    public void strangerStoppedTyping(OmegleSession session) {
        fragment.getActivity().runOnUiThread(new ChatFragmentClosure9x5(this));
    }

    @Override
    public void messageReceived(OmegleSession session, String message) {
        fragment.getActivity().runOnUiThread(new ChatFragmentClosure9x6(this, message));
        fragment.getActivity().runOnUiThread(new ChatFragmentClosure9x7(this, message));
    }

    @Override
    public void strangerDisconnected(OmegleSession session) {
        fragment.connect = 0;
        fragment.getActivity().runOnUiThread(new ChatFragmentClosure9x9(this));
        fragment.getActivity().runOnUiThread(new ChatFragmentClosure9x10(this));
    }

    @Override
    public void chatDisconnected(OmegleSession session) {
        fragment.connect = 0;
        fragment.getActivity().runOnUiThread(new ChatFragmentClosure9x11(this));
    }

    @Override
    public void recaptchaRequired(OmegleSession session, String key) {
        fragment.showRecaptcha(key);
    }
}
