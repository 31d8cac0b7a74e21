/*
 * Backs a list of categories: each row shows the category name in upper case, an icon picked from
 * that name, and a padlock driven by the item's lock flag. Tapping a row records the category ID
 * in GlobalVariables.CNAME and asks the hosting FavoriteActivity or VOD_Activity to close its
 * drawer on that category, first asking for a password when the item is flagged as locked.
 * Long-pressing a row asks for the same password and then toggles the category in the
 * parental-lock list kept by LockedPreference, restarting the hosting activity so the list is
 * rebuilt. The password is read from a SharedPreferences file named after the app package, with a
 * built-in code used until one has been stored. GlobalVariables.Channel_Selected and
 * Movie_Selected decide which activity is addressed, and the Context passed in must be that
 * activity for its casts to succeed.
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

public class List_Adapter extends BaseAdapter implements ListAdapter {
    /**
     * The rows shown, indexed by adapter position; the constructor replaces this empty list with
     * the caller's list by reference, so changes the caller makes to that list are what the
     * adapter shows.
     */
    List<JSON_Category> myList = new ArrayList<JSON_Category>();
    /**
     * Used to inflate rows, read preferences, show toasts, start activities and, on a tap, be cast
     * to the hosting activity, so it has to be a FavoriteActivity or VOD_Activity whenever the
     * matching global flag is 1.
     */
    private Context context;
    /**
     * Gives access to the stored list of locked categories that checkLockedItem reads and the
     * long-press handler updates.
     */
    LockedPreference lockedPreference;

    public List_Adapter(List<JSON_Category> list, Context context) {
        this.myList = list;
        this.context = context;
        lockedPreference = new LockedPreference();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count follows the current list size, so getView is only asked for positions 0 to
        // size-1.
        return myList.size();
    }

    @Override
    public Object getItem(int pos) {

        // Position -1 and any position at or past the end return an empty string instead of
        // throwing; other negative values still reach myList.get.
        if (pos == -1) {
            return "";
        } else if (pos >= myList.size()) {
            return "";
        } else {
            // The item handed out is the category ID string, not the JSON_Category object.
            return myList.get(pos).getID();
        }
    }

    @Override
    public long getItemId(int pos) {
        //just return 0 if your list items do not have an Id variable.
        return 0;
    }

    /**
     * Reads the stored locked list fresh from preferences on each call and compares IDs with
     * equals, stopping at the first match. Returns false when nothing has been stored yet, since
     * getLocked then returns null, or when no ID matches. For example, with stored IDs "12" and
     * "40", checking "40" returns true after two comparisons.
     */
    public boolean checkLockedItem(String lockedCategory) {
        boolean check = false;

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


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list hands one back, so every field below must be set
        // on every call, including the icon and the padlock, or a row would keep values from the
        // category it showed before.
        View view = convertView;
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout's root layout parameters are not applied
            // from the list.
            view = layoutInflater.inflate(R.layout.singlecartitem, null);
        }
        final TextView itemname = (TextView) view.findViewById(R.id.itemname);
        ImageView flag = (ImageView) view.findViewById(R.id.flag);
        ImageView lock = (ImageView) view.findViewById(R.id.lock);
        final FrameLayout channellayout = (FrameLayout) view.findViewById(R.id.channellayout);

        // The name is upper-cased before display, and every test below reads it back from the
        // TextView, which is why the patterns are written in upper case; a null name would throw
        // here, outside the try block.
        itemname.setText(myList.get(position).getName().toUpperCase());


        // Picks the icon with a chain of tests where the first true one wins. Most use
        // String.matches, which needs the whole text to match the pattern as a regular expression,
        // so "INDIA" does not match "INDIA HD"; a few use contains, which accepts the word
        // anywhere in the name. Any exception while setting the icon or the padlock is caught and
        // ignored below, so the row still gets its listeners and is returned.
        try {
            if (itemname.getText().toString().matches("INDIA")) {
                flag.setImageResource(R.mipmap.india);
            } else if (itemname.getText().toString().matches("FAVOURITES")) {
                flag.setImageResource(R.mipmap.fav);
            } else if (itemname.getText().toString().matches("BRAZIL")) {
                flag.setImageResource(R.mipmap.brazilflag);
            } else if (itemname.getText().toString().matches("SCANDINAVIAN")) {
                flag.setImageResource(R.mipmap.scandivian);
            } else if (itemname.getText().toString().matches("YES HD")) {
                flag.setImageResource(R.mipmap.yeshd);
            } else if (itemname.getText().toString().matches("SPAIN") || itemname.getText().toString().matches("SPAIN HD")) {
                flag.setImageResource(R.mipmap.spain);
            } else if (itemname.getText().toString().matches("FRANCE") || itemname.getText().toString().contains("FRANCE")) {
                flag.setImageResource(R.mipmap.france);
            } else if (itemname.getText().toString().matches("PAKISTAN")) {
                flag.setImageResource(R.mipmap.pakistan);
            } else if (itemname.getText().toString().contains("VIP OSN")) {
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
            } else if (itemname.getText().toString().matches("NETHERLANDS")) {
                flag.setImageResource(R.mipmap.netherlands);
            } else if (itemname.getText().toString().matches("GERMANY") || itemname.getText().toString().matches("GERMANY HD")) {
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
            } else if (itemname.getText().toString().matches("ALBANIA")) {
                flag.setImageResource(R.mipmap.albania);
            } else if (itemname.getText().toString().matches("TURKISH") || itemname.getText().toString().matches("TURKISH HD")) {
                flag.setImageResource(R.mipmap.turkey);
            } else if (itemname.getText().toString().matches("PORTUGAL") || itemname.getText().toString().matches("PORTUGAL HD")) {
                flag.setImageResource(R.mipmap.portugal);
            } else if (itemname.getText().toString().matches("RUSSIA") || itemname.getText().toString().matches("RUSSIAN LOCAL")) {
                flag.setImageResource(R.mipmap.russia);
            } else if (itemname.getText().toString().matches("IRAN")) {
                flag.setImageResource(R.mipmap.iran);
            } else if (itemname.getText().toString().matches("KURDISH")) {
                flag.setImageResource(R.mipmap.kurdish);
            } else if (itemname.getText().toString().matches("NEPAL")) {
                flag.setImageResource(R.mipmap.nepal);
            } else if (itemname.getText().toString().matches("BEIN SPORTS") || itemname.getText().toString().matches("BEIN SPORTS HD") || itemname.getText().toString().matches("BEIN SPORTS HD.") || itemname.getText().toString().matches("BEINSPORT 4K") || itemname.getText().toString().matches("BEINSPORT HD")) {
                flag.setImageResource(R.mipmap.beinsport);
            } else if (itemname.getText().toString().matches("VIP BEINSPORT")) {
                flag.setImageResource(R.mipmap.beinsport);
            } else if (itemname.getText().toString().matches("LOCAL BEIN SPORT")) {
                flag.setImageResource(R.mipmap.beinsport);
            } else if (itemname.getText().toString().matches("CZECH")) {
                flag.setImageResource(R.mipmap.czech);
            } else if (itemname.getText().toString().matches("MUSIC")) {
                flag.setImageResource(R.mipmap.music);
            } else if (itemname.getText().toString().matches("OSN HD")) {
                flag.setImageResource(R.mipmap.osn);
            } else if (itemname.getText().toString().matches("OSN")) {
                flag.setImageResource(R.mipmap.osn);
            } else if (itemname.getText().toString().matches("BULGARIA")) {
                flag.setImageResource(R.mipmap.bulgaria);
            } else if (itemname.getText().toString().matches("LOCAL OSN")) {
                flag.setImageResource(R.mipmap.osn);
            } else if (itemname.getText().toString().matches("UNITED KINGDOM")) {
                flag.setImageResource(R.mipmap.uk);
            } else if (itemname.getText().toString().matches("ARABIC")) {
                flag.setImageResource(R.mipmap.arabic);
            } else if (itemname.getText().toString().matches("SKY UK")) {
                flag.setImageResource(R.mipmap.sky);
            } else if (itemname.getText().toString().matches("SKY.NET")) {
                flag.setImageResource(R.mipmap.sky);
            } else if (itemname.getText().toString().matches("SKY DE")) {
                flag.setImageResource(R.mipmap.skyde);
            } else if (itemname.getText().toString().matches("EX-YU")) {
                flag.setImageResource(R.mipmap.exyu);
            } else if (itemname.getText().toString().matches("OTE SPORT")) {
                flag.setImageResource(R.mipmap.ote);
            } else if (itemname.getText().toString().toUpperCase().matches("INDIAN MOVIES")) {
                flag.setImageResource(R.mipmap.india);
            } else if (itemname.getText().toString().toUpperCase().matches("PAKISTAN MOVIES")) {
                flag.setImageResource(R.mipmap.pakistan);
            } else if (itemname.getText().toString().toUpperCase().matches("POPULAR")) {
                flag.setImageResource(R.mipmap.popular);
            } else if (itemname.getText().toString().toUpperCase().matches("SPAIN HD")) {
                flag.setImageResource(R.mipmap.spain);
            } else if (itemname.getText().toString().toUpperCase().matches("TURKISH HD")) {
                flag.setImageResource(R.mipmap.turkey);
            } else if (itemname.getText().toString().toUpperCase().matches("FRENCH MOVIES")) {
                flag.setImageResource(R.mipmap.france);
            }else if (itemname.getText().toString().toUpperCase().contains("ENGLISH")) {
                flag.setImageResource(R.mipmap.usa);
            }else if (itemname.getText().toString().matches("BANGALADESH")) {
                flag.setImageResource(R.mipmap.bangladesh);
            }else if (itemname.getText().toString().matches("WATCH PSL")) {
                flag.setImageResource(R.mipmap.psl);
            }else if (itemname.getText().toString().matches("GERMAN MOVIES")) {
                flag.setImageResource(R.mipmap.german);
            }else if (itemname.getText().toString().matches("NETHERLAND MOVIES")) {
                flag.setImageResource(R.mipmap.netherlands);
            }else if (itemname.getText().toString().matches("NETHERLANDS HD")) {
                flag.setImageResource(R.mipmap.netherlands);
            }else if (itemname.getText().toString().matches("TURKISH MOVIES")) {
                flag.setImageResource(R.mipmap.turkey);
            }else if (itemname.getText().toString().matches("ARABIC MOVIES")) {
                flag.setImageResource(R.mipmap.arabic);
            } else {
                flag.setImageResource(R.drawable.uthiptv_logo);
            }

            // A lock flag of 1 shows the padlock; any other value hides it with INVISIBLE, which
            // keeps the space the icon takes in the layout.
            if(myList.get(position).getLock()==1){
                lock.setVisibility(View.VISIBLE);
            }else{
                lock.setVisibility(View.INVISIBLE);
            }

        } catch (IllegalStateException ex1) {

        } catch (Exception ex) {

        }


        // Listeners are attached again on every getView call, replacing those from the row's
        // previous use; position is captured as final so each listener acts on the category this
        // row shows now.
        channellayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channellayout.setSelected(true);
                // CNAME is set before the lock check, so it holds the tapped ID even when the
                // password is then refused or the dialog is cancelled.
                GlobalVariables.CNAME = myList.get(position).getID();
                // Locked items open the password dialog instead of closing the drawer directly.
                if (myList.get(position).getLock() == 1) {
                    LayoutInflater layoutInflater
                            = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Built from password_layout, the same layout the long-press dialog uses; the
                    // yes and no buttons and the entry field are looked up in it.
                    final View infoView = layoutInflater.inflate(R.layout.password_layout, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                    builder.setView(infoView);
                    final AlertDialog alert = builder.create();
                    alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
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

                            // An empty entry keeps the dialog open and shows a toast; any
                            // non-empty entry closes it further down, whether right or wrong.
                            if (!password.matches("")) {
                                String pass_word;
                                // The password is kept under the key "password" in a preferences
                                // file named after the app package, separate from the
                                // PARENTAL_LOCK file that LockedPreference uses.
                                SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(context.getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
                                pass_word = sharedPreferences.getString("password", "");
                                // With no stored password, only the built-in code literal is
                                // accepted; it becomes the stored password the first time a
                                // long-press lock toggle succeeds.
                                if (pass_word.matches("")) {
                                    if (password.matches("3611")) {
                                        GlobalVariables.CNAME = myList.get(position).getID();

                                        // Channel_Selected is checked first, so if both flags are
                                        // 1 the FavoriteActivity cast is used; with neither set, a
                                        // correct password only dismisses the dialog.
                                        if (GlobalVariables.Channel_Selected == 1) {
                                            ((FavoriteActivity) context).CloseDrawer(myList.get(position).getName());
                                        } else if (GlobalVariables.Movie_Selected == 1) {
                                            ((VOD_Activity) context).CloseDrawer(myList.get(position).getName());
                                        }

                                    } else {
                                        Toast.makeText(context, "Wrong Password", Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    // Compared with String.matches, so the entry must fully match
                                    // the stored value read as a regular expression; for a plain
                                    // digit code such as "1234" this is the same as an exact
                                    // comparison.
                                    if (password.matches(pass_word)) {
                                        GlobalVariables.CNAME = myList.get(position).getID();

                                        if (GlobalVariables.Channel_Selected == 1) {
                                            ((FavoriteActivity) context).CloseDrawer(myList.get(position).getName());
                                        } else if (GlobalVariables.Movie_Selected == 1) {
                                            ((VOD_Activity) context).CloseDrawer(myList.get(position).getName());
                                        }
                                    } else {
                                        Toast.makeText(context, "Wrong Password", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                // Reached for right and wrong non-empty entries alike, so after a
                                // wrong password the row has to be tapped again to retry.
                                alert.dismiss();
                            } else {
                                Toast.makeText(context, "Enter Password First", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    // The no button only closes the dialog; CNAME keeps the ID set when the row
                    // was tapped.
                    no_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alert.dismiss();
                        }
                    });
                    alert.show();
                } else {

                    // Unlocked rows close the drawer at once, with the same flag order as above
                    // deciding which activity is addressed.
                    if (GlobalVariables.Channel_Selected == 1) {
                        if (myList.get(position).getName().matches("POPULAR")) {
                            ((FavoriteActivity) context).CloseDrawer("POPULAR");
                        } else if(myList.get(position).getName().matches("FAVOURITES")){
                            ((FavoriteActivity) context).CloseDrawer("FAVOURITES");
                        }else {
                            ((FavoriteActivity) context).CloseDrawer(myList.get(position).getName());
                        }
                    } else if (GlobalVariables.Movie_Selected == 1) {
                        if (myList.get(position).getName().matches("POPULAR")) {
                            ((VOD_Activity) context).CloseDrawer("POPULAR");
                        } else {
                            ((VOD_Activity) context).CloseDrawer(myList.get(position).getName());
                        }
                    }

                }
            }
        });
        // A long press toggles the parental lock for this category once the password has been
        // checked.
        channellayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The POPULAR and FAVOURITES entries cannot be locked; for them only a toast is
                // shown.
                if (!myList.get(position).getName().matches("POPULAR") && !myList.get(position).getName().matches("FAVOURITES")) {
                    LayoutInflater layoutInflater
                            = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View infoView = layoutInflater.inflate(R.layout.password_layout, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                    builder.setView(infoView);
                    final AlertDialog alert = builder.create();
                    alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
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
                                String pass_word;
                                SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(context.getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
                                pass_word = sharedPreferences.getString("password", "");
                                if (pass_word.matches("")) {
                                    if (password.matches("3611")) {
                                        GlobalVariables.CNAME = myList.get(position).getID();
                                        // The current state comes from the stored list, not from
                                        // the item's lock flag: an ID not found there is added,
                                        // and one found there is removed.
                                        boolean locked = checkLockedItem(GlobalVariables.CNAME);
                                        if (!locked) {
                                            lockedPreference.addLocked(context, myList.get(position));
                                            Toast.makeText(context, "Category "+ myList.get(position).getName()+" has been Locked", Toast.LENGTH_SHORT).show();
                                            // Starts the hosting activity again so it rebuilds its
                                            // lists with the new lock state; with neither flag
                                            // set, the change is saved but nothing restarts.
                                            if (GlobalVariables.Channel_Selected == 1) {
                                                Intent myintent = new Intent(context, FavoriteActivity.class);
                                                context.startActivity(myintent);
                                            } else if (GlobalVariables.Movie_Selected == 1) {
                                                Intent myintent = new Intent(context, VOD_Activity.class);
                                                context.startActivity(myintent);
                                            }
                                        } else {
                                            // removeLocked drops every stored entry whose ID
                                            // matches this one.
                                            lockedPreference.removeLocked(context, myList.get(position));
                                            Toast.makeText(context, "Category "+ myList.get(position).getName()+" has been UnLocked", Toast.LENGTH_SHORT).show();
                                            if (GlobalVariables.Channel_Selected == 1) {
                                                Intent myintent = new Intent(context, FavoriteActivity.class);
                                                context.startActivity(myintent);
                                            } else if (GlobalVariables.Movie_Selected == 1) {
                                                Intent myintent = new Intent(context, VOD_Activity.class);
                                                context.startActivity(myintent);
                                            }
                                        }

                                        // Stores the built-in code as the password after a
                                        // successful toggle, so later checks go through the
                                        // stored-password branch below; apply writes
                                        // asynchronously.
                                        sharedPreferences.edit().putString("password", "3611").apply();
                                    } else {
                                        Toast.makeText(context, "Wrong Password", Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    // Same toggle as above, with the entry compared against the
                                    // stored password instead of the built-in code.
                                    if (password.matches(pass_word)) {
                                        GlobalVariables.CNAME = myList.get(position).getID();
                                        boolean locked = checkLockedItem(GlobalVariables.CNAME);
                                        if (!locked) {
                                            lockedPreference.addLocked(context, myList.get(position));
                                            Toast.makeText(context, "Category "+ myList.get(position).getName()+" has been Locked", Toast.LENGTH_SHORT).show();
                                            if (GlobalVariables.Channel_Selected == 1) {
                                                Intent myintent = new Intent(context, FavoriteActivity.class);
                                                context.startActivity(myintent);
                                            } else if (GlobalVariables.Movie_Selected == 1) {
                                                Intent myintent = new Intent(context, VOD_Activity.class);
                                                context.startActivity(myintent);
                                            }
                                        } else {
                                            lockedPreference.removeLocked(context, myList.get(position));
                                            Toast.makeText(context, "Category "+ myList.get(position).getName()+" has been UnLocked", Toast.LENGTH_SHORT).show();
                                            if (GlobalVariables.Channel_Selected == 1) {
                                                Intent myintent = new Intent(context, FavoriteActivity.class);
                                                context.startActivity(myintent);
                                            } else if (GlobalVariables.Movie_Selected == 1) {
                                                Intent myintent = new Intent(context, VOD_Activity.class);
                                                context.startActivity(myintent);
                                            }
                                        }
                                    }else {
                                        Toast.makeText(context, "Wrong Password", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // As with a tap, the dialog closes after any non-empty entry.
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
                }else{
                    Toast.makeText(context, "You Cannot Lock this Category", Toast.LENGTH_SHORT).show();
                }

                // Returning true consumes the long press, so the row's click listener does not
                // also run.
                return true;
            }
        });

        return view;
    }

}
