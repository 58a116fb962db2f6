/*
 * Lists the addresses held in MainActivity.addressList in a ListView, inflating the layout only
 * once and returning the cached view on later calls.
 */
package com.app.triad.redidemo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.ManageAddressAdapter;

public class ManageAddressFragment extends Fragment {
    private View mView;
    private ListView listView;
    private CardView add_address;
    private ManageAddressAdapter addressAdapter;

    public ManageAddressFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_manage_address, container, false);
            listView = mView.findViewById(R.id.listview);
            add_address = mView.findViewById(R.id.add_address);
            // The adapter is handed the list held statically on MainActivity, so the rows come
            // from that shared list rather than from any list this fragment owns.
            addressAdapter = new ManageAddressAdapter(MainActivity.addressList);
            listView.setAdapter(addressAdapter);

        }
        return mView;
    }
}
