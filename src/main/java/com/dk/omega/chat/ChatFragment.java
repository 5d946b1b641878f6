/*
 * Runs one chat screen: onCreateView inflates the layout, init wires the views and buttons, and
 * OmegleChatOn opens a session at once, so a chat is sought as soon as the view exists. The
 * session's settings (interests, language) and the alerts in showNotification come from
 * SharedPreferences files read at the moment of use, not cached at start. Network calls (open,
 * send) run on new threads, while appendMessage, ClearMessage and showRecaptcha post their work
 * through runOnUiThread, so session callbacks on any thread can call them. The fields session,
 * connect and challenge are shared by the buttons, the session's listener and the captcha methods.
 */
package com.dk.omega.chat;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import org.nikki.omegle.core.OmegleException;
import org.nikki.omegle.core.OmegleSession;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ChatFragment extends Fragment {
    /**
     * Replaced by each OmegleChatOn, so Send and later calls reach the newest chat; onCreateView
     * runs OmegleChatOn right after init, so it is set before any click can happen.
     */
    OmegleSession session;
    /**
     * Overwritten by each sendCaptcha call, so it holds only the latest challenge.
     */
    String challenge;
    EditText inputMsg;
    Button btnSend, btnStop;
    TextView title;
    /**
     * Read from ThemeColor/color in init, 0 when nothing was saved.
     */
    int ThemespinnerValue = 0;
    /**
     * Set to 1 by OmegleChatOn; the Stop button asks before leaving only while it is 1, and
     * otherwise clears the list and starts a new chat.
     */
    int connect = 0;
    /**
     * Refreshed from the common and intro preference files on every OmegleChatOn.
     */
    boolean commons, intro;
    String introText;
    private ArrayAdapter<Message> messages;
    private WebView webView;
    /**
     * Kept so sendCaptcha can hand the same chrome client that serves the WebView to the image
     * callback.
     */
    private RecaptchaChromeClient recaptchaClient;
    private View view;

    public ChatFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment attaches the returned view itself.
        view = inflater.inflate(R.layout.chat_fragment, container, false);
        // init must come first: the chat opened next may call back into appendMessage or
        // showRecaptcha, which use the adapter and WebView that init creates.
        init();
        OmegleChatOn();
        return view;
    }

    public void init() {
        title = (TextView) view.findViewById(R.id.title);
        inputMsg = (EditText) view.findViewById(R.id.inputMsg);
        btnSend = (Button) view.findViewById(R.id.btnSend);
        btnStop = (Button) view.findViewById(R.id.btnStop);
        webView = (WebView) view.findViewById(R.id.webView);
        // Lets the captcha page loaded by showRecaptcha run its script; the page's script events
        // reach the chrome client set below.
        webView.getSettings().setJavaScriptEnabled(true);
        recaptchaClient = new RecaptchaChromeClient(this);
        webView.setWebChromeClient(recaptchaClient);
        // simple_list_item_1 shows each item's toString in a single TextView.
        messages = new ArrayAdapter<Message>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<Message>());
        ((ListView) view.findViewById(R.id.messages)).setAdapter(messages);
        ThemespinnerValue = getActivity().getSharedPreferences("ThemeColor", 0).getInt("color", 0);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is captured before the field is cleared, and it is listed as mine right
                // away, before the send has finished or even started.
                final String text = inputMsg.getText().toString();
                inputMsg.setText("");
                appendMessage(new Message(DateFormat.getTimeInstance().format(new Date()), text, true));
                // Network work is kept off the UI thread; a failed send is only printed and the
                // message stays in the list. The thread reads the session field when it runs, so
                // it uses whichever session is current then.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            session.send(text, false);
                        } catch (OmegleException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });

        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ChatListener on this fragment handles Yes; a null listener on No just
                // dismisses the dialog.
                if (connect == 1) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("Do you want to leave this chat?")
                            .setPositiveButton("Yes", new ChatListener(ChatFragment.this))
                            .setNegativeButton("No", null)
                            .show();
                } else {
                    // On the UI thread runOnUiThread runs at once, so the list is empty before the
                    // new session can post any message.
                    ClearMessage();
                    OmegleChatOn();
                }
            }
        });
    }

    public void OmegleChatOn() {
        // Set before the session opens, so Stop pressed while a stranger is still being sought
        // asks to leave instead of opening a second chat.
        connect = 1;
        Context context = getActivity();
        SharedPreferences common = context.getSharedPreferences("common", 0);
        commons = common.getBoolean("ischecked", false);
        SharedPreferences introPrefs = context.getSharedPreferences("intro", 0);
        intro = introPrefs.getBoolean("checking", false);
        // null when no intro message was ever saved.
        introText = introPrefs.getString("message", null);
        String language = "English";
        int lang = context.getSharedPreferences("language", 0).getInt("lang", 0);
        // The language file is used only when checked/check is on; for example a saved lang of 2
        // picks countries_list[1], and lang 0 keeps English.
        if (context.getSharedPreferences("checked", 0).getBoolean("check", false) && lang > 0) {
            // position 0 of the spinner is its "nothing selected" row
            language = getResources().getStringArray(R.array.countries_list)[lang - 1];
        }
        // An empty array means no interests are sent: common is off, or likes is blank.
        String[] interests = new String[0];
        String likes = common.getString("likes", "");
        if (commons && !likes.trim().isEmpty()) {
            // Trimmed first, then split on commas with any spaces around them: "chess, music"
            // gives ["chess", "music"], "a," gives ["a"] (split drops trailing empties), but
            // "a,,b" keeps an empty "" in the middle.
            interests = likes.trim().split("\\s*,\\s*");
        }
        // The final local lets the thread open this exact session even if the session field is
        // replaced before it runs; each session gets its own ChatListener.
        final OmegleSession omegleSession = new OmegleSession(language, interests, new ChatListener(this));
        session = omegleSession;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any OmegleException is only printed, leaving connect at 1 with no chat open.
                    omegleSession.open();
                } catch (OmegleException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Callable from a session thread; the URL is the recaptcha_server string plus "/challenge/"
     * and the key.
     */
    void showRecaptcha(final String key) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(getString(R.string.recaptcha_server) + "/challenge/" + key);
            }
        });
    }

    /**
     * Only fetches the challenge's image, asynchronously through Ion at recaptcha_server +
     * "/image/" + challenge; the bitmap goes to a RecaptchaImageCallback built on the shared
     * chrome client.
     */
    public void sendCaptcha(String challenge) {
        this.challenge = challenge;
        Ion.with(getActivity()).load(getString(R.string.recaptcha_server) + "/image/" + challenge)
                .asBitmap().setCallback(new RecaptchaImageCallback(recaptchaClient));
    }

    /**
     * Callable from any thread; ArrayAdapter.add also notifies the ListView, which must happen on
     * the UI thread.
     */
    public void appendMessage(final Message message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messages.add(message);
            }
        });
    }

    public void ClearMessage() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messages.clear();
            }
        });
    }

    /**
     * Both preference switches default to off, and they are read on every call, so changing them
     * mid-chat takes effect on the next call.
     */
    public void showNotification(String text, String title) {
        Context context = getActivity();
        if (context.getSharedPreferences("notification", 0).getBoolean("checknotification", false)) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Every notification uses id 0, so each one replaces the previous instead of stacking.
            manager.notify(0, new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_action_action_account_child)
                    .setContentTitle(title)
                    .setContentText(text)
                    .build());
        }
        if (context.getSharedPreferences("sound", 0).getBoolean("checksound", false)) {
            // MediaPlayer.create prepares the default notification sound, which is started without
            // keeping the player.
            MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).start();
        }
    }
}
