/*
 * Lists saved CalreVikHistory entries observed from a TrackerViewModel and handles row taps and
 * row menus. Selecting an entry switches the activity's ViewPager to page 0 and posts a
 * CalreVikModel on the default EventBus. When KotlinCalreVikActivity.showProgress is set, a
 * confirmation dialog comes first, and the event is posted with true instead of false. The row
 * menu can view, share or delete an entry, and delete goes through its own dialog. Both dialogs
 * are kept in fields so that onDestroy can dismiss them.
 */
package app.calrevik.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.history.TrackerViewModel
import app.model.event.CalreVikModel
import app.tracker.model.CalreVikHistory
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity.KotlinCalreVikActivity
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.adapter.recycler_adapter.CalreVikHistoryAdapter
import org.greenrobot.eventbus.EventBus

class CalreVikHistoryFragment : Fragment(),
        CalreVikHistoryAdapter.OnMenuClickListener {
    private var recyclerView: RecyclerView? = null
    private var emptyView: LinearLayout? = null
    private var adapter: CalreVikHistoryAdapter? = null
    /**
     * Each observed list replaces this whole; it starts as an empty list in onViewCreated.
     */
    private var history: List<CalreVikHistory>? = null
    /**
     * Holds the latest confirmation dialog; each call to showProgressDialog replaces it.
     */
    var progressDialog: AlertDialog? = null
    /**
     * Holds the latest delete confirmation. As a plain public field it can be read directly from
     * outside this class.
     */
    @JvmField var deleteDialog: AlertDialog? = null

    /**
     * The popup's view item also calls this, so a menu selection goes through the same
     * showProgress check as a tap.
     */
    override fun onItemClick(view: View, item: CalreVikHistory, position: Int){
        try {
            // This is read on every tap; when it is set, nothing is posted until Continue is
            // pressed in the dialog.
            if(KotlinCalreVikActivity.showProgress){
                showProgressDialog(item)
            }else {
                val viewPager = activity?.findViewById<View>(R.id.viewPager) as ViewPager
                viewPager.currentItem = 0
                EventBus.getDefault().post(CalreVikModel(item,false))
            }
        }catch (e:Exception){
            e.printStackTrace()
            Log.d("_distance","exception "+Unit)
        }
    }

    // Asks the user before switching to the map page while a calculation is in progress
    fun showProgressDialog(item: CalreVikHistory){
        try {
            val builder = AlertDialog.Builder(requireActivity())
            // With a null root, no parent layout params are applied; the dialog takes the view
            // through setView.
            val dialogView = layoutInflater.inflate(
                    R.layout.dialog_area_cal_progress,
                    null
            )
            val continueButton = dialogView.findViewById<Button>(R.id.btn_setting)
            val imgDismiss = dialogView.findViewById<ImageView>(R.id.img_dismiss)
            builder.setView(dialogView)
            progressDialog = builder.create()
            // A transparent window background leaves only the layout's own background visible.
            progressDialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            progressDialog?.show()
            continueButton.setOnClickListener {
                try {
                    val viewPager = activity?.findViewById<View>(R.id.viewPager) as ViewPager
                    viewPager.currentItem = 0
                    // This path posts true where onItemClick posts false, so a receiver can tell
                    // the confirmed path apart.
                    EventBus.getDefault().post(CalreVikModel(item,true))
                    progressDialog?.dismiss()
                }catch (e:Exception){}
            }
            // Closing by the dismiss icon posts no event and leaves the page unchanged.
            imgDismiss.setOnClickListener { progressDialog?.dismiss() }
        }catch (e:Exception){}

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyView = view.findViewById(R.id.empty)
        recyclerView = view.findViewById(R.id.a_recycleview)
        // Stays empty until the LiveData delivers its first list.
        history = ArrayList()
        var layoutManager: LinearLayoutManager
        layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
        // Reversed, position 0 is drawn at the bottom: with three entries, item 2 is on top.
        layoutManager.setReverseLayout(true)
        recyclerView?.layoutManager = layoutManager

        try {
            viewModel = ViewModelProvider(this).get(TrackerViewModel::class.java)
            // The observer follows this fragment's view, so it goes when the view is destroyed.
            viewModel?.areaHistories?.observe(viewLifecycleOwner, { list ->
                try {
                    // Only the empty view is toggled; the RecyclerView keeps its own visibility
                    // either way.
                    if (list.size > 0) {
                        emptyView?.visibility = View.GONE
                    } else {
                        emptyView?.visibility = View.VISIBLE
                    }
                    history = list
                    // Each emission builds a fresh adapter over the new list, with this fragment
                    // as its click and menu listener.
                    adapter = CalreVikHistoryAdapter(requireContext(), history!!,  this)
                    recyclerView?.adapter = adapter
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
        }catch (e:Exception){

        }

        }



    override fun onMenuClick(view: View, item: CalreVikHistory, position: Int) {
        try {
            // The wrapper applies R.style.popup to the PopupMenu built on it.
            val contextThemeWrapper: Context = ContextThemeWrapper(activity, R.style.popup)
            val popup = PopupMenu(contextThemeWrapper,view)
            popup.menuInflater.inflate(R.menu.poupup_menu, popup.menu)
            popup.setOnMenuItemClickListener { menuItem: MenuItem ->
                when (menuItem.itemId) {
                    R.id.view -> {
                        onItemClick(view, item, position)
                    }
                    R.id.share -> {
                        try {
                            val sendIntent = Intent()
                            sendIntent.action = Intent.ACTION_SEND
                            sendIntent.putExtra(
                                    Intent.EXTRA_TEXT,
                                    item.area
                            )
                            sendIntent.type = "text/plain"
                            sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            activity?.startActivity(sendIntent)
                        }catch (e:Exception){}

                    }
                    R.id.delete -> {
                        try {
                            val builder = AlertDialog.Builder(requireActivity())
                            val dialogView = layoutInflater.inflate(R.layout.dialog_delete_item, null)
                            val deleteButton = dialogView.findViewById<Button>(R.id.btn_setting)
                            val imgDismiss = dialogView.findViewById<ImageView>(R.id.img_dismiss)
                            builder.setView(dialogView)
                            deleteDialog = builder.create()
                            deleteDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            deleteDialog?.show()
                            // The delete and dismiss buttons use listener objects that receive
                            // this fragment and the entry.
                            deleteButton.setOnClickListener(DeleteAreaClick(this, item))
                            imgDismiss.setOnClickListener(DismissAreaDeleteClick(this))
                        }catch (e:Exception){}
                    }
                }
                // Returns true for every id, so each click counts as handled, even one not matched
                // above.
                return@setOnMenuItemClickListener true
            }
            popup.show()
        }catch (e:Exception){}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val param1 = it.getString(ARG_PARAM1)
            val param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The layout is not attached here; the fragment system adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_area_cal_history, container, false)
    }

    /**
     * Closes any dialog that was created so none stays on screen once the fragment is destroyed;
     * if a dialog was never opened, its field is still null and is skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        if(progressDialog != null){
            progressDialog?.dismiss()
        }
        if(deleteDialog != null){
            deleteDialog?.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {

        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
    }
    /**
     * Set in onViewCreated through ViewModelProvider(this), so it is scoped to this fragment.
     */
    @JvmField var viewModel: TrackerViewModel? = null
}
