/*
 * Category list adapter that shows each JSON_Category's name with an icon chosen from the name
 * text, and opens VideoOnDemand for the chosen category. getView fills a new or reused row and
 * attaches a click listener and a key listener, both bound to the current position. The key
 * listener repeats the click's work for DPAD_CENTER and ENTER, so remote controls and keyboards
 * can open a category. Each opening passes the category's ID and parent ID as the category_id and
 * parent_id extras, with task-clearing flags on Android 5.1 and later. selectedItems holds
 * per-position marks that both listeners share.
 */
package uth.iptv.slider.androidapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

 public class VidCat_Adapter extends BaseAdapter implements ListAdapter {
    /**
     * Backing list indexed directly by position; its size is the row count.
     */
    private List<JSON_Category> itemList;
    private Context context;
    Bitmap bitmap;
    ImageView image;
    RecyclerView rView;
    public ImageView imageview;
    Intent intent;
    int selected_position = 0;
    private int selectedItem = 0;
    /**
     * Marks keyed by position; every tap and key event deletes the mark for its row before testing
     * it.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    SharedPreference sharedPreference;


        public VidCat_Adapter(List<JSON_Category> itemList, Context context) {
            this.itemList = itemList;
            this.context = context;
            sharedPreference = new SharedPreference();

        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public Object getItem(int pos) {
            // Returns a "parent/id" string rather than the category, so parent ID 3 and ID 12 give
            // "3/12".
            return itemList.get(pos).getParentID() + "/" + itemList.get(pos).getID();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;


                // A passed-in convertView is reused, so the name, icon and both listeners are set
                // again for each position.
                if (view == null) {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.single_category_item, null);
                }
                TextView countryName = (TextView) view.findViewById(R.id.country_name);
                ImageView countryPhoto = (ImageView) view.findViewById(R.id.country_photo);
                final RelativeLayout myBackground=(RelativeLayout) view.findViewById(R.id.myBackground);
                // selectedItem is private and never changed in this class, so only position 0 is
                // marked selected.
                view.setSelected(selectedItem==position);
                countryName.setText(itemList.get(position).getName());

            // The icon is chosen from the text just set on the view, so it follows the category
            // name.
            String title = countryName.getText().toString();
            // matches is a whole-string regex test, and these patterns hold no special characters,
            // so each acts as an exact compare on the upper-cased title. The chain stops at the
            // first hit, so "Game of Thrones English" reaches the ENGLISH check first and gets the
            // usa icon.
            if (title.toUpperCase().matches("INDIAN MOVIES")) {
                countryPhoto.setImageResource(R.mipmap.india);
            } else if (title.toUpperCase().matches("PAKISTAN MOVIES")) {
                countryPhoto.setImageResource(R.mipmap.pakistan);
            } else if (title.toUpperCase().matches("SPAIN HD")) {
               countryPhoto.setImageResource(R.mipmap.spain);
            }else if (title.toUpperCase().matches("TURKISH HD")) {
                countryPhoto.setImageResource(R.mipmap.turkey);
            }else if (title.toUpperCase().matches("FRENCH MOVIES")) {
                countryPhoto.setImageResource(R.mipmap.france);
            } else if (title.matches("FAVOURITES")) {
                countryPhoto.setImageResource(R.mipmap.fav);
            } else if (title.toUpperCase().contains("ENGLISH")) {
                countryPhoto.setImageResource(R.mipmap.usa);
            }else if (title.toUpperCase().matches("POPULAR")) {
                countryPhoto.setImageResource(R.mipmap.popular);
            }else if (title.toUpperCase().contains("GAME OF THRONES")) {
                countryPhoto.setImageResource(R.mipmap.got);
            }else if (title.toUpperCase().contains("GAME OF THORNES")) {
            countryPhoto.setImageResource(R.mipmap.got);
            }else if (title.toUpperCase().matches("FRANCE MOVIES")) {
                countryPhoto.setImageResource(R.mipmap.france);
            }else if (title.toUpperCase().matches("GERMAN MOVIES")) {
                countryPhoto.setImageResource(R.mipmap.german);
            }else if (title.toUpperCase().matches("VOD MOVIES")) {
                countryPhoto.setImageResource(R.mipmap.uthiptv_logo);
            }else if (title.toUpperCase().matches("NETHERLAND MOVIES")) {
            countryPhoto.setImageResource(R.mipmap.netherlands);
            }else if (title.toUpperCase().matches("ARABIC MOVIES")) {
                countryPhoto.setImageResource(R.mipmap.arabic);
            }else {
                // Any title not caught above shows the same logo that VOD MOVIES gets by name.
                countryPhoto.setImageResource(R.mipmap.uthiptv_logo);
            }
            myBackground.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The mark of an earlier tap is cleared first, so every tap sets it and
                        // opens VideoOnDemand.
                        selectedItems.delete(position);
                        myBackground.setSelected(true);
                        if (selectedItems.get(position, false)) {
                            selectedItems.delete(position);
                            myBackground.setSelected(false);
                        } else {
                            selectedItems.put(position, true);
                            myBackground.setSelected(true);

                            // On API 22 (Android 5.1) and later the intent carries CLEAR_TOP and
                            // CLEAR_TASK; setFlags replaces any flags rather than adding to them.
                            // Older versions start VideoOnDemand with no flags, and both paths put
                            // the same two extras.
                            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                                Intent myintent = new Intent(context, VideoOnDemand.class).setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                // The category's own ID goes in category_id and its parent's in
                                // parent_id, the same pair that getItem joins with a slash.
                                myintent.putExtra("category_id", itemList.get(position).getID());
                                myintent.putExtra("parent_id", itemList.get(position).getParentID());
                                context.startActivity(myintent);
                            }else{
                                Intent myintent = new Intent(context, VideoOnDemand.class);
                                myintent.putExtra("category_id", itemList.get(position).getID());
                                myintent.putExtra("parent_id", itemList.get(position).getParentID());
                                context.startActivity(myintent);
                            }


                        }
                    }
                });

                // A new listener is set on each getView, so a reused row's listener uses the
                // position the row now shows.
                myBackground.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        event.startTracking();
                        // Deleting the mark before the checks makes the selectedItems test false
                        // on every event, so only the else branches run.
                        selectedItems.delete(position);
                        // DPAD_CENTER and ENTER repeat the tap logic for remotes and keyboards, on
                        // key-down only: a single press sets the mark and opens the screen once.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                            // The DPAD_CENTER and ENTER branches do the same work as each other
                            // and as the click listener, so a change to how a category opens must
                            // be made in all three places.
                            myBackground.setSelected(true);
                            if (selectedItems.get(position, false)) {
                                selectedItems.delete(position);
                                myBackground.setSelected(false);
                            } else {
                                selectedItems.put(position, true);
                                myBackground.setSelected(true);

                                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    Intent myintent = new Intent(context, VideoOnDemand.class).setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    myintent.putExtra("category_id", itemList.get(position).getID());
                                    myintent.putExtra("parent_id", itemList.get(position).getParentID());
                                    context.startActivity(myintent);
                                }else{
                                    Intent myintent = new Intent(context, VideoOnDemand.class);
                                    myintent.putExtra("category_id", itemList.get(position).getID());
                                    myintent.putExtra("parent_id", itemList.get(position).getParentID());
                                    context.startActivity(myintent);
                                }

                            }
                        } else if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                            myBackground.setSelected(true);
                            if (selectedItems.get(position, false)) {
                                selectedItems.delete(position);
                                myBackground.setSelected(false);
                            } else {
                                selectedItems.put(position, true);
                                myBackground.setSelected(true);

                                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    Intent myintent = new Intent(context, VideoOnDemand.class).setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    myintent.putExtra("category_id", itemList.get(position).getID());
                                    myintent.putExtra("parent_id", itemList.get(position).getParentID());
                                    context.startActivity(myintent);
                                }else{
                                    Intent myintent = new Intent(context, VideoOnDemand.class);
                                    myintent.putExtra("category_id", itemList.get(position).getID());
                                    myintent.putExtra("parent_id", itemList.get(position).getParentID());
                                    context.startActivity(myintent);
                                }

                            }
                        }
                        // Both keys are consumed, so the view's default key handling does not click
                        // the row again on key-up; other keys pass on to it.
                        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER;
                    }
                });
            return view;
        }
    }
