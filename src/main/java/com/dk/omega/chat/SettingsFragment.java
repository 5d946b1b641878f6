/*
 * Builds the chat app's settings screen and keeps each control in step with its own private
 * SharedPreferences file. init() first reads the stored value for each setting and applies it to
 * the widget, then attaches a listener that writes any later change straight back with commit().
 * The theme colour is different: a new spinner choice is only stored after the user confirms a
 * restart dialog, and the app is then relaunched. The "country" and "language" checkboxes act as
 * an exclusive pair that share one stored flag and gate the language spinner.
 */
package com.dk.omega.chat;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

public class SettingsFragment extends Fragment {
    private CheckBox check_common, check_lang, check_country, check_reconnect, check_sounds, check_notification,check_intro;
    private EditText edtCommons, introMessage;
    private TextView txtLanguageColor, txtChatColor, txtApplicationColor, txtAbout;
    /**
     * Boxed Booleans hold the values read from preferences. They are unboxed in if tests, which
     * works here because every load method returns a primitive boolean with a false default, so
     * none of them is ever null.
     */
    private Boolean check, checkCommons, check_rec, check_sound, check_notify, checkIntro;
    private String TxtCommons, introText;
    private Spinner spinner, spinnerTheme;
    private View view;
    /**
     * Theme index picked in the spinner and waiting for confirmation; openAlert() stores it only
     * when the user presses Restart.
     */
    private int posTheme = 0;
    /**
     * Theme index that was saved when the screen opened. It is compared with new selections to
     * tell a real change from the spinner simply reporting its current position.
     */
    private int ThemespinnerValue = 0;

    /**
     * Display names for the theme spinner. Their positions, 0 to 6, are the values stored under
     * "color" in the "ThemeColor" preferences.
     */
    String[] colors = {"Light Blue", "Purple", "Red", "Green", "Pink", "Brown", "Black"};

