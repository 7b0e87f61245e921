/*
 * Lists recorded tracker routes from TrackerViewModel.trackerHistories in a reversed RecyclerView.
 * It rebuilds the TrackerHistoryAdapter and toggles the empty view on every LiveData update. A tap
 * moves the ViewPager to page 0 and posts the TrackerHistory itself on EventBus. While
 * KotlinLocationTrackerActivity.isTracking is true, a tap instead shows a dialog and never posts
 * the route. The overflow menu renames a route through RenameRouteClick or deletes it through
 * DeleteRouteClick after confirmation. The delete and progress dialogs are held in fields, which
 * this fragment's listeners and onDestroy use to dismiss them.
 */
package app.route.tracker

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.history.TrackerViewModel
import app.tracker.model.TrackerHistory
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity.KotlinLocationTrackerActivity
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.adapter.recycler_adapter.TrackerHistoryAdapter
import org.greenrobot.eventbus.EventBus
import androidx.appcompat.app.AppCompatDialog

/**
 * A simple [Fragment] subclass.
 */
class TrackerHistoryFragment : Fragment(), TrackerHistoryAdapter.OnMenuClickListener {

    var recyclerView: RecyclerView? = null
    var emptyView: LinearLayout? = null
    var adapter: TrackerHistoryAdapter? = null
    /**
     * The observer replaces this list on each update, and the adapter is then rebuilt around it.
     */
    var items: List<TrackerHistory> = ArrayList()

