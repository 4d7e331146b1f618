/*
 * Shows a list of letters in a RecyclerView, binding each letter's recipient, content and date
 * into an item_cartas row. Each bound row gets two click paths: tapping the row opens
 * VerCartaActivity, and tapping the overflow icon opens a popup menu that edits, shares or deletes
 * the letter. Edit and view send the letter's id as a long under the "USER_ID" extra. Delete goes
 * through a confirmation dialog that removes the letter from the database and from the list the
 * adapter was built with, then refreshes the rows.
 */
package com.tellavan.diario.xxiii.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.tellavan.diario.xxiii.R;
import com.tellavan.diario.xxiii.UpdateCartaActivity;
import com.tellavan.diario.xxiii.VerCartaActivity;
import com.tellavan.diario.xxiii.db.DataBase;
import com.tellavan.diario.xxiii.model.Cartas;

import java.util.List;

public class AdapterCartas extends RecyclerView.Adapter<AdapterCartas.ViewHolder>{

    /**
     * Looks up the row's views once per inflated row, so binding only has to set text; layout is
     * the whole row and takes the click that opens the letter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        TextView para, txt,fecha;
        ImageView opciones;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView;

            para=(TextView)itemView.findViewById(R.id.para);
            txt=(TextView)itemView.findViewById(R.id.notas);
            fecha=(TextView)itemView.findViewById(R.id.fechaaa);
            opciones = (ImageView)itemView.findViewById(R.id.more);
        }
    }

    /**
     * The constructor stores the caller's list reference rather than a copy, so deleting here also
     * shrinks the caller's list.
     */
    private List<Cartas> mCartas;
    private Context mContext;
    private RecyclerView mRecyclerV;

    @Override
    public AdapterCartas.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        View v = layoutInflater.inflate(R.layout.item_cartas, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    public AdapterCartas(List<Cartas> myDataset, Context context,
                         RecyclerView recyclerView) {
        mCartas = myDataset;
        mContext = context;
        mRecyclerV = recyclerView;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,
                                 final int position) {

        // The letter and position are captured as finals so the listeners created below act on the
        // item bound to this row.
        final Cartas carta = mCartas.get(position);
        holder.para.setText(carta.getDestinatario());
        holder.txt.setText(carta.getContenido());
        holder.fecha.setText(carta.getDate());

        holder.opciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(mContext, holder.opciones);
                popupMenu.getMenuInflater().inflate(R.menu.popupmenu_opcion_carta, popupMenu.getMenu());

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();

                        if (id == R.id.edition) {
                            goToUpdateCartas(carta.getId());
                        } else if (id == R.id.share) {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            // Shares the text currently shown in the row, which is the letter's
                            // content.
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "" + holder.txt.getText().toString());
                            // The chooser starts only when some app can take a plain-text send;
                            // otherwise the tap does nothing.
                            if (sendIntent.resolveActivity(mContext.getPackageManager()) != null) {
                                mContext.startActivity(Intent.createChooser(sendIntent, "Share To Others"));
                            }
                        } else if (id == R.id.delet) {
                            deleteCartaDialog(position);
                        }

                        // Returning true marks the menu click as handled for every item, including
                        // ones that match no branch.
                        return true;
                    }
                });

                popupMenu.show();

            }
        });

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToViewCartas(carta.getId());
            }
        });
    }

    /**
     * Asks for confirmation before deleting; only the positive button touches the database and the
     * list.
     */
    public void deleteCartaDialog(final int position) {

        AlertDialog.Builder confirmDelete = new AlertDialog.Builder(mContext);
        confirmDelete.setTitle(mContext.getString(R.string.dialog_title_delete));
        confirmDelete.setMessage("¿Estas seguro que desea eliminar la carta?");
        confirmDelete.setCancelable(true);
        confirmDelete.setPositiveButton(mContext.getString(R.string.dialog_action_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            DataBase dbHelper = new DataBase(mContext);
                            Cartas carta = mCartas.get(position);
                            // The database row is removed first, then the list entry, so the list
                            // and the stored data both lose the same letter.
                            dbHelper.deleteCartas(carta.getId(), mContext);
                            // The list must shrink before the notify calls so getItemCount already
                            // matches what the RecyclerView is told; any exception skips the
                            // remaining steps, and the dialog still closes.
                            mCartas.remove(position);
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, mCartas.size());
                            notifyDataSetChanged();
                        }catch (Exception e){}
                        dialog.cancel();
                    }
                });

        confirmDelete.setNegativeButton(mContext.getString(R.string.dialog_action_no),new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog,int id){
                dialog.cancel();
            }
        });

        AlertDialog alert = confirmDelete.create();
        alert.show();
    }

    /**
     * Edit and view both send the id under the same "USER_ID" key.
     */
    private void goToUpdateCartas(long ide){
        Intent goToUpdate = new Intent(mContext, UpdateCartaActivity.class);
        goToUpdate.putExtra("USER_ID", ide);
        mContext.startActivity(goToUpdate);
    }

    private void goToViewCartas(long cartaId){
        Intent goToView = new Intent(mContext, VerCartaActivity.class);
        goToView.putExtra("USER_ID", cartaId);
        mContext.startActivity(goToView);
    }

    @Override
    public int getItemCount() {

        return mCartas.size();
    }



}
