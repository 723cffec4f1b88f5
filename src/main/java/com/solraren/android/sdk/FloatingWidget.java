/*
 * Draws and drives a floating overlay button and a full-screen status overlay, both added directly
 * to the WindowManager. inflateViews must run first: it creates the hide task, the shared move
 * animator and both windows, and the other methods read the views it stores. TouchHandler lets the
 * user drag the button by rewriting the window's layout params, and on release animates it to the
 * nearer side. Taps and long taps reach the WidgetListener only if the finger stayed within 70
 * pixels. Snapshot progress hides the button and reveals the status view; a success clears itself
 * after two seconds, while a failure waits for the close button.
 */
package com.solraren.android.sdk;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.solraren.android.R;

public class FloatingWidget {

  @NonNull public final Context context;
  @NonNull public final FeatureFlags settings;
  @VisibleForTesting public View widgetView;
  @NonNull public final WindowManager windowManager;
  public WindowManager.LayoutParams widgetParams;
  /**
   * Visible frame size in pixels, set by the global layout listener; drag clamping and edge
   * snapping read it, and it stays zero until that first layout.
   */
  public int height;
  public int width;
  /**
   * One animator shared by every drag release, created in inflateViews.
   */
  public ValueAnimator moveAnimator;
  public ImageView modeIcon;
  public View statusView;
  public ProgressBar progressBar;
  public AppCompatImageView statusImage;
  public AppCompatTextView statusText;
  public AppCompatImageView spacerImage;
  public AppCompatButton closeButton;
  /**
   * Restores the idle look; it is posted for the delayed dismiss after a successful snapshot and
   * cancelled in removeViews.
   */
  public Runnable hideRunnable;

  /**
   * Null until setListener is called, and null again after clearListener or stop; both click
   * listeners check it before each call.
   */
  @Nullable public WidgetListener listener = null;

  public FloatingWidget(@NonNull Context context, @NonNull WindowManager windowManager) {
    this.context = context;
    this.windowManager = windowManager;
    this.settings = ClientModeModule.getInstance(context).getFeatureFlags();
  }

  public void setListener(WidgetListener listener) {
    this.listener = listener;
  }

  @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
  public final View createWidgetView(@NonNull LayoutInflater layoutInflater) {
    // Inflated without a parent because the overlay window becomes its root once it is added
    // below.
    View widget =
        layoutInflater.inflate(R.layout.solraren_floating_widget_layout, null, false);
    widgetParams = createWidgetParams();
    windowManager.addView(widget, widgetParams);

    modeIcon = widget.findViewById(R.id.client_mode_icon_id);

    // The touch, click and long-click listeners share one TouchHandler, so the click listeners can
    // tell whether the last gesture was a drag.
    TouchHandler touchHandler = new TouchHandler();
    modeIcon.setOnTouchListener(touchHandler);

    modeIcon.setOnClickListener(new ClickListener(touchHandler));
    modeIcon.setOnLongClickListener(new LongClickListener(touchHandler));
    // In static snapshot mode the icon starts as the camera image; updateModeIcon switches it
    // later.
    if (settings.getBoolean(ClientSettingKey.CLIENT_MODE_STATIC_SNAPSHOT_MODE, false)) {
      modeIcon.setImageResource(R.drawable.solraren_static_snapshot_camera);
    }

    return widget;
  }

