package com.pritalia;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritalia.extensions.DataExtensionKt;
import com.pritalia.ui.activity.ContainerActivity;
import com.prinedor.proxyclient.ProxyClient;
import com.solraren.android.sdk.SessionReplay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command's host (see README, ./start.sh): launches URApplication and the launcher
 * under Robolectric against the running stand-in servers, waits for the configuration, prints the
 * screen's texts and writes a screenshot (system property screenshot, default target/start.png),
 * then opens the Services tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Robolectric's clock gives the framework today's date, so the cinema shows today's screenings.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        // The cinema list shows once the configuration has loaded.
        ViewGroup movies = null;
        for (int i = 0; i < 600 && (movies == null || movies.getChildCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            movies = activity.findViewById(R.id.movies_recycle_view);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Configuration: " + DataExtensionKt.toJson(ProxyClient.INSTANCE.getAppConfiguration()));
        printTexts(root);

        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 640);
        Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        String file = System.getProperty("screenshot", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);

        // The app goes on as it is used: once session replay has started, opening the Services tab
        // (a new page) sends the cinema's recording to the collection stand-in.
        for (int i = 0; i < 600 && !SessionReplay.isStarted(); i++) {
            run(50);
        }
        run(2000);
        ((ViewGroup) activity.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
        run(3000);
    }

    /** Runs the app for the given time, its clock following. */
    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
