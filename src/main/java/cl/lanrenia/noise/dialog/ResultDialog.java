/*
 * Non-cancelable dialog that shows a result string and offers buttons to open recommendations,
 * open references, open a web page, send the result, or close. newInstance stores the text in the
 * fragment arguments, and onViewCreated binds the views and displays that text. Clicks arrive
 * through the bound listeners. Sending is passed to the host activity through ResultCallback, so
 * the host must implement that interface.
 */
package cl.lanrenia.noise.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cl.lanrenia.noise.LevelActivity;
import cl.lanrenia.noise.R;
import cl.lanrenia.noise.RecomendationActivity;
import cl.lanrenia.noise.interfaces.ResultCallback;

public class ResultDialog extends DialogFragment {
    /**
     * Shown when the arguments bundle has no result entry.
     */
    private static final String RESULT_DEFAULT_VALUE = "0 Dba";
    private static final String TAG_RESULT = "result";
    @BindView(R.id.text_result)
    TextView mResult;
    @BindView(R.id.button_recomendations)
    Button mRecomendations;
    @BindView(R.id.button_send)
    Button mSend;

    public ResultDialog() {
    }

    /**
     * The text goes into the arguments rather than a field because the framework restores
     * arguments when it recreates the fragment.
     */
    public static ResultDialog newInstance(String result) {
        ResultDialog frag = new ResultDialog();
        Bundle args = new Bundle();
        args.putString(TAG_RESULT, result);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_result, container);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Back presses and outside taps will not close the dialog, so it closes only through
        // closeDialog, goToWeb, or code in the host.
        dialog.setCancelable(false);
        // Requesting the window feature has to happen before the dialog's content is set, which is
        // why it is done here rather than in onViewCreated.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before mResult is used below, or the field is still null.
        ButterKnife.bind(this, view);

        // Assumes creation through newInstance; a fragment built with the bare constructor has no
        // arguments, and this call would then fail.
        String result = getArguments().getString(TAG_RESULT, RESULT_DEFAULT_VALUE);

        mResult.setText(result);
    }


    @OnClick(R.id.button_recomendations)
    public void goToRecomendations() {
        startActivity(new Intent(getContext(), RecomendationActivity.class));
    }

    @OnClick(R.id.button_references)
    public void goToReferences() {
        startActivity(new Intent(getContext(), LevelActivity.class));
    }

    @OnClick(R.id.button_link)
    public void goToWeb() {
        String url = "http://estimator.example/";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
        // The dialog is closed only after the browser intent has been started.
        getDialog().dismiss();
    }

    @OnClick(R.id.button_send)
    public void sendResult() {
        // The cast throws ClassCastException if the host activity does not implement
        // ResultCallback. This method leaves the dialog open, so dismissing it is up to the host.
        ResultCallback callback = (ResultCallback) getActivity();
        callback.onSendResultDialog();
    }

    @OnClick(R.id.button_close)
    public void closeDialog() {
        dismiss();
    }

}
