package uth.iptv.slider.androidapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * RecyclerView adapter for channel tiles showing a logo and a shortened name. Tapping a tile opens
 * ChannelInfo for that channel.
 */
public class Channel_Recycler_Adapter  extends RecyclerView.Adapter<Channel_Recycler_Adapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<Channels> postList;
    public Channels data = new Channels();
    private static int flag = 0;
    Context cont;
    // Provide a suitable constructor (depends on the kind of dataset)
    public Channel_Recycler_Adapter(Context context, List<Channels> postList) {
        this.postList = postList;
        inflater = LayoutInflater.from(context);
        this.cont = context;

    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view

        View view = inflater.inflate(R.layout.channel_row, parent, false);
        return new ViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        try {


            final Channels currentPost = postList.get(position);
            // Photo URLs containing "clientportalpro", and empty ones, get the bundled logo instead
            // of a network load. Both branches set a white background, so a recycled view does not
            // keep a previous colour.
            if (currentPost.getPhoto().contains("clientportalpro") || currentPost.getPhoto().matches(""))
            {

                holder.ivImage.setBackgroundColor(Color.WHITE);
                holder.ivImage.setImageResource(R.drawable.uthiptv_logo);

            } else {
                holder.ivImage.setBackgroundColor(Color.WHITE);
                Picasso.with(cont).load(currentPost.getPhoto())
                        .into(holder.ivImage);
            }

            holder.mainpanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Marks the player view as the active selection and clears the other flags
                    // before leaving this screen.
                    GlobalVariables.Channel_Selected=0;
                    GlobalVariables.Player_Selected=1;
                    GlobalVariables.MPlayer_Selected=0;
                    GlobalVariables.Fav_Selected=0;

                        Intent newintent= new Intent(cont,ChannelInfo.class);
                        // This is the position captured when the row was bound.
                        newintent.putExtra("position",position);
                        newintent.putExtra("name",currentPost.getName());
                        newintent.putExtra("photo",currentPost.getPhoto());
                        newintent.putExtra("id",currentPost.getID());
                        newintent.putExtra("parentid",currentPost.getParentID());
                        cont.startActivity(newintent);

                }
            });

            String title="";
            // Names longer than 20 characters are cut to 20 and get "..." appended. For example, a
            // 26-character name shows as 23 characters.
            if(currentPost.getName().length()>20)
            {
                title=currentPost.getName().substring(0,20)+"...";
            }else
            {
                title=currentPost.getName();
            }
            holder.channeltext.setText(title);

        } catch (IllegalArgumentException e) {

        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return postList == null ? 0 : postList.size();

    }

    // Provide a reference to the views for each data item
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView channeltext;
        RelativeLayout mainpanel;

        public ViewHolder(View itemView) {
            super(itemView);

            ivImage = (ImageView)itemView.findViewById(R.id.image);
            mainpanel=(RelativeLayout)itemView.findViewById(R.id.mainpanel);
            channeltext=(TextView)itemView.findViewById(R.id.channeltext);


        }
    }
}
