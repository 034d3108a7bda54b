/*
 * Information screen showing the references text; the menu item and the result dialog's references
 * button both open it.
 */
package cl.lanrenia.noise;

public class LevelActivity extends InfoActivity {

    public LevelActivity() {
        super(R.string.text_references);
    }
}
