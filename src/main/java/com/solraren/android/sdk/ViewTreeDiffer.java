/*
 * Keeps the last captured view tree and turns each new capture into a patch of insertion, removal
 * and style mutations. updateTree diffs against the stored root, stores the new tree as the root
 * and releases the previous one, so a tree is released when replaced or on reset. The first
 * capture, or the first after reset, yields one insertion for the whole tree; later ones are
 * diffed recursively by node id.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import java.util.List;

public class ViewTreeDiffer {
   @Nullable public StyleChanges currentRoot = null;

   // Returns the mutations from the previous tree to the new one, or null when nothing changed.
   @Nullable
   @WorkerThread
   public TreePatch updateTree(@NonNull StyleChanges newTree, long timestamp) {
      TreePatch treePatch = this.computeDiff(this.currentRoot, newTree, timestamp);
      StyleChanges previousTree = this.currentRoot;
      this.currentRoot = newTree;
      // A patch with no mutations is returned as null.
      treePatch = treePatch.hasMutations() ? treePatch : null;
      if (previousTree != null) {
         // Released only after the diff is built and the new root stored, since the diff reads the
         // old tree.
         com.solraren.android.sdk.StyleChanges.release(previousTree);
      }

      return treePatch;
   }

   @VisibleForTesting
   public TreePatch computeDiff(@Nullable StyleChanges oldTree, @NonNull StyleChanges newTree, long timestamp) {
      TreePatch treePatch = new TreePatch();
      if (oldTree == null) {
         this.addRemovalPatch(newTree, treePatch, timestamp);
      } else {
         this.diffNode(oldTree, newTree, timestamp, treePatch);
      }

      return treePatch;
   }

   public void reset() {
      if (this.currentRoot != null) {
         com.solraren.android.sdk.StyleChanges.release(this.currentRoot);
         this.currentRoot = null;
      }

   }

   public final void addRemovalPatch(@NonNull StyleChanges viewNode, @NonNull TreePatch patch, long timestamp) {
      // Inserts the whole given tree as one event, with null parent and position.
      patch.add(new MutationInsertionEvent(timestamp, null, null, viewNode));
   }

   public final void diffNode(@NonNull StyleChanges oldNode, @NonNull StyleChanges newNode, long timestamp, @NonNull TreePatch patch) {
      // A node that needs replacement is removed and reinserted with its whole subtree, and its
      // children are not compared one by one.
      if (com.solraren.android.sdk.StyleChanges.needsReplacement(oldNode, newNode)) {
         patch.add(new MutationRemovalEvent(timestamp, oldNode.getId()));
         patch.add(new MutationInsertionEvent(timestamp, newNode.getParentId(), newNode.getPosition(), newNode));
      } else {
         if (com.solraren.android.sdk.StyleChanges.hasStyleChanged(oldNode, newNode)) {
            patch.add(new MutationStyleEvent(timestamp, newNode.getId(), newNode));
         }

         List<StyleChanges> newChildren = newNode.getChildren();
         List<StyleChanges> oldChildren = oldNode.getChildren();
         // Insertions for new children are added before matched children are diffed and missing
         // ones removed, so additions come first in the patch.
         this.addAdditionPatches(oldChildren, newChildren, patch, timestamp);

         for (StyleChanges oldChild : oldChildren) {
            boolean oldChildMissing = true;

            for (StyleChanges newChild : newChildren) {
               // Children are paired by id with ==; the first new child with a matching id wins,
               // and the nested loops cost old count times new count.
               if (oldChild.getId() == newChild.getId()) {
                  this.diffNode(oldChild, newChild, timestamp, patch);
                  oldChildMissing = false;
                  break;
               }
            }

            if (oldChildMissing) {
               patch.add(new MutationRemovalEvent(timestamp, oldChild.getId()));
            }
         }

      }
   }

   public final void addAdditionPatches(@NonNull List<StyleChanges> oldChildren, @NonNull List<StyleChanges> newChildren, @NonNull TreePatch patch, long timestamp) {
      for (StyleChanges newChild : newChildren) {
         boolean newChildMissing = true;

         for (StyleChanges oldChild : oldChildren) {
            if (oldChild.getId() == newChild.getId()) {
               newChildMissing = false;
               break;
            }
         }

         if (newChildMissing) {
            patch.add(new MutationInsertionEvent(timestamp, newChild.getParentId(), newChild.getPosition(), newChild));
         }
      }

   }
}
