/*
 * Runs as a JUnit test. It reads a properties file whose path is the card system property, and
 * sets up Host's phone and stored card from it. It then starts MainActivity, lets the opening
 * animation finish, and prints the greeting's name, colour, shown and hidden views, music state
 * and latest toast. Native graphics mode lets the decor view really render into the PNG it saves.
 */
package com.telritro.sorry2.english;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Properties;

/**
 * The start: runs the app in its host, Robolectric, on the card file named by -Dcard, and prints
 * what the greeting screen shows; a PNG of the screen goes to target/greeting.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GreetingStart {

    @Test
    public void start() throws Exception {
        Properties card = new Properties();
        // The file is read as UTF-8. Without -Dcard, FileInputStream receives null and throws
        // before any app code runs.
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(System.getProperty("card")), StandardCharsets.UTF_8)) {
            card.load(in);
        }
        // Only the exact value "up" makes the network answer; any other or missing value leaves it
        // down.
        Host.phone("up".equals(card.getProperty("network")));
        // The recording property names a file whose bytes Host stores Base64-encoded alongside the
        // other card values.
        Host.storeCard(card.getProperty("to"), card.getProperty("from"), card.getProperty("message"),
                Files.readAllBytes(Paths.get(card.getProperty("recording"))), card.getProperty("color"),
                card.getProperty("appCode"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the opening swing ends and the record button shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        TextView to = main.findViewById(R.id.To);
        System.out.println("Greeting screen");
        System.out.println("  name:    " + to.getText());
        // Masking with 0xFFFFFF drops the alpha byte so the colour prints as six hex digits; for
        // example, 0xFF112233 prints #112233.
        System.out.println(String.format("  colour:  #%06X", to.getCurrentTextColor() & 0xFFFFFF));
        int[] ids = {R.id.toggle_main_sound, R.id.closeBtn, R.id.To, R.id.gifimageMain, R.id.btnImage, R.id.clickMe,
                R.id.stopIcon, R.id.imagemMain1, R.id.imagemMain2};
        StringBuilder shown = new StringBuilder();
        StringBuilder hidden = new StringBuilder();
        // Each view's resource entry name goes to one list; INVISIBLE and GONE both count as
        // hidden.
        for (int id : ids) {
            (main.findViewById(id).getVisibility() == View.VISIBLE ? shown : hidden).append(' ')
                    .append(main.getResources().getResourceEntryName(id));
        }
        System.out.println("  shown:  " + shown);
        System.out.println("  hidden: " + hidden);
        System.out.println("  music:   " + (MainActivity.sr_sound.isPlaying() ? "playing" : "silent"));
        String toast = ShadowToast.getTextOfLatestToast();
        System.out.println("  toast:   " + (toast == null ? "none" : toast));

        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create the target directory, so it must already exist.
        try (FileOutputStream png = new FileOutputStream("target/greeting.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("  screen:  target/greeting.png");
    }
}
