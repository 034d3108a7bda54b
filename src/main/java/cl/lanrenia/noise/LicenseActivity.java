/*
 * Information screen that shows the license text through InfoActivity.
 */
package cl.lanrenia.noise;

public class LicenseActivity extends InfoActivity {

    public LicenseActivity() {
        super(R.string.text_license);
    }
}
