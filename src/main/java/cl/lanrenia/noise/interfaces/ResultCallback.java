/*
 * Lets ResultDialog ask its host activity to send the displayed result.
 */
package cl.lanrenia.noise.interfaces;

public interface ResultCallback {

    void onSendResultDialog();
}
