/*
 * Binds a list of JSON_Category rows to views and handles taps and long presses on them. Each row
 * shows the category name in upper case, a lock icon driven by the item's getLock() value, and an
 * icon picked by matching that name. A tap either calls the host activity's ListClick or first
 * asks for a code when the row is locked; LiveTV or VideoOnDemand is chosen by the
 * GlobalVariables.Channel_Selected and Movie_Selected flags. A long press asks for the same code
 * and then adds the category to, or removes it from, the LockedPreference store. Before acting,
 * both paths write the row's ID into GlobalVariables.CNAME and read the code stored under the key
 * "password" in the package-named SharedPreferences file.
 */
package uth.iptv.slider.androidapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * The context passed in must be a LiveTV or VideoOnDemand activity, because the click handlers
 * cast it to one of those types without checking.
 */
public class MyListAdapter extends BaseAdapter implements ListAdapter {
    @Override
    public int getCount() {
        // The row count is the size of the list given to the constructor, so changes to that list
        // show up once the list view asks again.
        return myList.size();
    }

    @Override
    public long getItemId(int pos) {
        // Every row reports id 0, so callers cannot tell rows apart by id; getItem returns the
        // category ID instead.
        return 0;
    }

    @Override
    public Object getItem(int pos) {
        // Returns "" for -1 and for any index at or past the end, for example 5 in a 3-item list.
        // Other negative values still reach myList.get and throw IndexOutOfBoundsException.
        return pos == -1 ? "" : (pos >= myList.size()) ? "" : myList.get(pos).getID();
    }


