/*
 * Binds a list of Channels to grid tiles, each showing a title that may be shortened and a poster,
 * and turns each tile tap into a request to an outside player. getView reuses or inflates the tile
 * layout and fills it from itemList. It then attaches a click listener that builds a stream URL
 * from GlobalVariables and sends it to one player app at a time by package, falling back to store
 * pages. Selection marks live in one SparseBooleanArray shared by every tile's listener.
 */
package uth.iptv.slider.androidapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ParseException;
import android.net.Uri;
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
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid adapter for movie tiles. Tapping a tile selects it and opens the stream in MX Player.
 */
public class GridView_Movie_Adapter extends BaseAdapter implements ListAdapter {
	private List<Channels> itemList;
	private Context context;
	int selected_position = 0;
	public ImageView imageview;
	RecyclerView rView;
	Intent intent;
	/**
	 * Never changed in the shown code, so on each bind only the tile at position 0 is marked
	 * selected.
	 */
	private int selectedItem = 0;
	/**
	 * Keyed by list position; only the tile click listeners write to it.
	 */
	private SparseBooleanArray selectedItems = new SparseBooleanArray();
	Bitmap bitmap;
	SharedPreference sharedPreference;
	ImageView image;

	public GridView_Movie_Adapter(List<Channels> itemList, Context context) {
		this.itemList = itemList;
		this.context = context;
		sharedPreference = new SharedPreference();
	}

	public int getCount() {
		return itemList.size();
	}

	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell items apart.
		return 0;
	}

	public Object getItem(int pos) {
		// Returns the item's ID string, not the Channels object itself.
		return itemList.get(pos).getID();
	}



	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// A reused tile keeps its old image; the code below always resets the title and listener
		// but sets the image only on some paths.
		if (view == null) {

			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.single_movie_item, null);
		}

		TextView countryName = (TextView) view.findViewById(R.id.country_name);
		ImageView countryPhoto = (ImageView) view
				.findViewById(R.id.country_photo);
		final RelativeLayout myBackground = (RelativeLayout) view
				.findViewById(R.id.myBackground);

		view.setSelected(selectedItem == position);
		// Long titles are cut to 29 characters
		if (itemList.get(position).getName().length() > 29) {
			// Example: a 35-character name shows as its first 29 characters plus "...", 32
			// characters in all.
			String data = itemList.get(position).getName()
					.substring(0, 29)
					+ "...";
			countryName.setText(data);
		} else {
			countryName.setText(itemList.get(position).getName());

		}
		// A null photo leaves the image view untouched, and an empty string shows the dimmed
		// default icon. A non-empty URL is handled only when GlobalVariables.Movie_Selected is 1.
		if (itemList.get(position).getPhoto() != null) {
			if (!itemList.get(position).getPhoto()
					.matches("")) {
				if (GlobalVariables.Movie_Selected == 1) {
					// URLs containing the not-found marker get the dimmed default icon, and those
					// containing the portal host get the default icon at full opacity. Any other
					// URL is fetched by Picasso into the view.
					if (itemList.get(position).getPhoto()
							.contains("not-found.jpg")) {
						countryPhoto.setAlpha(0.6f);
						countryPhoto
								.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						countryPhoto
								.setImageResource(R.mipmap.defaulticon);
					} else if (itemList.get(position).getPhoto()
							.contains("clientportalpro")) {
						countryPhoto.setAlpha(1.0f);
						countryPhoto
								.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						countryPhoto
								.setImageResource(R.mipmap.defaulticon);
					} else {
						countryPhoto.setAlpha(1.0f);
						Picasso.with(context)
								.load(itemList.get(position).getPhoto())
								.into(countryPhoto);
					}

				}
			} else {
				countryPhoto.setAlpha(0.6f);
				countryPhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				countryPhoto.setImageResource(R.mipmap.defaulticon);
			}
		}

		// The listener captures this position and this tile's background, so each bind of a reused
		// view replaces it.
		myBackground.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The mark of an earlier tap is cleared first, so every tap adds the position
				// and starts playback.
				selectedItems.delete(position);
				myBackground.setSelected(true);

				if (selectedItems.get(position, false)) {
					selectedItems.delete(position);
					myBackground.setSelected(false);

				} else {
					selectedItems.put(position, true);
					myBackground.setSelected(true);

					// The ID and extension come from GlobalVariables.movies_list at this tile's
					// position, in the form LINK3/movie/user/password/ID.extension. For ID 42 with
					// extension mkv, the URL ends in /42.mkv.
					String videourl = GlobalVariables.LINK3 +"/movie/"+GlobalVariables.User_Name+"/"+GlobalVariables.Pass_Word+"/"+GlobalVariables.movies_list.get(position).getID()+"."+GlobalVariables.movies_list.get(position).getExtension();

                    final String MXProApp = "com.mxtech.videoplayer.pro";
                    final String MXFreeApp = "com.mxtech.videoplayer.ad";

                    // Try MX Player free, then Pro, then open the store page
                    try {
                        // Setting the package limits the intent to that one app. When the app is
                        // not installed, startActivity throws ActivityNotFoundException and
                        // control moves to the next catch.
                        Intent playerIntent = new Intent(Intent.ACTION_VIEW);
                        playerIntent.setPackage(MXFreeApp);
                        playerIntent.setDataAndType(Uri.parse(videourl), "application/x-mpegURL");
                        context.startActivity(playerIntent);

                    } catch (ActivityNotFoundException e) {
                        try {
                            Intent playerIntent = new Intent(Intent.ACTION_VIEW);
                            playerIntent.setPackage(MXProApp);
                            playerIntent.setDataAndType(Uri.parse(videourl), "application/x-mpegURL");
                            context.startActivity(playerIntent);
                        } catch (ActivityNotFoundException e1) {
                            try {
                                // The market: scheme needs a store app. Without one, the https
                                // store page is opened by whatever handles web links.
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mxtech.videoplayer.ad")));
                            } catch (ActivityNotFoundException e2) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad&hl=en")));
                            }
                        }
                    }catch (ParseException e){
                        // A ParseException or any other exception from the first attempt ends in
                        // this toast rather than a crash. Exceptions thrown inside the
                        // ActivityNotFoundException fallback blocks are not caught by these
                        // handlers.
                        Toast.makeText(context, "Please Install MX Player For Android First", Toast.LENGTH_SHORT).show();

                    }
                    catch (Exception e){
                        Toast.makeText(context, "Please Install MX Player For Android First", Toast.LENGTH_SHORT).show();

                    }

                }

			}
		});
		return view;
	}
}
