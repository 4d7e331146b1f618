/*
 * Binds a list of Fotos to RecyclerView rows inflated from item_fotos. Each bind sets the
 * description, has Picasso load the image file named by the stored path into the row's ImageView
 * with a placeholder shown meanwhile, and attaches a click listener that opens UpdateFotosActivity
 * with that photo's id. The list is kept by reference and read by position in both
 * onBindViewHolder and getItemCount.
 */
package com.tellavan.diario.xxiii.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tellavan.diario.xxiii.R;
import com.tellavan.diario.xxiii.UpdateFotosActivity;
import com.tellavan.diario.xxiii.model.Fotos;

import java.io.File;
import java.util.List;

/**
 * Lists photos, each with its image and description. Tapping a row opens the photo.
 */
public class AdapterFotos extends RecyclerView.Adapter<AdapterFotos.ViewHolder>{

    /**
     * Caches the row's views so binding doesn't search the layout again; layout is the whole row
     * and is what takes the click.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        ImageView imagen;
        TextView txt;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView;

            imagen = (ImageView)itemView.findViewById(R.id.poto);
            txt = (TextView)itemView.findViewById(R.id.txd);
        }
    }

    private List<Fotos> mFotos;
    private Context mContext;
    private RecyclerView mRecyclerV;

    @Override
    public AdapterFotos.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View v = layoutInflater.inflate(R.layout.item_fotos, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    public AdapterFotos(List<Fotos> myDataset, Context context,
                        RecyclerView recyclerView) {
        mFotos = myDataset;
        mContext = context;
        mRecyclerV = recyclerView;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,
                                 final int position) {

        final Fotos foto = mFotos.get(position);
        holder.txt.setText(foto.getDescription());
        // The image is loaded from its local file path, as on UpdateFotosActivity.
        Picasso.with(mContext)
                .load(new File(foto.getImage()))
                .placeholder(R.drawable.ic_collections)
                .into(holder.imagen);

        // A recycled row gets a new listener on every bind, so a tap opens the photo currently
        // shown in that row, not the one it held before.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToViewFotos(foto.getId());
            }
        });
    }

    private void goToViewFotos(long fotoId){
        Intent goToView = new Intent(mContext, UpdateFotosActivity.class);
        // The id goes under "USER_ID", the same key UpdateCartaActivity reads for letters.
        goToView.putExtra("USER_ID", fotoId);
        mContext.startActivity(goToView);
    }

    @Override
    public int getItemCount() {
        return mFotos.size();
    }
}
