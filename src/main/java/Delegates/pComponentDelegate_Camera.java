/*
 * Declares two click callbacks, camera and file upload, each receiving the sender.
 */
package Delegates;

public interface pComponentDelegate_Camera {
    void cameraClicked(Object sender);
    void fileUploadClicked(Object sender);
}