    /**
     * ButtonClickListener dismisses whatever this field holds when its button is clicked, so the
     * field must refer to the dialog currently on screen.
     */
    var progressDialog: androidx.appcompat.app.AlertDialog? = null
    @JvmField
    var deleteDialog: androidx.appcompat.app.AlertDialog? = null
    @JvmField
    var viewModel: TrackerViewModel? = null
    /**
     * Instance fields, so each fragment keeps its own copy of the arguments read in onCreate.
     */
    private var param1: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tracker_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.m_recycleview)
        emptyView = view.findViewById(R.id.empty)
        items = ArrayList()
        // The vertical orientation is set in the constructor, and setReverseLayout(true) then
        // flips the order; routes 0, 1, 2 appear as 2, 1, 0 from top to bottom.
        val layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        layoutManager.setReverseLayout(true)
        recyclerView?.setLayoutManager(layoutManager)
        // Failures while creating the ViewModel or attaching the observer are swallowed, and the
        // list then has no adapter.
        try {
            viewModel =
                ViewModelProvider(this)[TrackerViewModel::class.java]
            // The observer follows this fragment's view, so it goes when the view is destroyed.
            viewModel?.trackerHistories
                ?.observe(viewLifecycleOwner, Observer { trackerHistories ->
                    try {
                        // An empty result shows the empty view; any entries hide it.
                        if (trackerHistories.size > 0) {
                            emptyView?.setVisibility(View.GONE)
                        } else {
                            emptyView?.setVisibility(View.VISIBLE)
                        }
                        items = trackerHistories
                        // A new adapter is built on each emission around the latest list, with
                        // this fragment handling menu and item clicks.
                        adapter = TrackerHistoryAdapter(requireContext(), items, this)
                        recyclerView?.setAdapter(adapter)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
        } catch (e: Exception) {
        }
    }

    override fun onMenuClick(view: View, route: TrackerHistory, position: Int) {
        try {
            val wrapper = ContextThemeWrapper(activity, R.style.popup)
            val popup = PopupMenu(wrapper, view)
            popup.menuInflater.inflate(R.menu.poupup_menu_tracker, popup.menu)
            // In this menu R.id.view renames the route: the current name prefills the editor, and
            // the id identifies which route to change.
            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.view -> {
                        showEditNameDialog(route.name, route.id)
                    }
                    R.id.delete -> {
                        showDeleteListDialog(route)
                    }
                }
                // Returning true marks every click as handled, including ids that match neither
                // branch.
                true
            }
            popup.show()
        } catch (e: Exception) {
        }
    }

    /**
     * The check of isTracking comes first: while it is true, only the progress dialog appears. If
     * activity!! or the ViewPager cast throws, the catch logs it and nothing is posted.
     */
    override fun onItemClick(view: View, route: TrackerHistory, position: Int) {
        try {
            if (KotlinLocationTrackerActivity.isTracking) {
                showProgressDialog()
            } else {
                (activity!!.findViewById<View>(R.id.viewPager) as ViewPager).currentItem =
                    INITIAL_INDEX
                Log.d("_distance", "strlist post size ${route.locationList.size}")
                // The route object itself is the event, so subscribers receive the same instance
                // shown in the list.
                EventBus.getDefault().post(route)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("_distance", "exception ${Unit}")
        }
    }

    /**
     * Shown in place of opening a route while tracking is active; the OK button and the dismiss
     * icon are wired as modes 0 and 1 of ButtonClickListener.
     */
    fun showProgressDialog() {
        try {
            val builder = androidx.appcompat.app.AlertDialog.Builder(
                requireActivity()
            )
            val inflater = layoutInflater
            val dialogView = inflater.inflate(R.layout.dialog_tracking_progress, null)
            val okBtn = dialogView.findViewById<Button>(R.id.btn_setting)
            val imgDel = dialogView.findViewById<ImageView>(R.id.img_dismiss)
            builder.setView(dialogView)
            progressDialog = builder.create()
            // A transparent window background drops the default dialog frame so that only the
            // layout's own background shows.
            progressDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            if (progressDialog != null) {
                progressDialog?.show()
            }

            // The listener gets this fragment rather than the dialog, so it reads progressDialog
            // when clicked.
            okBtn.setOnClickListener(ButtonClickListener(0, this))

            imgDel.setOnClickListener(ButtonClickListener(1, this))
        } catch (e: Exception) {
        }
    }

    /**
     * Shows a confirmation dialog for deleting a history entry.
     */
    fun showDeleteListDialog(route: TrackerHistory): AppCompatDialog? {
        try {
            val builder = androidx.appcompat.app.AlertDialog.Builder(
                requireActivity()
            )
            val inflater = layoutInflater
            val dialogView = inflater.inflate(R.layout.dialog_delete_item, null)
            val deleteBtn = dialogView.findViewById<Button>(R.id.btn_setting)
            val imgDel = dialogView.findViewById<ImageView>(R.id.img_dismiss)
            builder.setView(dialogView)
            deleteDialog = builder.create()
            val window: Window? = deleteDialog?.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            deleteDialog?.show()

            // DeleteRouteClick receives this fragment and the route; the confirmation itself only
            // shows and wires the buttons.
            deleteBtn.setOnClickListener(DeleteRouteClick(this, route))

            imgDel.setOnClickListener(DismissDialogClick(this))
        } catch (e: Exception) {

        }

        // Null is returned whether or not the dialog was shown, so the dialog is reachable only
        // through deleteDialog.
        return null
    }

    /**
     * Shows a dialog for renaming a route.
     */
    private fun showEditNameDialog(name: String?, id: Int) {
        // Uses the platform android.app.AlertDialog, unlike the androidx dialogs elsewhere here,
        // and it is not stored in a field, so onDestroy does not dismiss it.
        try {
            val alert =
                AlertDialog.Builder(context)
            val inflater = layoutInflater
            val dialogView = inflater.inflate(R.layout.filename_dialog, null)
            val mEditTextFileName =
                dialogView.findViewById<View>(R.id.mEditTextFileName) as EditText
            val cancelView = dialogView.findViewById<View>(R.id.mTxtCancel) as TextView
            val okView = dialogView.findViewById<View>(R.id.mTxtOk) as TextView
            // Prefills the editor with the current name; a null name leaves the field empty.
            mEditTextFileName.setText(name)
            alert.setView(dialogView)
            val alertDialog = alert.create()
            alertDialog?.show()

            cancelView.setOnClickListener(AlertDismissClick(alertDialog))

            // RenameRouteClick receives the EditText rather than its current text, together with
            // the route id and this dialog.
            okView.setOnClickListener(RenameRouteClick(this, mEditTextFileName, id, alertDialog))
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        // Both stored dialogs are dismissed before super.onDestroy; the is AppCompatDialog test
        // always holds for an androidx AlertDialog, so only the null check matters.
        if (progressDialog != null && progressDialog is AppCompatDialog) {
            progressDialog!!.dismiss()
        }
        if (deleteDialog != null && deleteDialog is AppCompatDialog) {
            deleteDialog!!.dismiss()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Mode 0 returns to the first page and closes the progress dialog, mode 1 only closes it.
    class ButtonClickListener(private val mode: Int, private val owner: TrackerHistoryFragment?) :
        View.OnClickListener {
        /**
         * A null owner is tolerated: mode 0 throws on owner!!, is caught and returns, while mode 1
         * skips the dismiss. Any mode other than 0 or 1 does nothing.
         */
        override fun onClick(v: View) {
            when (mode) {
                0 -> {
                    try {
                        (owner!!.activity!!.findViewById<View>(R.id.viewPager) as ViewPager).currentItem =
                            INITIAL_INDEX
                    } catch (e: java.lang.Exception) {
                        // Returning here skips the dismiss below, so a failed pager lookup leaves
                        // the dialog open.
                        return
                    }

                    try {
                        if (owner?.progressDialog != null) {
                            owner.progressDialog!!.dismiss()
                        }
                    } catch (e: java.lang.Exception) {
                    }
                }
                1 -> {
                    if (owner?.progressDialog != null) {
                        owner.progressDialog!!.dismiss()
                    }
                }
            }
        }

    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        /**
         * The ViewPager page that a direct tap and the progress dialog's OK button both switch to.
         */
        private const val INITIAL_INDEX = 0

    }
}