    /**
     * Holds the list reference taken from the constructor, which replaces this empty initial list.
     */
    List<JSON_Category> myList = new ArrayList<>();
    private Context context;
    /**
     * Used by checkLockedItem and the long-press toggle to read and change the saved set of locked
     * categories.
     */
    LockedPreference lockedPreference;
    /**
     * Reports whether a category ID is in the saved locked list by scanning it in order and
     * stopping at the first ID that is equal.
     */
    public boolean checkLockedItem(String lockedCategory) {
        boolean check = false;
        // A null result means nothing has been saved yet, and the method then returns false.
        List<JSON_Category> categories = lockedPreference.getLocked(context);
        if (categories != null) {
            for (JSON_Category category : categories) {
                if (category.getID().equals(lockedCategory)) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }


    /**
     * Keeps the caller's list object itself, so the adapter and the caller share one list.
     */
    public MyListAdapter(List<JSON_Category> list, Context context) {
        this.myList = list;
        this.context = context;
        lockedPreference = new LockedPreference();
        notifyDataSetChanged();
    }

    /**
     * Fills one row: it sets the name, lock icon and image, then attaches tap and long-press
     * listeners that capture this position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        context.getAssets();
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row keeps whatever the last bind left on it, so every property below is set
        // on each call, including the GONE lock and the fallback logo.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.singlecartitem, null);

        }
        TextView itemname = (TextView) convertView.findViewById(R.id.itemname);
        ImageView flag = (ImageView) convertView.findViewById(R.id.flag);
        final ImageView lock = (ImageView) convertView.findViewById(R.id.lock);
        final FrameLayout listview = (FrameLayout) convertView.findViewById(R.id.channellayout);

        // The name is upper-cased before display, and the icon checks below read this upper-case
        // text back rather than the raw name.
        itemname.setText(myList.get(position).getName().toUpperCase());


        // The lock icon follows getLock() on the item, not the LockedPreference store that the
        // long press edits.
        if (myList.get(position).getLock() == 1) {
            lock.setVisibility(View.VISIBLE);
        } else {
            lock.setVisibility(View.GONE);
        }


        // String.matches requires the whole text to match the pattern, so "INDIA" picks this
        // branch but "INDIAN MOVIES" falls through to a later branch. The first branch that
        // matches wins.
        if (itemname.getText().toString().matches("INDIA")) {
            flag.setImageResource(R.mipmap.india);
        } else if (itemname.getText().toString().toUpperCase().matches("FIFA") || itemname.getText().toString().contains("FIFA")) {
            flag.setImageResource(R.mipmap.fifa);
        } else if (itemname.getText().toString().matches("FAVOURITES")) {
            flag.setImageResource(R.mipmap.fav);
        } else if (itemname.getText().toString().matches("BRAZIL")) {
            flag.setImageResource(R.mipmap.brazilflag);
        } else if (itemname.getText().toString().matches("SCANDINAVIAN")) {
            flag.setImageResource(R.mipmap.scandivian);
        } else if (itemname.getText().toString().matches("YES HD")) {
            flag.setImageResource(R.mipmap.yeshd);
        }else if (itemname.getText().toString().matches("SPAIN")||itemname.getText().toString().matches("SPAIN HD")) {
            flag.setImageResource(R.mipmap.spain);
        } else if (itemname.getText().toString().matches("FRANCE")||itemname.getText().toString().contains("FRANCE")) {
            flag.setImageResource(R.mipmap.france);
        } else if (itemname.getText().toString().matches("PAKISTAN")) {
            flag.setImageResource(R.mipmap.pakistan);
        }
        else if (itemname.getText().toString().contains("VIP OSN")) {
            flag.setImageResource(R.mipmap.orbiticon);
        } else if (itemname.getText().toString().matches("MALTA")) {
            flag.setImageResource(R.mipmap.malta);
        } else if (itemname.getText().toString().matches("ROMANIAN")) {
            flag.setImageResource(R.mipmap.romania);
        } else if (itemname.getText().toString().matches("BELGIUM")) {
            flag.setImageResource(R.mipmap.belgium);
        } else if (itemname.getText().toString().matches("AFRICA")) {
            flag.setImageResource(R.mipmap.africa);
        } else if (itemname.getText().toString().matches("NOVA")) {
            flag.setImageResource(R.mipmap.nova);
        } else if (itemname.getText().toString().matches("GREECE")) {
            flag.setImageResource(R.mipmap.greece);
        } else if (itemname.getText().toString().matches("USA")) {
            flag.setImageResource(R.mipmap.usa);
        } else if (itemname.getText().toString().matches("ITALIAN")) {
            flag.setImageResource(R.mipmap.italy);
        } else if (itemname.getText().toString().matches("POLAND")) {
            flag.setImageResource(R.mipmap.poland);
        } else if (itemname.getText().toString().matches("POLAND HD")) {
            flag.setImageResource(R.mipmap.poland);
        }

        else if (itemname.getText().toString().matches("NETHERLANDS")) {
            flag.setImageResource(R.mipmap.netherlands);
        } else if (itemname.getText().toString().matches("GERMANY")||itemname.getText().toString().matches("GERMANY HD")) {
            flag.setImageResource(R.mipmap.german);
        } else if (itemname.getText().toString().matches("DENMARK")) {
            flag.setImageResource(R.mipmap.denmark);
        } else if (itemname.getText().toString().matches("PHILIPPINES")) {
            flag.setImageResource(R.mipmap.philippines);
        } else if (itemname.getText().toString().matches("AFGHAN")) {
            flag.setImageResource(R.mipmap.afghanistan);
        } else if (itemname.getText().toString().matches("CANADA")) {
            flag.setImageResource(R.mipmap.canada);
        } else if (itemname.getText().toString().matches("MACEDONIA")) {
            flag.setImageResource(R.mipmap.macedon);
        } else if (itemname.getText().toString().matches("WATCH PSL")) {
            flag.setImageResource(R.mipmap.psl);
        } else if (itemname.getText().toString().toUpperCase().matches("POPULAR")) {
            flag.setImageResource(R.mipmap.popular);
        } else if (itemname.getText().toString().matches("ALBANIA")) {
            flag.setImageResource(R.mipmap.albania);
        } else if (itemname.getText().toString().matches("TURKISH")||itemname.getText().toString().matches("TURKISH HD")) {
            flag.setImageResource(R.mipmap.turkey);
        } else if (itemname.getText().toString().matches("PORTUGAL")||itemname.getText().toString().matches("PORTUGAL HD")) {
            flag.setImageResource(R.mipmap.portugal);
        } else if (itemname.getText().toString().matches("RUSSIA")||itemname.getText().toString().matches("RUSSIAN LOCAL")) {
            flag.setImageResource(R.mipmap.russia);
        } else if (itemname.getText().toString().matches("IRAN")) {
            flag.setImageResource(R.mipmap.iran);
        } else if (itemname.getText().toString().matches("KURDISH")) {
            flag.setImageResource(R.mipmap.kurdish);
        } else if (itemname.getText().toString().matches("NEPAL")) {
            flag.setImageResource(R.mipmap.nepal);
        }
        else if (itemname.getText().toString().matches("BEIN SPORTS")||itemname.getText().toString().matches("BEIN SPORTS HD")
                ||itemname.getText().toString().matches("BEINSPORT HD")) {
            flag.setImageResource(R.mipmap.beinsport);
        }else if (itemname.getText().toString().matches("VIP BEINSPORT")) {
            flag.setImageResource(R.mipmap.beinsport);
        }else if (itemname.getText().toString().matches("LOCAL BEIN SPORT")) {
            flag.setImageResource(R.mipmap.beinsport);
        }
        else if (itemname.getText().toString().matches("CZECH")) {
            flag.setImageResource(R.mipmap.czech);
        } else if (itemname.getText().toString().matches("MUSIC")) {
            flag.setImageResource(R.mipmap.music);
        } else if (itemname.getText().toString().matches("OSN HD")) {
            flag.setImageResource(R.mipmap.osn);
        } else if (itemname.getText().toString().matches("OSN")) {
            flag.setImageResource(R.mipmap.osn);
        } else if (itemname.getText().toString().matches("BULGARIA")) {
            flag.setImageResource(R.mipmap.bulgaria);
        }

        else if (itemname.getText().toString().matches("LOCAL OSN")) {
            flag.setImageResource(R.mipmap.osn);
        }
        else if (itemname.getText().toString().matches("UNITED KINGDOM")) {
            flag.setImageResource(R.mipmap.uk);
        }
        else if (itemname.getText().toString().matches("ARABIC")) {
            flag.setImageResource(R.mipmap.arabic);
        }
        else if (itemname.getText().toString().matches("SKY UK")) {
            flag.setImageResource(R.mipmap.sky);
        }
        else if (itemname.getText().toString().matches("SKY.NET")) {
            flag.setImageResource(R.mipmap.sky);
        }
        else if (itemname.getText().toString().matches("SKY DE")) {
            flag.setImageResource(R.mipmap.skyde);
        }
        else if (itemname.getText().toString().matches("EX-YU")) {
            flag.setImageResource(R.mipmap.exyu);
        }
        else if (itemname.getText().toString().matches("OTE SPORT")) {
            flag.setImageResource(R.mipmap.ote);
        }
        else if (itemname.getText().toString().toUpperCase().matches("INDIAN MOVIES")) {
            flag.setImageResource(R.mipmap.india);
        }
        else if (itemname.getText().toString().toUpperCase().matches("PAKISTAN MOVIES")) {
            flag.setImageResource(R.mipmap.pakistan);
        }
        else if (itemname.getText().toString().toUpperCase().matches("SPAIN HD")) {
            flag.setImageResource(R.mipmap.spain);
        }
        else if (itemname.getText().toString().toUpperCase().matches("FRENCH MOVIES")) {
            flag.setImageResource(R.mipmap.france);
        }
        else if (itemname.getText().toString().toUpperCase().contains("ENGLISH")) {
            flag.setImageResource(R.mipmap.usa);
        }
        else if (itemname.getText().toString().matches("BANGALADESH")) {
            flag.setImageResource(R.mipmap.bangladesh);
        }
        else if (itemname.getText().toString().matches("GERMAN MOVIES")) {
            flag.setImageResource(R.mipmap.german);
        }
        else if (itemname.getText().toString().matches("NETHERLAND MOVIES")) {
            flag.setImageResource(R.mipmap.netherlands);
        }
        else if (itemname.getText().toString().matches("NETHERLANDS HD")) {
            flag.setImageResource(R.mipmap.netherlands);
        }
        else if (itemname.getText().toString().matches("TURKISH MOVIES")) {
            flag.setImageResource(R.mipmap.turkey);
        }
        else if (itemname.getText().toString().matches("ARABIC MOVIES")) {
            flag.setImageResource(R.mipmap.arabic);
        }


        else {
            // Names that match no branch get the app logo, which also clears an icon left on a
            // recycled row.
            flag.setImageResource(R.mipmap.uthiptv_logo);
        }



        notifyDataSetChanged();
        // The listener is set on the row's inner FrameLayout, so taps are handled here and not
        // through the list view's item click.
        listview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The row is marked selected before any dialog opens, even if the code check later
                // fails.
                listview.setSelected(true);
                // Channel mode; the else branch covers every other value of the flag and routes to
                // VideoOnDemand.
                if (GlobalVariables.Channel_Selected == 1) {
                    // Locked rows open a code dialog. Unlocked rows go straight to
                    // LiveTV.ListClick with this position, which needs the context to be a LiveTV.
                    if (myList.get(position).getLock() == 1) {
                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View infoView = inflater.inflate(R.layout.password_layout, null);
                        // The dialog is built from the tapped view's context, while its content
                        // view is inflated from the adapter's context with no parent.
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(v.getContext());
                        alertDialog.setView(infoView);
                        final AlertDialog alert = alertDialog.create();
                        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                alert.dismiss();

                            }
                        });

                        // The button and field IDs must exist in password_layout, or findViewById
                        // returns null and setting the listener fails.
                        Button yes_btn = (Button) infoView.findViewById(R.id.yes_btn);
                        Button no_btn = (Button) infoView.findViewById(R.id.no_btn);
                        final EditText Pincode_txt = (EditText) infoView.findViewById(R.id.Password_txt);


                        yes_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                String password = Pincode_txt.getText().toString();

                                // An empty entry shows a toast and leaves the dialog open, so the
                                // user can try again.
                                if (!password.matches("")) {
                                    // The stored code lives in a private preferences file named
                                    // after the application package, under the key "password".
                                    SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(context.getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
                                    String pass_word = sharedPreferences.getString("password", "");

                                    // When no code is stored, the getString default is returned,
                                    // and only the built-in default code is accepted.
                                    if (pass_word.matches("")) {
                                        // matches needs the whole entry to equal this literal, so
                                        // an entry with extra characters added is rejected.
                                        if (password.matches("3611")) {
                                            // CNAME is set before the host call, so the host's
                                            // ListClick runs with the chosen category's ID already
                                            // stored.
                                            GlobalVariables.CNAME = myList.get(position).getID();
                                            if (GlobalVariables.Channel_Selected == 1) {
                                                ((LiveTV) context).ListClick(position);
                                            } else if (GlobalVariables.Movie_Selected == 1) {
                                                ((VideoOnDemand) context).ListClick(position);
                                            }
                                        } else {
                                            // A wrong code still reaches the dismiss below, so the
                                            // dialog closes after any attempt that is not empty.
                                            Toast.makeText(context, "Wrong Password", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    else{

                                        // With a stored password, success in channel mode loads the
                                        // category in LiveTV; the hosts are LiveTV and VideoOnDemand.
                                        if (password.matches(pass_word)) {
                                            GlobalVariables.CNAME = myList.get(position).getID();
                                            if (GlobalVariables.Channel_Selected == 1) {
                                                ((LiveTV) context).new Get_Channels().execute();
                                            } else if (GlobalVariables.Movie_Selected == 1) {
                                                ((VideoOnDemand) context).ListClick(position);
                                            }
                                        } else {
                                            Toast.makeText(context, "Wrong Password", Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                    // Runs after both the right-code and wrong-code paths, but not
                                    // for an empty entry.
                                    alert.dismiss();
                                } else {
                                    Toast.makeText(context, "Enter Password First", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        // Cancel only closes the dialog; it leaves CNAME and the selection as they
                        // were.
                        no_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alert.dismiss();
                            }
                        });
                        // The dialog is shown only now, after both buttons are wired.
                        alert.show();
                    } else {
                        ((LiveTV) context).ListClick(position);
                    }
                } else {
                    // Non-channel mode repeats the same code dialog, but on success it only acts
                    // when Movie_Selected is 1. An unlocked row is cast to VideoOnDemand whatever
                    // the flags hold.
                    if (myList.get(position).getLock() == 1) {
                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View infoView = inflater.inflate(R.layout.password_layout, null);
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(v.getContext());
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

                                if (!password.matches("")) {
                                    SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(context.getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
                                    String pass_word = sharedPreferences.getString("password", "");

                                    if (pass_word.matches("")) {
                                        if (password.matches("3611")) {
                                            GlobalVariables.CNAME = myList.get(position).getID();
                                            // If neither mode flag is 1, a right code only updates
                                            // CNAME and closes the dialog.
                                            if (GlobalVariables.Movie_Selected == 1) {
                                                ((VideoOnDemand) context).ListClick(position);
                                            }
                                        } else {
                                            Toast.makeText(context, "Wrong Password", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    else{

                                        // Uses the same whole-string pattern test against the
                                        // stored code as the channel-mode branch.
                                        if (password.matches(pass_word)) {
                                            GlobalVariables.CNAME = myList.get(position).getID();
                                            if (GlobalVariables.Movie_Selected == 1) {
                                                ((VideoOnDemand) context).ListClick(position);
                                            }
                                        } else {
                                            Toast.makeText(context, "Wrong Password", Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                    // As in channel mode, any attempt that is not empty closes the
                                    // dialog, whether it succeeded or not.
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
                        alert.show();
                    } else {
                        ((VideoOnDemand) context).ListClick(position);
                    }
                }

            }
        });

        // A long press toggles whether the category is in the LockedPreference store, after the
        // same code check as a tap.
        listview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // Compares the raw item name, not the upper-cased text, so only the exact names
                // POPULAR and FAVOURITES are refused.
                if (!myList.get(position).getName().matches("POPULAR") && !myList.get(position).getName().matches("FAVOURITES")) {

                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View infoView = inflater.inflate(R.layout.password_layout, null);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(view.getContext());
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

                            if (!password.matches("")) {
                                SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(context.getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
                                String pass_word = sharedPreferences.getString("password", "");

                                // With no code stored yet, the built-in default is the only
                                // accepted code for locking or unlocking.
                                if (pass_word.matches("")) {
                                    if (password.matches("3611")) {
                                        GlobalVariables.CNAME = myList.get(position).getID();
                                        // Whether the row is already in the store decides the
                                        // direction: not found adds it, found removes it.
                                        boolean condition = checkLockedItem(GlobalVariables.CNAME);
                                        if (!condition) {
                                            // The whole category object is passed to the store,
                                            // while the membership check above looks only at its
                                            // ID.
                                            lockedPreference.addLocked(context, myList.get(position));
                                            Toast.makeText(context, "Category " + myList.get(position).getName() + " has been Locked", Toast.LENGTH_SHORT).show();

                                            if (GlobalVariables.Channel_Selected == 1) {
                                                // Starts a new instance of the host activity that
                                                // matches the current mode flag; if neither flag is
                                                // 1, no activity starts.
                                                Intent myintent = new Intent(context, LiveTV.class);
                                                context.startActivity(myintent);
                                            } else       if (GlobalVariables.Movie_Selected == 1) {
                                                Intent myintent = new Intent(context, VideoOnDemand.class);
                                                context.startActivity(myintent);
                                            }
                                            

                                        } else {
                                            // Unlocking removes the item through the same store
                                            // and then starts the host activity in the same way as
                                            // locking.
                                            lockedPreference.removeLocked(context, myList.get(position));
                                            Toast.makeText(context, "Category " + myList.get(position).getName() + " has been UnLocked", Toast.LENGTH_SHORT).show();

                                            if (GlobalVariables.Channel_Selected == 1) {
                                                Intent myintent = new Intent(context, LiveTV.class);
                                                context.startActivity(myintent);
                                            } else       if (GlobalVariables.Movie_Selected == 1) {
                                                Intent myintent = new Intent(context, VideoOnDemand.class);
                                                context.startActivity(myintent);
                                            }

                                        }
                                        // After the first successful long press, the default code
                                        // is written as the stored code, so later checks take the
                                        // stored-code branch and compare against it.
                                        sharedPreferences.edit().putString("password", "3611").apply();
                                    } else {
                                        Toast.makeText(context, "Wrong Password", Toast.LENGTH_SHORT).show();
                                    }

                                }
                                else {

                                    // Once a code is stored, this branch runs the same toggle,
                                    // starting a new host activity after each change.
                                    if (password.matches(pass_word)) {
                                        GlobalVariables.CNAME = myList.get(position).getID();
                                        boolean condition = checkLockedItem(GlobalVariables.CNAME);
                                        if (!condition) {
                                            lockedPreference.addLocked(context, myList.get(position));
                                            Toast.makeText(context, "Category " + myList.get(position).getName() + " has been Locked", Toast.LENGTH_SHORT).show();

                                            if (GlobalVariables.Channel_Selected == 1) {
                                                Intent myintent = new Intent(context, LiveTV.class);
                                                context.startActivity(myintent);
                                            } else       if (GlobalVariables.Movie_Selected == 1) {
                                                Intent myintent = new Intent(context, VideoOnDemand.class);
                                                context.startActivity(myintent);
                                            }


                                        } else {
                                            lockedPreference.removeLocked(context, myList.get(position));
                                            Toast.makeText(context, "Category " + myList.get(position).getName() + " has been Unlocked", Toast.LENGTH_SHORT).show();

                                            if (GlobalVariables.Channel_Selected == 1) {
                                                Intent myintent = new Intent(context, LiveTV.class);
                                                context.startActivity(myintent);
                                            } else       if (GlobalVariables.Movie_Selected == 1) {
                                                Intent myintent = new Intent(context, VideoOnDemand.class);
                                                context.startActivity(myintent);
                                            }
                                        }
                                    } else {
                                        Toast.makeText(context, "Wrong Password", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // Closes the dialog after every attempt that is not empty,
                                // including a wrong code.
                                alert.dismiss();
                            } else {
                                Toast.makeText(context, "Enter Password First", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // Cancel closes the dialog without touching the store or the stored code.
                    no_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alert.dismiss();
                        }
                    });
                    // The dialog is shown once both buttons have listeners.
                    alert.show();
                } else {
                    // The two refused categories get only this toast, and the long press is still
                    // consumed by the return below.
                    Toast.makeText(context, "You Cannot Lock this Category", Toast.LENGTH_SHORT).show();
                }
                // Returning true consumes the long press, so no click follows when the finger lifts.
                return true;
            }
        });


        // Returns the inflated or recycled row, now bound to this position, with both listeners
        // replacing any set by an earlier bind.
        return convertView;
    }
}
