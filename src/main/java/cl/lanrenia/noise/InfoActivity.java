/*
 * Shows one string resource, fixed by each subclass's constructor, in a TextView below a toolbar
 * that acts as the app bar. The version name is always passed as the format argument, so texts
 * without %1$s simply ignore it.
 */
package cl.lanrenia.noise;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

/**
 * One screen of text under a toolbar with Up navigation, the base of the six information screens.
 * The text may name the app's version as %1$s.
 */
public abstract class InfoActivity extends AppCompatActivity {

    /**
     * Set by each subclass's no-argument constructor, so the system can still instantiate the
     * activity with no arguments.
     */
    private final int textId;

    protected InfoActivity(int textId) {
        this.textId = textId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The Up arrow is enabled only when an action bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        TextView text = (TextView) findViewById(R.id.text_info);
        // getString formats the resource with the version as its first argument.
        text.setText(getString(textId, BuildConfig.VERSION_NAME));
    }
}