    public SettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.settings_fragment, container, false);
        // init() finds child views through the view field, so it must run after the inflation
        // above.
        init();
        return view;

    }

    @Override
    public void onStart() {
        super.onStart();


    }

    /**
     * Wires every control on the screen. For the plain checkboxes, setChecked runs before the
     * listener is attached, so restoring a stored value does not write it back. The language pair
     * is the exception: its listeners are attached first, so restoring it does trigger saves.
     */
    public void init() {
        spinner = (Spinner) view.findViewById(R.id.spinner);
        check_lang = (CheckBox) view.findViewById(R.id.check_lang);
        check_country = (CheckBox) view.findViewById(R.id.check_country);
        check_intro = (CheckBox) view.findViewById(R.id.check_intro);
        introMessage = (EditText) view.findViewById(R.id.introMessage);
        check_common = (CheckBox) view.findViewById(R.id.check_common);
        edtCommons = (EditText) view.findViewById(R.id.edtCommons);
        check_reconnect = (CheckBox) view.findViewById(R.id.check_reconnect);
        check_sounds = (CheckBox) view.findViewById(R.id.check_sound);
        check_notification = (CheckBox) view.findViewById(R.id.check_notification);

        txtLanguageColor = (TextView) view.findViewById(R.id.txtLanguageColor);
        txtChatColor = (TextView) view.findViewById(R.id.txtChatColor);
        txtApplicationColor = (TextView) view.findViewById(R.id.txtApplicationColor);
        txtAbout=(TextView)view.findViewById(R.id.txtAbout);
        String app_type="free";

        // app_type is a local constant, so which branch runs is fixed when the code is built.
        if (app_type.equals("free")) {
            txtAbout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    showInfo();
                }
            });
        }
        else {
            txtAbout.setVisibility(View.GONE);
        }



        //GettingParimary Color from Theme
        TypedValue typedValue = new TypedValue();
        // Reads the colour attribute from the activity's current theme. With resolveRefs set to
        // true, typedValue.data holds the final colour int, which is applied as the background of
        // the three section headers.
        getActivity().getTheme().resolveAttribute(R.attr.my_color, typedValue, true);
        int color = typedValue.data;
        txtApplicationColor.setBackgroundColor(color);
        txtChatColor.setBackgroundColor(color);
        txtLanguageColor.setBackgroundColor(color);

        spinnerTheme = (Spinner) view.findViewById(R.id.spinnerTheme);

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, colors);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTheme.setAdapter(spinnerArrayAdapter);

        //Settings for Theme spinner
        ThemespinnerValue = getActivity().getSharedPreferences("ThemeColor", 0).getInt("color", 0);
        // A stored 0 is skipped because 0 is already the spinner's default position, so the result
        // is the same either way.
        if (ThemespinnerValue != 0) {
            spinnerTheme.setSelection(ThemespinnerValue);
        }
        spinnerTheme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner also reports its restored position through this callback, and the
                // Cancel path resets it to ThemespinnerValue. Both arrive with position equal to
                // ThemespinnerValue, so neither opens the dialog. Example: saved 2 and the user
                // picks 4, so posTheme becomes 4 and the dialog appears.
                if (ThemespinnerValue != position) {
                    posTheme = position;
                    openAlert();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //Notification
        check_notify = Notificationload();
        // With no stored value the load method returns false, so notifications, sounds and
        // reconnect all start unchecked on first run.
        if (check_notify) {
            check_notification.setChecked(true);
        } else
            check_notification.setChecked(false);

        // Keeps the field and the "notification" preference in step on each toggle. The sound and
        // reconnect blocks below follow the same pattern with their own files and keys.
        check_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    check_notify = true;
                    NotificationSave(true);
                } else {
                    check_notify = false;
                    NotificationSave(false);
                }
            }
        });

        //Sounds
        check_sound = Soundsload();
        if (check_sound) {
            check_sounds.setChecked(true);
        } else
            check_sounds.setChecked(false);

        check_sounds.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    check_sound = true;
                    SoundsSave(true);
                } else {
                    check_sound = false;
                    SoundsSave(false);
                }
            }
        });

        //Reconnect Server
        check_rec = Reconnectload();
        if (check_rec) {
            check_reconnect.setChecked(true);
        } else
            check_reconnect.setChecked(false);

        check_reconnect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    check_rec = true;
                    ReconnectSave(true);
                } else {
                    check_rec = false;
                    ReconnectSave(false);
                }
            }
        });

        //Common Likes
        checkCommons = Commonload();
        // The likes field is hidden and disabled whenever its checkbox is off, so the user can
        // only edit it while the option is on.
        if (checkCommons) {
            edtCommons.setVisibility(View.VISIBLE);
            edtCommons.setEnabled(true);
            check_common.setChecked(true);
        } else {

            edtCommons.setEnabled(false);
            edtCommons.setVisibility(View.GONE);
            check_common.setChecked(false);
        }

        TxtCommons = CommonloadText();
        if (TxtCommons != null) {
            // Saved text is put back only when the field is visible, that is, when the option was
            // stored as on. Otherwise the field stays empty until it is toggled on again.
            if (edtCommons.getVisibility() == View.VISIBLE) {
                edtCommons.setText(TxtCommons);
            }
        }

        check_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edtCommons.setVisibility(View.VISIBLE);
                    edtCommons.setEnabled(true);
                    checkCommons = true;
                    // The flag and the text are written together under one commit. Turning the
                    // option off still stores whatever text the field holds at that moment.
                    CommonSave(true, edtCommons.getText().toString());
                } else {
                    edtCommons.setEnabled(false);
                    edtCommons.setVisibility(View.GONE);
                    checkCommons = false;
                    CommonSave(false, edtCommons.getText().toString());

                }
            }
        });

        edtCommons.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Text typed while the option is on is saved when the field loses focus. Edits
                // made while the field still has focus are not written by this listener.
                if (!hasFocus) {
                    if (checkCommons) {
                        CommonSave(true, edtCommons.getText().toString());
                    }
                }
            }
        });

        //shared preference for Connection message
        checkIntro = Introload();
        if (checkIntro) {

            introMessage.setEnabled(true);
            check_intro.setChecked(true);
        } else {
            introMessage.setEnabled(false);
            check_intro.setChecked(false);
        }
        introText = IntroloadText();
        // Unlike the likes field, the intro text is restored whether or not the option is on. It
        // is only shown greyed out while disabled.
        if (introText != null) {
            introMessage.setText(introText);
        }

        check_intro.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    introMessage.setEnabled(true);
                    checkIntro = true;
                    IntroSave(true, introMessage.getText().toString());

                } else {
                    introMessage.setEnabled(false);
                    checkIntro = false;
                    IntroSave(false, introMessage.getText().toString());

                }
            }
        });

        // Saves the intro text on focus loss, but only while the option is checked, which mirrors
        // the likes field.
        introMessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (checkIntro) {
                        IntroSave(true, introMessage.getText().toString());
                    }
                }
            }
        });

        //language spinner
        check_country.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking country stores true, clears the language box and unlocks the spinner.
                // Clearing it locks the spinner and stores false. Both boxes share the single
                // "check" key in the "checked" file.
                if (isChecked) {
                    save(true);
                    check_lang.setChecked(false);
                    spinner.setClickable(true);
                    spinner.setEnabled(true);
                } else {
                    spinner.setClickable(false);
                    spinner.setEnabled(false);
                    save(false);

                }
            }
        });

        check_lang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking language stores false and also disables the country box, so country can
                // only be chosen again after language is unchecked.
                if (isChecked) {
                    save(false);
                    check_country.setChecked(false);
                    check_country.setEnabled(false);
                    check_country.setClickable(false);
                    spinner.setClickable(false);
                    spinner.setEnabled(false);
                } else {
                    check_country.setEnabled(true);
                    check_country.setClickable(true);
                    save(true);
                }
            }
        });

        // The listeners above are already attached, and CompoundButton only calls them when the
        // state actually changes. With a stored true, the country listener runs and unlocks the
        // spinner. With false nothing changes here, and the block below switches to language mode
        // instead.
        check = load();
        check_country.setChecked(check);
        // Setting check_lang here fires its listener, which already saves false and locks the
        // controls. The lines that follow repeat those same effects.
        if (!check_country.isChecked()) {
            check_lang.setChecked(true);
            check_country.setClickable(false);
            check_country.setEnabled(false);
            spinner.setClickable(false);
            spinner.setEnabled(false);
            save(false);
        }
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.countries_list, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setPrompt("Select Language");
        // The stock adapter is wrapped in NothingSelectedSpinnerAdapter with a separate row
        // layout. The positions the spinner reports and stores are therefore those of the wrapper.
        spinner.setAdapter(new NothingSelectedSpinnerAdapter(adapter, R.layout.contact_spinner_row_nothing_selected, getActivity()));
        int spinnerValue = getActivity().getSharedPreferences("language", 0).getInt("lang", -1);
        // The stored position is only restored while country mode is on. In language mode the
        // spinner keeps its default position.
        if (spinnerValue != 0) {
            if (check_country.isChecked()) {
                spinner.setSelection(spinnerValue);
            }
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Every selection, including the one the spinner reports after layout, writes the
                // raw position under "lang" straight away with commit().
                SharedPreferences sp = getActivity().getSharedPreferences("language", 0);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("lang", position);
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The dialog cannot be dismissed by tapping outside it or pressing back, so the only ways out
     * are its two buttons. That keeps the spinner from showing an unconfirmed theme.
     */
    private void openAlert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage("Application restart is required.Current conversation will be lost.");

        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Restart", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The new theme index is stored before the relaunch, so the activity that starts
                // next reads the new value.
                SharedPreferences sp = getActivity().getSharedPreferences("ThemeColor", 0);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("color", posTheme);
                editor.commit();
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // NEW_TASK together with CLEAR_TASK ends the current task before MainActivity
                // starts in a fresh one, which is why the dialog warns that the conversation is
                // lost.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getActivity().startActivity(intent);
            }
        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Moves the spinner back to the saved theme. The resulting callback matches
                // ThemespinnerValue, so no new dialog opens.
                spinnerTheme.setSelection(ThemespinnerValue);
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }
    /**
     * About dialog with two actions: open the app's store page to rate it, or open a chooser for
     * an email that is already addressed and titled.
     */
    private void showInfo() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());


        alertDialogBuilder.setTitle("About Application");
        alertDialogBuilder.setMessage("Version 2.1\n\nThank you for downloading and using my app\n\nBy Alex Sample");
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
            @Override
            public void onClick( final DialogInterface dialog,  int id) {
                // The market: scheme opens the app's listing in an installed store client. The
                // package name comes from the running activity, so no id is hard-coded.
                String url = "market://details?id=" + getActivity().getPackageName();
                Uri uri = Uri.parse(url);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // If no activity can handle the market: URI, startActivity throws
                // ActivityNotFoundException. The catch then retries with a web address for the
                // same package, which a browser can open.
                try
                {
                    startActivity(goToMarket);
                }
                catch (ActivityNotFoundException e)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW,

                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getActivity().getPackageName())));

                }
            }
        });
        alertDialogBuilder.setNegativeButton("FeedBack", new DialogInterface.OnClickListener() {
            @Override
            public void onClick( final DialogInterface dialog,  int id) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The email MIME type and the chooser limit the targets to apps that accept this
                // send intent and let the user pick one.
                emailIntent.setType("vnd.android.cursor.item/email");
                emailIntent.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{"feedback@mail.example" });
                emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "Omega Chat FeedBack");
                startActivity(Intent.createChooser(emailIntent, "Send mail using..."));
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Stores the shared flag for the language pair: true means country mode, and false means
     * language mode with the spinner locked.
     */
    private void save(boolean check) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("checked", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("check", check);
        editor.commit();
    }

    /**
     * A false default means a first run starts in language mode, because init() then checks
     * check_lang.
     */
    private boolean load() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("checked", 0);
        return sharedPreferences.getBoolean("check", false);
    }

    /**
     * Flag and message are written in one editor under one commit, so they are stored together.
     */
    private void IntroSave(boolean check,String Text) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("intro", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("checking", check);
        editor.putString("message", Text);
        editor.commit();
    }

    private boolean Introload() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("intro", 0);
        return sharedPreferences.getBoolean("checking", false);
    }

    /**
     * Returns null when no message has been stored, and init() then leaves the field empty.
     */
    private String IntroloadText() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("intro", 0);
        return sharedPreferences.getString("message", null);
    }

    /**
     * Stores the likes flag and text under "ischecked" and "likes" in the "common" file, written
     * in one editor under one commit.
     */
    private void CommonSave(boolean check, String commonLikes) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("common", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ischecked", check);
        editor.putString("likes", commonLikes);
        editor.commit();
    }

    private boolean Commonload() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("common", 0);
        return sharedPreferences.getBoolean("ischecked", false);
    }

    /**
     * Returns null when no likes text has been stored. init() checks for this before setting the
     * text.
     */
    private String CommonloadText() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("common", 0);
        return sharedPreferences.getString("likes", null);
    }


    /**
     * Each of the remaining save and load pairs owns one preference file with one boolean key, and
     * each defaults to false when the key is missing.
     */
    private void ReconnectSave(boolean check) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("reconnect", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("checked", check);
        editor.commit();
    }

    private boolean Reconnectload() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("reconnect", 0);
        return sharedPreferences.getBoolean("checked", false);
    }

    private void SoundsSave(boolean check) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("sound", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("checksound", check);
        editor.commit();
    }

    private boolean Soundsload() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("sound", 0);
        return sharedPreferences.getBoolean("checksound", false);
    }

    private void NotificationSave(boolean check) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("notification", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("checknotification", check);
        editor.commit();
    }

    private boolean Notificationload() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("notification", 0);
        return sharedPreferences.getBoolean("checknotification", false);
    }
}
