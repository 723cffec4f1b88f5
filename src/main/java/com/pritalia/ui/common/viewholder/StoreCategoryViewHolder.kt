/*
 * Shows one retailer category row through data binding and turns a tap on its title into an
 * analytics screen view plus a navigation event. The retailer type given to create stays on the
 * holder. It selects the analytics screen name and is also passed on to the store list as its
 * target.
 */
package com.pritalia.ui.common.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pritalia.analytics.Analytics
import com.pritalia.analytics.AnalyticsEnum
import com.pritalia.databinding.CategoryItemBinding
import com.pritalia.event.NavEvent
import com.pritalia.ui.fragment.stores.StoreListFragment
import com.prinedor.proxyclient.model.remote.RetailerCategory
import com.prinedor.proxyclient.model.remote.RetailerCategoryParcelable

import org.greenrobot.eventbus.EventBus

class StoreCategoryViewHolder(
    var view: View,
    var binding: CategoryItemBinding,
    var retailerType: String
) : RecyclerView.ViewHolder(view) {

    companion object {
        fun create(retailerType: String, parent: ViewGroup): StoreCategoryViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = CategoryItemBinding.inflate(layoutInflater, parent, false)
            return StoreCategoryViewHolder(binding.root, binding, retailerType)
        }
    }

    fun bind(storeCategory: RetailerCategory?) {
        binding.let { itemBinding ->
            itemBinding.storeCategory = storeCategory
            itemBinding.boutiqueItemCatTxtTitle.setOnClickListener {
                // Only "restaurants" logs the restaurants screen; any other type logs the stores
                // screen.
                if (retailerType == "restaurants") {
                    Analytics.getInstance(binding.root.context).screenView(
                        AnalyticsEnum.NAME_RESTAURANTS_CATEGORIES_DETAIL,
                        "restaurants",
                        storeCategory?.genericName
                    )
                } else {
                    Analytics.getInstance(binding.root.context).screenView(
                        AnalyticsEnum.NAME_STORES_CATEGORIES_DETAIL,
                        "stores",
                        storeCategory?.genericName
                    )
                }
                val args = Bundle()
                // Gives the category an empty item list before it is wrapped, so the parcelable
                // receives a list instead of null; a null category still throws at the assertion
                // below.
                if (storeCategory?.items == null && storeCategory != null) {
                    storeCategory.items = arrayListOf()
                }
                args.putParcelable("CATEGORY_KEY", RetailerCategoryParcelable(storeCategory!!))
                // The retailer type travels to the store list under that fragment's TARGET key.
                args.putSerializable(StoreListFragment.TARGET, retailerType)
                // Navigation is left to whichever subscriber handles this event on the default
                // bus.
                EventBus.getDefault().post(NavEvent.GoStoreListFromCategory(args))
            }
        }
    }
}
