/*
 * Wraps the verify routes as asynchronous calls: each public method names its route and answer
 * class and hands both, with the caller's body and callback, to the private post helper. post asks
 * the held ApiClient to build a POST request (URL, default headers, JSON body) on the calling
 * thread, queues it and returns the queued Call. All methods share the one ApiClient field, which
 * can be read or replaced, so its base path, headers and certificates apply to every route.
 */
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.BaseResponse;
import io.swagger.client.model.SignedMessageBaseRequest;
import io.swagger.client.model.SignedMessageVerifyAppointmentCancelRequest;
import io.swagger.client.model.SignedMessageVerifyAppointmentListMobileRequest;
import io.swagger.client.model.SignedMessageVerifyAppointmentSaveMobileRequest;
import io.swagger.client.model.SignedMessageVerifyAvailableAppointmentListRequest;
import io.swagger.client.model.SignedMessageVerifyCallIntegrationAddRequest;
import io.swagger.client.model.SignedMessageVerifyCallLogAddRequest;
import io.swagger.client.model.SignedMessageVerifyCallSessionAddRequest;
import io.swagger.client.model.SignedMessageVerifyCallSessionCloseRequest;
import io.swagger.client.model.SignedMessageVerifyCallSessionHandicappedRequest;
import io.swagger.client.model.SignedMessageVerifyCallSessionInfoAddRequest;
import io.swagger.client.model.SignedMessageVerifyCallSessionRoomRequest;
import io.swagger.client.model.SignedMessageVerifyDocumentSignGetMobileRequest;
import io.swagger.client.model.SignedMessageVerifyDocumentSignSetMobileRequest;
import io.swagger.client.model.VerifyAppointmentAddResponse;
import io.swagger.client.model.VerifyAppointmentCancelResponse;
import io.swagger.client.model.VerifyAppointmentListMobileResponse;
import io.swagger.client.model.VerifyAvailableAppointmentListResponse;
import io.swagger.client.model.VerifyCallFaceAddResponse;
import io.swagger.client.model.VerifyCallIDChipAddResponse;
import io.swagger.client.model.VerifyCallIDDocAddResponse;
import io.swagger.client.model.VerifyCallIntegrationAddResponse;
import io.swagger.client.model.VerifyCallLogAddResponse;
import io.swagger.client.model.VerifyCallResultResponse;
import io.swagger.client.model.VerifyCallSessionAddResponse;
import io.swagger.client.model.VerifyCallSessionCloseResponse;
import io.swagger.client.model.VerifyCallSessionHandicappedResponse;
import io.swagger.client.model.VerifyCallSessionInfoAddResponse;
import io.swagger.client.model.VerifyCallSessionRoomResponse;
import io.swagger.client.model.VerifyCallTypeNameListResponse;
import io.swagger.client.model.VerifyDocumentSignGetMobileResponse;
import io.swagger.client.model.VerifyDocumentSignSetMobileResponse;
import io.swagger.client.model.VerifyMobileParameterGetResponse;
import io.swagger.client.model.VerifySignedMessageCallFaceAddRequest;
import io.swagger.client.model.VerifySignedMessageCallIDChipAddRequest;
import io.swagger.client.model.VerifySignedMessageCallIDDocAddRequest;
import io.swagger.client.model.VerifySignedMessageCallVideoMobileAddRequest;

import okhttp3.Call;

