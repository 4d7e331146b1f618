/*
 * Hosts the three list fragments in a swipeable pager linked to tabs. ViewPagerAdapter keeps
 * fragments and titles in two parallel lists, and the order of addFragment calls fixes the tab
 * positions: 0 diary, 1 photos, 2 letters, which is the index the letter tests select.
 */
package com.tellavan.diario.xxiii;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.tellavan.diario.xxiii.fragments.OneFragment;
import com.tellavan.diario.xxiii.fragments.ThreeFragment;
import com.tellavan.diario.xxiii.fragments.TwoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher screen: a toolbar and one tab per table of DataBase, in the same order.
 */
public class MainActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new OneFragment(), getString(R.string.diario));
        adapter.addFragment(new TwoFragment(), getString(R.string.fotos));
        adapter.addFragment(new ThreeFragment(), getString(R.string.cartas));
        viewPager.setAdapter(adapter);

        tabLayout = findViewById(R.id.tabs);
        // Reads page count and titles from the adapter, so it has to follow setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * A fragment and the title at the same index belong together; addFragment is the only writer
     * and appends to both lists at once.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when its fragment manager holds no fragment for
            // the position yet.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