  public void removeViews() {

    // WindowManager throws when asked to remove a view that is not attached, so each window is
    // removed only while it has a window token.
    if (widgetView.getWindowToken() != null) {
      windowManager.removeView(widgetView);
    }

    if (statusView.getWindowToken() != null) {
      // Cancelling the pending hideRunnable keeps a delayed reset from running after the status
      // window is gone.
      statusView.removeCallbacks(hideRunnable);
      windowManager.removeView(statusView);
    }
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public final void revealCircular(@NonNull View status) {
    // The reveal is centred on the button's horizontal middle at its top edge in screen
    // coordinates, and grows from radius 0 to the status view's diagonal; a 1080 by 1920 view
    // gives about 2203.
    int[] viewPos = new int[2];
    widgetView.getLocationOnScreen(viewPos);

    Animator anim =
        ViewAnimationUtils.createCircularReveal(
            status,
            viewPos[0] + (getViewWidth(widgetView) / 2),
            viewPos[1],
            0,
            (float) Math.hypot(status.getWidth(), status.getHeight()));

    // The status view is made visible first so the growing clip has something to show.
    DensityConverter.show(status);
    anim.start();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public final void hideCircular(@NonNull View status) {
    int[] viewPos = new int[2];
    widgetView.getLocationOnScreen(viewPos);

    // Same centre as revealCircular, but the radius shrinks from the diagonal to 0.
    Animator anim =
        ViewAnimationUtils.createCircularReveal(
            status,
            viewPos[0] + (getViewWidth(widgetView) / 2),
            viewPos[1],
            (float) Math.hypot(status.getWidth(), status.getHeight()),
            0);
    anim.addListener(
        new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animation) {
            //Do nothing by default.
          }

          @Override
          public void onAnimationEnd(Animator animation) {
            // The view is hidden only once the shrink finishes, so the whole animation stays on
            // screen.
            DensityConverter.hide(statusView);
          }

          @Override
          public void onAnimationCancel(Animator animation) {
            //Do nothing by default.
          }

          @Override
          public void onAnimationRepeat(Animator animation) {
            //Do nothing by default.
          }
        });

    anim.start();
  }

