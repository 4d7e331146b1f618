/*
 * Shows the saved diary entries as a vertical list, highest id first, and shows a placeholder text
 * instead of the list when there are none. The list is loaded from DataBase when the view is built
 * and again on every resume. An entry added through AddDiaryActivity, which the floating button
 * opens, therefore appears on return. Scrolling down hides that button and scrolling up brings it
 * back.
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

import com.tellavan.diario.xxiii.AddDiaryActivity;
import com.tellavan.diario.xxiii.R;
import com.tellavan.diario.xxiii.adapter.AdapterDiary;
import com.tellavan.diario.xxiii.db.DataBase;
import com.tellavan.diario.xxiii.model.Diary;

import java.util.List;

public class OneFragment extends Fragment {

    private AdapterDiary adapter;
    private List<Diary> posts;
    private RecyclerView mRecyclerView;
    View mView;
    private RecyclerView.LayoutManager mLayoutManager;
    private AdapterDiary madapter;
    private DataBase dbConnector;
    FloatingActionButton f;
    TextView nothing;
    /**
     * Sort column handed to my_diaries_view; "id" sorts by key in descending order.
     */
    String filter="id";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_one, container, false);
        f = (FloatingActionButton) mView.findViewById(R.id.fab);
        dbConnector = new DataBase(getContext());
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.view_recycler);
        // Tells the RecyclerView that adapter changes never change its own size, so it can skip a
        // full layout pass when the data changes.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        f.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(),AddDiaryActivity.class));
            }
        });
        nothing = (TextView)mView.findViewById(R.id.texto_none);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                try {
                    // dy is the vertical scroll delta: positive while moving toward later rows,
                    // negative toward earlier ones. Checking visibility first keeps hide or show
                    // from running again on every scroll event.
                    if (dy > 0 && f.getVisibility() == View.VISIBLE) {
                        f.hide();
                    } else if (dy < 0 && f.getVisibility() != View.VISIBLE) {
                        f.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        startviewdiaries(filter);
        return mView;
    }

    private void startviewdiaries(String string){
        dbConnector = new DataBase(getContext());
        // The adapter and the emptiness test each run their own query, so the table is read twice
        // per refresh.
        adapter = new AdapterDiary(dbConnector.my_diaries_view(string),getContext(), mRecyclerView);
         // An empty table shows only the texto_none view; otherwise the list is shown and the new
         // adapter replaces any earlier one.
         if(dbConnector.my_diaries_view(string).isEmpty()){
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
        super.onResume();
        // On first display this reloads the list that onCreateView just built; afterwards it picks
        // up inserts, updates and deletes made in other screens.
        startviewdiaries(filter);
    }
}
