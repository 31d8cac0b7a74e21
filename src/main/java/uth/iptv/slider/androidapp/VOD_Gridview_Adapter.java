/*
 * Grid adapter over a list of Channels that shows each entry's name, cut to 29 characters, and its
 * picture, with a bundled icon for empty or placeholder URLs. getView inflates or reuses a row,
 * fills it, and attaches a new click listener bound to that position. What a tap does depends on
 * the shared GlobalVariables flags. In movie mode it clears the other flags and opens VOD_Detail
 * with the item's fields as extras. In player mode it hands the item to the hosting context as a
 * ChannelInfo. Tap marks live in selectedItems, keyed by list position.
 */
package uth.iptv.slider.androidapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

 public class VOD_Gridview_Adapter extends BaseAdapter implements ListAdapter {
     /**
      * Backing list, held by reference; its size is the grid's count and positions index it
      * directly.
      */
     private List<Channels> itemList;
     private Context context;
     Bitmap bitmap;
     ImageView image;
     RecyclerView rView;
     public ImageView imageview;
     Intent intent;
     int selected_position = 0;
     private int selectedItem = 0;
     /**
      * Positions whose last tap set the mark; a missing key reads as false.
      */
     private SparseBooleanArray selectedItems = new SparseBooleanArray();


         public VOD_Gridview_Adapter(List<Channels> itemList, Context context) {
            this.itemList = itemList;
            this.context = context;

        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart; the channel id comes from
            // getItem instead.
            return 0;
        }

        @Override
        public Object getItem(int pos) {
            // Returns the channel's ID rather than the Channels object, so callers get an id, not
            // the row data.
            return itemList.get(pos).getID();
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            context.getAssets();

                // convertView is reused when the grid passes one back, so each field below must be
                // set again for this position.
                if (view == null) {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.vod_view_item, null);
                }
                TextView countryName = (TextView) view.findViewById(R.id.country_name);
                ImageView countryPhoto = (ImageView) view.findViewById(R.id.country_photo);
                final RelativeLayout myBackground=(RelativeLayout) view.findViewById(R.id.myBackground);
                // selectedItem is private and never changed in this class, so only the view at
                // position 0 is marked selected.
                view.setSelected(selectedItem==position);


             String title;
             // Names over 29 characters keep their first 29 and gain "...", so a 40-character name
             // shows as 32 characters.
             if (itemList.get(position).getName().length()>29){
                 title = itemList.get(position).getName().substring(0, 29) + "...";
             }else{
                 title = itemList.get(position).getName();
             }
             countryName.setText(title);

                // A null photo skips all image setup; an empty string reaches the else branch
                // below, since matches("") is true only for an empty string.
                if(itemList.get(position).getPhoto()!=null) {
                    if (!(itemList.get(position).getPhoto().matches(""))) {
                        // The not-found check runs first, so a URL holding both markers gets the
                        // dimmed icon at 0.6 alpha.
                        if (itemList.get(position).getPhoto().contains("not-found.jpg")) {
                            countryPhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            countryPhoto.setAlpha(0.6f);
                            countryPhoto.setImageResource(R.mipmap.defaulticon);
                        }else if(itemList.get(position).getPhoto().contains("clientportalpro")) {
                            // Alpha goes back to 1.0 here and in the Picasso branch because a
                            // reused view may still carry 0.6 from a not-found row.
                            countryPhoto.setAlpha(1.0f);
                            countryPhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            countryPhoto.setImageResource(R.mipmap.defaulticon);
                        }else {
                            countryPhoto.setAlpha(1.0f);
                            countryPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // Picasso fetches the URL off the main thread and sets the image into
                            // countryPhoto when it arrives.
                            Picasso.with(context).load(itemList.get(position).getPhoto()).into(countryPhoto);
                        }
                    }else{
                        countryPhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        countryPhoto.setImageResource(R.mipmap.defaulticon);
                    }
                }

                myBackground.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myBackground.setSelected(true);
                        // selectedItems toggles per position, and only a tap that sets the mark
                        // acts. Opening the movie clears the mark, so the next tap on it opens it
                        // again.
                        if (selectedItems.get(position, false)) {
                            selectedItems.delete(position);
                            myBackground.setSelected(false);
                        } else {
                            selectedItems.put(position, true);
                            myBackground.setSelected(true);

                            // Only the first flag at 1 in this chain acts; if neither
                            // Movie_Selected nor Player_Selected is 1, the tap only toggles the
                            // mark.
                            if(GlobalVariables.Movie_Selected== 1){
                                // Movie_Selected stays 1 while the other four flags are cleared,
                                // so movie mode is the only one left set.
                                GlobalVariables.Channel_Selected=0;
                                GlobalVariables.MPlayer_Selected=0;
                                GlobalVariables.Player_Selected=0;
                                GlobalVariables.Fav_Selected=0;

                                Intent newintent = new Intent(context,VOD_Detail.class);
                                newintent.putExtra("name", itemList.get(position).getName());
                                newintent.putExtra("photo", itemList.get(position).getPhoto());
                                newintent.putExtra("id", itemList.get(position).getID());
                                newintent.putExtra("parentid", itemList.get(position).getParentID());
                                newintent.putExtra("extension", itemList.get(position).getExtension());
                                context.startActivity(newintent);
                                selectedItems.delete(position);

                            }else if(GlobalVariables.Player_Selected== 1){
                                // If the context is not a ChannelInfo, the cast fails, the
                                // exception is swallowed and the tap does nothing more. The mark
                                // stays set in this branch, so the next tap clears it without
                                // acting and the third acts again.
                                try {
                                    ((ChannelInfo) context).Set_Channel_Info(itemList.get(position).getName(), itemList.get(position).getPhoto(), itemList.get(position).getID(), itemList.get(position).getParentID(), position);
                                } catch (ClassCastException exception) {
                                }

                            }else if(GlobalVariables.MPlayer_Selected== 1){


                            }
                        }
                    }
                });
            return view;
        }
    }
