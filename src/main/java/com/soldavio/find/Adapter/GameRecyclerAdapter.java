/*
 * Gives a RecyclerView the same picture-reveal grid: each row shows the asset drawable/<name> for
 * its item. While hide is true, a row shows a placeholder until its position is tapped. Taps are
 * ignored until the public isClickable flag is switched on. After that, in hide mode inside
 * GameActivity, the first tap on a position reports that item through isTrueAnswer, shows its
 * picture and records the position in selectedItems. Every bind and every tap read selectedItems.
 */
package com.soldavio.find.Adapter;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.agconnect.apms.instrument.BitmapFactoryInstrumentation;
import com.soldavio.find.GameActivity;
import com.soldavio.find.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GameRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts false and nothing in this class changes it, so taps do nothing until code holding the
     * adapter sets it to true.
     */
    public boolean isClickable = false;
    private Activity context;
    private final List<String> itemsArrayList;
    private boolean hide;
    /**
     * Revealed positions, read on every bind and every tap; this class never clears them.
     */
    private ArrayList<Integer> selectedItems;

    public GameRecyclerAdapter(Activity context, List<String> itemsArrayList, boolean hide) {

        this.context = context;
        this.itemsArrayList = itemsArrayList;
        this.hide = hide;
        selectedItems = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row without attaching it; RecyclerView attaches it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row, parent, false);
        return new SimpleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Wraps the bound row's view in a fresh holder instead of casting the given one, so both
        // image views are looked up again on every bind.
        SimpleViewHolder h = new SimpleViewHolder(holder.itemView);

        h.mItem = itemsArrayList.get(position);

        // Each bind sets the image from hide and selectedItems, so a rebound revealed row stays
        // revealed.
        if (!hide || selectedItems.contains(position))
            h.imageItem.setImageBitmap(getBitmapFromAsset(context, "drawable/" + itemsArrayList.get(position)));
        else
            h.imageItem.setImageResource(R.drawable.base);

        // Replaced on every bind, so the listener captures the position passed to this bind.
        h.imageItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checked at tap time rather than bind time, so switching the flag on also works
                // for rows that are already bound.
                if (!isClickable)
                    return;
                if (hide && context instanceof GameActivity)
                    if (!isClickedBefore(position, false)) {
                        ((GameActivity) context).isTrueAnswer(itemsArrayList.get(position));
                        ((ImageView) v).setImageBitmap(getBitmapFromAsset(context, "drawable/" + itemsArrayList.get(position)));
                        selectedItems.add(position);
                    }
            }

            // Returns true as soon as position appears in selectedItems. Otherwise it returns the
            // found argument, which the caller passes as false.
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

    }

    @Override
    public int getItemCount() {
        // One row per item name.
        return itemsArrayList.size();
    }

    /**
     * Opens strName relative to the assets root and decodes it. An open failure is only printed
     * and leaves istr null for the decode. The stream is closed afterwards, and close errors are
     * also only printed.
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
     * Holds the row's two image views, looked up once when the holder is built.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageItem;
        public final ImageView statusItem;
        public String mItem;

        public SimpleViewHolder(View v) {
            super(v);

            imageItem = v.findViewById(R.id.iv_item);
            statusItem = v.findViewById(R.id.iv_status);

        }


    }

}
