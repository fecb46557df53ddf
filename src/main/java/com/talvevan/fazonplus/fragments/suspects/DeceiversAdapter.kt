package com.talvevan.fazonplus.fragments.suspects

import android.arch.paging.PagedList
import android.arch.paging.PagedListAdapter
import android.graphics.Color
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.torbelia.materialviews.ProfileImageView
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.model.suspects.SuspectEntity

/**
 * The deceivers found by the check, one cell each: the avatar opens the profile, the button
 * reports the deceiver, and the cell shows what the report brought (the penalty once punished).
 */
abstract class DeceiversAdapter : PagedListAdapter<SuspectEntity, DeceiversAdapter.DeceiverViewHolder>(DIFF) {

    private var stateProvider: (Long) -> SuspectCheckResult = { SuspectCheckResult.Idle }

    abstract fun openProfile(suspect: SuspectEntity)

    abstract fun reportDeceiver(suspect: SuspectEntity)

    fun setDeceivers(deceivers: PagedList<SuspectEntity>?) = submitList(deceivers)

    fun setDeceiversStateProvider(provider: (Long) -> SuspectCheckResult) {
        stateProvider = provider
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DeceiverViewHolder(View.inflate(parent.context, R.layout.view_item_deceiver, null))

    override fun onBindViewHolder(holder: DeceiverViewHolder, position: Int) {
        val suspect = getItem(position) ?: return
        holder.bind(suspect, stateProvider(suspect.serverId))
    }

    inner class DeceiverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val avatar = itemView.findViewById<ProfileImageView>(R.id.profile_image_view)
        private val name = itemView.findViewById<TextView>(R.id.name_text_view)
        private val report = itemView.findViewById<TextView>(R.id.report_text_view)

        fun bind(suspect: SuspectEntity, result: SuspectCheckResult) {
            avatar.profileInitials = suspect.profileShortLink.take(1).toUpperCase()
            Glide.with(itemView.context).load(suspect.profileAvatarURL).apply(RequestOptions.circleCropTransform()).into(avatar)
            avatar.setOnClickListener { openProfile(suspect) }
            name.text = suspect.profileShortLink
            when (result) {
                is SuspectCheckResult.PUNISHED -> {
                    report.text = itemView.context.getString(R.string.frg_suspects_deceiver_punished, result.karmaPenalty)
                    report.isEnabled = false
                }
                SuspectCheckResult.Cleared -> {
                    report.setText(R.string.frg_suspects_deceiver_reporting)
                    report.isEnabled = false
                }
                else -> {
                    report.setText(if (suspect.punished) R.string.frg_suspects_deceiver_reported else R.string.frg_suspects_deceiver_report)
                    report.isEnabled = !suspect.punished
                }
            }
            report.setTextColor(if (report.isEnabled) Color.WHITE else Color.argb(128, 255, 255, 255))
            report.setOnClickListener { reportDeceiver(suspect) }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<SuspectEntity>() {
            override fun areItemsTheSame(oldItem: SuspectEntity, newItem: SuspectEntity) = oldItem.relationId == newItem.relationId

            override fun areContentsTheSame(oldItem: SuspectEntity, newItem: SuspectEntity) = oldItem == newItem
        }
    }
}
