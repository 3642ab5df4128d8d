package Service.NewApi;

import Delegates.pActionListenerCallback;

import Objects.CoreObjects.NSDictionary;
import Objects.SettingsObjects.ioCustomerUploadFileType;

import Util.DesignUtility;
import Util.Enums;
import Util.M;

import android.graphics.Bitmap;
import android.util.Base64;

/**
 * Documents for a level upgrade: the document types per customer group, and the upload of one
 * photographed document. Null results never reach the callback.
 */
public class SrvCustomer {

    //GET {{URL}}/customer/upload-file-types
    public static void GET_CustomerUploadFileTypes(final pActionListenerCallback callback) {
        M.mnNewService().makeRequest(null, "customer/upload-file-types", ioCustomerUploadFileType.class, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });
    }

    /**
     * The photo goes as Base64 PNG text; a copy is converted, so the caller's bitmap stays usable.
     * fileTypeId is the document type's id.
     */
    //POST {{URL}}/customer/documents
    public static void POST_CustomerDocuments(final int fileTypeId, final Bitmap photo, final pActionListenerCallback callback) {
        NSDictionary body = new NSDictionary() {{
            put("fileTypeId", fileTypeId);
            put("file", Base64.encodeToString(DesignUtility.ConvertBitmapToByteArray(photo.copy(Bitmap.Config.ARGB_8888, false)), Base64.NO_WRAP));
        }};
        M.mnNewService().makeRequest(body, "customer/documents", null, Enums.ServiceMethodType.ServiceMethodTypePost, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });
    }
}
