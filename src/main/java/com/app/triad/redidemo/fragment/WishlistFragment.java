/*
 * Shows the wishlist in a ListView through a WishlistAdapter built from the static MainActivity
 * context and MainActivity.wishList. The view and adapter are created only on the first
 * onCreateView and returned as they are after that. onAttach requires the host to implement
 * AddFragmentCallBack and throws otherwise.
 */
package com.app.triad.redidemo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.adapters.WishlistAdapter;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;

public class WishlistFragment extends Fragment {
    ListView listView_Wishlist;
    View rootView;
    WishlistAdapter wishlistAdapter;

    private AddFragmentCallBack mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the callback fails at attach time with a
        // RuntimeException.
        if (context instanceof AddFragmentCallBack) {
            mListener = (AddFragmentCallBack) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_wishlist, container, false);

            listView_Wishlist= (ListView)rootView.findViewById(R.id.listView_wishlist);
            // The adapter is built only once; later onCreateView calls reuse it with the cached
            // view, so it is not recreated when the fragment is shown again.
            wishlistAdapter=new WishlistAdapter(MainActivity.context,MainActivity.wishList,0,null);
            listView_Wishlist.setAdapter(wishlistAdapter);
        }
        return rootView;
    }


}
