/*
 * Backs a list or grid of bank logos, one cell for each BankCode in the shared list. getView
 * inflates a cell only when no recycled view is passed in. It keeps that cell's views in a
 * BankItemHolder stored as the view's tag, then maps each bank's image file name to a drawable
 * resource in the app package. addItem and clear change the list and then call
 * notifyDataSetChanged so the widget redraws.
 */
package desconocida.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import desconocida.model.BankCode;
import kinerja.kinerjapay.R;

public class BankListAdapter extends BaseAdapter {

    Activity activity;
    /**
     * Raw list read by getView, which casts every element to BankCode, so any other element type
     * throws ClassCastException.
     */
    List items;

    public BankListAdapter(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    public void addItem(BankCode item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        // Removes the list's own elements from itself, leaving it empty before the redraw.
        items.removeAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankItemHolder holder;
        View gridView = convertView;
        // A new cell is inflated only when the widget passes no recycled view; otherwise the
        // holder saved as the tag returns the cached views without searching again.
        if (convertView == null) {
            holder = new BankItemHolder();
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            gridView = inflater.inflate(R.layout.item_remitance_bank_list, null);
            holder.image = (ImageView) gridView.findViewById(R.id.item_img_grid_remittance);
            holder.container = (LinearLayout) gridView.findViewById(R.id.ll_grid);
            gridView.setTag(holder);
        } else {
            holder = (BankItemHolder) gridView.getTag();
        }

        LinearLayout container = holder.container;
        ImageView image = holder.image;
        container.getViewTreeObserver();
        BankCode bankCode = (BankCode) items.get(position);

        // resolve the drawable from the image name without its file extension
        String id = bankCode.getImageName();
        // Only the last extension is cut: "logo.png" becomes "logo" and is then resolved as
        // "@drawable/logo"; a name with no dot is used unchanged.
        if (id.contains(".")) {
            id = id.substring(0, id.lastIndexOf('.'));
        }
        id = "@drawable/" + id;
        // getIdentifier returns 0 when the package has no drawable of that name.
        int imageResource = activity.getResources().getIdentifier(id, null, activity.getPackageName());
        System.out.println("gambar drawable :ini dia " + imageResource);
        image.setImageResource(imageResource);
        return gridView;
    }


}
