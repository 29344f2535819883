/*
 * Feeds a grid with one cell per entry of a list of MenuItem objects, each cell showing the item's
 * title and icon. getCount reports the list size, and getView builds or reuses a cell for a
 * position, so every entry must be a MenuItem or the cast throws ClassCastException.
 */
package desconocida.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import kinerja.kinerjapay.R;

import desconocida.model.MenuItem;

public class FiturGridAdapter extends BaseAdapter {

    private Activity activity;
    private List items;

    public FiturGridAdapter(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int location) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The grid only asks for positions below getCount, so the index is always within the list.
        final MenuItem item = (MenuItem) items.get(position);

        Log.v("gridview", "msg: making grid");

        View v = convertView;
        // A recycled cell is reused as it is. Only a fresh cell is inflated, with no parent, and
        // the title and icon set below overwrite whatever the cell held before.
        if(convertView==null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.item_fitur_grid, null);
            Log.v("gridview", "msg: inflate layout");
        }

        TextView tv = (TextView) v.findViewById(R.id.tv_item_fitur_grid);
        tv.setText(item.getTitle());

        ImageView im = (ImageView) v.findViewById(R.id.item_img_grid);
        im.setImageDrawable(item.getIcon());

        Log.v("gridview", "msg: nama: "+item.getTitle());
        return v;
    }
}
