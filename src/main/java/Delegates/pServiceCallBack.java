/*
 * Declares an upload-progress message callback and a completion handler that receives a response
 * object, its text and an integer code.
 */
package Delegates;

public interface pServiceCallBack {
    void UploadProgress(String message);
    void CompletedHandler(Object response, String responseString, int responseCode);
}
