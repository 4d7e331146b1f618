/*
 * Shows the letters tab: on creation and on every resume it queries DataBase for all letters in
 * the order named by filter, builds an AdapterCartas over the result and shows either the list or
 * the empty-state text. The floating button only starts AddCartaActivity; a new letter appears
 * when this fragment resumes afterwards.
 */
package com.tellavan.diario.xxiii.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellavan.diario.xxiii.AddCartaActivity;
import com.tellavan.diario.xxiii.R;
import com.tellavan.diario.xxiii.adapter.AdapterCartas;
import com.tellavan.diario.xxiii.db.DataBase;
import com.tellavan.diario.xxiii.model.Cartas;

import java.util.List;

/**
 * Lists letters and shows a placeholder text when there are none. The button opens the screen for
 * writing a letter.
 */
public class ThreeFragment extends Fragment {

    private AdapterCartas adapter;
    private RecyclerView mRecyclerView;
    View mView;
    private DataBase dbConnector;
    FloatingActionButton f;
    TextView nothing;
    /**
     * With "c_id", letters are ordered by id descending, which puts the most recently added first.
     */
    String filter="c_id";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Uses the same fragment_one layout as TwoFragment, which is why both look up the same
        // view ids.
        mView = inflater.inflate(R.layout.fragment_one, container, false);
        f = (FloatingActionButton) mView.findViewById(R.id.fab);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.view_recycler);
        // Tells RecyclerView that adapter changes don't alter its own size, so it can skip
        // remeasuring itself for them.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        f.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(),AddCartaActivity.class));
            }
        });
        nothing = (TextView)mView.findViewById(R.id.texto_none);
        startviewcartas(filter);
        return mView;
    }

    private void startviewcartas(String string){
        // A new DataBase object is made on every refresh.
        dbConnector = new DataBase(getContext());
        List<Cartas> cartas = dbConnector.my_cartas(string);
        adapter = new AdapterCartas(cartas, getContext(), mRecyclerView);
        // With no letters the list is hidden and keeps whatever adapter it had; with some, the new
        // adapter replaces the old one.
        if(cartas.isEmpty()){
            nothing.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }else {
            mRecyclerView.setVisibility(View.VISIBLE);
            nothing.setVisibility(View.GONE);
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
        // On first display this repeats the query just made in onCreateView, since onResume
        // follows it.
        super.onResume();
        // Picks up letters written, edited or deleted on other screens.
        startviewcartas(filter);
    }
}
