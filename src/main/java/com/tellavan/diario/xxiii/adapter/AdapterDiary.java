/*
 * Shows diary days in a RecyclerView, binding each day's id, date, optional title, text and mood
 * icon into an item_my_diary row. The mood is stored as a numeric string, which the binder turns
 * into one emoji drawable and which is also parsed to a long and sent with the day's id whenever
 * the day is opened for viewing or editing. Tapping the row opens VerMyDiarioActivity, and the
 * overflow icon's popup menu either edits the day in UpdateDiary or deletes it. Deletion goes
 * through a confirmation dialog that removes the entry from the database and from the list the
 * adapter was given, then refreshes the rows.
 */
package com.tellavan.diario.xxiii.adapter;

import android.annotation.SuppressLint;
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
import com.tellavan.diario.xxiii.UpdateDiary;
import com.tellavan.diario.xxiii.VerMyDiarioActivity;
import com.tellavan.diario.xxiii.db.DataBase;
import com.tellavan.diario.xxiii.model.Diary;

import java.util.List;

public class AdapterDiary extends RecyclerView.Adapter<AdapterDiary.ViewHolder>{

    /**
     * Caches the row's views once per inflated row; layout is the whole row and takes the click
     * that opens the day.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        TextView id, fecha, titulo, texto;
        ImageView estado, opcion;

        ViewHolder(View v) {
            super(v);
            layout = v;
            id = (TextView) v.findViewById(R.id.ide);
            fecha = (TextView) v.findViewById(R.id.fecha);
            titulo = (TextView) v.findViewById(R.id.txttitulo);
            texto = (TextView) v.findViewById(R.id.txttexto);
            estado = (ImageView) v.findViewById(R.id.state);
            opcion = (ImageView) v.findViewById(R.id.more);

        }
    }

    /**
     * The constructor keeps the caller's list reference, so deletions here remove entries from
     * that same list.
     */
    private List<Diary> mDiaries;
    private Context mContext;
    private RecyclerView mRecyclerV;

