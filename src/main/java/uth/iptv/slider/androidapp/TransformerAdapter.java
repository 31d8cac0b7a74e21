/*
 * Lists every SliderLayout.Transformer constant in enum order as a one-line text row. Each row's
 * text is the constant's toString, and that text is what a clicked row hands on.
 */
package uth.iptv.slider.androidapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;

/**
 * Rows of the slider's transformer names; MainActivity hands a clicked row's text to
 * setPresetTransformer.
 */
public class TransformerAdapter extends BaseAdapter {
    private final Context context;

    public TransformerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Count and items both come from values(), so position n always matches the nth constant.
        return SliderLayout.Transformer.values().length;
    }

    @Override
    public Object getItem(int position) {
        return SliderLayout.Transformer.values()[position].toString();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id because the list is fixed by the enum.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused; every call inflates a new row.
        TextView t = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        t.setText(getItem(position).toString());
        return t;
    }
}
