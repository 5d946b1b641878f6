/*
 * WebView client that takes the page's JavaScript alert text and passes it to the fragment's
 * sendCaptcha.
 */
package com.dk.omega.chat;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RecaptchaChromeClient extends WebChromeClient {
    final ChatFragment fragment;

    RecaptchaChromeClient(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        fragment.sendCaptcha(message);
        // Confirming the result and returning true means the client has handled the alert, so
        // WebView shows no alert dialog of its own.
        result.confirm();
        return true;
    }
}
