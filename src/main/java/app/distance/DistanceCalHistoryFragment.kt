/*
 * Lists saved distance calculations from TrackerViewModel.distanceHistories in a reversed
 * RecyclerView and acts on taps and overflow-menu choices. Each LiveData update replaces items,
 * builds a new DistanceCalHistoryAdapter with this fragment as its click listener, and toggles the
 * empty view. A tap moves the ViewPager to its first page and posts a DistCalModel on EventBus.
 * While KotlinDistanceCalActivity.showProgress is true, a progress dialog appears first, and its
 * continue button posts the model with true. Both dialogs are kept in fields so that onDestroy can
 * dismiss them.
 */
package app.distance

import android.content.Intent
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.history.TrackerViewModel
import app.model.event.DistCalModel
import app.tracker.model.DistanceCalHistory
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity.KotlinDistanceCalActivity
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.adapter.recycler_adapter.DistanceCalHistoryAdapter
import org.greenrobot.eventbus.EventBus
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog

/**
 * A simple [Fragment] subclass.
 */
class DistanceCalHistoryFragment : Fragment(), DistanceCalHistoryAdapter.OnMenuClickListener {

    var recyclerView: RecyclerView? = null
    var emptyView: LinearLayout? = null
    var adapter: DistanceCalHistoryAdapter? = null
    /**
     * The observer replaces this list wholesale on every update; the adapter is rebuilt around the
     * new list rather than notified of changes.
     */
    var items: MutableList<DistanceCalHistory> = arrayListOf()
    /**
     * Overwritten on each showProgressDialog call, so only the most recent progress dialog is
     * reachable for dismissal.
     */
    var progressDialog: AlertDialog? = null
    /**
     * Holds the latest delete confirmation; each showDeleteDialog call replaces it.
     */
    @JvmField var deleteDialog: AlertDialog? = null
    /**
     * Obtained with ViewModelProvider(this), so the ViewModel is scoped to this fragment rather
     * than to the activity.
     */
    @JvmField var viewModel: TrackerViewModel? = null


