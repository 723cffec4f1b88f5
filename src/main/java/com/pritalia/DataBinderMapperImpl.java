/*
 * Maps layout ids and root-view tags to this app's data-binding classes. The static block
 * registers each layout once through add, filling two tables that must agree: FACTORIES maps a
 * layout id to a constructor, and LAYOUT_IDS maps a tag back to the id. getDataBinder checks the
 * view's tag against the requested id before building. getLayoutId answers the reverse lookup from
 * tag to id.
 */
package com.pritalia;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pritalia.databinding.CategoryItemBindingImpl;
import com.pritalia.databinding.CellClassicServiceBindingImpl;
import com.pritalia.databinding.CellTinyServiceBindingImpl;
import com.pritalia.databinding.ConnectionFragmentBindingImpl;
import com.pritalia.databinding.ContainerMainBindingImpl;
import com.pritalia.databinding.FilmHeaderBindingImpl;
import com.pritalia.databinding.FilmItemBindingImpl;
import com.pritalia.databinding.FragmentBarcodeBindingImpl;
import com.pritalia.databinding.FragmentFilmListBindingImpl;
import com.pritalia.databinding.FragmentStoreDetailBindingImpl;
import com.pritalia.databinding.ItemListFooterBindingImpl;
import com.pritalia.databinding.SectionServicesCategoryBindingImpl;
import com.pritalia.databinding.TimelineItemEventBindingImpl;

import java.util.HashMap;

/**
 * Written like the data-binding compiler's output: the binding class of each data-binding layout,
 * found by the layout's root tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  private interface Factory {
    ViewDataBinding create(DataBindingComponent component, View view);
  }

  /**
   * SparseArray keys on int without boxing. A missing key yields null, which getDataBinder answers
   * with null.
   */
  private static final SparseArray<Factory> FACTORIES = new SparseArray<>();

  private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();

  /**
   * For category_item, this stores the factory under R.layout.category_item and maps the tag
   * "layout/category_item_0" back to that id.
   */
  private static void add(int layoutId, String name, Factory factory) {
    FACTORIES.put(layoutId, factory);
    LAYOUT_IDS.put("layout/" + name + "_0", layoutId);
  }

  static {
    add(R.layout.category_item, "category_item", CategoryItemBindingImpl::new);
    add(R.layout.cell_classic_service, "cell_classic_service", CellClassicServiceBindingImpl::new);
    add(R.layout.cell_tiny_service, "cell_tiny_service", CellTinyServiceBindingImpl::new);
    add(R.layout.connection_fragment, "connection_fragment", ConnectionFragmentBindingImpl::new);
    add(R.layout.container_main, "container_main", ContainerMainBindingImpl::new);
    add(R.layout.film_header, "film_header", FilmHeaderBindingImpl::new);
    add(R.layout.film_item, "film_item", FilmItemBindingImpl::new);
    add(R.layout.fragment_barcode, "fragment_barcode", FragmentBarcodeBindingImpl::new);
    add(R.layout.fragment_film_list, "fragment_film_list", FragmentFilmListBindingImpl::new);
    add(R.layout.fragment_store_detail, "fragment_store_detail", FragmentStoreDetailBindingImpl::new);
    add(R.layout.item_list_footer, "item_list_footer", ItemListFooterBindingImpl::new);
    add(R.layout.section_services_category, "section_services_category", SectionServicesCategoryBindingImpl::new);
    add(R.layout.timeline_item_event, "timeline_item_event", TimelineItemEventBindingImpl::new);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Factory factory = FACTORIES.get(layoutId);
    // An unregistered layout id returns null instead of throwing.
    if (factory == null) {
      return null;
    }
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // The comparison is by value. LAYOUT_IDS.get returns null for an unknown tag, and null never
    // equals a boxed id, so an unknown tag throws as well.
    if (!Integer.valueOf(layoutId).equals(LAYOUT_IDS.get(tag))) {
      throw new IllegalArgumentException("The tag for " + view.getResources().getResourceEntryName(layoutId) + " is invalid. Received: " + tag);
    }
    return factory.create(component, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This mapper builds no binding from several root views; it always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unregistered tag maps to 0, which is never a valid resource id.
    Integer layoutId = tag == null ? null : LAYOUT_IDS.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Returns null for every id, so no BR id gets a readable name here.
    return null;
  }
}
