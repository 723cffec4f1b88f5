/*
 * Turns named bridge events into messages tied to an on-screen view: processEvent finds a view in
 * the current activity whose class name contains the event name, caches it with that name, and
 * hands the event data plus the view to EventSender. The cached view is reused while the same name
 * repeats and a view was found; a new name, or an earlier failed search, starts a fresh walk of
 * the view tree. getInstance lazily creates one shared instance, and the sender constructor lets
 * tests supply their own.
 */
package com.solraren.android.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import org.json.JSONObject;

public class BridgeEventProcessor {
   @Nullable public static BridgeEventProcessor INSTANCE;
   @VisibleForTesting @Nullable public String lastEventName;
   @VisibleForTesting @Nullable public ViewInfo targetView;
   @NonNull public final Logger logger = new Logger("BridgeEventProcessor");
   @NonNull
   public final EventSender sender;

   public BridgeEventProcessor() {
      this(new EventSender());
   }

   @VisibleForTesting public BridgeEventProcessor(@NonNull EventSender sender) {
      this.sender = sender;
   }

   @NonNull
   public static BridgeEventProcessor getInstance() {
      if (INSTANCE == null) {
         INSTANCE = new BridgeEventProcessor();
      }
      return INSTANCE;
   }

   // Walks the activity's view tree and keeps the last view whose class name contains the given name.
   public final void findView(@NonNull Activity activity, @NonNull final String className) {
      this.logger.debug("findView: %s", className);
      // Cleared first so a search that matches nothing leaves no view from an earlier search
      // behind.
      this.targetView = null;
      Window window = activity.getWindow();
      if (window != null) {
         ViewGroup decorView = (ViewGroup)window.getDecorView();
         if (decorView != null) {
            ViewTreeVisitor.of(new ViewTreeVisitor.ViewVisitor() {
               @Override
               public void visitView(@NonNull View view) {
                  // Substring match on the fully qualified class name: the name Button matches
                  // android.widget.Button and also android.widget.ImageButton.
                  if (view.getClass().getName().contains(className)) {
                     BridgeEventProcessor.this.targetView = BaseViewInfo.create(view);
                  }

               }

               @Override
               public void visitViewGroup(@NonNull ViewGroup viewGroup) {
               }
            }).visit(decorView);
         }
      }
   }

   public void processEvent(@NonNull String name, @NonNull JSONObject data) {
      // Two calls with the same name and a found view search only once; a null cached view forces
      // a new search on every call.
      if (this.targetView == null || !name.equals(this.lastEventName)) {
         ServiceLocator serviceLocator = ServiceLocator.getInstance();
         if (serviceLocator != null) {
            Activity activity = serviceLocator.getActivityTracker().getCurrentActivity();
            if (activity != null) {
               // Without a service locator or a current activity, no search runs, and a view
               // found for another event name is not used below.
               this.lastEventName = name;
               this.findView(activity, name);
            }
         }
      }

      ViewInfo targetView = name.equals(this.lastEventName) ? this.targetView : null;
      if (targetView != null) {
         this.sender.send(EventMessageBuilder.build(data, targetView));
      }

   }
}