    /**
     * param1 and param2 live in the companion object, so every instance of this fragment shares
     * them and the last one created overwrites them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_area_cal_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.a_recycleview)
        emptyView = view.findViewById(R.id.empty)
        items = arrayListOf()
        val layoutManager = LinearLayoutManager(view.context)
        // Reverse layout draws the list from the bottom up, so the last element appears at the
        // top; for items 0, 1, 2 the screen shows 2, 1, 0.
        layoutManager.setReverseLayout(true)
        recyclerView?.layoutManager = layoutManager

        // Any failure while creating the ViewModel or registering the observer is swallowed, and
        // the list then stays without an adapter.
        try {
            viewModel = ViewModelProvider(this)[TrackerViewModel::class.java]
            // The observer follows this fragment's view, so it goes when the view is destroyed.
            viewModel?.distanceHistories?.observe(viewLifecycleOwner, Observer { data ->
                try {
                    // Zero entries show the empty view; one or more hide it.
                    if (data.isNotEmpty()) {
                        emptyView?.visibility = View.GONE
                    } else {
                        emptyView?.visibility = View.VISIBLE
                    }
                    items = data
                    // A new adapter is built on each emission around the same list object now held
                    // in items, with this fragment receiving menu and item clicks.
                    adapter = DistanceCalHistoryAdapter(requireContext(), items, this)
                    recyclerView?.adapter = adapter

                }catch (e: Exception){
                    e.printStackTrace()
                }

            })
        } catch (e: Exception) {
        }
    }

    /**
     * This handler only opens the overflow menu; an entry is removed only after confirmation in
     * showDeleteDialog.
     */
    override fun onMenuClick(view: View, item: DistanceCalHistory, position: Int) {
        try {
            // The wrapper applies R.style.popup to the popup menu alone, without changing the
            // activity's theme.
            val wrapper = ContextThemeWrapper(activity, R.style.popup)
            val popup = PopupMenu(wrapper, view)
            popup.menuInflater.inflate(R.menu.poupup_menu, popup.menu)
            popup.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.view -> {
                        // "view" reuses onItemClick, so it goes through the same showProgress
                        // check as a direct tap.
                        onItemClick(view, item, position)
                    }

                    R.id.share -> {
                        try {
                            val intent = Intent()
                            intent.action = Intent.ACTION_SEND
                            // Shares item.length as plain text; if no activity can take it, the
                            // exception is swallowed and nothing happens.
                            intent.putExtra(Intent.EXTRA_TEXT, item.length)
                            intent.type = "text/plain"
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            activity?.startActivity(intent)
                        } catch (e: Exception) {
                        }
                    }

                    R.id.delete -> {
                        showDeleteDialog(item, position)
                    }
                }
                // Returning true marks every menu click as handled, including ids that match no
                // branch above.
                true
            }
            popup.show()
        } catch (e: Exception) {
        }
    }

    /**
     * The outcome depends on KotlinDistanceCalActivity.showProgress at tap time. If it is true,
     * only the progress dialog opens. If it is false, the pager jumps to page INITIAL_INDEX and
     * the item is posted. A detached activity makes activity!! throw, and the catch only logs it.
     */
    override fun onItemClick(view: View, item: DistanceCalHistory, position: Int) {
        try {
            Log.d("_Disthistory", "onItemClick")
            if (KotlinDistanceCalActivity.showProgress) {
                showProgressDialog(item)
            } else {
                (activity!!.findViewById<View>(R.id.viewPagerDist) as ViewPager).currentItem =
                    INITIAL_INDEX
                // The false flag marks a direct open, as opposed to the true sent from the
                // progress dialog's continue button.
                EventBus.getDefault().post(DistCalModel(item, false))
            }
        } catch (e: java.lang.Exception) {
            Log.d("_Disthistory", "exception ${e.toString()}")
        }
    }

    /**
     * Builds and shows the delete confirmation. The removal itself is left to DeleteDistanceClick,
     * which receives this fragment and the item.
     */
    private fun showDeleteDialog(item: DistanceCalHistory, position: Int) {
        try {
            val builder = AlertDialog.Builder(
                requireActivity()
            )
            val inflater = layoutInflater
            // Inflated with a null parent, so the root's layout_* attributes are ignored and the
            // dialog decides its size.
            val dialogView = inflater.inflate(R.layout.dialog_delete_item, null)
            val deleteBtn = dialogView.findViewById<Button>(R.id.btn_setting)
            val imgDismiss = dialogView.findViewById<ImageView>(R.id.img_dismiss)
            builder.setView(dialogView)
            deleteDialog = builder.create()
            val window: Window? = deleteDialog?.window
            if (window != null) {
                // A transparent window background removes the default dialog frame, so only the
                // layout's own background shows.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            if (deleteDialog != null) {
                deleteDialog?.show()
            }

            // Listeners are attached after show(); this works because clicks are delivered on the
            // main thread only after this method returns.
            deleteBtn.setOnClickListener(DeleteDistanceClick(this, item))

            // The lambda reads deleteDialog at click time, so it closes whichever dialog the field
            // holds at that moment.
            imgDismiss.setOnClickListener(View.OnClickListener { deleteDialog?.dismiss() })
        } catch (e: Exception) {

        }
    }

    /**
     * item is nullable and goes into DistCalModel as is; nothing here checks it for null.
     */
    fun showProgressDialog(item: DistanceCalHistory?) {
        try {
            val builder = AlertDialog.Builder(
                requireActivity()
            )
            val inflater = layoutInflater
            val dialogView = inflater.inflate(R.layout.dialog_area_cal_progress, null)
            val continueBtn = dialogView.findViewById<Button>(R.id.btn_setting)
            val imgDismiss = dialogView.findViewById<ImageView>(R.id.img_dismiss)
            builder.setView(dialogView)
            progressDialog = builder.create()
            progressDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            if (progressDialog != null) {
                progressDialog?.show()
            }

            // Continue does what a direct tap does but posts true, then dismisses the dialog. If
            // activity!! or the cast throws, the catch skips the dismiss and the dialog stays
            // open.
            continueBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    try {
                        (activity!!.findViewById<View>(R.id.viewPagerDist) as ViewPager).currentItem =
                            INITIAL_INDEX
                        EventBus.getDefault().post(DistCalModel(item, true))
                        if (progressDialog != null) {
                            progressDialog!!.dismiss()
                        }
                    } catch (e: java.lang.Exception) {
                    }
                }
            })

            imgDismiss.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (progressDialog != null) {
                        progressDialog!!.dismiss()
                    }
                }
            })
        } catch (e: Exception) {
        }
    }


    /**
     * The is AppCompatDialog test always holds for an androidx AlertDialog, so in effect only the
     * null check decides whether each dialog is dismissed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (progressDialog != null && progressDialog is AppCompatDialog) {
            progressDialog!!.dismiss()
        }
        if (deleteDialog != null && deleteDialog is AppCompatDialog) {
            deleteDialog!!.dismiss()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        /**
         * The ViewPager page that both open paths switch to before posting the event.
         */
        private const val INITIAL_INDEX = 0

        private var param1: String? = null
        private var param2: String? = null
    }
}
