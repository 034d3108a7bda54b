/*
 * Information screen that shows the concepts text through InfoActivity.
 */
package cl.lanrenia.noise;

public class ConceptsActivity extends InfoActivity {

    public ConceptsActivity() {
        super(R.string.text_concepts);
    }
}
