/*
 * Binds notification items to cards, showing the title and description as HTML and the date as
 * plain text. On each bind it opens the SQLCipher database through DatabaseHelper and finds the
 * row whose first column equals the item's id. It colors the card white when that row's ninth
 * column is "1" and yellow otherwise. Each card then gets a NotifClickListener, which updates that
 * row and turns the card white.
 */
package desconocida.adapters;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kinerja.kinerjapay.R;

import net.sqlcipher.database.SQLiteDatabase;

import desconocida.model.NotifItem;
import desconocida.storage.DatabaseHelper;

public class NotifAdapter extends RecyclerView.Adapter {
    private List items;

    Activity activity;

    public NotifAdapter(List items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotifViewHolder vh = (NotifViewHolder) holder;
        NotifItem item = (NotifItem) items.get(position);

        // Backslashes are stripped and escaped bold tags become real ones, so Html.fromHtml
        // renders them. For example, "&lt;b&gt;Promo&lt;/b&gt;" becomes "<b>Promo</b>".
        String title = item.title.replace("\\", "").replace("&lt;b&gt;", "<b>").replace("&lt;/b&gt;", "</b>");
        vh.title.setText(Html.fromHtml(title));
        String desc = item.description.replace("\\", "").replace("&lt;b&gt;", "<b>").replace("&lt;/b&gt;", "</b>");
        vh.description.setText(Html.fromHtml(desc));
        vh.date.setText(item.date);
        // The tag carries the item id, both for the lookup below and for NotifClickListener, which
        // reads it from the clicked card.
        vh.card.setTag(item.id);

        DatabaseHelper dbHelper = new DatabaseHelper(this.activity);
        SQLiteDatabase db = dbHelper.getWritableDatabase("<DATABASE_PASSWORD>");
        // Rows come newest first by create_on, but the loop checks all of them against the tag,
        // using column 0.
        Cursor cr = db.rawQuery("SELECT * FROM dt_notif_parent_child ORDER BY create_on DESC", null);
        // An empty result skips the loop, since there is no row to read. If no row matches, the
        // card keeps whatever background it already had.
        if (cr.getCount() > 0) {
            cr.moveToFirst();
            do {
                if (vh.card.getTag().toString().equals(cr.getString(0))) {
                    CardView card;
                    int color;
                    if(cr.getString(8).equals("1")){
                        System.out.println("langakah data base : kemari");
                        card=vh.card;
                        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
                        color = -1;
                    }else{
                        System.out.println("langakah data base : kesini");
                        card=vh.card;
                        color = Color.parseColor("#ffd000");
                    }
                    card.setCardBackgroundColor(color);
                }
            }while (cr.moveToNext());
        }

        // The cursor and the helper are closed at the end of each bind, because each bind opens
        // its own.
        cr.close();
        dbHelper.close();

        vh.card.setOnClickListener(new NotifClickListener(this, vh));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_notifikasi, parent, false);
        NotifViewHolder holder = new NotifViewHolder(this, v);
        return holder;
    }
}
