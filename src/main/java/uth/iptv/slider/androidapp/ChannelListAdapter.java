/*
 * Feeds a list of Channels into a ListView, where each row shows a 1-based row number, the channel
 * name and the channel ID. A tap on a row acts only while GlobalVariables.Channel_Selected is 1.
 * It then passes the row position to the ChannelClick method of the context, cast to DefaultPlayer
 * or FullscreenVlcPlayer according to the stored "player" preference. The context given to the
 * constructor must therefore be that player activity.
 */
package uth.iptv.slider.androidapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ChannelListAdapter extends BaseAdapter implements ListAdapter {

  List<Channels> myList = new ArrayList<Channels>();

  public int count=0;
  private Context context;
  public  SharedPreferences sharedPreferences;

  public ChannelListAdapter(List<Channels> list, Context context) {
      this.myList = list;
      this.context = context;
      this.sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
  }

  @Override
  public int getCount() {
      return myList.size();
  }

  @Override
  public Object getItem(int pos) {
      // In-range positions return the channel ID; -1 and positions past the end return an empty
      // string, while other negative values still reach myList.get.
      if(pos==-1)
      {
          return "";
      }else if(pos>=myList.size())
      {
          return "";
      }else
      {
          return myList.get(pos).getID();
      }

  }

  @Override
  public long getItemId(int pos) {
      // Every row reports id 0.
      return 0;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
      View view = convertView;

      // A layout is inflated only when no recycled view is supplied; a reused view keeps its old
      // layout and has its text and click listener overwritten below.
      if (view == null) {
          LayoutInflater inflater = (LayoutInflater) context
                  .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          view = inflater.inflate(R.layout.singlechannelitem, null);
      }

      try {

          String player=sharedPreferences.getString("player","");

          TextView itemname = (TextView) view.findViewById(R.id.itemname);
          TextView itemnum=(TextView) view.findViewById(R.id.itemnum);
          TextView streamid=(TextView) view.findViewById(R.id.streamid);
          final LinearLayout listview= (LinearLayout) view.findViewById(R.id.channellayout);
          // count is rewritten on every bind, so it holds the number of the last bound row, not
          // the row total; position 4 shows "5".
          count = position + 1;

          itemnum.setText(String.valueOf(count));
          itemname.setText(myList.get(position).getName());
          streamid.setText(myList.get(position).getID());

          listview.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {

                  listview.setSelected(true);

                  if(GlobalVariables.Channel_Selected==1)
                  {
                      SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                      String player=sharedPreferences.getString("player","");

                      // matches needs a whole-string match: "default" goes to DefaultPlayer, "" or
                      // "vlc" goes to FullscreenVlcPlayer, and any other value ignores the tap.
                      if(player.matches("default"))
                      {

                          ((DefaultPlayer)context).ChannelClick(position);

                      }else if(player.matches("")||player.matches("vlc"))
                      {

                          ((FullscreenVlcPlayer)context).ChannelClick(position);

                      }
                  }
              }
          });


      } catch (IndexOutOfBoundsException e) {

      }catch (Exception e)
      {

      }
      return view;
  }
}
