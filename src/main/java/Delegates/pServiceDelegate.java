/*
 * Declares one callback that receives a coServiceResult and an accompanying info string.
 */
package Delegates;

import Objects.CoreObjects.coServiceResult;

public interface pServiceDelegate {
    void serviceResponse(coServiceResult response, String info);
}
