/*
 * Binds a fixed set of nine colours to recycled swatch views and passes a tapped swatch's colour
 * to the listener held in the public field.
 */
package com.Bramerel.Suit.Photo.Editor.retouch;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.Bramerel.Suit.Photo.Editor.R;

/** A strip of colour swatches; a tap hands the swatch's colour to the listener. */
public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.Holder> {
    public interface OnColorPickerClickListener {
        void onColorPickerClickListener(int color);
    }

    private final int[] colors = {Color.WHITE, Color.BLACK, Color.GRAY, Color.RED, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};
    private final LayoutInflater inflater;
    /**
     * Must be assigned before any swatch is tapped, because the click handler calls it directly.
     */
    public OnColorPickerClickListener listener;

    public ColorPickerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.cutcut_color_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        int color = colors[position];
        holder.itemView.setBackgroundColor(color);
        // The lambda captures this position's colour. Each bind gives a recycled view a new click
        // handler, so it never reports the colour it showed before.
        holder.itemView.setOnClickListener(v -> listener.onColorPickerClickListener(color));
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
