/*
 * Gson fills both private fields by reflection from the response body. A missing key leaves 0 or
 * false.
 */
package cl.lanrenia.noise.model;

/**
 * Response body of RestRequest.postEstimate, read by Gson.
 */
public class Result {

    private int code;
    private boolean result;

    public int getCode() {
        return code;
    }

    public boolean isResult() {
        return result;
    }
}
