/*
 * Adapts a list of JSON_Category items into rows of the singlecountryitem layout, each showing a
 * 1-based number, the name and a lock icon when the item's lock flag is 1. Each row's
 * channellayout gets a click handler that acts only while GlobalVariables.Channel_Selected is 1.
 * Locked items first open a PIN dialog checked against the "password" preference, or against a
 * fixed code when no password is stored; unlocked items go straight to playback. Playback is
 * handed off by calling ListClick(position) on the Context, so the adapter must be built with a
 * DefaultPlayer or FullscreenVlcPlayer activity as its context.
 */
package uth.iptv.slider.androidapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class MyListAdapter2 extends BaseAdapter implements ListAdapter {
    private Context context;
    /**
     * Holds the 1-based number of whichever row getView bound last; it is overwritten on every
     * bind, so it is not the list size.
     */
    public int count =0;
    /**
     * The constructor replaces this with the caller's list by reference, so changes the caller
     * makes appear on the next getCount or getView.
     */
    List<JSON_Category> myList = new ArrayList<JSON_Category>();
    public SharedPreferences sharedPreferences;

    public MyListAdapter2(List<JSON_Category> list, Context context) {
        this.myList = list;
        this.context = context;
        // Package-named preferences file, the same file the "player" and "password" lookups below
        // read.
        sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public Object getItem(int pos) {

        // Out-of-range positions give an empty string instead of throwing; with 3 items, pos -1
        // and pos 3 both return "" while pos 2 returns the third item's ID.
        if(pos == -1)
        {
            return "";
        }
        else if(pos >= myList.size()) {
            return "";
        }
        else {
            return myList.get(pos).getID();
        }

    }

    @Override
    public long getItemId(int pos) {
        // Every row reports id 0, so rows cannot be told apart by id; getItem supplies the item's
        // ID instead.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list passes one; every child view below is rebound on
        // each call, so no stale text or lock state carries over.
        View view = convertView;
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the row root's layout params are not resolved
            // against the ListView.
            view = layoutInflater.inflate(R.layout.singlecountryitem, null);
        }
        //Handle TextView and display string from your list
        final TextView itemname = (TextView)view.findViewById(R.id.itemname);
        final TextView itemnum = (TextView)view.findViewById(R.id.itemnum);
        final TextView streamid = (TextView)view.findViewById(R.id.streamid);
        final ImageView lock = (ImageView)view.findViewById(R.id.lock);
        final LinearLayout listview = (LinearLayout)view.findViewById(R.id.channellayout);

        // Row numbers are 1-based: position 0 shows "1", position 4 shows "5".
        count = position + 1;
        itemnum.setText(String.valueOf(count));
        itemname.setText(myList.get(position).getName());

        // Visibility is set in both branches because a recycled row may still be VISIBLE from an
        // earlier locked item.
        if (myList.get(position).getLock() == 1){
            lock.setVisibility(View.VISIBLE);
        }
        else {
            lock.setVisibility(View.GONE);
        }

        // Each bind installs a fresh listener; position is captured as final, so the click acts on
        // the item this row now shows.
        listview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the row selected so its selector state can highlight the tapped item.
                listview.setSelected(true);
                sharedPreferences.getString("player","");

                // Clicks do nothing unless Channel_Selected is 1, which Settings sets from its
                // channel drawer entries.
                if(GlobalVariables.Channel_Selected == 1) {
                    if (myList.get(position).getLock() == 1) {

                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final View infoView = inflater.inflate(R.layout.password_layout, null);
                        // Built from the clicked view's context so the dialog attaches to the
                        // hosting activity window.
                        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(v.getContext());
                        alertDialog.setView(infoView);
                        final AlertDialog alert = alertDialog.create();
                        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                alert.dismiss();
                            }
                        });

                        Button yes_btn = (Button) infoView.findViewById(R.id.yes_btn);
                        Button no_btn = (Button) infoView.findViewById(R.id.no_btn);
                        final EditText Pincode_txt = (EditText) infoView.findViewById(R.id.Password_txt);

                        yes_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                String password = Pincode_txt.getText().toString();
                                // An empty entry shows a prompt and leaves the dialog open; any
                                // non-empty entry is checked, and the dialog then closes whether
                                // or not it matched.
                                if (!password.matches("")) {

                                    SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(context.getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
                                    String pass_word = sharedPreferences.getString("password", "");

                                    // While no password is saved, only the fixed code in the
                                    // literal unlocks; once Settings stores a password, only that
                                    // exact value does.
                                    if (pass_word.matches("")) {

                                        if (password.matches("3611")) {
                                            // Records the chosen item's ID in
                                            // GlobalVariables.CNAME before the player is told
                                            // which position to play.
                                            GlobalVariables.CNAME = myList.get(position).getID();
                                            // Dispatches on the concrete activity type:
                                            // DefaultPlayer is tried first, otherwise the context
                                            // is cast to FullscreenVlcPlayer.
                                            if (context instanceof DefaultPlayer) {
                                                ((DefaultPlayer) context).ListClick(position);
                                            } else if (GlobalVariables.Channel_Selected == 1) {
                                                ((FullscreenVlcPlayer) context).ListClick(position);
                                            }
                                        } else {
                                            Toast.makeText(context, "Wrong Password", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {

                                        // equals compares the text literally, unlike the matches
                                        // calls, which treat their argument as a regular
                                        // expression.
                                        if (password.equals(pass_word)) {
                                            GlobalVariables.CNAME = myList.get(position).getID();
                                            if (context instanceof DefaultPlayer) {
                                                ((DefaultPlayer) context).ListClick(position);
                                            } else if (GlobalVariables.Channel_Selected == 1) {
                                                ((FullscreenVlcPlayer) context).ListClick(position);
                                            }
                                        } else {
                                            Toast.makeText(context, "Wrong Password", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    alert.dismiss();
                                } else {
                                    Toast.makeText(context, "Enter Password First", Toast.LENGTH_SHORT).show();
                                }
                            }

                        });

                        no_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alert.dismiss();
                            }
                        });

                        // The row click returns once the dialog is shown; playback happens only
                        // from the yes button.
                        alert.show();

                    } else {

                        // Setting Player on item Click
                        SharedPreferences setprefrences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                        // Unlocked items pick the player from the "player" preference: "default"
                        // calls DefaultPlayer, empty or "vlc" calls FullscreenVlcPlayer, and any
                        // other value does nothing.
                        String playerstring = setprefrences.getString("player", "");
                        if (playerstring.matches("default")) {
                            ((DefaultPlayer) context).ListClick(position);
                        } else if (playerstring.matches("") || playerstring.matches("vlc")) {
                            ((FullscreenVlcPlayer) context).ListClick(position);
                        }
                    }
                }

            }
        });



        return view;
    }


}
