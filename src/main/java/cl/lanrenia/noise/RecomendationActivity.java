/*
 * Information screen with the recommendations text, opened from the menu and from the result
 * dialog.
 */
package cl.lanrenia.noise;

public class RecomendationActivity extends InfoActivity {

    public RecomendationActivity() {
        super(R.string.text_recomendations);
    }
}
