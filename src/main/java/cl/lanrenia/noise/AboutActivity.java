/*
 * Information screen that shows the about text through InfoActivity.
 */
package cl.lanrenia.noise;

public class AboutActivity extends InfoActivity {

    public AboutActivity() {
        super(R.string.text_about);
    }
}
