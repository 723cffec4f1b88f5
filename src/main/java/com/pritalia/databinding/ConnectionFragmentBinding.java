/*
 * Holds the views of the connection form as public final fields, so a fragment can read inputs and
 * attach listeners without lookups by id. No variables are declared and no bindable state is kept,
 * so the binding only locates views and any behaviour lives with the holder of the instance.
 * Instances come from the static inflate and bind methods, which resolve
 * R.layout.connection_fragment through ViewDataBinding and fill every field once through the
 * protected constructor.
 */
package com.pritalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.common.SignInButton;
import com.google.android.material.textfield.TextInputLayout;
import com.pritalia.R;

/**
 * Binding for R.layout.connection_fragment: the login and sign-up form. It has no variables.
 */
public abstract class ConnectionFragmentBinding extends ViewDataBinding {
  /**
   * Each field is final and assigned once in the constructor, so a reference taken from the
   * binding stays the same view for the life of the inflated tree.
   */
  @NonNull
  public final TextView alreadySubscribedLabel;

  @NonNull
  public final TextView facebookRegistrationExplanation;

  @NonNull
  public final LinearLayout facebookRegistrationHelp;

  @NonNull
  public final Button facebookRegistrationMoreInformation;

  @NonNull
  public final LinearLayout floatLine;

  /**
   * Text is read from the EditText fields, while the TextInputLayout fields are separate objects,
   * so Material hints or error messages are set on the layout field, not on the input.
   */
  @NonNull
  public final EditText formEmailLoginInput;

  @NonNull
  public final TextInputLayout formEmailLoginTextInputLayout;

  @NonNull
  public final EditText formEmailSignupInput;

  @NonNull
  public final TextInputLayout formEmailSignupTextInputLayout;

  @NonNull
  public final TextView formFingerprintEmail;

  @NonNull
  public final TextView formFingerprintInstructions;

  @NonNull
  public final LinearLayout formFingerprintOption;

  @NonNull
  public final Button formGoLoginButton;

  /**
   * SignInButton comes from Google Play services; it is held here like any other view and gets no
   * setup from this class.
   */
  @NonNull
  public final SignInButton formGoogleButton;

  @NonNull
  public final LinearLayout formHeader;

  @NonNull
  public final Button formLoginButton;

  @NonNull
  public final LinearLayout formLoginSection;

  @NonNull
  public final TextView formPasswordForgotten;

  @NonNull
  public final EditText formPasswordLoginInput;

  @NonNull
  public final TextInputLayout formPasswordLoginTextInputLayout;

  @NonNull
  public final EditText formPasswordRegisterInput;

  @NonNull
  public final TextInputLayout formPasswordRegisterTextInputLayout;

  @NonNull
  public final Button formRegisterButton;

  @NonNull
  public final LinearLayout formRegisterSection;

  @NonNull
  public final Button formSignupButton;

  @NonNull
  public final TextView formSubtitle;

  @NonNull
  public final TextView formTitle;

  @NonNull
  public final LinearLayout loginNavigationContainer;

  @NonNull
  public final TextView or;

  @NonNull
  public final LinearLayout orContainer;

  @NonNull
  public final LinearLayout registerNavigationContainer;

  /**
   * Parameters follow the alphabetical order of the field names, which is the order the subclass
   * must pass the located views; swapping two views of the same type would still compile but bind
   * the wrong ones.
   */
  protected ConnectionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alreadySubscribedLabel, TextView facebookRegistrationExplanation,
      LinearLayout facebookRegistrationHelp, Button facebookRegistrationMoreInformation,
      LinearLayout floatLine, EditText formEmailLoginInput,
      TextInputLayout formEmailLoginTextInputLayout, EditText formEmailSignupInput,
      TextInputLayout formEmailSignupTextInputLayout, TextView formFingerprintEmail,
      TextView formFingerprintInstructions, LinearLayout formFingerprintOption,
      Button formGoLoginButton, SignInButton formGoogleButton, LinearLayout formHeader,
      Button formLoginButton, LinearLayout formLoginSection, TextView formPasswordForgotten,
      EditText formPasswordLoginInput, TextInputLayout formPasswordLoginTextInputLayout,
      EditText formPasswordRegisterInput, TextInputLayout formPasswordRegisterTextInputLayout,
      Button formRegisterButton, LinearLayout formRegisterSection, Button formSignupButton,
      TextView formSubtitle, TextView formTitle, LinearLayout loginNavigationContainer, TextView or,
      LinearLayout orContainer, LinearLayout registerNavigationContainer) {
    // _localFieldCount tells the base class how many observable fields it may watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.alreadySubscribedLabel = alreadySubscribedLabel;
    this.facebookRegistrationExplanation = facebookRegistrationExplanation;
    this.facebookRegistrationHelp = facebookRegistrationHelp;
    this.facebookRegistrationMoreInformation = facebookRegistrationMoreInformation;
    this.floatLine = floatLine;
    this.formEmailLoginInput = formEmailLoginInput;
    this.formEmailLoginTextInputLayout = formEmailLoginTextInputLayout;
    this.formEmailSignupInput = formEmailSignupInput;
    this.formEmailSignupTextInputLayout = formEmailSignupTextInputLayout;
    this.formFingerprintEmail = formFingerprintEmail;
    this.formFingerprintInstructions = formFingerprintInstructions;
    this.formFingerprintOption = formFingerprintOption;
    this.formGoLoginButton = formGoLoginButton;
    this.formGoogleButton = formGoogleButton;
    this.formHeader = formHeader;
    this.formLoginButton = formLoginButton;
    this.formLoginSection = formLoginSection;
    this.formPasswordForgotten = formPasswordForgotten;
    this.formPasswordLoginInput = formPasswordLoginInput;
    this.formPasswordLoginTextInputLayout = formPasswordLoginTextInputLayout;
    this.formPasswordRegisterInput = formPasswordRegisterInput;
    this.formPasswordRegisterTextInputLayout = formPasswordRegisterTextInputLayout;
    this.formRegisterButton = formRegisterButton;
    this.formRegisterSection = formRegisterSection;
    this.formSignupButton = formSignupButton;
    this.formSubtitle = formSubtitle;
    this.formTitle = formTitle;
    this.loginNavigationContainer = loginNavigationContainer;
    this.or = or;
    this.orContainer = orContainer;
    this.registerNavigationContainer = registerNavigationContainer;
  }

  /**
   * Uses the default DataBindingComponent from DataBindingUtil, which is null when none was set.
   */
  @NonNull
  public static ConnectionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConnectionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it; with
    // attachToRoot true the new view is added to root, and a non-null root supplies layout
    // parameters either way.
    return ViewDataBinding.<ConnectionFragmentBinding>inflateInternal(inflater, R.layout.connection_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ConnectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConnectionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root view gets no layout parameters until it is added to a
    // container.
    return ViewDataBinding.<ConnectionFragmentBinding>inflateInternal(inflater, R.layout.connection_fragment, null, false, component);
  }

  /**
   * For a view already inflated from connection_fragment; the cast in the overload below needs
   * that layout.
   */
  public static ConnectionFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConnectionFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding create the matching binding class for the existing view.
    return (ConnectionFragmentBinding)bind(component, view, R.layout.connection_fragment);
  }
}
