/*
 * Adapts a list of Channels to grid cells from card_view_list, each showing a name and an image,
 * and turns a tap on a cell into player navigation. Taps read and change the static mode flags in
 * GlobalVariables. While Channel_Selected is 1, a tap switches to player mode and starts
 * ChannelInfo with the channel's fields as extras. While Player_Selected is 1, a tap instead
 * passes the channel to the hosting ChannelInfo. isTablet classifies the screen by its physical
 * diagonal.
 */
package uth.iptv.slider.androidapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.squareup.picasso.Picasso;

import java.util.List;

public class GridViewAdapter extends BaseAdapter implements ListAdapter {
    /**
     * Held by reference, so getCount and getView always read the caller's current list contents.
     */
    private List<Channels> itemList;
    private Context context;
    public ImageView imageview;
    Bitmap bitmap;
    RecyclerView rView;
    Intent intent;
    ImageView image;
    int selected_position = 0;
    /**
     * Starts at 0, so getView marks the cell at position 0 as selected.
     */
    private int selectedItem = 0;
    /**
     * Holds the positions tapped an odd number of times. A second tap on a cell deletes its entry
     * and skips navigation.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();



    public GridViewAdapter(List<Channels> itemList,  Context context) {
        this.itemList = itemList;
        this.context = context;

    }


    public int getCount() {
        return itemList.size();
    }

    public long getItemId(int pos) {
        return 0;
    }

    public Object getItem(int pos) {
        // Returns the channel's ID, not the Channels object, so callers of getItem receive an ID.
        return itemList.get(pos).getID();
    }

    public View getView(final int position, View view, ViewGroup parent) {
        // A new cell is inflated only when the grid offers no recycled view. A recycled view is
        // rebound below.
        if (view == null) {

            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.card_view_list, null);
        }

        TextView countryName = (TextView) view.findViewById(R.id.country_name);

        final ImageView countryPhoto = (ImageView) view.findViewById(R.id.country_photo);
        final RelativeLayout myBackground= (RelativeLayout) view.findViewById(R.id.myBackground);

        view.setSelected(selectedItem == position);

        countryName.setText(itemList.get(position).getName());
        // A null photo leaves the ImageView as it is. The branches below assume a non-null string.
        if (itemList.get(position).getPhoto()==null)
        {

        }
        else if (itemList.get(position).getPhoto().matches(""))
        {
            countryPhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            countryPhoto.setAlpha(0.6f);
            countryPhoto.setImageResource(R.drawable.uthiptv_logo);
        }
        else {
            // Image URLs containing not-found.jpg are treated like a missing photo and show the
            // same dimmed logo.
            if (itemList.get(position).getPhoto().contains("not-found.jpg"))
            {
                countryPhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                countryPhoto.setAlpha(0.6f);
                countryPhoto.setImageResource(R.drawable.uthiptv_logo);
            }
            else {
                countryPhoto.setAlpha(1.0f);
                // Picasso fetches the image asynchronously and puts it into countryPhoto when the
                // load completes.
                Picasso.with(context).load(itemList.get(position).getPhoto()).into(countryPhoto);

            }

        }

        myBackground.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myBackground.setSelected(true);
                        // The toggle works per position. For example, tapping position 3 stores
                        // true and navigates, and tapping it again deletes the entry and only
                        // clears the highlight.
                        if (selectedItems.get(position, false)) {
                            selectedItems.delete(position);
                            myBackground.setSelected(false);
                        } else {
                            selectedItems.put(position, true);
                            myBackground.setSelected(true);
                            // The first navigation sets Channel_Selected to 0 and Player_Selected
                            // to 1 for the whole process. After that, taps go to the else-if
                            // branch instead of starting a new activity.
                            if (GlobalVariables.Channel_Selected==1)
                            {
                                GlobalVariables.Channel_Selected=0;
                                GlobalVariables.Player_Selected=1;
                                GlobalVariables.MPlayer_Selected=0;
                                GlobalVariables.Fav_Selected=0;
                                GlobalVariables.Lock_Selected=0;
                                GlobalVariables.MLock_Selected=0;
                                Intent newintent = new Intent(context, ChannelInfo.class);
                                newintent.putExtra("position", position);
                                newintent.putExtra("name", itemList.get(position).getName());
                                newintent.putExtra("photo", itemList.get(position).getPhoto());
                                newintent.putExtra("id", itemList.get(position).getID());
                                newintent.putExtra("parentid", itemList.get(position).getParentID());
                                context.startActivity(newintent);
                            }
                            else if (GlobalVariables.Player_Selected==1) {
                                // The update path works only when the adapter's context is a
                                // ChannelInfo. In any other host the ClassCastException is
                                // swallowed and the tap does nothing further.
                                try {
                                    ((ChannelInfo) context).Set_Channel_Info(itemList.get(position).getName(),itemList.get(position).getPhoto(),itemList.get(position).getID(),itemList.get(position).getParentID(),position);
                                } catch (ClassCastException ignored){

                                }
                            }
                        }

                    }
                });

        return view;
    }

    /**
     * Computes the screen diagonal in inches from pixel counts and dpi. For example, 1080x1920
     * pixels at 480 dpi gives 2.25 by 4.0 inches, a diagonal of about 4.59, so the method returns
     * false. It returns true when the diagonal is 6.0 or more, and false if anything throws.
     */
    public boolean isTablet()
    {
        boolean result=false;
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float width = dm.widthPixels / dm.xdpi;
            float height = dm.heightPixels / dm.ydpi;
            result = Math.sqrt(Math.pow(width, 2.0) + Math.pow(height, 2.0)) >= 6.0;
        }
        catch (Throwable ignored)
        {
        }
        return result;
    }



}
