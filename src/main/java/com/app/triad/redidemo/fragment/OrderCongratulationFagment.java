/*
 * Shows a congratulations screen and plays its LottieAnimationView animation when the view is
 * first built. rootView is cached, so later onCreateView calls return the same view and do not
 * call playAnimation again.
 */
package com.app.triad.redidemo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.app.triad.redidemo.R;

public class OrderCongratulationFagment extends Fragment {
      private LottieAnimationView animationView;
      View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         if(rootView==null){
             rootView=inflater.inflate(R.layout.fragment_order_congratulations,container,false);
              // The layout must hold lottieAnimationView as a LottieAnimationView, or this cast
              // fails.
              animationView= (LottieAnimationView) rootView.findViewById(R.id.lottieAnimationView);

              animationView.playAnimation();
         }
        return rootView;
    }
}
