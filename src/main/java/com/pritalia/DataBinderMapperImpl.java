package com.pritalia;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pritalia.databinding.ContainerMainBindingImpl;

/**
 * Written like the data-binding compiler's output: the binding class of each data-binding layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (layoutId == R.layout.container_main && "layout/container_main_0".equals(tag)) {
      return new ContainerMainBindingImpl(component, view);
    }
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/container_main_0".equals(tag) ? R.layout.container_main : 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    return null;
  }
}
