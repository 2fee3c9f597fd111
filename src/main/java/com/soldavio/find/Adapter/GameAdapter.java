/*
 * Shows a list of picture names as rows, loading each picture from the app assets under drawable/.
 * When hide is false every row shows its picture; when hide is true a row shows the base
 * placeholder until it is revealed. Inside GameActivity, a tap on a hidden row reports that item's
 * name through isTrueAnswer, shows the picture and adds the position to selectedItems. getView
 * reads selectedItems, so rows rebuilt or recycled later keep their revealed state.
 */
package com.soldavio.find.Adapter;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.huawei.agconnect.apms.instrument.BitmapFactoryInstrumentation;
import com.soldavio.find.GameActivity;
import com.soldavio.find.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GameAdapter extends ArrayAdapter<String> {

    private final Activity context;
    private final List<String> itemsArrayList;
    /**
     * Holds the holder of whichever row getView handled last; each row keeps its own holder in its
     * view tag.
     */
    RecordHolder holder = null;
    private boolean hide;
    /**
     * Positions revealed by a tap. A position is added once, on its first tap, and this class
     * never clears the list, so it lasts as long as the adapter.
     */
    private ArrayList<Integer> selectedItems;

    public GameAdapter(Activity context, List<String> itemsArrayList, boolean hide) {

        // R.layout.row goes to the base ArrayAdapter, but getView is overridden and inflates the
        // row itself, so the base class never builds views.
        super(context, R.layout.row, itemsArrayList);

        this.context = context;
        this.itemsArrayList = itemsArrayList;
        this.hide = hide;
        selectedItems = new ArrayList<>();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            // inflate the layout
            LayoutInflater inflater = context.getLayoutInflater();
            // attachToRoot is false because the list adds the returned row to parent itself.
            convertView = inflater.inflate(R.layout.row, parent, false);

            // well set up the ViewHolder
            holder = new RecordHolder();
            holder.imageItem = convertView.findViewById(R.id.iv_item);
            holder.statusItem = convertView.findViewById(R.id.iv_status);

            // store the holder with the view.
            convertView.setTag(holder);

        } else {
            // we've just avoided calling findViewById() on resource every time
            // just use the viewHolder
            holder = (RecordHolder) convertView.getTag();
        }
        // Chosen on every getView, so a reused row shows this position's image, revealed or not.
        if (!hide || selectedItems.contains(position))
            holder.imageItem.setImageBitmap(getBitmapFromAsset(context, "drawable/" + itemsArrayList.get(position)));
        else
            holder.imageItem.setImageResource(R.drawable.base);

        // A new listener is set on every getView call and replaces the row's old one, so it always
        // captures the position of this call.
        holder.imageItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only in hidden mode inside GameActivity. Each position is answered at most once,
                // tracked in selectedItems.
                if (hide && context instanceof GameActivity)
                    if (!isClickedBefore(position, false)) {
                        ((GameActivity) context).isTrueAnswer(itemsArrayList.get(position));
                        ((ImageView) v).setImageBitmap(getBitmapFromAsset(context, "drawable/" + itemsArrayList.get(position)));
                        selectedItems.add(position);
                    }
            }

            // Scans selectedItems in order and returns true at the first match. Otherwise it
            // returns the found argument, which the caller passes as false. Each Integer is
            // unboxed, so values compare by number.
            private boolean isClickedBefore(final int position, boolean found) {
                for (int i = 0; i < selectedItems.size(); i++) {
                    if (selectedItems.get(i) == position) {
                        found = true;
                        break;
                    }
                }
                return found;
            }
        });
        // return the view
        return convertView;
    }

    /**
     * Opens strName relative to the assets root, as in drawable/<name>, and decodes it. An
     * IOException on open is only printed and leaves istr null for the decode. The stream is
     * closed after decoding, and a close failure is also only printed.
     */
    private Bitmap getBitmapFromAsset(Activity act, String strName) {

        AssetManager assetManager = act.getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(strName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeStream(istr);
        try {
            if (istr != null) istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Keeps a row's two image views in the view's tag, so findViewById runs only when a row is
     * inflated.
     */
    static class RecordHolder {

        ImageView imageItem;
        ImageView statusItem;

    }
}
