/*
 * Checks Decibel through equalities between estimates rather than fixed levels. It shows that a
 * truck weighs as seven cars and a motorbike as two, and that counts over different lapses with
 * the same hourly flow give the same level. In the advanced form, surface and distance shift the
 * level by set amounts.
 */
package cl.lanrenia.noise;

import org.junit.Test;

import cl.lanrenia.noise.model.Decibel;

import static org.junit.Assert.assertEquals;

/**
 * The tests pass Decibel a lapse index and the car, truck and motorbike counts. The advanced form
 * adds distance, speed and surface indices, in that order.
 */
public class DecibelTest {

    @Test
    public void basicWeighsTrucksAsSevenCarsAndMotorbikesAsTwo() {
        // Lapse index 0 in both, so only the weighting of vehicle types differs.
        assertEquals(new Decibel(0, 7, 0, 0).getResult(), new Decibel(0, 0, 1, 0).getResult(), 1e-9);
        assertEquals(new Decibel(0, 2, 0, 0).getResult(), new Decibel(0, 0, 0, 1).getResult(), 1e-9);
        // The same hourly flow gives the same level: 50 in 10 minutes, 125 in 25.
        assertEquals(new Decibel(0, 50, 0, 0).getResult(), new Decibel(3, 125, 0, 0).getResult(), 1e-9);
    }

    @Test
    public void advancedCountsVehiclesPerHourForEveryLapse() {
        // 250 in 25 minutes and 300 in 30 are both 600 an hour.
        assertEquals(new Decibel(4, 300, 0, 0, 7, 3, 0).getResult(),
                new Decibel(3, 250, 0, 0, 7, 3, 0).getResult(), 1e-9);
        // 100 vehicles at index 0 match 250 at index 3, so index 0 is 10 minutes here as well: 600
        // an hour in both.
        assertEquals(new Decibel(0, 100, 0, 0, 7, 3, 0).getResult(),
                new Decibel(3, 250, 0, 0, 7, 3, 0).getResult(), 1e-9);
        // 60 trucks of 1005 vehicles are 5.97 % heavy, not 5 % (which gave 71.33).
        assertEquals(71.762, new Decibel(4, 900, 60, 45, 7, 1, 1).getResult(), 1e-3);
    }

    @Test
    public void advancedLooksUpSurfaceBySpeedAndCorrectsForDistance() {
        // Reference level at speed index 3 and surface index 0. The next comparisons keep the flow
        // equal, so only the surface term differs.
        double smooth60 = new Decibel(1, 400, 20, 10, 7, 3, 0).getResult();
        assertEquals(-5.0, new Decibel(1, 400, 20, 10, 7, 3, 7).getResult() - smooth60, 1e-9);
        double smooth30 = new Decibel(1, 400, 20, 10, 7, 0, 0).getResult();
        // At speed index 0, surface 7 changes nothing while surface 3 adds 3 dB. So the surface
        // correction depends on speed.
        assertEquals(0.0, new Decibel(1, 400, 20, 10, 7, 0, 7).getResult() - smooth30, 1e-9);
        assertEquals(3.0, new Decibel(1, 400, 20, 10, 7, 0, 3).getResult() - smooth30, 1e-9);
        // 3 m from the centre is 10 log10(10 / 3) louder than 10 m.
        assertEquals(10 * Math.log10(10 / 3.0),
                new Decibel(1, 400, 20, 10, 0, 3, 0).getResult() - smooth60, 1e-9);
    }
}
