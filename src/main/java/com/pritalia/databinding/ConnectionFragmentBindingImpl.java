/*
 * Finds the connection form's views once, gives them to the superclass as typed references, then
 * styles five of them through BindingAdaptersKt. The static table maps each view id to a slot in
 * the array that mapBindings fills, and the private constructor reads those slots by position.
 * mDirtyFlags is the shared state: invalidateAll sets bit 0x1 and requests a rebind, and
 * executeBindings reads and clears it under the same lock. It applies the formats only while that
 * bit is set. No variables or observable fields take part, so after the first pass the views are
 * restyled only when invalidateAll is called again.
 */
package com.pritalia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pritalia.R;
import com.pritalia.binding.BindingAdaptersKt;

public class ConnectionFragmentBindingImpl extends ConnectionFragmentBinding  {

    /**
     * No included layouts are mapped, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 6 to 32 are filled by id.
        // Slots 0 to 5 are not listed, and mapBindings finds those views through their layout
        // tags. For example, R.id.form_google_button goes to slot 8, which the constructor casts
        // to SignInButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.form_header, 6);
        sViewsWithIds.put(R.id.form_subtitle, 7);
        sViewsWithIds.put(R.id.form_google_button, 8);
        sViewsWithIds.put(R.id.form_fingerprint_option, 9);
        sViewsWithIds.put(R.id.form_fingerprint_instructions, 10);
        sViewsWithIds.put(R.id.form_fingerprint_email, 11);
        sViewsWithIds.put(R.id.or_container, 12);
        sViewsWithIds.put(R.id.form_register_section, 13);
        sViewsWithIds.put(R.id.form_email_signup_text_input_layout, 14);
        sViewsWithIds.put(R.id.form_email_signup_input, 15);
        sViewsWithIds.put(R.id.form_password_register_text_input_layout, 16);
        sViewsWithIds.put(R.id.form_password_register_input, 17);
        sViewsWithIds.put(R.id.form_login_section, 18);
        sViewsWithIds.put(R.id.form_email_login_text_input_layout, 19);
        sViewsWithIds.put(R.id.form_email_login_input, 20);
        sViewsWithIds.put(R.id.form_password_login_text_input_layout, 21);
        sViewsWithIds.put(R.id.form_password_login_input, 22);
        sViewsWithIds.put(R.id.form_password_forgotten, 23);
        sViewsWithIds.put(R.id.float_line, 24);
        sViewsWithIds.put(R.id.facebook_registration_help, 25);
        sViewsWithIds.put(R.id.facebook_registration_explanation, 26);
        sViewsWithIds.put(R.id.facebook_registration_more_information, 27);
        sViewsWithIds.put(R.id.register_navigation_container, 28);
        sViewsWithIds.put(R.id.form_register_button, 29);
        sViewsWithIds.put(R.id.already_subscribed_label, 30);
        sViewsWithIds.put(R.id.login_navigation_container, 31);
        sViewsWithIds.put(R.id.form_login_button, 32);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Kept privately because executeBindings styles this image, and it is read from slot 2 rather
     * than passed up as a named view.
     */
    @NonNull
    private final android.widget.ImageView mboundView2;

    /**
     * mapBindings walks root once and returns 33 slots, indexes 0 to 32, for the private
     * constructor to unpack. The count has to stay above the highest slot in sViewsWithIds.
     */
    public ConnectionFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ConnectionFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observable fields are tracked, which is why
        // onFieldChange has nothing to handle. The casts are positional, so each slot must line up
        // with its parameter, or a view lands in the wrong field or fails its cast.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.Button) bindings[27]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.EditText) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (android.widget.EditText) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.Button) bindings[4]
            , (com.google.android.gms.common.SignInButton) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.Button) bindings[32]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[23]
            , (android.widget.EditText) bindings[22]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (android.widget.EditText) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (android.widget.Button) bindings[29]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[28]
            );
        // These six cleared tags belong to the views in slots 0 to 5, which are the five styled in
        // executeBindings plus the root.
        this.formGoLoginButton.setTag(null);
        this.formSignupButton.setTag(null);
        this.formTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.or.setTag(null);
        // Stores this binding on the root view, so a later lookup on that view returns this
        // instance instead of mapping again.
        setRootTag(root);
        // Schedules the first pass. Without it, nothing would be styled until some other caller
        // invalidated the binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0x1 is the only flag used. The lock pairs with the read-and-clear in
        // executeBindings, so a request made during a pass is not lost.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the all-ones starting value before the
        // constructor's invalidateAll narrows it to 0x1.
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step. An invalidateAll arriving after this
        // point sets the bit again and schedules another pass instead of being absorbed.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every call sits behind bit 0x1 because each style argument is a constant. After
        // invalidateAll the flags are 0x1, the test passes and all five calls run; a pass that
        // starts with flags 0 skips them.
        if ((dirtyFlags & 0x1L) != 0) {
            // The two navigation buttons get the underline format, and the other three views get a
            // named style key.
            BindingAdaptersKt.applyTextFormat(this.formGoLoginButton, "underline");
            BindingAdaptersKt.applyTextFormat(this.formSignupButton, "underline");
            BindingAdaptersKt.setDynamicStyle(this.formTitle, "registration_header_title");
            BindingAdaptersKt.setDynamicStyle(this.mboundView2, "login_fingerprint");
            BindingAdaptersKt.setDynamicStyle(this.or, "register_separation_text");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
