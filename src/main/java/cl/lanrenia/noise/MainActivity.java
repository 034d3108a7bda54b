/*
 * Collects traffic counts and an observation period and builds a Decibel model from them. When the
 * advanced card is shown, it also uses the distance, speed and surface choices. The result is
 * shown, rounded to one decimal as dBA, in a ResultDialog. calculateDba is the entry point:
 * validate marks bad fields, a count above 5000 first prompts a warning, and createResultDialog
 * parses the inputs into the decibel field. onSendResultDialog later packs that same model's
 * values into extras for SendActivity. The options menu opens the information screens or closes
 * the activity.
 */
package cl.lanrenia.noise;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cl.lanrenia.noise.dialog.ResultDialog;
import cl.lanrenia.noise.interfaces.ResultCallback;
import cl.lanrenia.noise.model.Decibel;
import cl.lanrenia.noise.util.Util;

import fr.ganfra.materialspinner.MaterialSpinner;

public class MainActivity extends AppCompatActivity implements ResultCallback {

    /**
     * Holds the model from the last createResultDialog call. onSendResultDialog reads it, so it
     * must be set before the result dialog can call back. It is saved with the instance state,
     * since the result dialog is restored with a recreated activity.
     */
    private Decibel decibel;
    /**
     * Bundle key for saving and restoring decibel; onCreate and onSaveInstanceState must use the
     * same key.
     */
    private static final String STATE_DECIBEL = "decibel";

