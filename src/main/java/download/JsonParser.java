/*
 * Downloads a URL's body over HttpURLConnection, joins its lines and parses the text as a
 * JSONObject. The text and the parsed result live in static fields, so every instance shares them
 * and each call overwrites them.
 */
package download;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {


    public static JSONObject json;
    public static String rawResponse="";

    public JSONObject fetchJson(String url){

        StringBuilder json = new StringBuilder();
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();

            BufferedInputStream bufferedInputStream = new BufferedInputStream(con.getInputStream());

            BufferedReader stream = new BufferedReader(new InputStreamReader(bufferedInputStream));

            String reading = "";

            // readLine strips line breaks, so lines are joined with nothing between them; a
            // failure midway is only printed and keeps the text read so far.
            while ((reading = stream.readLine()) != null ){json.append(reading);}
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }

        rawResponse = json.toString();

        // Clears the shared result first so a parse failure returns null instead of an earlier
        // call's object.
        JsonParser.json = null;
        // try parse the string to a JSON object
        try {
            this.json = new JSONObject(rawResponse);
        } catch (JSONException e) {
            Log.e("JsonParser.java", "Error parsing data " + e.toString());
        }


        return this.json;
    }
}
