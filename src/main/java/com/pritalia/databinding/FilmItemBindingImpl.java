/*
 * Fills a film row from one CenterMovie: the visual URL goes through setImageUrl to movieImg and
 * the title to a text view kept privately as mboundView2. setMovie stores the movie, sets bit 0x1
 * under the object lock and requests a rebind; executeBindings takes and clears the bits and
 * rewrites both views when 0x1 or the full-refresh bit 0x2 is set. The schedule views are only
 * located here, never written.
 */
package com.pritalia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prinedor.proxyclient.model.remote.CenterMovie;
import com.pritalia.BR;
import com.pritalia.R;
import com.pritalia.binding.BindingAdaptersKt;

public class FilmItemBindingImpl extends FilmItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The three schedule views have ids but no expressions, so they fill slots 3 to 5 by id; root,
    // image and title take slots 0 to 2 from binding tags.
    sViewsWithIds.put(R.id.schedule_holder, 3);
    sViewsWithIds.put(R.id.schedule_text_view, 4);
    sViewsWithIds.put(R.id.next_text_view, 5);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView2;

  public FilmItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FilmItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots follow the base constructor's order: 1 image, 5 nextTextView, 3 scheduleHolder, 4
    // scheduleTextView. Slot 2, the title, stays private because the base class has no field for
    // it.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    // Only the tag-located views in slots 0 to 2 get their tags cleared.
    this.movieImg.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Full-refresh bit, inside the 0x3 mask, so the first pass writes title and image even with
      // no movie set.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Other ids return false; a value that is not a CenterMovie throws ClassCastException.
    if (BR.movie == variableId) {
      setMovie((com.prinedor.proxyclient.model.remote.CenterMovie) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setMovie(@Nullable CenterMovie movie) {
    this.mMovie = movie;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.movie);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CenterMovie movie = mMovie;
    java.lang.String movieTitle = null;
    java.lang.String movieVisual = null;
    // After setMovie only, dirtyFlags is 0x1 and 0x1 & 0x3 is nonzero, so both views are
    // rewritten; with a null movie the title is cleared and setImageUrl gets null.
    if ((dirtyFlags & 0x3L) != 0) {
      if (movie != null) {
        movieTitle = movie.getTitle();
        movieVisual = movie.getVisual();
      }
      BindingAdaptersKt.setImageUrl(this.movieImg, movieVisual);
      this.mboundView2.setText(movieTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): movie
      flag 1 (0x2L): null
  flag mapping end*/
}