    /**
     * Spinners treat position 0 as no choice: validate rejects it, and createResultDialog
     * subtracts 1 from the position to get a zero-based index into the real entries.
     */
    @BindView(R.id.input_timelapse)
    MaterialSpinner mTimelapse;
    @BindView(R.id.input_distance)
    MaterialSpinner mDistance;
    @BindView(R.id.input_speed)
    MaterialSpinner mSpeed;
    @BindView(R.id.input_surface)
    MaterialSpinner mSurface;
    /**
     * Count fields are read as text: validate and createResultDialog parse them with
     * Integer.parseInt, and validateNumberOfVechicles uses Double.parseDouble.
     */
    @BindView(R.id.input_vehicles)
    EditText mVehicles;
    @BindView(R.id.input_trucks)
    EditText mTrucks;
    @BindView(R.id.input_motorbike)
    EditText mMotorbikes;
    /**
     * Card holding the distance, speed and surface spinners. It is visible only while
     * mCheckAdvanced is checked, and the checkbox also decides which Decibel constructor and which
     * extras are used.
     */
    @BindView(R.id.card_view_advanced)
    CardView mCardAdvanced;
    @BindView(R.id.check_advanced)
    CheckBox mCheckAdvanced;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must come before
        // prepareSpinners and setCheckBoxListener, which use the bound fields.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Asks the system to keep the soft keyboard hidden when this window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        prepareSpinners();
        setCheckBoxListener();
        // On recreation this restores the model that an open result dialog may still act on; on a
        // first start decibel stays null until createResultDialog runs.
        if (savedInstanceState != null) {
            decibel = (Decibel) savedInstanceState.getSerializable(STATE_DECIBEL);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(STATE_DECIBEL, decibel);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true, so every item handled here reports the click as consumed; only unknown
        // ids take the superclass result.
        boolean result = true;
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.action_about) {
            Intent newActivity = new Intent(this, AboutActivity.class);
            startActivity(newActivity);
        } else if (id == R.id.action_concepts) {
            Intent newActivity = new Intent(this, ConceptsActivity.class);
            startActivity(newActivity);
        } else if (id == R.id.action_recomendations) {
            Intent newActivity = new Intent(this, RecomendationActivity.class);
            startActivity(newActivity);
        } else if (id == R.id.action_model) {
            Intent newActivity = new Intent(this, ModelActivity.class);
            startActivity(newActivity);
        } else if (id == R.id.action_references) {
            Intent newActivity = new Intent(this, LevelActivity.class);
            startActivity(newActivity);
        } else if (id == R.id.action_license) {
            Intent newActivity = new Intent(this, LicenseActivity.class);
            startActivity(newActivity);
        }else if (id == R.id.action_exit) {
            // Exit only finishes this activity.
            finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Fills each spinner from its string-array resource. The order of entries in each array fixes
     * the indices that createResultDialog later passes to Decibel.
     */
    private void prepareSpinners() {

        // Prepare Timelapse Spinner
        ArrayAdapter<CharSequence> adapterTimelapse = ArrayAdapter.createFromResource(this,
                R.array.array_timelapse,
                android.R.layout.simple_spinner_item);
        adapterTimelapse.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mTimelapse.setAdapter(adapterTimelapse);

        // Prepare Distance From Center Spinner
        ArrayAdapter<CharSequence> adapterDistance = ArrayAdapter.createFromResource(this,
                R.array.array_distance,
                android.R.layout.simple_spinner_item);
        adapterDistance.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mDistance.setAdapter(adapterDistance);

        // Prepare Velocities Spinner
        ArrayAdapter<CharSequence> adapterSpeed = ArrayAdapter.createFromResource(this,
                R.array.array_velocity,
                android.R.layout.simple_spinner_item);
        adapterSpeed.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpeed.setAdapter(adapterSpeed);

        // Prepare Surfaces Spinner
        ArrayAdapter<CharSequence> adapterSurface = ArrayAdapter.createFromResource(this,
                R.array.array_surface,
                android.R.layout.simple_spinner_item);
        adapterSurface.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSurface.setAdapter(adapterSurface);
    }

    private void setCheckBoxListener() {
        // Shows the advanced card while the box is checked and sets it to GONE otherwise, so it
        // takes no layout space when hidden.
        mCheckAdvanced.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCardAdvanced.setVisibility(View.VISIBLE);
                } else {
                    mCardAdvanced.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.button_calculate)
    public void calculateDba() {
        // validate runs first, so every count field holds a non-empty number from 0 to 20000
        // before createResultDialog parses it.
        if (validate()) {
            // Despite its name, this returns true when some count exceeds 5000, and then the user
            // must acknowledge a warning first. validate already rejects counts above 20000, so
            // the warning covers 5001 to 20000.
            if (validateNumberOfVechicles()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The dialog is not cancelable, so back presses and outside taps cannot dismiss
                // it; its only button, Aceptar, continues to createResultDialog.
                builder.setMessage("Si los Vehículos ingresados son mayores a 5000, " +
                        "se sugiere revisar los datos.")
                        .setTitle("Advertencia")
                        .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                createResultDialog();
                            }
                        })
                        .setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                createResultDialog();
            }
        }
    }

    public void createResultDialog() {
        int dis;
        int spe;
        int sur;

        // Position minus one: position 1, the first real entry, becomes index 0.
        int tim = mTimelapse.getSelectedItemPosition() - 1;
        int vec = Integer.parseInt(mVehicles.getText().toString());
        int tru = Integer.parseInt(mTrucks.getText().toString());
        int mot = Integer.parseInt(mMotorbikes.getText().toString());

        // Without the advanced card, only the period and the three counts go to the four-argument
        // Decibel; otherwise the distance, speed and surface indices are added the same way.
        if (!mCheckAdvanced.isChecked()) {
            decibel = new Decibel(tim, vec, tru, mot);
            double result = decibel.getResult();
            showResultDialog(result);
        } else {
            dis = mDistance.getSelectedItemPosition() - 1;
            spe = mSpeed.getSelectedItemPosition() - 1;
            sur = mSurface.getSelectedItemPosition() - 1;

            decibel = new Decibel(tim, vec, tru, mot, dis, spe, sur);
            double result = decibel.getResult();
            showResultDialog(result);
        }
    }

    public void showResultDialog(double result) {
        // Rounds to one decimal and appends the unit: for example, 65.04 scales to 650.4, rounds
        // to 650 and becomes "65.0 dBA". This local string shadows the decibel field.
        String decibel = (roundDouble(result, 1) + " dBA");

        FragmentManager fm = getSupportFragmentManager();
        ResultDialog resultDialog = ResultDialog.newInstance(decibel);
        // Shows the dialog through the support fragment manager under the tag "Resultado".
        resultDialog.show(fm, "Resultado");
    }

    /**
     * Returns true, meaning a warning is due, when any single count is above 5000; exactly 5000
     * does not trigger it. It relies on validate having already rejected empty fields.
     */
    public boolean validateNumberOfVechicles() {

        final double vehicles = Double.parseDouble(mVehicles.getText().toString());
        final double trucks = Double.parseDouble(mTrucks.getText().toString());
        final double motorbikes = Double.parseDouble(mMotorbikes.getText().toString());

        return (vehicles > 5000 ||
                trucks > 5000 ||
                motorbikes > 5000);
    }

    /**
     * Checks every field instead of stopping at the first error, so all invalid fields show their
     * errors at once, and each valid field has its error cleared. Counts must be non-empty and
     * between 0 and 20000. The advanced spinners are checked only while the advanced box is
     * ticked.
     */
    public boolean validate() {
        boolean valid = true;

        int tim = mTimelapse.getSelectedItemPosition();
        String vec = mVehicles.getText().toString();
        String tru = mTrucks.getText().toString();
        String mot = mMotorbikes.getText().toString();

        // Validate Timelapse
        if (tim == 0) {
            mTimelapse.setError("Seleccione un Valor de la Lista");
            valid = false;
        } else {
            mTimelapse.setError(null);
        }

        // Validate Vehicles
        if (vec.isEmpty() || Integer.parseInt(vec) < 0) {
            mVehicles.setError("Ingrese un Número Válido");
            valid = false;
        } else {
            if (Integer.parseInt(vec) > 20000) {
                mVehicles.setError("Revise la cantidad de Vehículos Ingresados");
                valid = false;
            } else {
                mVehicles.setError(null);
            }
        }

        // Validate Trucks
        if (tru.isEmpty() || Integer.parseInt(tru) < 0) {
            mTrucks.setError("Ingrese un Número Válido");
            valid = false;
        } else {
            if (Integer.parseInt(tru) > 20000) {
                mTrucks.setError("Revise la cantidad de Camiones Ingresados");
                valid = false;
            } else {
                mTrucks.setError(null);
            }
        }

        // Validate Motorbikes
        if (mot.isEmpty() || Integer.parseInt(mot) < 0) {
            mMotorbikes.setError("Ingrese un Número Válido");
            valid = false;
        } else {
            if (Integer.parseInt(mot) > 20000) {
                mMotorbikes.setError("Revise la cantidad de Motos Ingresadas");
                valid = false;
            } else {
                mMotorbikes.setError(null);
            }
        }


        if (mCheckAdvanced.isChecked()) {
            int dis = mDistance.getSelectedItemPosition();
            int spe = mSpeed.getSelectedItemPosition();
            int sur = mSurface.getSelectedItemPosition();

            // Validate Distance from the Center
            if (dis == 0) {
                mDistance.setError("Seleccione un Valor de la Lista");
                valid = false;
            } else {
                mDistance.setError(null);
            }

            // Validate Average Speed
            if (spe == 0) {
                mSpeed.setError("Seleccione un Valor de la Lista");
                valid = false;
            } else {
                mSpeed.setError(null);
            }

            // Validate Surface
            if (sur == 0) {
                mSurface.setError("Seleccione un Valor de la Lista");
                valid = false;
            } else {
                mSurface.setError(null);
            }
        }
        return valid;
    }

    /**
     * Rounds value to the given number of decimals with Math.round, which rounds halves upward.
     * For example, roundDouble(72.46, 1) scales to 724.6, rounds to 725 and returns 72.5. A
     * negative places is rejected.
     */
    public static double roundDouble(double value, int places) {
        if (places < 0) {
            throw new IllegalArgumentException();
        }

        // For places 1 the factor is 10; it is cast to long so the same integer scales the value
        // up and divides it back down.
        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    /**
     * Sends the model from the last calculation to SendActivity. The period, distance and speed
     * indices the model returns are mapped through Util.minutes, Util.distances and Util.speeds,
     * while the surface is sent as the spinner's display text. decibel must be non-null, set by
     * createResultDialog or restored in onCreate.
     */
    @Override
    public void onSendResultDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("TIME", Util.minutes[decibel.getTimelapseCounting()]);
        bundle.putInt("CARS", decibel.getVehiclesNumber());
        bundle.putInt("TRUCKS", decibel.getTrucksNumber());
        bundle.putInt("MOTORBIKES", decibel.getMotorbikesNumber());

        // Advanced mode is read from the checkbox at the moment of sending, not from how decibel
        // was built.
        if (mCheckAdvanced.isChecked()) {
            bundle.putBoolean("ADVANCED", true);
            bundle.putInt("DISTANCE", Util.distances[decibel.getCenterDistance()]);
            bundle.putInt("SPEED", Util.speeds[decibel.getAverageSpeed()]);
            bundle.putString("SURFACE", mSurface.getSelectedItem().toString());
        } else {
            bundle.putBoolean("ADVANCED", false);
        }
        // RESULT carries the unrounded value; only the dialog text is rounded.
        bundle.putDouble("RESULT", decibel.getResult());

        Intent send = new Intent(this, SendActivity.class);
        send.putExtras(bundle);
        startActivity(send);
    }
}
