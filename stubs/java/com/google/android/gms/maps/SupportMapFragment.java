// Stand-in for Google Maps' SupportMapFragment (renderer not available here): a fragment with a plain view that
// hands its one GoogleMap to every getMapAsync caller on the main thread once its view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!waiting.isEmpty()) {
            mainHandler.post(deliver);
        }
    }

    /**
     * Calls back on the main thread, never from inside this call. Callers waiting before the view exists
     * are called once it does.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        // Any thread is accepted here, while the library's fragment throws IllegalStateException
        // when getMapAsync is not called on the main thread.
        waiting.add(callback);
        if (getView() != null) {
            mainHandler.post(deliver);
        }
    }

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            View view = getView();
            if (view == null || waiting.isEmpty()) {
                return;
            }
            if (map == null) {
                map = new GoogleMap(view.getContext());
            }
            List<OnMapReadyCallback> callbacks = new ArrayList<>(waiting);
            waiting.clear();
            for (OnMapReadyCallback callback : callbacks) {
                callback.onMapReady(map);
            }
        }
    };
}
