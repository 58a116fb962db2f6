/*
 * Shows one drawable image, passed through getInstance, in a TouchImageView, and sets the shared
 * toolbar title to "Learn". The image is decoded at half width and height each time the view is
 * created, and it is recycled in onDestroy. Attaching fails unless the host context implements
 * AddFragmentCallBack.
 */
package com.app.triad.redidemo.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.interfaces.AddFragmentCallBack;
import com.app.triad.redidemo.utility.TouchImageView;

public class PageFragment extends Fragment {
    private int imageResource;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while attached.
     */
    private AddFragmentCallBack mListener;
    private Bitmap bitmap;
    private View rootView;

    public PageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainActivity.toolbar.setTitle("Learn");
    }

    /**
     * Creates a new instance of this fragment showing the given image.
     *
     * @param imageResource Drawable resource of the image.
     * @return A new instance of fragment PageFragment.
     */
    public static PageFragment getInstance(int imageResource) {
        // Stores the resource id under "image_source", the key onCreate reads. The param1 and
        // param2 keys are not set here, so mParam1 and mParam2 stay null for fragments built this
        // way.
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putInt("image_source", imageResource);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // getInt yields 0 when the key is absent.
            imageResource = getArguments().getInt("image_source");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_page, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TouchImageView imageView = (TouchImageView) view.findViewById(R.id.image);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 halves each dimension and keeps a quarter of the pixels, so a
        // 1000x800 drawable decodes to 500x400.
        options.inSampleSize = 2;
        options.inDither = false;       // Disable Dithering mode
        bitmap = BitmapFactory.decodeResource(getResources(), imageResource, options);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement AddFragmentCallBack; any other context throws RuntimeException
        // during attach.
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
    public void onDestroy() {
        super.onDestroy();
        // Frees the bitmap's pixel memory. The image view must not draw this bitmap afterwards.
        bitmap.recycle();
        bitmap = null;
    }
}