/**
 * The back office's verification operations. Each method apiVerify<Op>PostAsync sends its body as JSON
 * with POST to <base path>/api/Verify/<Op> and reads the answer into the listed type. Every body is a
 * signed envelope (Message plus Signature, some with Base64 content beside them); every answer carries
 * IsSuccessful, Result, Warning and ReferenceId. Routes:
 * <pre>
 * route                                      body                                                answer
 * POST /api/Verify/AppointmentAvailableList  SignedMessageVerifyAvailableAppointmentListRequest  VerifyAvailableAppointmentListResponse
 * POST /api/Verify/AppointmentCancel         SignedMessageVerifyAppointmentCancelRequest         VerifyAppointmentCancelResponse
 * POST /api/Verify/AppointmentList           SignedMessageVerifyAppointmentListMobileRequest     VerifyAppointmentListMobileResponse
 * POST /api/Verify/AppointmentSave           SignedMessageVerifyAppointmentSaveMobileRequest     VerifyAppointmentAddResponse
 * POST /api/Verify/CallTypeList              SignedMessageBaseRequest                            VerifyCallTypeNameListResponse
 * POST /api/Verify/FaceAdd                   VerifySignedMessageCallFaceAddRequest               VerifyCallFaceAddResponse
 * POST /api/Verify/IDChipAdd                 VerifySignedMessageCallIDChipAddRequest             VerifyCallIDChipAddResponse
 * POST /api/Verify/IDDocAdd                  VerifySignedMessageCallIDDocAddRequest              VerifyCallIDDocAddResponse
 * POST /api/Verify/IntegrationAdd            SignedMessageVerifyCallIntegrationAddRequest        VerifyCallIntegrationAddResponse
 * POST /api/Verify/LogAdd                    SignedMessageVerifyCallLogAddRequest                VerifyCallLogAddResponse
 * POST /api/Verify/ResultGet                 SignedMessageBaseRequest                            VerifyCallResultResponse
 * POST /api/Verify/SessionAdd                SignedMessageVerifyCallSessionAddRequest            VerifyCallSessionAddResponse
 * POST /api/Verify/SessionClose              SignedMessageVerifyCallSessionCloseRequest          VerifyCallSessionCloseResponse
 * POST /api/Verify/SessionInfoAdd            SignedMessageVerifyCallSessionInfoAddRequest        VerifyCallSessionInfoAddResponse
 * POST /api/Verify/SessionRoom               SignedMessageVerifyCallSessionRoomRequest           VerifyCallSessionRoomResponse
 * POST /api/Verify/SessionUpdate             SignedMessageVerifyCallSessionHandicappedRequest    VerifyCallSessionHandicappedResponse
 * POST /api/Verify/SettingGet                SignedMessageBaseRequest                            VerifyMobileParameterGetResponse
 * POST /api/Verify/SigningGet                SignedMessageVerifyDocumentSignGetMobileRequest     VerifyDocumentSignGetMobileResponse
 * POST /api/Verify/SigningSet                SignedMessageVerifyDocumentSignSetMobileRequest     VerifyDocumentSignSetMobileResponse
 * POST /api/Verify/VideoAdd                  VerifySignedMessageCallVideoMobileAddRequest        BaseResponse
 * </pre>
 * The other clients: POST /api/Auth/Token (AuthApi), POST /api/Auth2/Token (Auth2Api), GET /api/Status/Get
 * (StatusApi). Verify calls carry the header "Authorization: bearer <token>" (ServiceApis adds it); an
 * HTTP status outside 2xx reaches onFailure. All answers come back on an OkHttp thread.
 */
public class VerifyApi {
    /**
     * Not final, unlike the Auth clients, so setApiClient can swap it; it starts on the shared
     * OkHttp pool with ApiClient's default base path.
     */
    private ApiClient apiClient = new ApiClient();

    /**
     * Returns the live client, so setting the base path or adding default headers on it changes
     * every request this object builds afterwards.
     */
    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * Calls already built keep the OkHttp client and headers they were made with; only later calls
     * use the new client. With null, the next call throws NullPointerException.
     */
    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Builds on the calling thread, then queues. The generic signature ties the answer class to
     * the callback's T, so Gson's parse result goes to onSuccess as that type. The Call is
     * returned so the caller can cancel it.
     */
    private <T> Call post(String operation, Object body, Class<T> answer, ApiCallback<T> callback) throws ApiException {
        Call call = apiClient.buildCall("POST", "/api/Verify/" + operation, body);
        apiClient.executeAsync(call, answer, callback);
        return call;
    }

    /**
     * The operation string is appended verbatim after /api/Verify/; a base path ending in a slash
     * still yields a single slash, because buildCall strips trailing slashes.
     */
    public Call apiVerifyAppointmentAvailableListPostAsync(SignedMessageVerifyAvailableAppointmentListRequest body, ApiCallback<VerifyAvailableAppointmentListResponse> callback) throws ApiException {
        return post("AppointmentAvailableList", body, VerifyAvailableAppointmentListResponse.class, callback);
    }

