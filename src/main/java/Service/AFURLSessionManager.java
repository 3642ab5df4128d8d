/*
 * Performs one HTTP request per instance on a worker thread and reports the result to a
 * pServiceCallBack on the Android main thread. The constructor stores the request settings, and
 * resume starts a thread that runs doInBackground and posts onPostExecute to the main looper.
 * doInBackground sets headers through mnServiceManager_New, writes a UTF-8 body for non-GET
 * methods and leaves the status and error text in respCode and err. onPostExecute passes these on
 * together with the body parsed as a JSON object, a JSON array or an empty object.
 */
package Service;

import Delegates.pServiceCallBack;

import Managers.NewManagers.mnServiceManager_New;

import Objects.CoreObjects.NSDictionary;

import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AFURLSessionManager {
    // request parametreleri sınıf içinde tutuluyor.
    
    String url;
    Enums.ServiceMethodTokenType tokenType;
    String methodType; // get or post
    Object params;
    pServiceCallBack callBack;
    NSDictionary headerParameters;
    
    static String boundary = "------ExampleBoundary4QuqLuM1cE5lMwCy";
    static String lineEnd = "\r\n";
    static String tail = lineEnd + "--" + boundary + "--" + lineEnd;
    static String start = "--" + boundary + lineEnd;
    static String end = "--" + boundary + "--" + lineEnd;
    /**
     * Both are written on the worker thread and read in onPostExecute; respCode stays 0 when an
     * exception occurs before the status is read.
     */
    int respCode;
    String err;
    
    public AFURLSessionManager(String url, Enums.ServiceMethodTokenType tokenType, String methodType, Object params,
                               NSDictionary headerParameters, pServiceCallBack callBack) {
        this.url = url;
        this.tokenType = tokenType;
        this.methodType = methodType;
        this.params = params;
        this.headerParameters = headerParameters;
        this.callBack = callBack;
    }
    
    //resume
    public void resume() {

        // request runs on a background thread, result is delivered on the main thread
        Thread thread = new Thread(() -> {
            // Every call starts a new thread, so calling resume twice sends the request twice.
            final String result = doInBackground();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onPostExecute(result);
                }
            });
        });
        thread.start();

    } 
    
    /**
     * Returns the body text for any status, or null when an exception occurs first; err gets the
     * body of a non-200 reply or the exception text.
     */
    protected String doInBackground() {
    
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        String responseStr = null;

                // This is a static setting, so it stops redirect following for every
                // HttpURLConnection in the process, and a 3xx reply takes the non-200 path.
                HttpURLConnection.setFollowRedirects(false);
        
                try {
        
                   	M.AccessToken();
        
                   	URL uri = new URL(url);

                   	urlConnection = (HttpURLConnection)uri.openConnection();
        
                   	//header
                   	urlConnection.setRequestMethod(methodType);
        
                   	urlConnection.setUseCaches(false);
        
                   	M.AccessToken();
        
        
                   	// PreToken sends headers without a token and AccessToken adds M.AccessToken();
                   	// any other token type sets no headers here.
                   	if( tokenType == Enums.ServiceMethodTokenType.ServiceMethodTokenTypePreToken) {
                   		mnServiceManager_New.setRequestHeadersWithHeaders(urlConnection, null, headerParameters);
                   	}
                   	else if (tokenType == Enums.ServiceMethodTokenType.ServiceMethodTokenTypeAccessToken) {
                   		mnServiceManager_New.setRequestHeadersWithHeaders(urlConnection, M.AccessToken(), headerParameters);
                   	}
                   		
                   	// GET sends no body and is connected implicitly by getResponseCode below;
                   	// other methods must open the output stream only after all headers are set.
                   	if (!methodType.equals(Statics.mtGET)){
			
                   		//header
                   		urlConnection.setDoOutput(true);
                   		urlConnection.setDoInput(true);
			
                   		DataOutputStream request = new DataOutputStream(urlConnection.getOutputStream());
			

                   		//body
                   		if (!methodType.equals(Statics.mtGET) && this.params != null){
                   			String parameters = mnServiceManager_New.createReqBody(this.params);
                   			
                   			request.write(parameters.getBytes("UTF-8"));
                   		}
			
               			request.flush();
               			request.close();

                   		urlConnection.connect();
                   	}
                   	// Any status other than 200, including other 2xx codes, is read from the error
                   	// stream (or the input stream when there is none) and also stored in err.
                   	respCode = urlConnection.getResponseCode();
                   	if (respCode==HttpURLConnection.HTTP_OK){    
                   		
                   		reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                   	
                   		StringBuilder sb = new StringBuilder();
                   		String line = null;
                            
                   		// readLine drops line breaks, so the body is joined into one line, which
                   		// JSON parsing does not depend on.
                   		while ((line = reader.readLine()) != null) {
            				sb.append(line);
            			}
            			 
                   		responseStr = sb.toString();

                   		url.contains("wallet");

                   	}        	
                   	else {
                   		// getErrorStream is null when there is no error body, as for a 201 or 3xx
                   		// reply; for a 4xx or 5xx without one, getInputStream throws and the catch
                   		// below records it.
                   		reader = new BufferedReader(new InputStreamReader(urlConnection.getErrorStream() != null ? urlConnection.getErrorStream() : urlConnection.getInputStream()));
                   		
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                   		
                     	while ((line = reader.readLine()) != null) {
                  			sb.append(line);
                  		}
                  		
                     	responseStr = sb.toString();
                     	err = responseStr;
                   	}	
                }
                catch(Exception e) {
                    // responseStr stays null here, so onPostExecute sends an empty JSONObject with
                    // this text as err.
                    err = e.toString();
                }    
        
                finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        }
                        catch (IOException ex) {
                        }
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
        
                return responseStr;
            }
    
    /**
     * For example, a 404 with body {"msg":"x"} yields CompletedHandler with the parsed object, the
     * same text as err, and 404; a 200 with the plain text OK fails both parses and yields an
     * empty JSONObject with err null.
     */
    protected void onPostExecute(String response) {
        if (!Utility.StringIsNullOrEmpty(response)) {
            JSONObject serviceResponse;
            try {
                serviceResponse = new JSONObject(response);
                callBack.CompletedHandler(serviceResponse,err,respCode);
                return;

            }
            catch (JSONException e) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    callBack.CompletedHandler(jsonArray,err,respCode);
                    return;

                } catch (JSONException je) {
                    callBack.CompletedHandler(new JSONObject(),err,respCode);
                    return;

                }
            }
        }
        else {
            callBack.CompletedHandler(new JSONObject(),err,respCode);
            return;

        }
    }

}
