/*
 * Shows one section row that holds two kinds of saved accounts, fave users and bundle accounts, in
 * a horizontal list. Callers push data through setFaveUsers and setBundleUsers, which copy it into
 * the adapter's own lists. Binding hands both lists to the row's AccountsViewHolder, which passes
 * them to a nested FaveUsersAdapter. Clicks, long clicks and the add action from that nested
 * adapter are forwarded to the abstract callbacks that a subclass must implement.
 */
package unnamed

import android.graphics.Rect
import android.support.v4.view.ViewCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.dorteza.android.common.ViewContext
import com.torbelia.sectionadapter.ToggleableAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.R.id as ViewIds
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.model.FaveUserEntity
import com.talvevan.fazonplus.model.bundle.BundleAccount

abstract class FaveBundleSectionAdapter(private val viewContext: ViewContext) : ToggleableAdapter<RecyclerView.ViewHolder>() {
    companion object
    /**
     * These private copies are filled only by the setters, and the nested adapter receives them on
     * each bind.
     */
    private val faveUsers = ArrayList<FaveUserEntity>()
    private val bundleUsers = ArrayList<BundleAccount>()

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(parent)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // The cast depends on createViewHolder building its holders through createHolder, which is
        // typed to return AccountsViewHolder.
        bindHolder(holder as AccountsViewHolder)
    }

    override fun onHolderFailedToRecycle(holder: RecyclerView.ViewHolder): Boolean {
        return registerObserver(holder as AccountsViewHolder)
    }

    open fun createHolder(parent: ViewGroup) : AccountsViewHolder {
        val view = viewContext.inflater.inflate(R.layout.frag_transfer_el_accounts)
        // RecyclerView does not recycle a view with transient state in the normal way, so whether
        // it is reused is left to onHolderFailedToRecycle and registerObserver.
        ViewCompat.setHasTransientState(view, true)
        return AccountsViewHolder(view)
    }

    fun setFaveUsers(users: List<FaveUserEntity>,
                     skipNotify: Boolean = false) {
        // Clearing and then adding copies the items, so later changes to the caller's list do not
        // show until a setter is called again.
        faveUsers.clear()
        faveUsers.addAll(users)
        // skipNotify lets both setters run with a single refresh. For example, setFaveUsers(a,
        // true) followed by setBundleUsers(b) notifies only once.
        if (!skipNotify)
            notifyDataSetChanged()

    }

    fun setBundleUsers(users: List<BundleAccount>,
                       skipNotify: Boolean = false) {
        bundleUsers.clear()
        bundleUsers.addAll(users)
        if (!skipNotify)
            notifyDataSetChanged()

    }

    open fun bindHolder(holder: AccountsViewHolder) {
        // The base binding runs first. The nested list then gets bundle accounts before fave
        // users, which is the parameter order bindUsers takes.
        super.bindViewHolder(holder)
        holder.bindUsers(bundleUsers, faveUsers)
    }

    abstract fun onFaveUserSelected(user: FaveUserEntity)

    abstract fun onBundleAccountSelected(user: BundleAccount)

    // Always reports the holder as handled
    open fun registerObserver(holder: AccountsViewHolder): Boolean {
        return true
    }

    abstract fun onFaveUserDeleted(user: FaveUserEntity)

    abstract fun onBundleAccountDeleted(user: BundleAccount)

    abstract fun onAddClick()

    inner class AccountsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val context = itemView.context
        // A plain click on an account goes to the matching Deleted callback, and a long click goes
        // to the Selected callback.
        private val adapter = object : FaveUsersAdapter(viewContext) {
            override fun onBundleAccountClicked(user: BundleAccount) {
                this@FaveBundleSectionAdapter.onBundleAccountDeleted(user)
            }

            override fun onBundleAccountLongClicked(user: BundleAccount) {
                this@FaveBundleSectionAdapter.onBundleAccountSelected(user)
            }


            override fun onFaveUserClicked(user: FaveUserEntity) {
                this@FaveBundleSectionAdapter.onFaveUserDeleted(user)
            }

            override fun onAddBookmarkClicked() {
                this@FaveBundleSectionAdapter.onAddClick()
            }

            override fun onFaveUserLongClicked(user: FaveUserEntity) {
                this@FaveBundleSectionAdapter.onFaveUserSelected(user)
            }
        }

        init {
            itemView.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
            itemView.findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            itemView.findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(
                    object : RecyclerView.ItemDecoration() {
                        // Leading gap only before the first item, fixed gaps elsewhere
                        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                            // The base call leaves the rect at zero. The first item then gets 4dp
                            // on the left and 4dp on the right, and each later item gets 0dp left
                            // and 4dp right, giving 4dp between neighbours. Every item gets 8dp
                            // above and below.
                            super.getItemOffsets(outRect, view, parent, state)
                            if (parent.getChildAdapterPosition(view) == 0) {
                                outRect.left = ScreenDimens.get4dp()
                            }
                            outRect.right = ScreenDimens.get4dp()
                            outRect.top = ScreenDimens.get8dp()
                            outRect.bottom = ScreenDimens.get8dp()

                        }
                    })
        }

        // This replaces the nested adapter's contents on each bind, so the row shows the lists
        // from the most recent setter calls.
        fun bindUsers(bundleUsers: List<BundleAccount>, faveUsers: List<FaveUserEntity>) {
            adapter.setUsers(bundleUsers, faveUsers)
        }
    }
}