  public void updateSnapshotStatus(@NonNull ScreenRecorder.RecorderState state) {
    int statusTextId;
    int drawableId;
    // A failed capture shows the close button and spacer and waits for a tap on close to reset.
    // Any other state counts as saved and resets itself through hideRunnable after 2000 ms.
    if (state == ScreenRecorder.RecorderState.FAILED) {
      statusTextId = settings.getBoolean(ClientSettingKey.CLIENT_MODE_STATIC_SNAPSHOT_MODE, false)
          ? R.string.solraren_static_snapshot_status_failed
          : R.string.solraren_snapshot_status_failed;
      drawableId = R.drawable.solraren_img_snapshot_fail;
      showButtons();
      closeButton.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              resetAll();
            }
          });
    } else {
      statusTextId = settings.getBoolean(ClientSettingKey.CLIENT_MODE_STATIC_SNAPSHOT_MODE, false)
          ? R.string.solraren_static_snapshot_status_saved
          : R.string.solraren_snapshot_status_saved;
      drawableId = R.drawable.solraren_img_snapshot_success;
      statusView.postDelayed(hideRunnable, 2_000L);
    }

    statusImage.setImageResource(drawableId);
    // The drawable id is also stored as the image's tag, so the chosen picture can be read back
    // from the view.
    statusImage.setTag(drawableId);
    statusText.setText(statusTextId);
    // In both cases the spinner gives way to the result image.
    DensityConverter.hide(progressBar);
    DensityConverter.show(statusImage);
  }

  @SuppressLint("InflateParams")
  public void inflateViews() {
    // Created once here, so updateSnapshotStatus and removeViews post and cancel the same
    // instance.
    hideRunnable = new Runnable() {
      @Override
      public void run() {
        resetAll();
      }
    };
    moveAnimator = createAnimator();
    final LayoutInflater layoutInflater = LayoutInflater.from(context);
    widgetView = createWidgetView(layoutInflater);
    ViewTreeObserver viewTreeObserver = widgetView.getViewTreeObserver();
    // The listener records the visible frame after the button window's first layout.
    viewTreeObserver.addOnGlobalLayoutListener(createLayoutListener());

    statusView =
        layoutInflater.inflate(R.layout.solraren_snapshot_status_layout, null, false);
    progressBar = setupProgressBar(statusView);
    statusImage = statusView.findViewById(R.id.snapshot_status_image);
    statusText = statusView.findViewById(R.id.snapshot_status_text);
    spacerImage = statusView.findViewById(R.id.snapshot_spacer);
    closeButton = statusView.findViewById(R.id.close_button);
    // The status window is added now and stays attached until removeViews; later calls only change
    // its visibility.
    windowManager.addView(statusView, createStatusParams());
  }

  public void showProgress() {
    // Progress replaces the button: the text and spinner are set, the status view is revealed, and
    // the result image and the floating button are hidden.
    statusText.setText(
        settings.getBoolean(ClientSettingKey.CLIENT_MODE_STATIC_SNAPSHOT_MODE, false)
            ? R.string.solraren_static_snapshot_status_in_progress
            : R.string.solraren_snapshot_status_in_progress);
    DensityConverter.show(progressBar);
    showStatusView();
    DensityConverter.hide(statusImage);
    DensityConverter.hide(widgetView);
  }

  public void updateModeIcon() {
    DensityConverter.swapImage(modeIcon,
        settings.getBoolean(ClientSettingKey.CLIENT_MODE_STATIC_SNAPSHOT_MODE, false)
        ? R.drawable.solraren_static_snapshot_camera
        : R.drawable.solraren_img_client_mode_fab);
  }

  public void hideWidget() {
    DensityConverter.hide(widgetView);
  }

  public void showWidget() {
    DensityConverter.show(widgetView);
  }

  /**
   * Returns to the idle look: status view hidden, button shown, close controls gone.
   */
  public final void resetAll() {
    hideStatusView();
    showWidget();
    hideButtons();
  }

  public void hideButtons() {
    closeButton.setVisibility(View.GONE);
    spacerImage.setVisibility(View.GONE);
  }

  public void showButtons() {
    closeButton.setVisibility(View.VISIBLE);
    spacerImage.setVisibility(View.VISIBLE);
  }

  public final void showStatusView() {
    // Circular reveal needs API 21; older systems switch visibility without animation.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      revealCircular(statusView);
    } else {
      DensityConverter.show(statusView);
    }
  }

  public final void hideStatusView() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      hideCircular(statusView);
    } else {
      DensityConverter.hide(statusView);
    }
  }

  public void clearListener() {
    listener = null;
  }

  /**
   * Ends the capture: taps go nowhere and both windows are removed.
   */
  public void stop() {
    clearListener();
    removeViews();
  }

  public void pause() {
    hideWidget();
  }

  public void resume() {
    showWidget();
  }

  /**
   * Tints the spinner's indeterminate drawable with the blue colour resource and returns the bar
   * for the caller to store.
   */
  public final ProgressBar setupProgressBar(final View view) {
    final ProgressBar progressBar = view.findViewById(R.id.snapshot_status_progress);
    DrawableTinter.tint(
        progressBar.getIndeterminateDrawable(),
        ResourcesCompat.getColor(context.getResources(), R.color.solraren_blue, null));
    return progressBar;
  }

  @NonNull
  public final ValueAnimator createAnimator() {
    ValueAnimator animator = new ValueAnimator();
    animator.setInterpolator(new AccelerateInterpolator());
    animator.setDuration(250);
    return animator;
  }

  @NonNull
  public final Pair<Integer, Integer> computeVisibleFrame(@NonNull final View widgetView) {
    // Returns the pair as (height, width). The window's visible display frame is read first, but
    // while the stored width or height is still zero the default display's full metrics replace
    // it, so the first layout stores the display size.
    int frameHeight = 0;
    int frameWidth = 0;

    View rootView = widgetView.getRootView();

    if (rootView != null) {
      Rect r = new Rect();
      rootView.getWindowVisibleDisplayFrame(r);
      frameHeight = r.height();
      frameWidth = r.width();
    }

    if (height == 0 || width == 0) {
      DisplayMetrics dm = new DisplayMetrics();
      windowManager.getDefaultDisplay().getMetrics(dm);
      frameHeight = dm.heightPixels;
      frameWidth = dm.widthPixels;
    }
    return new Pair<>(frameHeight, frameWidth);
  }

  @VisibleForTesting
  public int getViewWidth(@NonNull View view) {
    return view.getWidth();
  }

  public final WindowManager.LayoutParams createWidgetParams() {
    // WindowManager.LayoutParams.TYPE_PHONE was deprecated in Android O and
    // TYPE_APPLICATION_OVERLAY replaced it.
    int windowType;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    } else {
      // noinspection deprecation
      windowType = WindowManager.LayoutParams.TYPE_PHONE;
    }
    // The button window wraps its content and never takes key focus; touches outside its bounds
    // pass to the windows behind it, and the window is still told about them.
    WindowManager.LayoutParams params = new WindowManager.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        windowType,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
        PixelFormat.TRANSLUCENT);
    params.windowAnimations = android.R.style.Animation_Translucent;
    // With END and CENTER_VERTICAL gravity, params.x counts from the right edge of the screen and
    // params.y from the vertical centre, which is how TouchHandler reads them.
    params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
    return params;
  }

  @NonNull
  public final ViewTreeObserver.OnGlobalLayoutListener createLayoutListener() {
    return new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // Runs once: after storing the size it unregisters itself, so later layouts, such as those
        // during drags, keep the first measured size.
        Pair<Integer, Integer> visibleFrame = computeVisibleFrame(widgetView);
        height = visibleFrame.first;
        width = visibleFrame.second;
        removeOnGlobalLayoutListener(widgetView.getViewTreeObserver());
      }

      public final void removeOnGlobalLayoutListener(final ViewTreeObserver obs) {
        ViewTreeObservers.removeOnGlobalLayoutListener(obs, this);
      }
    };
  }

  public final WindowManager.LayoutParams createStatusParams() {
    // WindowManager.LayoutParams.TYPE_PHONE was deprecated in Android O and
    // TYPE_APPLICATION_OVERLAY replaced it.
    int windowType;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    } else {
      // noinspection deprecation
      windowType = WindowManager.LayoutParams.TYPE_PHONE;
    }
    WindowManager.LayoutParams params = new WindowManager.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT,
        windowType,
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        PixelFormat.TRANSLUCENT);
    params.windowAnimations = android.R.style.Animation_Translucent;
    return params;
  }

  /**
   * Receives taps on the floating button; neither method is called for a gesture that moved 70
   * pixels or more on either axis.
   */
  public interface WidgetListener {

    void onLongClick();

    void onClick();
  }

  public class LongClickListener implements View.OnLongClickListener {

    public final TouchHandler touchHandler;

    public LongClickListener(TouchHandler touchHandler) {
      this.touchHandler = touchHandler;
    }

    @Override
    // we override the click event in the touch listener, so we can have dragging in our ClientMode.
    public boolean onLongClick(View view) {
      if (touchHandler.isClickable() && listener != null) {
        listener.onLongClick();
      }
      // Returning true consumes the long press, so the view does not also deliver a click for it,
      // whether or not the listener was called.
      return true;
    }
  }

  public class ClickListener implements View.OnClickListener {

    public final TouchHandler touchHandler;

    public ClickListener(TouchHandler touchHandler) {
      this.touchHandler = touchHandler;
    }

    @Override
    // we override the click event in the touch listener, so we can have dragging in our ClientMode.
    public void onClick(View view) {
      if (touchHandler.isClickable() && listener != null) {
        listener.onClick();
      }
    }
  }

  public class TouchHandler implements View.OnTouchListener {

    /**
     * Window position and raw screen position at ACTION_DOWN; every move is measured from these.
     */
    public float startRawX;

    public int startX;

    public int startY;

    public float startRawY;

    /**
     * Once a move goes past the 70 pixel limit this stays false until the next ACTION_DOWN.
     */
    public boolean clickCandidate = true;

    /**
     * idle -> clickable
     * action down -> clickable
     * action move -> check position (moved less than 70 on both axes) -> clickable
     * action move -> check position (moved 70 or more) -> unclickable
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent event) {
      // Returning false for every action lets the view's own handling continue, and that is what
      // fires the click and long-click listeners after this handler has moved the window.
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          clickCandidate = true;
          recordStart(event, widgetParams);
          break;
        case MotionEvent.ACTION_MOVE:
          moveTo(event);
          windowManager.updateViewLayout(widgetView, widgetParams);
          updateClickState(event);
          break;
        case MotionEvent.ACTION_UP:
          // On release the button slides to whichever side its centre is nearer, using the width
          // stored by the layout listener.
          animateToEdge(widgetView, widgetParams, width);
          break;
        default:
          return false;
      }
      return false;
    }

    public final void updateClickState(MotionEvent event) {
      if (clickCandidate) {
        // Only a true value is re-evaluated, so returning near the start after a long drag does
        // not turn the gesture back into a tap.
        clickCandidate = isTapGesture(event);
      }
    }

    public final void moveTo(MotionEvent event) {
      Pair<Integer, Integer> position = computeTargetPosition(event);
      widgetParams.x = position.first;
      widgetParams.y = position.second;
    }

    public final void recordStart(MotionEvent event, WindowManager.LayoutParams widgetParams) {
      startX = widgetParams.x;
      startY = widgetParams.y;
      startRawX = event.getRawX();
      startRawY = event.getRawY();
    }

    /**
     * Because x counts from the right edge, a finger moving right lowers x: start x 100 and a 30
     * pixel move right give 70, which is then kept between 0 and width minus the button width. y
     * counts from the centre, so it is clamped to plus or minus half the height, for example plus
     * or minus 1000 on a 2000 pixel frame.
     */
    @NonNull
    public final Pair<Integer, Integer> computeTargetPosition(@NonNull MotionEvent event) {
      // we need to subtract the movement from the params.
      int targetLeftX = startX - (int) (event.getRawX() - startRawX);
      targetLeftX = Math.max(targetLeftX, 0); // bounds the movement inside the parent layout
      targetLeftX =
          Math.min(width - getViewWidth(widgetView), targetLeftX); // limits right view bound
      int yMax = height / 2;
      int posY = startY + (int) (event.getRawY() - startRawY);
      int clampedY = Math.min(yMax, Math.max(posY, -yMax)); // limits up and bottom view bound
      return new Pair<>(targetLeftX, clampedY);
    }

    public final void animateToEdge(
        @NonNull View view, @NonNull WindowManager.LayoutParams params, @NonNull Integer width) {

      final int viewWidth = getViewWidth(view);
      final int rightEdgeX = width - viewWidth;
      final int leftEdgeX = 0;
      final int centerX = width / 2;
      int targetX;

      // The snap is decided by the button's centre. With width 1080 and a 120 pixel button the
      // centre line is 540: x 300 gives 360, which is below it, so x goes to 0, while x 500 gives
      // 560 and goes to 960.
      if (params.x + viewWidth / 2 < centerX) {
        targetX = leftEdgeX; // move to left side
      } else {
        targetX = rightEdgeX;
      }

      moveAnimator.setFloatValues(params.x, targetX);
      // The animator is shared, so the previous release's listener goes first.
      moveAnimator.removeAllUpdateListeners();
      moveAnimator.addUpdateListener(
          new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
              // Each frame writes the animated value into the same params object and lays the
              // window out again, so params ends at the target.
              params.x = ((Float) animation.getAnimatedValue()).intValue();
              windowManager.updateViewLayout(view, params);
            }
          });
      moveAnimator.start();
    }

    public boolean isClickable() {
      return clickCandidate;
    }

    public final boolean isTapGesture(@NonNull MotionEvent event) {
      // Movement is measured in raw screen pixels from the ACTION_DOWN point; 70 or more on either
      // axis marks a drag, so a move of 69 and 0 is still a tap.
      float movementX = Math.abs(startRawX - event.getRawX());
      float movementY = Math.abs(startRawY - event.getRawY());
      return movementX < 70 && movementY < 70;
    }
  }
}