    /**
     * A non-2xx answer reaches onFailure with the status as both the exception code and the
     * statusCode argument; a 2xx answer with an empty body reaches onSuccess with a null result.
     */
    public Call apiVerifyAppointmentCancelPostAsync(SignedMessageVerifyAppointmentCancelRequest body, ApiCallback<VerifyAppointmentCancelResponse> callback) throws ApiException {
        return post("AppointmentCancel", body, VerifyAppointmentCancelResponse.class, callback);
    }

    /**
     * Gson's default reflection skips JSON members that VerifyAppointmentListMobileResponse does
     * not declare, so extra server fields do not break parsing.
     */
    public Call apiVerifyAppointmentListPostAsync(SignedMessageVerifyAppointmentListMobileRequest body, ApiCallback<VerifyAppointmentListMobileResponse> callback) throws ApiException {
        return post("AppointmentList", body, VerifyAppointmentListMobileResponse.class, callback);
    }

    /**
     * The route says Save while the answer type says Add; only this call binds them, so renaming
     * one side does not rename the other.
     */
    public Call apiVerifyAppointmentSavePostAsync(SignedMessageVerifyAppointmentSaveMobileRequest body, ApiCallback<VerifyAppointmentAddResponse> callback) throws ApiException {
        return post("AppointmentSave", body, VerifyAppointmentAddResponse.class, callback);
    }

    /**
     * Shares SignedMessageBaseRequest with ResultGet and SettingGet; only the operation string
     * tells these three routes apart.
     */
    public Call apiVerifyCallTypeListPostAsync(SignedMessageBaseRequest body, ApiCallback<VerifyCallTypeNameListResponse> callback) throws ApiException {
        return post("CallTypeList", body, VerifyCallTypeNameListResponse.class, callback);
    }

    /**
     * Gson turns the body into one in-memory JSON string before sending, so a large payload is
     * held whole as text; a client made with ApiClient(int) and passed to setApiClient allows
     * longer write and read timeouts.
     */
    public Call apiVerifyFaceAddPostAsync(VerifySignedMessageCallFaceAddRequest body, ApiCallback<VerifyCallFaceAddResponse> callback) throws ApiException {
        return post("FaceAdd", body, VerifyCallFaceAddResponse.class, callback);
    }

    /**
     * buildCall can throw ApiException with code 0 when base path plus route is not a valid URL;
     * in that case nothing is queued and the callback is never called.
     */
    public Call apiVerifyIDChipAddPostAsync(VerifySignedMessageCallIDChipAddRequest body, ApiCallback<VerifyCallIDChipAddResponse> callback) throws ApiException {
        return post("IDChipAdd", body, VerifyCallIDChipAddResponse.class, callback);
    }

    /**
     * The returned Call is already queued; cancelling it makes OkHttp report an IOException, which
     * executeAsync turns into onFailure with status 0 and null headers.
     */
    public Call apiVerifyIDDocAddPostAsync(VerifySignedMessageCallIDDocAddRequest body, ApiCallback<VerifyCallIDDocAddResponse> callback) throws ApiException {
        return post("IDDocAdd", body, VerifyCallIDDocAddResponse.class, callback);
    }

    /**
     * The headers handed to the callback come from OkHttp's toMultimap, which keeps a list of
     * values for each header name.
     */
    public Call apiVerifyIntegrationAddPostAsync(SignedMessageVerifyCallIntegrationAddRequest body, ApiCallback<VerifyCallIntegrationAddResponse> callback) throws ApiException {
        return post("IntegrationAdd", body, VerifyCallIntegrationAddResponse.class, callback);
    }

    /**
     * Default headers are copied from apiClient when the request is built, so a header added
     * afterwards affects only later calls.
     */
    public Call apiVerifyLogAddPostAsync(SignedMessageVerifyCallLogAddRequest body, ApiCallback<VerifyCallLogAddResponse> callback) throws ApiException {
        return post("LogAdd", body, VerifyCallLogAddResponse.class, callback);
    }

