/*
 * Builds a confirmation screen in code: an explaining text over a confirm button and a cancel
 * button. Confirming turns the client mode off both in the stored settings and in the running
 * navigator, then closes the screen. Cancelling only closes it.
 */
package com.solraren.android.internal.features.clientmode.ui.deactivationdialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solraren.android.R;
import com.solraren.android.sdk.ClientModeModule;
import com.solraren.android.sdk.SettingsToggler;

/**
 * Asks whether to turn the client mode off; on yes it is turned off and its button goes away.
 */
public class DeactivationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.solraren_disable_in_app_feature_title);
        TextView text = new TextView(this);
        text.setText(R.string.solraren_deactivation_text);
        Button confirm = new Button(this);
        confirm.setText(R.string.solraren_deactivation_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored setting goes off first, then the navigator deactivates the live
                // client mode. finish runs only after both.
                new SettingsToggler(DeactivationActivity.this).setClientModeActive(false);
                ClientModeModule.getInstance(DeactivationActivity.this).getNavigator().deactivate();
                finish();
            }
        });
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without touching any setting, so the client mode stays as it was.
                finish();
            }
        });
        // Views stack from top to bottom in the order they are added: text, confirm, cancel.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(text);
        layout.addView(confirm);
        layout.addView(cancel);
        setContentView(layout);
    }
}
