/*
 * Update prompt screen. Tapping the update area opens the deep link stored in prefs with an
 * ACTION_VIEW intent, and tapping close finishes the screen. Before starting the intent, openLink
 * checks that some activity can handle it and shows a toast if none can.
 */
package com.Evrozo.AlMueaqly.devismail.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.Evrozo.AlMueaqly.devismail.Helper.ApplicationPrefs;
import com.Evrozo.AlMueaqly.devismail.R;

import java.util.List;

public class UpdateActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            TextView textView = findViewById(R.id.toolbar_title);
            textView.setText(R.string.update_version_text);
        }
        ApplicationPrefs applicationPrefs = new ApplicationPrefs(getApplicationContext());

        ConstraintLayout updateLayout = findViewById(R.id.update);
        RelativeLayout closeLayout = findViewById(R.id.close);

        updateLayout.setOnClickListener(view -> {
            // An empty deep link makes the tap do nothing.
            if (!applicationPrefs.getDeepLink().isEmpty()) {
                String url = applicationPrefs.getDeepLink();
                openLink(url);
            }
        });
        closeLayout.setOnClickListener(view -> finish());
    }

    private void openLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // setFlags replaces all existing flags, and addFlags then ORs in CLEAR_TOP. The viewer
        // opens in a fresh task that clears any existing one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Checking resolution first avoids the ActivityNotFoundException that startActivity throws
        // when no handler exists.
        if (isIntentAvailable(intent)) {
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "There is no app available", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isIntentAvailable(Intent intent) {
        final PackageManager packageManager = getPackageManager();
        // MATCH_DEFAULT_ONLY limits results to activities with CATEGORY_DEFAULT, the same set
        // startActivity resolves implicit intents against.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Hides the status and navigation bars. A swipe shows them temporarily with
     * BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE.
     */
    private void hideUIFeature() {
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        // The bars are hidden again on every insets pass, so they stay hidden after layout
        // changes. The insets are then handled by the view's default code.
        getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
            return v.onApplyWindowInsets(insets);
        });
    }

}