    /**
     * Despite the name this is a POST with a JSON body, because post always uses POST and
     * buildCall drops the body only for GET.
     */
    public Call apiVerifyResultGetPostAsync(SignedMessageBaseRequest body, ApiCallback<VerifyCallResultResponse> callback) throws ApiException {
        return post("ResultGet", body, VerifyCallResultResponse.class, callback);
    }

    /**
     * A 2xx body that is not valid JSON for VerifyCallSessionAddResponse leads to onFailure, with
     * a message starting "Unreadable response" and the 2xx status as its code.
     */
    public Call apiVerifySessionAddPostAsync(SignedMessageVerifyCallSessionAddRequest body, ApiCallback<VerifyCallSessionAddResponse> callback) throws ApiException {
        return post("SessionAdd", body, VerifyCallSessionAddResponse.class, callback);
    }

    /**
     * A rejected close puts HTTP, the status, the reason phrase and, when present, the body text
     * after a colon into the message, so server details reach onFailure through e.getMessage().
     */
    public Call apiVerifySessionClosePostAsync(SignedMessageVerifyCallSessionCloseRequest body, ApiCallback<VerifyCallSessionCloseResponse> callback) throws ApiException {
        return post("SessionClose", body, VerifyCallSessionCloseResponse.class, callback);
    }

    /**
     * A null body is written by Gson as the JSON literal null and still posted, since only GET
     * skips the body.
     */
    public Call apiVerifySessionInfoAddPostAsync(SignedMessageVerifyCallSessionInfoAddRequest body, ApiCallback<VerifyCallSessionInfoAddResponse> callback) throws ApiException {
        return post("SessionInfoAdd", body, VerifyCallSessionInfoAddResponse.class, callback);
    }

    /**
     * Returns as soon as the call is queued; the room answer arrives only through the callback.
     */
    public Call apiVerifySessionRoomPostAsync(SignedMessageVerifyCallSessionRoomRequest body, ApiCallback<VerifyCallSessionRoomResponse> callback) throws ApiException {
        return post("SessionRoom", body, VerifyCallSessionRoomResponse.class, callback);
    }

    /**
     * The route is named SessionUpdate while its body and answer types say Handicapped, so
     * searching by the route name will not find the model classes.
     */
    public Call apiVerifySessionUpdatePostAsync(SignedMessageVerifyCallSessionHandicappedRequest body, ApiCallback<VerifyCallSessionHandicappedResponse> callback) throws ApiException {
        return post("SessionUpdate", body, VerifyCallSessionHandicappedResponse.class, callback);
    }

    /**
     * Like ResultGet, this is a read made as POST; an empty 2xx body gives onSuccess a null
     * result, so check for null before reading the parameters.
     */
    public Call apiVerifySettingGetPostAsync(SignedMessageBaseRequest body, ApiCallback<VerifyMobileParameterGetResponse> callback) throws ApiException {
        return post("SettingGet", body, VerifyMobileParameterGetResponse.class, callback);
    }

    /**
     * OkHttp runs each Call only once, so the returned Call can be used to cancel this fetch but
     * not to repeat it; a retry needs a new invocation.
     */
    public Call apiVerifySigningGetPostAsync(SignedMessageVerifyDocumentSignGetMobileRequest body, ApiCallback<VerifyDocumentSignGetMobileResponse> callback) throws ApiException {
        return post("SigningGet", body, VerifyDocumentSignGetMobileResponse.class, callback);
    }

    /**
     * The body is serialised inside buildCall before this returns, so changing the body object
     * afterwards does not change what is sent.
     */
    public Call apiVerifySigningSetPostAsync(SignedMessageVerifyDocumentSignSetMobileRequest body, ApiCallback<VerifyDocumentSignSetMobileResponse> callback) throws ApiException {
        return post("SigningSet", body, VerifyDocumentSignSetMobileResponse.class, callback);
    }

    /**
     * The only route answered with the shared BaseResponse instead of its own type, so onSuccess
     * receives just the common fields.
     */
    public Call apiVerifyVideoAddPostAsync(VerifySignedMessageCallVideoMobileAddRequest body, ApiCallback<BaseResponse> callback) throws ApiException {
        return post("VideoAdd", body, BaseResponse.class, callback);
    }
}
