/*
 * Main list screen showing every receipt in a grid, rebuilt each time the fragment starts and
 * whenever AddReceiptFragment calls setupRecyclerView after closing. The floating button defers to
 * MainActivity and the settings item opens SupportActivity on its settings screen.
 */
package com.evnotor.watchmyreceipts.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.evnotor.watchmyreceipts.R;
import com.evnotor.watchmyreceipts.activity.MainActivity;
import com.evnotor.watchmyreceipts.activity.SupportActivity;
import com.evnotor.watchmyreceipts.activity.support.SupportScreen;
import com.evnotor.watchmyreceipts.adapter.ReceiptAdapter;
import com.evnotor.watchmyreceipts.utils.ReceiptUtils;

public class ReceiptListFragment extends Fragment {

    private RecyclerView recyclerView;

    public static ReceiptListFragment newInstance() {

        return new ReceiptListFragment();
    }

    /**
     * Creates a new layout manager and a fresh adapter over all receipts on each call;
     * recyclerView must already be set by onCreateView.
     */
    public void setupRecyclerView() {

        // Column count comes from a resource, so it can differ by screen configuration.
        int numColumns = getActivity().getResources().getInteger(R.integer.num_columns);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(
                getActivity(), numColumns));

        // The adapter takes a MainActivity, so the host must be one.
        ReceiptAdapter adapter = new ReceiptAdapter((MainActivity) getActivity());
        adapter.setReceipts(ReceiptUtils.getAll());

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_main, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_list_receipts, container, false);

        rootView.findViewById(R.id.fab_add_receipt).setOnClickListener(new FabClickListener(this));

        recyclerView = rootView.findViewById(R.id.recycler_view_list_receipt);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_settings:
                Intent intent = new Intent(getActivity(), SupportActivity.class);
                // type tells SupportActivity which screen to show.
                intent.putExtra("type", SupportScreen.FRAGMENT_SETTINGS);
                startActivity(intent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Rebuilt on every start so the grid matches the stored receipts.
        setupRecyclerView();
    }
}
