package cl.lanrenia.noise;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cl.lanrenia.noise.api.RestClient;
import cl.lanrenia.noise.model.Estimate;
import cl.lanrenia.noise.model.Result;
import cl.lanrenia.noise.preference.PreferencesManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendActivity extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * Chooses which Estimate constructor sendResult uses. Read from the ADVANCED extra.
     */
    private      boolean               advancedCalc      = false;
    /**
     * (0, 0) in either pair means no position yet, and validate rejects it.
     */
    private      double                latitudeManual    = 0;
    private      double                longitudeManual   = 0;
    private      double                latitudeAutomatic = 0;
    private      double                longitudeAutomatic= 0;
    private      Location              mLastLocation;
    /**
     * Set once the user denies the location permission. With no rationale due after that, the user
     * chose not to be asked again: a request would be denied at once, and since a request pauses and
     * resumes the screen, onResume would ask again without end. So only the rationale asks again.
     */
    private      boolean               locationPermissionDenied = false;
    /*
    Parametros de las actualizaciones de ubicacion.
    */
    private LocationRequest mLocationRequest;
/**
* Stores the types of location services the client is interested in using. Used for checking
* settings to determine if the device has optimal location settings.
*/
private LocationSettingsRequest mLocationSettingsRequest;
    // The entry point to Google Play Services.
    private GoogleApiClient mGoogleApiClient;


    @BindView(R.id.text_send_time)      TextView mTextTime;
    @BindView(R.id.text_send_cars)      TextView mTextCars;
    @BindView(R.id.text_send_trucks)    TextView mTextTrucks;
    @BindView(R.id.text_send_motorbikes)TextView mTextMotorbikes;
    @BindView(R.id.text_send_distance)  TextView mTextDistance;
    @BindView(R.id.text_send_speed)     TextView mTextSpeed;
    @BindView(R.id.text_send_surface)   TextView mTextSurface;
    @BindView(R.id.text_result)         TextView mTextResult;
    @BindView(R.id.text_latitude)       TextView mLatitude;
    @BindView(R.id.text_longitude)      TextView mLongitude;
    @BindView(R.id.input_tag)           AutoCompleteTextView mInputTag;
    @BindView(R.id.input_name)          AutoCompleteTextView mInputName;
    @BindView(R.id.input_hour)          TextView mInputHour;
    @BindView(R.id.input_date)          TextView mInputDate;
    @BindView(R.id.check_position)      CheckBox mCheckPosition;
    @BindView(R.id.button_map)          Button   mMapActivity;

    //Lamado cuando se presiona el boton de Hora
    @OnClick(R.id.input_hour)
    public void pickTimeOfMedition() {
        // Opens a 24-hour picker preset to the current time. The text changes only when a time is
        // confirmed.
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        //El TimePickerDialog despliega el dialogo para seleccionar la hora
        TimePickerDialog mTimePicker = new TimePickerDialog(this,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    //Ingreso la hora
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        //Se le agrega un 0 a los segundos, a la hora y a los minutos si tienen solo un digito
                        int seconds = mcurrentTime.get(Calendar.SECOND);
                        // The seconds come from the Calendar read when the dialog opened, since
                        // the picker only offers hours and minutes. Each part is padded to two
                        // digits: hour 7 and minute 5 give "07:05:SS".
                        String sec = String.valueOf(seconds);
                        if(sec.length() == 1){
                            sec = "0"+sec;
                        }
                        String hour = String.valueOf(selectedHour);
                        if(hour.length() == 1){
                            hour = "0"+hour;
                        }
                        String minute = String.valueOf(selectedMinute);
                        if(minute.length() == 1){
                            minute = "0"+minute;
                        }
                        //Se asigna la hora a formato HH:MM:SS al TextView
                        String time = hour + ":" + minute + ":" + sec;
                        mInputHour.setText(time);
                    }
                }, hour, minute, true);
        mTimePicker.show();
    }
    @OnClick(R.id.input_date)
    public void pickDateOfMedition(){
        //A continuacion se obtiene la fecha actual
        final Calendar c = Calendar.getInstance();
        //Y se obtienen los datos de año, mes y dia
        int year   = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is also what DatePickerDialog expects, so it is
        // passed unchanged.
        int month  = c.get(Calendar.MONTH);
        int day    = c.get(Calendar.DAY_OF_MONTH);
        //El DatePickerDialog despliega el dialogo para seleccionar la fecha
        DatePickerDialog mDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            //El metodo obtiene los datos de año, mes y dia de la fecha elegida
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so 1 is added before padding: index 2 gives "03".
                String month = String.valueOf(monthOfYear+1);
                if(month.length() == 1){
                    month = "0"+month;
                }
                String day = String.valueOf(dayOfMonth);
                if(day.length() == 1){
                    day = "0"+dayOfMonth;
                }
                //Se le asigna la fecha a formato YYYY-MM-DD al TextView
                String date = year + "-" + month + "-" + day;
                mInputDate.setText(date);
            }
        }, year, month, day);
        mDatePicker.show();
    }
    //Este metodo ejecuta la activity Mapa
    @OnClick(R.id.button_map)
    public void goToMap(){
        // MapActivity starts from the current automatic position, which is (0, 0) before any fix.
        Intent map = new Intent(this, MapActivity.class);
        map.putExtra("LATITUDE", latitudeAutomatic);
        map.putExtra("LONGITUDE", longitudeAutomatic);
        startActivityForResult(map, PICK_LOCATION_REQUEST);
    }
    @OnClick(R.id.button_send)
    public void sendResult(){
        if(validate()) {
            //Se obtiene el tiempo de medicion (Entero)
            int        time    = Integer.parseInt(mTextTime.getText().toString());
            //Se obtiene la cantidad de cada tipo de vehiculo (Enteros)
            int        cars    = Integer.parseInt(mTextCars.getText().toString());
            int        motorbikes = Integer.parseInt(mTextMotorbikes.getText().toString());
            int        trucks  = Integer.parseInt(mTextTrucks.getText().toString());
            //Se obtiene el resultado (Double)
            String resultString= mTextResult.getText().toString().replace(',','.');
            double     result  = Double.parseDouble(resultString);
            //Se inicializa algunas variables vacias (en caso de que sea Calculo Rapido)
            int distance = 0;
            int speed = 0;
            String surface = "";
            //Si es Calculo Avanzado las variables se rellenan
            if(advancedCalc){
                distance = Integer.parseInt(mTextDistance.getText().toString());
                speed = Integer.parseInt(mTextSpeed.getText().toString());
                surface = mTextSurface.getText().toString();
            }
            //Etiqueta y nombre ingresados por el usuario
            String tag = mInputTag.getText().toString();
            String name = mInputName.getText().toString();
            //Fecha y hora de la evaluacion
            String date = mInputDate.getText().toString();
            String hour  = mInputHour.getText().toString();
            //Ubicacion del Calculo (Booleano para elegir entre Automatico (true) o Manual (false)
            boolean manualOrAutomatic;
            double latitude;
            double longitude;
            //Esto ocurre en caso de que la posicion sea Automatica (obtenida por el GPS)
            if(mCheckPosition.isChecked()){
                manualOrAutomatic = true;
                latitude = latitudeAutomatic;
                longitude = longitudeAutomatic;
            }
            else{
                manualOrAutomatic = false;
                latitude = latitudeManual;
                longitude = longitudeManual;
            }
            // Send to Server
            if (advancedCalc){
                Estimate estimate = new Estimate(advancedCalc, time,cars, motorbikes, trucks, distance,speed, surface, result, tag, name, date, hour, manualOrAutomatic, latitude, longitude);
                sendToServer(estimate);
            }
            else {
                Estimate estimate = new Estimate(advancedCalc, time,cars, motorbikes, trucks, result, tag, name, date, hour, manualOrAutomatic, latitude, longitude);
                sendToServer(estimate);
            }
        }
    }


    /**
     * The codes are distinct so that onActivityResult and onRequestPermissionsResult can tell the
     * requests apart.
     */
    public static final int REQUEST_LOCATION = 1;
    public static final int REQUEST_CHECK_SETTINGS = 2;
    public static final int PICK_LOCATION_REQUEST = 3;
    /**
     * Placeholder text for quick-mode fields. validate treats an hour with this text as missing.
     */
    public final static String NOT_VALUE = "No Considerado";

    /**
     * Order matters here. ButterKnife.bind must run before any view field is used. The location
     * steps must also run in sequence: the settings request is built from mLocationRequest and
     * checked through mGoogleApiClient.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send);
        ButterKnife.bind(this);
        //El teclado no se muestra al iniciar
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //Se crea el ToolBar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            //Se agrega la opcion de boton atras
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //Se obtiene el tiempo, la cantidad de vehiculos y el tipo de calculo de la Activity Anterior
            mTextTime.setText(String.valueOf(bundle.getInt("TIME")));
            mTextCars.setText(String.valueOf(bundle.getInt("CARS")));
            mTextTrucks.setText(String.valueOf(bundle.getInt("TRUCKS")));
            mTextMotorbikes.setText(String.valueOf(bundle.getInt("MOTORBIKES")));
           //Si es Calculo Avanzado se obtienen otras variables
           advancedCalc = bundle.getBoolean("ADVANCED");
           if(advancedCalc){
               mTextDistance.setText(String.valueOf(bundle.getInt("DISTANCE")));
               mTextSpeed.setText(String.valueOf(bundle.getInt("SPEED")));
               mTextSurface.setText(bundle.getString("SURFACE"));
           }
           // Si no es Calculo Avanzado esas variables aparecen como No Considerado
           else{
               mTextDistance.setText(NOT_VALUE);
               mTextSpeed.setText(NOT_VALUE);
               mTextSurface.setText(NOT_VALUE);
           }
           //Se obtiene el resultado con decimal
           String result = String.valueOf(roundDouble(bundle.getDouble("RESULT"), 1));
           mTextResult.setText(result);
        }
        setAutoCompleteAdapters();
        //Se oculta el boton del mapa cuando se usa la posicion automatica
        setCheckBoxListener();
        // The checkbox listener fires only on later changes, so the initial map-button visibility
        // is set here.
        mMapActivity.setVisibility(View.VISIBLE);
        setCurrentDate();
        setCurrentHour();
        // Kick off the process of building a GoogleApiClient and requesting the LocationServices
        // API.
        buildGoogleApiClient();
        createLocationRequest();
        buildLocationSettingsRequest();
        checkLocationSettings();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    // Stop location updates to save battery, but don't disconnect the GoogleApiClient object.
        if (mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume location updates if the GoogleApiClient is already connected.
        if (mGoogleApiClient.isConnected()) {
            startLocationUpdates();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes route the results: REQUEST_CHECK_SETTINGS comes from the settings dialog,
        // PICK_LOCATION_REQUEST from MapActivity.
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    // The settings now allow location, so the last known fix is shown and periodic
                    // updates start.
                    case RESULT_OK:
                        processLastLocation();
                        startLocationUpdates();
                        break;
                    default:
                        break;
                }
                break;
            case PICK_LOCATION_REQUEST:
                switch (resultCode){
                    case RESULT_OK:
                        // Picked coordinates are kept to 7 decimals. Example: -33.448893678
                        // becomes -33.4488937.
                        latitudeManual  = roundDouble(data.getDoubleExtra("LATITUDE", 0), 7);
                        longitudeManual = roundDouble(data.getDoubleExtra("LONGITUDE", 0), 7);
                        // Manual coordinates are shown whatever the checkbox state. The
                        // no-argument updateLocationUI writes only while the box is checked, so
                        // GPS fixes don't overwrite them.
                        updateLocationUI(latitudeManual, longitudeManual);
                    break;
                    case RESULT_CANCELED:
                        Toast.makeText(this, "No se obtuvieron las coordenadas", Toast.LENGTH_SHORT).show();
                    case RESULT_FIRST_USER:
                    break;
                }
            default:
                break;
        }
    }

    /**
     * When preferences hold no saved set, that field gets no adapter and offers no suggestions.
     */
    private void setAutoCompleteAdapters(){
        Set<String> tagSet = getTagSet();
        Set<String> nameSet = getNameSet();
        if(tagSet != null) {
            String[] tags = tagSet.toArray(new String[tagSet.size()]);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, tags);
            mInputTag.setAdapter(adapter);
        }
        if(nameSet != null) {
            String[] names = nameSet.toArray(new String[nameSet.size()]);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
            mInputName.setAdapter(adapter);
        }
    }

    //Recupera las etiquetas guardadas por medio de Preferencias Compartidas
    private Set<String> getTagSet(){
        PreferencesManager preferencesManager = new PreferencesManager(this);
        return preferencesManager.getTagSet();
    }

    //Recupera los nombres guardados por medio de Preferencias Compartidas
    private Set<String> getNameSet(){
        PreferencesManager preferencesManager = new PreferencesManager(this);
        return preferencesManager.getNamesSet();
    }

    /**
     * Adds one tag to the stored set. A Set ignores duplicates, so repeated sends keep one copy.
     * When nothing is stored yet, a new set is started. The stored set is copied before the add:
     * SharedPreferences hands out its own instance, and a changed one is taken as unchanged and
     * not written to the file.
     */
    private void setTagSet(String tag){
        PreferencesManager preferencesManager = new PreferencesManager(this);
        Set<String> set = preferencesManager.getTagSet();
        if(set != null){
            set = new HashSet<>(set);
            set.add(tag);
            preferencesManager.setTagSet(set);
        }
        else{
            Set<String> s = new HashSet<>();
            s.add(tag);
            preferencesManager.setTagSet(s);
        }
    }

    private void setNameSet(String name){
        PreferencesManager preferencesManager = new PreferencesManager(this);
        Set<String> set = preferencesManager.getNamesSet();
        if(set != null){
            set = new HashSet<>(set);
            set.add(name);
            preferencesManager.setNamesSet(set);
        }
        else{
            Set<String> s = new HashSet<>();
            s.add(name);
            preferencesManager.setNamesSet(s);
        }
    }

    private void setCheckBoxListener(){
        mCheckPosition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mMapActivity.setVisibility(View.GONE);
                }
                else{
                    mMapActivity.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setCurrentDate(){
        final Calendar current = Calendar.getInstance();
        int year = current.get(Calendar.YEAR);
        // Same zero-based month as in the picker. The output matches the YYYY-MM-DD form of
        // pickDateOfMedition.
        String month = String.valueOf(current.get(Calendar.MONTH)+1);
        if(month.length() == 1){
            month = "0"+month;
        }
        String day = String.valueOf(current.get(Calendar.DAY_OF_MONTH));
        if(day.length() == 1){
            day = "0"+day;
        }
        //Se la asigna la fecha YYYY-MM-DD al TextView
        String date = year + "-" + month + "-" + day;
        mInputDate.setText(date);
    }

    /**
     * Same HH:MM:SS form as pickTimeOfMedition, using the 24-hour clock.
     */
    private void setCurrentHour(){
        final Calendar current = Calendar.getInstance();
        String hour = String.valueOf(current.get(Calendar.HOUR_OF_DAY));
        if(hour.length() == 1){
            hour = "0"+hour;
        }
        String minute = String.valueOf(current.get(Calendar.MINUTE));
        if(minute.length() == 1){
            minute = "0"+minute;
        }
        //Por ultimo hecho lo necesario se le asigna la hora a formato HH:MM:SS al TextView
        String second = String.valueOf(current.get(Calendar.SECOND));
        if(second.length() == 1){
            second = "0"+second;
        }
        String currentTime = hour + ":" + minute + ":" + second ;
        mInputHour.setText(currentTime);
    }

    // Este Metodo valida en envio de los datos
    public boolean validate() {
        boolean valid = true;
        String tag = mInputTag.getText().toString();
        String name = mInputName.getText().toString();
        String hour = mInputHour.getText().toString();
        // The tag must be at least 3 characters long and contain no space, '/' or '@'.
        if (tag.isEmpty() || tag.length() < 3) {
            mInputTag.setError("Ingrese un tag V\u00e1lido, El Tag debe tener m\u00ednimo un largo 3");
            valid = false;
        } else {
            if (tag.contains(" ") || tag.contains("/") || tag.contains("@")) {
                mInputTag.setError("El tag contiene caract\u00e9res inv\u00e1lidos. No ingrese caract\u00e9res como espacios, / o @");
                valid = false;
            }
            else {
                mInputTag.setError(null);
                setTagSet(mInputTag.getText().toString());
            }
        }
        // The name must be non-empty and contain no '/' or space. Its length is not limited.
        if (name.isEmpty() || name.contains("/") || name.contains(" ")) {
            mInputName.setError("Ingrese un nombre v\u00e1lido. No ingrese caract\u00e9res como espacios o /");
            valid = false;
        } else {
            mInputName.setError(null);
            setNameSet(mInputName.getText().toString());
        }
        if (hour.isEmpty() || hour.equals(NOT_VALUE)) {
            mInputHour.setError("Ingrese una hora v\u00e1lida");
            valid = false;
        }
        else {
            mInputHour.setError(null);
        }
        //Si la posicion es automatica la latitud y longitud no deberian ser ambas 0
        if(mCheckPosition.isChecked()){
            // Both coordinates at 0 means no GPS fix has arrived yet. These fields start at 0 and
            // only onLocationChanged sets them.
            if(latitudeAutomatic == 0 && longitudeAutomatic == 0){
                valid = false;
            }
        }
        //Si la posicion es manual la latitud y longitud no deberian ser ambas 0
        else{
            // Both at 0 means no point was picked on the map, or MapActivity returned no extras,
            // since getDoubleExtra defaults to 0.
            if(latitudeManual == 0 && longitudeManual == 0){
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Rounds half up to the given number of decimals by scaling with 10^places. Example:
     * roundDouble(12.345, 1) scales to 123.45, rounds to 123 and returns 12.3. Math.round rounds
     * halves toward positive infinity, so roundDouble(-0.25, 1) gives -0.2. A negative places
     * throws IllegalArgumentException. A very large places or value saturates the long arithmetic
     * at Long.MAX_VALUE.
     */
    public static double roundDouble(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        long factor = (long) Math.pow(10, places);
        long tmp = Math.round(value * factor);
        return (double) tmp / factor;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION:
                // If request is cancelled, the result arrays are empty. Android cancels a request
                // made while another is pending, so a cancelled one is not asked again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocationUpdates();
                    // Permission granted.
                } else if (grantResults.length > 0) {
                    locationPermissionDenied = true;
                    requestPositionPermissions();
                    // Permission denied.
                }
            break;
        }
    }

    private void requestPositionPermissions(){
        String[] PERMISSIONS_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // When Android says a rationale is due, the request waits for the user to tap the snackbar
        // action. Otherwise the request is made directly, but not after a denial.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.ACCESS_FINE_LOCATION)) {
            Snackbar.make(getCurrentFocus(), R.string.position_rationale, Snackbar.LENGTH_INDEFINITE).setAction(R.string.tutorial_start, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityCompat.requestPermissions(SendActivity.this, PERMISSIONS_LOCATION, REQUEST_LOCATION);
                }
            }).show();
        }
        else if (!locationPermissionDenied)
            ActivityCompat.requestPermissions(this, PERMISSIONS_LOCATION, REQUEST_LOCATION);
    }



    /*
        Funciones para poder obtener la posicion. Si es posible a travez de un listener.
    */
    private synchronized void buildGoogleApiClient() {
        // enableAutoManage ties the client to this activity: it connects in onStart and
        // disconnects in onStop. That is why those overrides only call super.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .enableAutoManage(this, this)
                .build();

    }

    /**
     * Sets up the location request with a fast update interval (1 second) and
     * high accuracy priority.
     */
    private void createLocationRequest() {
        // The fastest interval of 800 ms caps how often fixes requested by other apps are passed
        // on here.
        mLocationRequest = LocationRequest.create()
                .setInterval(1000)
                .setFastestInterval(800)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
    * Uses a {@link com.google.android.gms.location.LocationSettingsRequest.Builder} to build
    * a {@link LocationSettingsRequest} that is used for checking
    * if a device has the needed location settings.
    */
    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        // setAlwaysShow(true) marks location as required, which changes how the resolution dialog
        // is worded.
        builder.addLocationRequest(mLocationRequest).setAlwaysShow(true);
        mLocationSettingsRequest = builder.build();
    }

    private void checkLocationSettings() {
        PendingResult<LocationSettingsResult> result = 
                LocationServices.SettingsApi.checkLocationSettings(
                        mGoogleApiClient,
                        mLocationSettingsRequest
                );
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();
                // SUCCESS starts updates at once. RESOLUTION_REQUIRED asks the user and continues
                // in onActivityResult under REQUEST_CHECK_SETTINGS. SETTINGS_CHANGE_UNAVAILABLE
                // leaves the automatic coordinates at 0.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        startLocationUpdates();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().
                            status.startResolutionForResult(SendActivity.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                           e.printStackTrace();
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        break;
                }
            }
        });
    }

    private void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }

    /**
     * The permission is checked first because the fused API throws SecurityException without it.
     * The result may be null when no fix is known yet.
     */
    private void getLastLocation() throws SecurityException {
        if (isLocationPermissionGranted()) {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        }
        else{
            manageDeniedPermission();
        }
    }

    private void processLastLocation(){
        getLastLocation();
        if (mLastLocation != null) {
            onLocationChanged(mLastLocation);
        }
    }

    private void startLocationUpdates() throws SecurityException {
        if (isLocationPermissionGranted())
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        else
            manageDeniedPermission();
    }

    /**
     * Requests only fine location, and only when no rationale is due and the user has not denied
     * it. Otherwise this does nothing and updates stay off.
     */
    private void manageDeniedPermission(){
            if (!locationPermissionDenied && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)){
                    String[] PERMISSIONS_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};
                    ActivityCompat.requestPermissions(this, PERMISSIONS_LOCATION, REQUEST_LOCATION);
            }
        }

    private boolean isLocationPermissionGranted(){
        int permission = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // On the first connection and on every reconnection, the last known fix is shown at once,
        // before periodic updates deliver new ones.
        processLastLocation();
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects right away after a suspension. onConnected then restarts the updates.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Toast.makeText(this, "Error de conexi\u00f3n con el c\u00f3digo:" + connectionResult.getErrorCode(), Toast.LENGTH_LONG).show();
    }

    /**
     * Automatic coordinates are updated on every fix, even while the checkbox is unchecked, so
     * switching to automatic later already has a position.
     */
    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
        latitudeAutomatic = mLastLocation.getLatitude();
        longitudeAutomatic = mLastLocation.getLongitude();
        updateLocationUI();
    }

    /**
     * Writes only while automatic is checked, so manually picked coordinates stay on screen.
     */
    private void updateLocationUI() {
        if(mCheckPosition.isChecked()) {
            mLatitude.setText(String.valueOf(latitudeAutomatic));
            mLongitude.setText(String.valueOf(longitudeAutomatic));
        }
    }

    private void updateLocationUI(double latitude, double longitude) {
        mLatitude.setText(String.valueOf(latitude));
        mLongitude.setText(String.valueOf(longitude));
    }

    private void sendToServer(final Estimate estimate) {
        final ProgressDialog progressDialog = new ProgressDialog(SendActivity.this, R.style.DarkDialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Enviando Resultados...");
        progressDialog.show();

        // The Handler is created on the main thread, so the request runs there after a fixed 5000
        // ms while the progress dialog is showing. Retrofit delivers enqueue callbacks on the
        // Android main thread, so the dialogs and toasts below can touch the UI directly.
        new Handler().postDelayed(

        new Runnable() {
            @Override
            public void run() {
        RestClient apiService = new RestClient();
        Call<Result> postEstimate = apiService.getApiService().postEstimate(estimate);

        try {
            postEstimate.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    try {
                        // body() is null for a non-2xx response. The resulting
                        // NullPointerException is caught below and shown as a receive error.
                        Result result = response.body();

                        // Only code 201 together with a positive result counts as published.
                        // Anything else dismisses the progress dialog and shows a failure toast.
                        if (result.getCode() == 201 && result.isResult()) {
                            // The dialog is not cancelable, so only its button closes it, and that
                            // button also finishes the activity.
                            AlertDialog.Builder builder = new AlertDialog.Builder(SendActivity.this);
                            builder.setMessage("Resultados publicados correctamente en www.resultados.example\nLos resultados enviados son de car\u00e1cter p\u00fablico.").setTitle("Env\u00edo Exitoso")
                                .setPositiveButton("Entendido", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        finish();
                                    }
                                })
                                .setCancelable(false);
                            AlertDialog dialog = builder.create();
                            
                            dialog.show();
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "No se pudo enviar los resultados", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Error al recibir respuestas", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    progressDialog.dismiss();
                    t.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Error al enviar los resultados al Servidor", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown synchronously while building or enqueuing the call. The
            // progress dialog is dismissed on every path.
            progressDialog.dismiss();
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Error al enviar los resultados", Toast.LENGTH_LONG).show();
        }
            }
        }, 5000);
    }
}
