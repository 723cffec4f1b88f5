/*
 * A tutorial screen built in code, with a text and one button. Pressing the button stores false
 * under the tutorial setting key, activates the client mode through the injected navigator, and
 * closes the screen.
 */
package com.solraren.android.internal.features.clientmode.ui.tutorial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solraren.android.R;
import com.solraren.android.sdk.ClientModeModule;
import com.solraren.android.sdk.ClientModeNavigator;
import com.solraren.android.sdk.ClientSettingKey;

/**
 * Shown before the client mode's first activation: explains the floating button, and activates
 * the client mode once read.
 */
public class ClientModeTutorialActivity extends Activity {
    public ClientModeNavigator mNavigator;

    public static void start(Context context) {
        // NEW_TASK lets this screen be started from a non-activity context.
        context.startActivity(new Intent(context, ClientModeTutorialActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mNavigator, which the button handler uses.
        ClientModeModule.getInstance(this).inject(this);
        TextView text = new TextView(this);
        text.setText(R.string.solraren_tutorial_text);
        Button done = new Button(this);
        done.setText(R.string.solraren_tutorial_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is written first, then the client mode activates. Leaving the screen
                // any other way writes nothing and activates nothing.
                mNavigator.settings.putBoolean(ClientSettingKey.CLIENT_MODE_TUTORIAL, false);
                mNavigator.activate();
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(text);
        layout.addView(done);
        setContentView(layout);
    }
}
