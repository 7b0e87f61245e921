/*
 * Lists saved altimeter sessions: it gets the activity-scoped history view model, observes its
 * allHistory data for the lifetime of this fragment's view, and a HistoryObserver pushes each
 * delivered list into the adapter shown by the RecyclerView.
 */
package app.altimeter.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.MyAltimeter.ActivityAltimeter;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;

import java.util.List;

import androidx.lifecycle.ViewModelProvider;

import app.altimeter.history.data.AltimeterHistoryViewModel;
import app.altimeter.history.model.HistoryEntry;
import app.altimeter.history.ui.HistoryAdapter;

public  class HistoryFragment extends Fragment  {

    public AltimeterHistoryViewModel viewModel;
    public List<HistoryEntry> items;
    public HistoryAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View rootView = this.getView();

        // Setup runs only when the view exists; the layout comes from onCreateView.
        if (rootView != null) {
            // The adapter is created first so the observer can fill it as soon as data is
            // delivered.
            adapter = new HistoryAdapter(ActivityAltimeter.activeContext);
            recyclerView = rootView.findViewById(R.id.recycleview);

            // Scoped to the activity, so fragments of the same activity that ask with the activity
            // as owner share this instance.
            ViewModelProvider provider = new ViewModelProvider(this.getActivity());

            viewModel = provider.get(AltimeterHistoryViewModel.class);
            // The observer is tied to this fragment's view, so it goes when the view is destroyed;
            // each delivery replaces the adapter's list and items.
            viewModel.allHistory.observe(getViewLifecycleOwner(), new HistoryObserver(this));
            recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
            recyclerView.setAdapter(this.adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_history, container, false);
    }
}
