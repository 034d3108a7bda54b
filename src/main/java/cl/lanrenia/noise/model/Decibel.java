/*
 * Turns traffic counts into a sound level, using one of two formulas chosen by the constructor.
 * The four-argument form uses a weighted vehicle count and a natural-log fit. The seven-argument
 * form uses distance, speed and surface indexes into the Util tables and a speed- and
 * heavy-share-based model with distance correction.
 */
package cl.lanrenia.noise.model;

import java.io.Serializable;

import cl.lanrenia.noise.util.Util;

/**
 * Estimates a level from vehicle counts. The result is computed once in the constructor, and later
 * getters do not recompute it. Serializable, so that MainActivity keeps it across recreation.
 */
public class Decibel implements Serializable {

    /**
     * An index into Util.minutes, not a number of minutes.
     */
    private int timelapseCounting;

    private int vehiclesNumber;
    private int trucksNumber;
    private int motorbikesNumber;

    /**
     * Indexes into Util.distances, Util.speeds and Util.adjust. A value of -1 means the instance
     * uses the basic formula.
     */
    private int centerDistance;
    private int averageSpeed;
    private int streetSurface;

    private double result;

    public Decibel(int timelapseCounting, int vehiclesNumber, int trucksNumber, int motorbikesNumber) {

        this.timelapseCounting = timelapseCounting;
        this.vehiclesNumber = vehiclesNumber;
        this.trucksNumber = trucksNumber;
        this.motorbikesNumber = motorbikesNumber;

        // With these -1 values, calling getAdvancedCalculation on a basic instance would index -1
        // and throw ArrayIndexOutOfBoundsException.
        this.centerDistance = -1;
        this.averageSpeed = -1;
        this.streetSurface = -1;

        result = getBasicCalculation();
    }

    public Decibel(int timelapseCounting, int vehiclesNumber, int trucksNumber, int motorbikesNumber, int centerDistance, int averageSpeed, int streetSurface) {

        this.timelapseCounting = timelapseCounting;

        this.vehiclesNumber = vehiclesNumber;
        this.trucksNumber = trucksNumber;
        this.motorbikesNumber = motorbikesNumber;

        this.centerDistance = centerDistance;
        this.averageSpeed = averageSpeed;
        this.streetSurface = streetSurface;

        result = getAdvancedCalculation();
    }

    public double getBasicCalculation() {

        int minutes = Util.minutes[getTimelapseCounting()];
        // trucks weigh as 7 cars, motorbikes as 2
        double equivalentVehicles = (getVehiclesNumber() + getTrucksNumber() * 7
                + getMotorbikesNumber() * 2);

        // The flow is scaled to vehicles per hour before the natural log is taken. For example, 10
        // cars, 1 truck and 2 motorbikes give 21 equivalents; over 15 minutes that is 84 per hour,
        // and 40.5312 + 4.37847·ln 84 ≈ 59.9. With no vehicles, log(0) makes the result -Infinity.
        double lEquivalentV = 40.5312 + 4.37847 * Math.log(
                60.0 * (equivalentVehicles / minutes)
        );

        double lEquivalentRefAVG = 38.7171 + 4.52363 * Math.log(
                60.0 * (equivalentVehicles / minutes)
        );

        return lEquivalentV;
    }

    public double getAdvancedCalculation() {

        int minutes = Util.minutes[getTimelapseCounting()];
        double distance = Util.distances[getCenterDistance()];

        int speed = Util.speeds[getAverageSpeed()];
        // The adjustment table is indexed by the speed index first and the surface index second.
        double adjust = Util.adjust[getAverageSpeed()][getStreetSurface()];


        // vehicles per hour
        double qHour = 60.0 / minutes
                * (getVehiclesNumber() + getTrucksNumber() + getMotorbikesNumber());

        // percentage of heavy vehicles
        double pHeavies = getTrucksNumber() * 100.0 * (60.0 / minutes)
                /
                (
                        (getVehiclesNumber() + getTrucksNumber() + getMotorbikesNumber())
                                * (60.0 / minutes)
                );

        double lLights = 27.7 + 10.0 * Math.log10(
                1.0 + Math.pow((0.02 * speed), 3.0)
        );

        double lHeavies = 23.1 + 12.5 * Math.log10(speed);

        double lTotal = lHeavies - lLights;

        // Corrects the 25 m level for speed, comparing the heavy-vehicle level with the
        // light-vehicle level at this speed and weighting by pHeavies.
        double cSpeed = lLights - 37.3 + 10.0 * Math.log10(
                (100.0 + Math.pow(10.0, 0.1 * lTotal) * pHeavies)
                        /
                        (100.0 + 8.23 * pHeavies)
        );
        // Level at the 25 m reference distance, with heavy vehicles weighting the hourly flow.
        double l25 = 37.3 + 10.0 * Math.log10(
                (1.0 + 0.082 * pHeavies) * qHour
        );


        double lMe = l25 + cSpeed + adjust;

        // Distances beyond 25 m lower the level; for example, 50 m subtracts 10·log10(2) ≈ 3.01.
        double adjustedDistance = 10.0 * Math.log10(distance / 25.0);
        double adjustedRls = lMe - adjustedDistance;

        return adjustedRls;

    }


    public int getTimelapseCounting() {
        return timelapseCounting;
    }

    public int getVehiclesNumber() {
        return vehiclesNumber;
    }

    public int getTrucksNumber() {
        return trucksNumber;
    }

    public int getMotorbikesNumber() {
        return motorbikesNumber;
    }

    public int getCenterDistance() {
        return centerDistance;
    }

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public int getStreetSurface() {
        return streetSurface;
    }

    public double getResult() {
        return result;
    }
}
