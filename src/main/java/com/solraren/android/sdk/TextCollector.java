/*
 * Gathers strings from a view tree in a depth-first, pre-order walk: collectTexts takes each
 * TextView's text, collectDescriptions takes each view's content description, and join puts the
 * results one per line. Both collectors use the same walk and differ only in its flag.
 */
package com.solraren.android.sdk;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the texts and content descriptions of a view tree's shown views, in drawing order.
 */
public class TextCollector {

    @NonNull
    public static List<String> collectTexts(@NonNull View view) {
        List<String> texts = new ArrayList<>();
        walk(view, texts, false);
        return texts;
    }

    @NonNull
    public static List<String> collectDescriptions(@NonNull View view) {
        List<String> descriptions = new ArrayList<>();
        walk(view, descriptions, true);
        return descriptions;
    }

    @NonNull
    public static String join(@NonNull List<String> texts) {
        return TextUtils.join("\n", texts);
    }

    public static void walk(@NonNull View view, @NonNull List<String> out, boolean descriptions) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        CharSequence text = descriptions ? view.getContentDescription()
                : view instanceof TextView ? ((TextView) view).getText() : null;
        // Null and empty strings are dropped, so bare containers add nothing to the list.
        if (!TextUtils.isEmpty(text)) {
            out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(group.getChildAt(i), out, descriptions);
            }
        }
    }
}
