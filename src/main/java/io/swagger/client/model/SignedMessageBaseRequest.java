package io.swagger.client.model;

/**
 * Signed envelope of a BaseRequest.
 */
public class SignedMessageBaseRequest extends SignedMessage<BaseRequest> {
}
