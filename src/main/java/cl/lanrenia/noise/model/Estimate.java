/*
 * Mutable data record describing one measurement to post through RestRequest: counts, the optional
 * advanced inputs, the computed result, labels, date and time strings, and a location. The two
 * constructors differ only in whether distance, speed and surface are set. Fields can be changed
 * through setters but have no getters.
 */
package cl.lanrenia.noise.model;

public class Estimate {

    /**
     * Holds whatever flag the caller passes; nothing in this type interprets it.
     */
    private boolean type;
    private int time;
    private int cars;
    private int motorbikes;
    private int trucks;
    private int distance;
    private int speed;
    private String surface;
    private double result;
    private String tag;
    private String name;
    private String date;
    private String hour;
    /**
     * Stored as given, independent of latitude and longitude; no check ties this flag to the
     * coordinates.
     */
    private boolean position;
    private double latitude;
    private double longitude;

    /**
     * Constructor for an estimate that includes distance, speed and surface.
     */
    public Estimate(boolean type, int time, int cars, int motorbikes, int trucks, int distance, int speed, String surface, double result, String tag, String name, String date, String hour, boolean position, double latitude, double longitude) {
        this.type = type;
        this.time = time;
        this.cars = cars;
        this.motorbikes = motorbikes;
        this.trucks = trucks;
        this.distance = distance;
        this.speed = speed;
        this.surface = surface;
        this.result = result;
        this.tag = tag;
        this.name = name;
        this.date = date;
        this.hour = hour;
        this.position = position;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Leaves distance and speed at 0 and surface null, so the advanced inputs are
     * indistinguishable from zero values here.
     */
    public Estimate(boolean type, int time, int cars, int motorbikes, int trucks, double result, String tag, String name, String date, String hour, boolean position, double latitude, double longitude) {
        this.type = type;
        this.time = time;
        this.cars = cars;
        this.motorbikes = motorbikes;
        this.trucks = trucks;
        this.result = result;
        this.tag = tag;
        this.name = name;
        this.date = date;
        this.hour = hour;
        this.position = position;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setCars(int cars) {
        this.cars = cars;
    }

    public void setMotorbikes(int motorbikes) {
        this.motorbikes = motorbikes;
    }

    public void setTrucks(int trucks) {
        this.trucks = trucks;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setSurface(String surface) {
        this.surface = surface;
    }

    public void setResult(double result) {
        this.result = result;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setPosition(boolean position) {
        this.position = position;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Joins 13 values with pipes and leaves out distance, speed and surface, so two estimates that
     * differ only in those fields print the same. A null string field prints as null.
     */
    @Override
    public String toString() {
        String s = type + "|" + time + "|" + cars + "|" + motorbikes + "|" + trucks  + "|" + result + "|" + tag + "|" + name + "|" + date + "|" + hour + "|" + position + "|" + latitude + "|" + longitude;

        return s;

    }
}
