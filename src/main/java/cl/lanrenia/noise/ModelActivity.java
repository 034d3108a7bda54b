/*
 * Information screen that shows the model text through InfoActivity.
 */
package cl.lanrenia.noise;

public class ModelActivity extends InfoActivity {

    public ModelActivity() {
        super(R.string.text_model);
    }
}
