package cl.lanrenia.noise.util;

public class Util {

    public static int[] minutes = {10, 15, 20, 25, 30};

    public static int[] distances = {3, 4, 5, 6, 7, 8, 9, 10};

    public static int[] speeds = {30, 40, 50, 60};

    /**
     * Four rows by eight columns, matching the lengths of speeds and of the surface list.
     */
    public static double[][] adjust = {
            {0.0,   1, 2, 3,   1, 0.0, 0.0,  0.0},
            {0.0,  1.5, 2.5, 4.5,  1, 0.0, 0.0,  0.0},
            {0.0,   2, 3, 6,   1, 0.0, 0.0,  0.0},
            {0.0,   2, 3, 6,   1, -2, -4.0,  -5.0 } };

    /**
     * Header name and value pairs for JSON requests.
     */
    public static String AUTHORIZATION_KEY = "Authorization";
    public static String AUTHORIZATION_VALUE = "YOUR_AUTHORIZATION_VALUE";
    public static String CONTENT_TYPE_KEY = "Content-Type";
    public static String CONTENT_TYPE_VALUE = "application/json";

    /**
     * The results server that RestClient posts to.
     */
    public static String BASE_URL = "http://www.resultados.example/";

}
