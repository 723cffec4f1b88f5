/*
 * Renders a remote service category as a titled section whose services are split between a linear
 * container of classic cells and a grid of tiny cells, each built with data binding. create
 * inflates the section layout. bind styles the header from the category's vip flag and the
 * Westfield configuration, then clears both containers left over from an earlier bind. It then
 * inflates one cell per nested service. Each cell posts a navigation event carrying the service id
 * on the default EventBus when tapped, and whichever subscriber handles that event performs the
 * navigation.
 */
package com.pritalia.ui.common.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView

import com.pritalia.R
import com.pritalia.databinding.CellClassicServiceBinding
import com.pritalia.databinding.CellTinyServiceBinding
import com.pritalia.databinding.SectionServicesCategoryBinding
import com.pritalia.datas.Centre
import com.pritalia.event.NavEvent
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.model.remote.ServiceCategory

import org.greenrobot.eventbus.EventBus

class ServiceCategoryViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

    private val NUMBER_OF_CLASSIC_OFFERS = 3

    companion object {
        fun create(parent: ViewGroup): ServiceCategoryViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = SectionServicesCategoryBinding.inflate(layoutInflater, parent, false)
            return ServiceCategoryViewHolder(binding.root)
        }
    }

    fun bind(serviceCategory: ServiceCategory?) {
        // A null category throws here; the non-null value is then used as sc.
        serviceCategory!!.let { sc ->

            if (sc.vip) {
                // With Westfield the VIP header gets a light background and a black title;
                // otherwise it gets the centre colour and a white title.
                if (ProxyClient.appConfiguration?.details?.isWestfield!!) {
                    view.setBackgroundColor(itemView.context.resources.getColor(R.color.squirrel_light))
                    itemView.findViewById<TextView>(R.id.services_category_title).setTextColor(itemView.context.resources.getColor(R.color.BLACK))
                } else {
                    view.setBackgroundColor(Centre.getInstance().getCenterColor(itemView.context))
                    itemView.findViewById<TextView>(R.id.services_category_title).setTextColor(itemView.context.resources.getColor(R.color.WHITE))
                }
            } else {
                // A recycled holder drops the VIP colours for the layout's own.
                view.background = null
                itemView.findViewById<TextView>(R.id.services_category_title).setTextColor(itemView.context.resources.getColor(R.color.BLACK))
            }
            // An empty localized name falls back to the generic name.
            itemView.findViewById<TextView>(R.id.services_category_title).text =  if (sc.name.isEmpty()) sc.genericName else sc.name

            //Remove previous children
            itemView.findViewById<LinearLayout>(R.id.classic_services_container).removeAllViews()
            itemView.findViewById<GridLayout>(R.id.tiny_services_container).removeAllViews()

            serviceCategory.nestedServices.forEachIndexed { i, service ->
                val container: View
                // With five services, indices 0 to 2 get classic cells and 3 to 4 get tiny ones.
                if (i < NUMBER_OF_CLASSIC_OFFERS) {
                    container = CellClassicServiceBinding.inflate( LayoutInflater.from(itemView.context), itemView.findViewById<LinearLayout>(R.id.classic_services_container), false)
                        .apply {
                            this.service = service
                            // Classic cells receive the Westfield flag and the category's VIP
                            // state, so their styling is left to the cell layout; tiny cells
                            // receive only the service.
                            isWestfield = ProxyClient.appConfiguration?.details?.isWestfield
                            isVIPcategory = sc.vip
                            // The cell is inflated without attaching so it takes the container's
                            // layout params, and it is then added explicitly.
                            itemView.findViewById<LinearLayout>(R.id.classic_services_container).addView(root)
                        }.root
                }
                else {
                    container = CellTinyServiceBinding.inflate( LayoutInflater.from(itemView.context), itemView.findViewById<GridLayout>(R.id.tiny_services_container), false).apply {
                        this.service = service
                        itemView.findViewById<GridLayout>(R.id.tiny_services_container).addView(root)
                    }.root
                }
                container.setOnClickListener {
                    val args = Bundle()
                    // The id is captured per service in the loop, so each cell opens its own
                    // details.
                    args.putString("id", service.id)
                    EventBus.getDefault().post(NavEvent.GoServiceDetailsEvent(args))
                }
            }
        }
    }
}