    @Override
    public AdapterDiary.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = layoutInflater.inflate(R.layout.item_my_diary, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    public AdapterDiary(List<Diary> myDataset, Context context,
                        RecyclerView recyclerView) {
        mDiaries = myDataset;
        mContext = context;
        mRecyclerV = recyclerView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder,
                                 final int position) {

        // The day and position are captured as finals so the click listeners below act on the item
        // bound to this row.
        final Diary diario = mDiaries.get(position);
        // The label joins a fixed prefix with the id, so a day with id 5 shows "Dia 5".
        holder.id.setText("Dia " + diario.getId());

        // Concatenating with an empty string turns the date into text whatever type getDate
        // returns.
        holder.fecha.setText("" + diario.getDate());

        // An empty title hides the title view entirely instead of leaving a blank line in the row.
        if (diario.getTitulo().equals("")) {
            holder.titulo.setVisibility(View.GONE);
        } else {
            // recycled holders may have hidden the title before
            holder.titulo.setVisibility(View.VISIBLE);
            holder.titulo.setText("" + diario.getTitulo());
        }

        holder.texto.setText("" + diario.getTexto());
        // The mood code is matched against the strings "0" to "41", each selecting one drawable,
        // for example "9" selects ic_carcajadas and "41" selects ic_alien.
        String s = diario.getState();

        // The checks are separate ifs rather than an else-if chain, but the codes are distinct, so
        // at most one of them sets the image; a code outside "0" to "41" sets no image in this
        // call.
        if (s.equals("0")) {
            holder.estado.setImageResource(R.drawable.ic_mudo);
        }
        if (s.equals("1")) {
            holder.estado.setImageResource(R.drawable.ic_happy);
        }
        if (s.equals("2")) {
            holder.estado.setImageResource(R.drawable.ic_sonrojado);
        }
        if (s.equals("3")) {
            holder.estado.setImageResource(R.drawable.ic_pervertido);
        }
        if (s.equals("4")) {
            holder.estado.setImageResource(R.drawable.ic_rico);
        }
        if (s.equals("5")) {
            holder.estado.setImageResource(R.drawable.ic_quino_ojo);
        }
        if (s.equals("6")) {
            holder.estado.setImageResource(R.drawable.ic_silencio);
        }
        if (s.equals("7")) {
            holder.estado.setImageResource(R.drawable.ic_gafas);
        }
        if (s.equals("8")) {
            holder.estado.setImageResource(R.drawable.ic_enamorado);
        }
        if (s.equals("9")) {
            holder.estado.setImageResource(R.drawable.ic_carcajadas);
        }
        if (s.equals("10")) {
            holder.estado.setImageResource(R.drawable.ic_riendo_carcajadas);
        }
        if (s.equals("11")) {
            holder.estado.setImageResource(R.drawable.ic_jijiji);
        }
        if (s.equals("12")) {
            holder.estado.setImageResource(R.drawable.ic_lenguafuera_1ojoabierto);
        }
        if (s.equals("13")) {
            holder.estado.setImageResource(R.drawable.ic_ojo_peque_grande_smile);
        }
        if (s.equals("14")) {
            holder.estado.setImageResource(R.drawable.ic_beso);
        }
        if (s.equals("15")) {
            holder.estado.setImageResource(R.drawable.ic_angel);
        }
        if (s.equals("16")) {
            holder.estado.setImageResource(R.drawable.ic_diablo);
        }
        if (s.equals("17")) {
            holder.estado.setImageResource(R.drawable.ic_diablo_molesto);
        }
        if (s.equals("18")) {
            holder.estado.setImageResource(R.drawable.ic_cara_roja);
        }
        if (s.equals("19")) {
            holder.estado.setImageResource(R.drawable.ic_babeando);
        }
        if (s.equals("20")) {
            holder.estado.setImageResource(R.drawable.ic_dormiendo);
        }
        if (s.equals("21")) {
            holder.estado.setImageResource(R.drawable.ic_favorito);
        }
        if (s.equals("22")) {
            holder.estado.setImageResource(R.drawable.ic_baquero);
        }
        if (s.equals("23")) {
            holder.estado.setImageResource(R.drawable.ic_preguntale_amigitas);
        }
        if (s.equals("24")) {
            holder.estado.setImageResource(R.drawable.ic_cara_dinero);
        }
        if (s.equals("25")) {
            holder.estado.setImageResource(R.drawable.ic_suposision);
        }
        if (s.equals("26")) {
            holder.estado.setImageResource(R.drawable.ic_bendas_cabeza);
        }
        if (s.equals("27")) {
            holder.estado.setImageResource(R.drawable.ic_dudoso);
        }
        if (s.equals("28")) {
            holder.estado.setImageResource(R.drawable.ic_mareado_verde);
        }
        if (s.equals("29")) {
            holder.estado.setImageResource(R.drawable.ic_panuelo);
        }
        if (s.equals("30")) {
            holder.estado.setImageResource(R.drawable.ic_shock);
        }
        if (s.equals("31")) {
            holder.estado.setImageResource(R.drawable.ic_shock_extremo);
        }
        if (s.equals("32")) {
            holder.estado.setImageResource(R.drawable.ic_termometro_enfermo);
        }
        if (s.equals("33")) {
            holder.estado.setImageResource(R.drawable.ic_vomito);
        }
        if (s.equals("34")) {
            holder.estado.setImageResource(R.drawable.ic_aja_yquemas);
        }
        if (s.equals("35")) {
            holder.estado.setImageResource(R.drawable.ic_enfadado_simple);
        }
        if (s.equals("36")) {
            holder.estado.setImageResource(R.drawable.ic_muy_enfadado);
        }
        if (s.equals("37")) {
            holder.estado.setImageResource(R.drawable.ic_sad);
        }
        if (s.equals("38")) {
            holder.estado.setImageResource(R.drawable.ic_sad_simple);
        }
        if (s.equals("39")) {
            holder.estado.setImageResource(R.drawable.ic_llorando_mucho);
        }
        if (s.equals("40")) {
            holder.estado.setImageResource(R.drawable.ic_fantasma);
        }
        if (s.equals("41")) {
            holder.estado.setImageResource(R.drawable.ic_alien);
        }

        // The overflow icon builds a fresh popup on each tap from the diary menu, which offers
        // edit and delete but no share.
        holder.opcion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(mContext, holder.opcion);
                popupMenu.getMenuInflater().inflate(R.menu.popupmenu_opcion_diario, popupMenu.getMenu());

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();

                        if (id == R.id.edition) {
                            // The state string is parsed with Long.parseLong, so it must be a
                            // decimal number; any other text throws NumberFormatException before
                            // the activity starts.
                            goToUpdateDiary(diario.getId(),Long.parseLong(diario.getState()));
                        } else if (id == R.id.delet) {
                            deleteDiarioDialog(position);
                        }

                        // Returning true marks the menu click as handled, even when the item
                        // matches neither branch.
                        return true;
                    }
                });

                popupMenu.show();

            }
        });

        // A tap anywhere on the row opens the read-only view of this day with the same id and
        // parsed state that the edit path sends.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToViewDiary(diario.getId(),Long.parseLong(diario.getState()));
            }
        });
    }

    /**
     * Asks for confirmation before deleting; the negative button and cancelling only close the
     * dialog.
     */
    public void deleteDiarioDialog(final int position) {

        AlertDialog.Builder confirmDelete = new AlertDialog.Builder(mContext);
        confirmDelete.setTitle(mContext.getString(R.string.dialog_title_delete));
        confirmDelete.setMessage("¿Estas seguro que desea eliminar este dia de tu diario?");
        confirmDelete.setCancelable(true);
        confirmDelete.setPositiveButton(mContext.getString(R.string.dialog_action_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            DataBase dbHelper = new DataBase(mContext);
                            Diary diario = mDiaries.get(position);
                            // The database entry goes first, then the list entry, so both lose the
                            // same day.
                            dbHelper.deleteDiary(diario.getId(), mContext);
                            // The list shrinks before the notify calls so getItemCount already
                            // matches what the RecyclerView is told; any exception skips the
                            // remaining steps, and the dialog still closes.
                            mDiaries.remove(position);
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, mDiaries.size());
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
     * Sends the day's id under "USER_ID" and its mood code under "STATE", both as long extras.
     */
    private void goToViewDiary(long diaryId, long state){
        Intent goToView = new Intent(mContext, VerMyDiarioActivity.class);
        goToView.putExtra("USER_ID", diaryId);
        goToView.putExtra("STATE", state);
        mContext.startActivity(goToView);
    }

    /**
     * Uses the same two extra keys as goToViewDiary, so edit and view receive the day the same
     * way.
     */
    private void goToUpdateDiary(long diaryId, long state){
        Intent goToUpdate = new Intent(mContext, UpdateDiary.class);
        goToUpdate.putExtra("USER_ID", diaryId);
        goToUpdate.putExtra("STATE", state);
        mContext.startActivity(goToUpdate);
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list, which shrinks after each confirmed deletion.
        return mDiaries.size();
    }
}
