/*
 * Inflates a list_item_palette row per palette and fills it in onBindViewHolder, looking up the
 * colour scale drawable by name each time a row is bound. The palette list is kept by reference
 * and never copied, and the adapter has no method that notifies RecyclerView, so the owner must
 * call a notify method itself after changing the list.
 */
package com.milavan.knight.client.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.knight.client.R;
import com.milavan.knight.client.models.ThermalPalette;

import java.util.List;

/**
 * The palette strip: each palette's name over its colour scale, the drawable named by
 * ThermalPalette.getColorScaleResourceName(). A palette without such a drawable shows its name
 * only. A tap hands the palette to the listener.
 */
public class PalettesAdapter extends RecyclerView.Adapter<PalettesAdapter.PaletteViewHolder> {

    private final Context context;
    private final List<ThermalPalette> palettes;
    private final PaletteSelectedListener listener;

    public PalettesAdapter(Context context, List<ThermalPalette> palettes, PaletteSelectedListener listener) {
        this.context = context;
        this.palettes = palettes;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PaletteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_palette, parent, false);
        return new PaletteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaletteViewHolder holder, int position) {
        ThermalPalette palette = palettes.get(position);
        holder.tvName.setText(palette.getPaletteName());
        // getIdentifier returns 0 when no drawable has that name, which is the case tested next.
        int colorScale = context.getResources().getIdentifier(
                palette.getColorScaleResourceName(), "drawable", context.getPackageName());
        if (colorScale != 0) {
            holder.ivColorScale.setImageResource(colorScale);
        } else {
            // Cleared explicitly because holders are recycled; without this a row whose palette
            // has no drawable would keep the previous palette's scale.
            holder.ivColorScale.setImageDrawable(null);
        }
        // Set on every bind, and the lambda captures the palette object rather than the position,
        // so a recycled row reports the palette it currently shows.
        holder.itemView.setOnClickListener(v -> listener.onPaletteSelected(palette));
    }

    @Override
    public int getItemCount() {
        return palettes.size();
    }

    class PaletteViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivColorScale;
        private final TextView tvName;

        PaletteViewHolder(View itemView) {
            super(itemView);
            ivColorScale = itemView.findViewById(R.id.palette_color_scale);
            tvName = itemView.findViewById(R.id.palette_name);
        }
    }

    public interface PaletteSelectedListener {
        void onPaletteSelected(ThermalPalette palette);
    }
}
