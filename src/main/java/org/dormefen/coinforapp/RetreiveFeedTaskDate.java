/*
 * Fetches a fixed web page on a background thread and extracts a Hijri date string from its HTML
 * into Global.strHijriDate. doInBackground reads the whole response body line by line and returns
 * it, or null if the request throws. onPostExecute runs on the UI thread, parses that text and
 * always sets Global.IsDateLoaded to true, so readers can tell the attempt has finished.
 */
package org.dormefen.coinforapp;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

class RetreiveFeedTaskDate extends AsyncTask<Activity, Void, String> {

	private Activity mainUI;
	private Exception exception;

	protected void onProgressUpdate() {

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected String doInBackground(Activity... urls) {

		try {

			mainUI = urls[0];

			String strLink = "http://timesprayer.com/en/hijri-date-in-saudi-arabia.html";

			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			HttpGet httpGet = new HttpGet(strLink);
			HttpResponse response = httpClient.execute(httpGet, localContext);

			String line = "";
			String rString = "";

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));

			try {
				// A read error partway through keeps the lines already read, so a partial page can
				// still reach onPostExecute.
				while ((line = reader.readLine()) != null) {
					rString += line + "\n";

				}
			} catch (Exception e) {
				System.out.println("error occured");
				e.printStackTrace();
			}
			httpClient.getConnectionManager().shutdown();

			System.out.println("exiting doonbackground....");
			return rString;

		} catch (Exception e) {

			exception = e;
			return null;
		}

	}

	@Override
	protected void onPostExecute(String feed) {
		Global.strHijriDate = "";
		try {
			// A null feed throws here and, like a split that yields too few pieces, is caught,
			// leaving the date empty.
			if (feed.length() > 0) {

				// the Hijri date is the last text of the fifth div in the details table
				String strYearsParts = feed.split("class=\"details\"")[1]
						.split("</table>")[0];
				// If the fifth chunk ends with "<td><span>TEXT", splitting on '>' leaves "TEXT" as
				// the last piece.
				String[] strList = strYearsParts.split("</div>")[4].split(">");
				Global.strHijriDate = strList[strList.length - 1];
			}
		} catch (Exception ex) {
			Global.strHijriDate = "";
		}

		Global.IsDateLoaded = true;

	}
}
