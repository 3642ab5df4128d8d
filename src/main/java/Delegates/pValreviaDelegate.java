/*
 * Declares four no-argument callbacks: confirm and retry for doc, and confirm and retry for face.
 */
package Delegates;

public interface pValreviaDelegate {
    void docConfirmCalled();
    void docRetryCalled();
    void faceConfirmCalled();
    void faceRetryCalled();
}
