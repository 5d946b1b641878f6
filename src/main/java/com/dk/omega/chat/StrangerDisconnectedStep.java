/*
 * Runs on the UI thread after the stranger leaves the chat. It disables input and puts the theme's
 * restart image on btnStop. It then shows "Stranger Disconnected" and empties the message box. If
 * the reconnect preference is set, it starts a new chat on a background thread.
 */
package com.dk.omega.chat;

import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

class StrangerDisconnectedStep implements Runnable {
    final ChatListener outer;

    StrangerDisconnectedStep(ChatListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fragment.inputMsg.setEnabled(false);
        outer.fragment.btnSend.setEnabled(false);

        // Look up the restart button drawable of the selected theme
        TypedArray typedArray = null;

        // ThemespinnerValue picks the style to read button_restart from. Both -1 and 0 use
        // AppTheme, and 1 to 6 each map to one colour style. For example, 5 reads the attribute
        // from AppThemeBrown. Other values leave typedArray null.
        if (outer.fragment.ThemespinnerValue == 0 || outer.fragment.ThemespinnerValue == -1) {
            typedArray = outer.fragment.getActivity().getTheme().obtainStyledAttributes(R.style.AppTheme, new int[]{R.attr.button_restart});
        } else if (outer.fragment.ThemespinnerValue == 1) {
            typedArray = outer.fragment.getActivity().getTheme().obtainStyledAttributes(R.style.AppThemePurple, new int[]{R.attr.button_restart});
        } else if (outer.fragment.ThemespinnerValue == 2) {
            typedArray = outer.fragment.getActivity().getTheme().obtainStyledAttributes(R.style.AppThemeRed, new int[]{R.attr.button_restart});
        } else if (outer.fragment.ThemespinnerValue == 3) {
            typedArray = outer.fragment.getActivity().getTheme().obtainStyledAttributes(R.style.AppThemeGreen, new int[]{R.attr.button_restart});
        } else if (outer.fragment.ThemespinnerValue == 4) {
            typedArray = outer.fragment.getActivity().getTheme().obtainStyledAttributes(R.style.AppThemePink, new int[]{R.attr.button_restart});
        } else if (outer.fragment.ThemespinnerValue == 5) {
            typedArray = outer.fragment.getActivity().getTheme().obtainStyledAttributes(R.style.AppThemeBrown, new int[]{R.attr.button_restart});
        } else if (outer.fragment.ThemespinnerValue == 6) {
            typedArray = outer.fragment.getActivity().getTheme().obtainStyledAttributes(R.style.AppThemeBlack, new int[]{R.attr.button_restart});
        }

        // Index 0 is the one requested attribute. If the style does not define it, the default 0
        // is returned.
        int attributeResourceId = typedArray.getResourceId(0, 0);
        Drawable restart = outer.fragment.getResources().getDrawable(attributeResourceId);
        outer.fragment.btnStop.setBackgroundDrawable(restart);
        outer.fragment.title.setVisibility(View.VISIBLE);
        outer.fragment.title.setText("Stranger Disconnected");
        outer.fragment.inputMsg.setText("");
        // Mode 0 is MODE_PRIVATE. The "checked" key under the "reconnect" file decides
        // auto-reconnect and defaults to false when it was never saved.
        SharedPreferences shred = outer.fragment.getActivity().getSharedPreferences("reconnect", 0);
        boolean checked = shred.getBoolean("checked", false);
        if (checked) {
            new Thread(new StrangerDisconnectedReconnectTask(this)).start();
        }
    }
}
