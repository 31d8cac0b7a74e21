/*
 * RecyclerView adapter over a list of Channels that binds each row's name, cut to 30 characters,
 * and its picture, and routes taps through the shared GlobalVariables flags. In movie mode a tap
 * passes the item to the hosting context, cast to VOD_Detail, through setVideoInfo. In channel
 * mode it switches the flags to movie mode and starts VOD_Detail with the item's fields as extras.
 * Each ViewHolder finds its views once, and onBindViewHolder fills them and replaces the click
 * listener on every bind.
 */
package uth.iptv.slider.androidapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class VOD_Recycler_Adapter extends RecyclerView.Adapter<VOD_Recycler_Adapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<Channels> postList;
    private static int flag = 0;
    Context cont;
    public Channels data = new Channels();
    public VOD_Recycler_Adapter(Context context,  List<Channels> postList) {
        this.postList = postList;
        inflater = LayoutInflater.from(context);
        cont = context;
    }

    @Override
    public VOD_Recycler_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params without adding it; the RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.video_row, parent, false);
        return new VOD_Recycler_Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Only IllegalArgumentException is caught; if one is thrown, the rest of the bind is
        // skipped and the row keeps whatever click listener it had before, or none.
        try
        {
            final Channels currentPost = postList.get(position);

            holder.countryname.setText(currentPost.getName());

            String title;
            // The limit here is 30, so a 35-character name shows its first 30 characters plus
            // "...", 33 in all.
            if (postList.get(position).getName().length() > 30) {
                title = postList.get(position).getName().substring(0, 30) + "...";
            } else {
                title = postList.get(position).getName();
            }

            holder.countryname.setText(title);

            // The portal check comes first; a URL that is empty after trimming leaves the image
            // view as it is.
            if(currentPost.getPhoto().contains("clientportalpro")){
                holder.ivImage.setBackgroundColor(Color.WHITE);
                holder.ivImage.setImageResource(R.mipmap.defaulticon);
            }else if (!(currentPost.getPhoto().trim().matches(""))) {
                 Picasso.with(cont).load(currentPost.getPhoto()).into(holder.ivImage);
            }


            holder.mainpanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // This cast needs a VOD_Detail context whenever movie mode is on; a
                    // ClassCastException here is not caught, since the click runs after the bind's
                    // try has finished.
                    if(GlobalVariables.Movie_Selected==1){
                        ((VOD_Detail) cont).setVideoInfo(currentPost.getID(), currentPost.getParentID(), currentPost.getPhoto(), currentPost.getName(),currentPost.getExtension());
                    }else if (GlobalVariables.Channel_Selected == 1) {
                        // Movie mode is set before VOD_Detail starts, so later taps on this
                        // adapter take the setVideoInfo branch until the flags change. When
                        // neither flag is 1, a tap does nothing.
                        GlobalVariables.Movie_Selected = 1;
                        GlobalVariables.Channel_Selected = 0;
                        GlobalVariables.MPlayer_Selected = 0;
                        GlobalVariables.Player_Selected = 0;
                        GlobalVariables.Fav_Selected = 0;

                        Intent newintent = new Intent(cont, VOD_Detail.class);
                        newintent.putExtra("name", currentPost.getName());
                        newintent.putExtra("photo", currentPost.getPhoto());
                        newintent.putExtra("id", currentPost.getID());
                        newintent.putExtra("parentid", currentPost.getParentID());
                        newintent.putExtra("extension", currentPost.getExtension());
                        cont.startActivity(newintent);

                    }
                }
            });
        }
        catch(IllegalArgumentException exception){}
    }


    @Override
    public int getItemCount(){
        // A null list counts as empty, so no bind is attempted.
        return (postList == null) ? 0 : postList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView countryname;
        ImageView ivImage;
        LinearLayout mainpanel;

        /**
         * Finds the three views once per holder, so binding does not search the row again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.image);
            countryname = (TextView) itemView.findViewById(R.id.country_name);
            mainpanel = (LinearLayout) itemView.findViewById(R.id.mainpanel);
        }
    }
}
