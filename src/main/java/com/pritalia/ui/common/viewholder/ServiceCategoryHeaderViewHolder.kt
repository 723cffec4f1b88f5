/*
 * Renders a service category as a header with a title and its services split between two
 * containers. ButterKnife binds the views when the holder is built, so the annotated fields are
 * set before bind runs. bind decides whether the category is the loyalty one by comparing its name
 * with a string resource. That flag drives both the header colours and how each child cell is
 * styled, together with the Westfield flag from the ProxyClient configuration. It clears both
 * containers, then inflates one cell per child: the first three use the classic layout in the
 * linear container, and the rest use the tiny layout in the grid.
 */
package com.pritalia.ui.common.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.pritalia.R
import com.pritalia.datas.Centre
import com.pritalia.datas.bean.Category
import com.pritalia.ui.utils.ImageUtils
import com.pritalia.ui.utils.StringUtils
import com.prinedor.proxyclient.ProxyClient

class ServiceCategoryHeaderViewHolder(var viewHolder: View) : RecyclerView.ViewHolder(viewHolder) {

    @BindView(com.pritalia.ruhrpark.R.id.classic_services_container)
    lateinit var classicServices: LinearLayout
    @BindView(com.pritalia.ruhrpark.R.id.tiny_services_container)
    lateinit var tinyServices: GridLayout
    @BindView(com.pritalia.ruhrpark.R.id.services_category_title)
    lateinit var title: TextView
    /**
     * Number of leading children shown as classic cells; with five children, indices 0 to 2 are
     * classic and 3 to 4 are tiny.
     */
    private val NUMBER_OF_CLASSIC_OFFERS = 3

    init {
        // Must run before bind, since the lateinit containers and title are only assigned here.
        ButterKnife.bind(this, this.viewHolder)
    }

    fun bind(category: Category) {
        // The VIP case is matched by display name, so it holds only when the category name equals
        // the localized resource string.
        val isVIP = category.name != null && category.name == viewHolder.context.getString(R.string.label_top_loyalty_services)
        if (isVIP) {
            viewHolder.setBackgroundColor(Centre.getInstance().getCenterColor(viewHolder.context))
            title.setTextColor(viewHolder.context.resources.getColor(R.color.WHITE))
            // Westfield replaces the centre colour and white title set just above with a light
            // background and black text; the configuration details must be present or the not-null
            // assertion throws.
            if (ProxyClient.appConfiguration?.details?.isWestfield!!) {
                viewHolder.setBackgroundColor(viewHolder.context.resources.getColor(R.color.squirrel_light))
                title.setTextColor(viewHolder.context.resources.getColor(R.color.BLACK))
            }
        } else {
            // A recycled holder drops the VIP colours for the layout's own.
            viewHolder.background = null
            title.setTextColor(viewHolder.context.resources.getColor(R.color.BLACK))
        }
        var serviceCategoryName = category.getName()
        // Falls back to the generic name when the localized name is empty.
        if (StringUtils.isEmpty(serviceCategoryName)) {
            serviceCategoryName = category.getGenericName()
        }
        title.text = serviceCategoryName
        //Remove previous children
        classicServices.removeAllViews()
        // Clearing is needed because a recycled holder still contains the cells from the previous
        // category.
        tinyServices.removeAllViews()
        //Add children [first 3 classic, the rest tiny]
        var indexOfCustomView = 0
        for (service in category.children) {
            val view: View
            if (indexOfCustomView < NUMBER_OF_CLASSIC_OFFERS) {
                view = LayoutInflater.from(classicServices.context).inflate(R.layout.cell_classic_service, classicServices, false)
                classicServices.addView(view)
            } else {
                view = LayoutInflater.from(tinyServices.context).inflate(R.layout.cell_tiny_service, tinyServices, false)
                tinyServices.addView(view)
            }

            //Binding child
            val serviceLogo = view.findViewById(R.id.service_logo) as ImageView
            val vipBadge = view.findViewById(R.id.service_vip) as TextView
            val serviceName = view.findViewById(R.id.service_name) as TextView

            // The badge gets the centre colour by default, and Westfield swaps it for the VIP
            // badge drawable.
            vipBadge.setBackgroundColor(Centre.getInstance().getCenterColor(viewHolder.context))

            if (ProxyClient.appConfiguration?.details?.isWestfield!!) {
                vipBadge.setBackground(viewHolder.context.resources.getDrawable(R.drawable.badge_services_item_vip))
            }

            vipBadge.text = viewHolder.context.getString(R.string.vip_label)
            var imageUrl = service.visualOff
            // Prefers the off visual and uses the on visual only when the off one is empty; with
            // neither, no image is loaded.
            if (!StringUtils.isNotEmpty(imageUrl)) {
                imageUrl = service.visualOn
            }
            if (StringUtils.isNotEmpty(imageUrl)) {
                ImageUtils.loadImageIntoView(viewHolder.context, serviceLogo, imageUrl)
            }
            // The badge is shown for fid services only outside the VIP category; otherwise it
            // keeps the visibility from the inflated layout.
            if (service.isFid && !isVIP) {
                vipBadge.visibility = View.VISIBLE
            }
            serviceName.text = service.name
            // Inside the VIP category names are white on the centre colour, or black under
            // Westfield to match the light background.
            if (isVIP) {
                serviceName.setTextColor(viewHolder.context.resources.getColor(R.color.WHITE))
                if (ProxyClient.appConfiguration?.details!!.isWestfield) {
                    //black color
                    serviceName.setTextColor(viewHolder.context.resources.getColor(R.color.BLACK))
                }
            }
            // Counts cells added so far, which is what sends the fourth and later children to the
            // grid.
            indexOfCustomView++
        }
    }
}
