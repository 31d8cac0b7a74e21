/*
 * Binds a list of Channels to grid cells that show a name and a logo, and turns taps and long
 * presses on a cell into app actions. A long press marks the cell and, in channel mode, adds or
 * removes the channel in the favourites stored through SharedPreference. A tap depends on the mode
 * flags in GlobalVariables. In channel mode it switches the flags to player mode, then opens a
 * player chosen by the "player" preference on tablets, or ChannelInfo on smaller screens. In
 * player mode it updates the hosting ChannelInfo in place.
 */
package uth.iptv.slider.androidapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ParseException;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.List;

public class TVGridViewAdapter extends BaseAdapter implements ListAdapter {

    int selected_position = 0;
    Intent intent;
    private List<Channels> itemList;
    private Context context;
    Bitmap bitmap;
    RecyclerView rView;
    ImageView image;
    public ImageView imageview;
    private int selectedItem = 0;
    /**
     * Rows marked by tap or long press, keyed by adapter position rather than by view, so a mark
     * stays with its row when views are recycled.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    SharedPreference sharedPreference;

    public TVGridViewAdapter(List<Channels> itemList, Context context) {
        this.itemList = itemList;
        this.context = context;
        sharedPreference = new SharedPreference();
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public long getItemId(int pos) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public Object getItem(int pos) {
        // Returns the channel's ID string, not the Channels object.
        return itemList.get(pos).getID();
    }

    @SuppressWarnings("deprecation")
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        context.getAssets();
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new view is inflated only when there is no convertView to reuse; with a null
            // parent, the layout root's own layout parameters are not applied.
            v = vi.inflate(R.layout.tv_view_list, null);
        }
        final TextView countryName = (TextView) v.findViewById(R.id.country_name);
        ImageView countryPhoto = (ImageView) v.findViewById(R.id.country_photo);
        final RelativeLayout myBackground = (RelativeLayout) v.findViewById(R.id.myBackground);
        v.setSelected(selectedItem == position);
        countryName.setText(itemList.get(position).getName());
        // A load still pending for the channel this recycled view showed before is cancelled.
        Picasso.with(context).cancelRequest(countryPhoto);
        // A null photo leaves the image view as it was. An empty string, or a URL containing
        // "not-found.jpg", shows the bundled logo at 60 percent opacity; any other value is loaded
        // by Picasso at full opacity.
        if (itemList.get(position).getPhoto() != null) {
            if (!itemList.get(position).getPhoto().matches("")) {
                if (itemList.get(position).getPhoto().contains("not-found.jpg")) {
                    countryPhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    countryPhoto.setAlpha(0.6f);
                    countryPhoto.setImageResource(R.drawable.uthiptv_logo);
                } else {
                    countryPhoto.setAlpha(1.0f);

                    Picasso.with(context).load(itemList.get(position).getPhoto()).into(countryPhoto);

                }
            } else {
                countryPhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                countryPhoto.setAlpha(0.6f);
                countryPhoto.setImageResource(R.drawable.uthiptv_logo);
            }
        }

        // Long press toggles the row in selectedItems. The favourite is toggled only when the row
        // becomes marked in channel mode. The press is always consumed, so no click follows it.
        myBackground.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                myBackground.setSelected(true);
                // Each getView call sets a new listener, so the captured position is always the
                // row this view currently shows.
                if (selectedItems.get(position, false)) {
                    selectedItems.delete(position);
                    myBackground.setSelected(false);
                } else {
                    selectedItems.put(position, true);
                    myBackground.setSelected(true);
                    // Favourites change only in channel mode; in any other mode the long press
                    // just toggles the mark.
                    if(GlobalVariables.Channel_Selected== 1){
                        try {
                            // The stored favourites are read on each press, so a channel already
                            // in the list is removed rather than added a second time.
                            boolean condition = checkFavoriteItem(itemList.get(position).getID());
                            if (condition == false) {
                                //get default id
                                itemList.get(position).getID();
                                sharedPreference.addFavorite(context, itemList.get(position));
                                Toast.makeText(context, "Item Added to Favourites", Toast.LENGTH_SHORT).show();
                                return true;
                            } else {
                                sharedPreference.removeFavorite(context, itemList.get(position).getID());
                                Toast.makeText(context, "Item Removed to Favourites", Toast.LENGTH_SHORT).show();
                                return true;
                            }
                        } catch (IndexOutOfBoundsException e) {
                            return true;
                        }

                    }else {
                        return true;
                    }
                }
                return true;
            }
        });

        myBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                myBackground.setSelected(true);
                // Click and long press share selectedItems. A tap first clears the row's mark, so
                // every tap on a row acts.
                selectedItems.delete(position);
                if (selectedItems.get(position, false)) {
                    selectedItems.delete(position);
                    myBackground.setSelected(false);
                } else {
                    selectedItems.put(position, true);
                    myBackground.setSelected(true);
                    if(GlobalVariables.Channel_Selected== 1)
                    {
                        // Switching to player mode before launching means later taps in this
                        // adapter take the Player_Selected branch below instead of opening another
                        // player.
                        GlobalVariables.Channel_Selected = 0;
                        GlobalVariables.Player_Selected = 1;
                        GlobalVariables.MPlayer_Selected = 0;
                        GlobalVariables.Fav_Selected = 0;
                        GlobalVariables.Lock_Selected = 0;
                        GlobalVariables.MLock_Selected = 0;
                        if (isTablet()) {
                            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                            // A missing preference reads as the empty string, which goes to the
                            // VLC branch. matches compares the whole value and is case sensitive,
                            // so any value other than the exact names falls through to the MX
                            // Player branch.
                            String theplayer = sharedPreferences.getString("player", "");
                            if (theplayer.matches("default")) {
                                Intent myintent = new Intent(context, DefaultPlayer.class);
                                // This player gets only the position, under the key "Position"
                                // with a capital P. The other activities get "position" plus the
                                // channel details.
                                myintent.putExtra("Position", position);
                                context.startActivity(myintent);
                            } else if (theplayer.matches("vlc") || theplayer.matches("")) {
                                Intent newintent = new Intent(context,
                                        FullscreenVlcPlayer.class);
                                newintent.putExtra("position", position);
                                newintent.putExtra("name", itemList.get(position).getName());
                                newintent.putExtra("photo", itemList.get(position).getPhoto());
                                newintent.putExtra("id", itemList.get(position).getID());
                                newintent.putExtra("parentid", itemList.get(position).getParentID());
                                context.startActivity(newintent);

                            }
                            else if (theplayer.matches("good")) {
                                // Builds the stream address as
                                // LINK3/live/User_Name/Pass_Word/ID.ts and passes it to that one
                                // external package with an HLS playlist MIME type.
                                String videourl = GlobalVariables.LINK3 + "/live/" + GlobalVariables.User_Name + "/" + GlobalVariables.Pass_Word + "/" + itemList.get(position).getID() + ".ts";

                                try {
                                    Intent j = new Intent(Intent.ACTION_VIEW);
                                    j.setPackage("com.hustmobile.goodplayer");
                                    j.setDataAndType(Uri.parse(videourl), "application/x-mpegURL");
                                    context.startActivity(j);

                                } catch (ActivityNotFoundException anfe) {

                                    try {
                                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.hustmobile.goodplayer")));
                                    } catch (android.content.ActivityNotFoundException anfe2) {
                                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.hustmobile.goodplayer&hl=en")));
                                    }

                                } catch (ParseException pe) {
                                    Toast.makeText(context, "Please Install GoodPlayer For Android First", Toast.LENGTH_SHORT).show();
                                } catch (Exception ex) {
                                    Toast.makeText(context, "Please Install GoodPlayer For Android First", Toast.LENGTH_SHORT).show();
                                }

                            }else {
                                // Any other preference value goes to MX Player. The free package
                                // is tried first, then the pro package, then the store page.
                                String videourl = GlobalVariables.LINK3 + "/live/" + GlobalVariables.User_Name + "/" + GlobalVariables.Pass_Word + "/" + itemList.get(position).getID() + ".ts";

                                try {
                                    Intent j = new Intent(Intent.ACTION_VIEW);
                                    j.setPackage("com.mxtech.videoplayer.ad");
                                    j.setDataAndType(Uri.parse(videourl), "application/x-mpegURL");
                                    context.startActivity(j);

                                } catch (ActivityNotFoundException anfe) {

                                    try {

                                        Intent j = new Intent(Intent.ACTION_VIEW);
                                        j.setPackage("com.mxtech.videoplayer.pro");
                                        j.setDataAndType(Uri.parse(videourl), "application/x-mpegURL");
                                        context.startActivity(j);

                                    }catch (ActivityNotFoundException anfe2) {

                                        try {
                                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mxtech.videoplayer.ad")));
                                        } catch (android.content.ActivityNotFoundException anfe3) {
                                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad&hl=en")));
                                        }
                                    }

                                } catch (ParseException pe) {
                                    Toast.makeText(context, "Please Install MX Player For Android First", Toast.LENGTH_SHORT).show();
                                } catch (Exception ex) {
                                    Toast.makeText(context, "Please Install Mx Player For Android First", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                        else {

                            // Below the tablet size, the channel details screen opens instead of a
                            // player.
                            Intent newintent = new Intent(context,
                                    ChannelInfo.class);
                            newintent.putExtra("position", position);
                            newintent.putExtra("name", itemList.get(position).getName());
                            newintent.putExtra("photo", itemList.get(position).getPhoto());
                            newintent.putExtra("id", itemList.get(position).getID());
                            newintent.putExtra("parentid", itemList.get(position).getParentID());
                            context.startActivity(newintent);
                        }
                    }
                    else if(GlobalVariables.Player_Selected== 1) {
                        // This only works when the adapter was built with a ChannelInfo as its
                        // context. From any other activity the cast fails, and the tap does
                        // nothing beyond marking the row.
                        try {
                            ((ChannelInfo) context).Set_Channel_Info(itemList.get(position).getName(),
                                    itemList.get(position).getPhoto(), itemList.get(position).getID(),
                                    itemList.get(position).getParentID(), position);
                        }
                        catch (ClassCastException cc)
                        {
                            //do nothing
                        }

                    }


                }
            }
        });

        return v;
    }


    /**
     * Searches the stored favourites one by one by ID. It returns false when the stored list is
     * null or holds no match. Stored items must have non-null IDs, since equals is called on them.
     */
    public boolean checkFavoriteItem(String channelId) {
        boolean check = false;
        List<Channels> favorites = sharedPreference.getFavorites(context);
        if (favorites != null) {
            for (Channels channel : favorites) {
                if (channel.getID().equals(channelId)) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

    /**
     * The same diagonal estimate as the splash screen, but it reads the display metrics from the
     * resources and uses a 6 inch cutoff. At 720 by 1280 pixels and 320 dpi that is 2.25 by 4
     * inches, about 4.59 diagonally, so false. Any Throwable also gives false.
     */
    public boolean isTablet() {
        boolean xlarge = false;
        try {

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float screenWidth = dm.widthPixels / dm.xdpi;
            float screenHeight = dm.heightPixels / dm.ydpi;
            double size = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));
            if (size >= 6) {
                xlarge = true;
            }
        } catch (Throwable t) {

        }

        return xlarge;
    }
}
