/*
 * Builds a Volley POST whose body is a multipart/form-data payload made from getFileParams(), one
 * image/jpeg part per entry, and hands the raw NetworkResponse to the caller's listener.
 * Subclasses supply the files by overriding getFileParams(). Volley reads getBodyContentType() and
 * getBody(), which must agree on the boundary this instance holds.
 */
package com.torletor.idverify.networkutils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

/**
 * Multipart POST of JPEG files, one part per entry of getFileParams() (part name to file). The raw
 * response is handed to the listener.
 */
public class FaceUploadRequest extends Request<NetworkResponse> {
    private final Response.Listener<NetworkResponse> listener;
    /**
     * Chosen once per request object, so the Content-Type header and every delimiter in the body
     * use the same value.
     */
    private final String boundary = "----" + UUID.randomUUID();

    public static class FilePart {
        public final String fileName;
        public final byte[] data;

        public FilePart(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    public FaceUploadRequest(String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
    }

    /**
     * By default no files are sent; with an empty map the body holds only the closing delimiter.
     */
    public Map<String, FilePart> getFileParams() {
        return Collections.emptyMap();
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // For an entry "face" mapped to FilePart("face.jpg", bytes), this writes the delimiter
            // line, a Content-Disposition header naming the part and the file, the image/jpeg
            // header and a blank line, then the raw bytes and the CRLF that ends the part.
            for (Map.Entry<String, FilePart> part : getFileParams().entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
                        + "\"; filename=\"" + part.getValue().fileName + "\"\r\nContent-Type: image/jpeg\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                out.write(part.getValue().data);
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            // The trailing "--" marks the last delimiter, which ends the multipart body.
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Passes the response through unchanged, with cache metadata taken from its headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }
}
