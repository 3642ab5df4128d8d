/*
 * Creates, lists, updates and deletes API access entries through static wrappers. Each wrapper
 * builds a parameter map where needed, picks a path and HTTP method, and calls makeRequest. Each
 * forwards the result to the caller's callback only when it is non-null. The id-based calls put
 * the id into the path rather than the body.
 */
package Service.NewApi;

import Delegates.pActionListenerCallback;

import Objects.CoreObjects.NSDictionary;
import Objects.CoreObjects.coServiceResult;

import Util.Enums;
import Util.M;

public class SrvApiAccess {
	
	//POST {{URL}}/api-access
	public static void POST_ApiAccess(String label, String allowedIpAddresses, String restrictions, pActionListenerCallback callback) {
		// allowedIpAddresses and restrictions are single Strings, so any list format inside them
		// is left to the caller.
		NSDictionary postParams = new NSDictionary() {{
				put("label", label);
				put("allowedIpAddresses", allowedIpAddresses);
				put("restrictions", restrictions);
		}};

		M.mnNewService().makeRequest(postParams, "api-access", null, Enums.ServiceMethodType.ServiceMethodTypePost, new pActionListenerCallback() {
			@Override
			public void onActionCompleted(coServiceResult result) {
				if (result != null) {
					callback.onActionCompleted(result);
				}
			}
		});
	}

	public static void GET_ApiAccess(pActionListenerCallback callback) {
		M.mnNewService().makeRequest("api-access", null, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {
			@Override
			public void onActionCompleted(coServiceResult result) {
				if (result != null) {
					callback.onActionCompleted(result);
				}
			}
		});
	}

	public static void DELETE_ApiAccess(pActionListenerCallback callback) {
		// Same path as GET_ApiAccess but with DELETE; unlike DELETE_ApiAccessById, no id is placed
		// in the path.
		M.mnNewService().makeRequest("api-access", null, Enums.ServiceMethodType.ServiceMethodTypeDelete, new pActionListenerCallback() {
			@Override
			public void onActionCompleted(coServiceResult result) {
				if (result != null) {
					callback.onActionCompleted(result);
				}
			}
		});
	}

	public static void DELETE_ApiAccessById(int id, pActionListenerCallback callback) {
		// %d formats the int in decimal, so id 7 gives api-access/7 and -7 gives api-access/-7.
		M.mnNewService().makeRequest(String.format("api-access/%d", id), null, Enums.ServiceMethodType.ServiceMethodTypeDelete, new pActionListenerCallback() {
			@Override
			public void onActionCompleted(coServiceResult result) {
				if (result != null) {
					callback.onActionCompleted(result);
				}
			}
		});
	}

	public static void PUT_ApiAccessById(int id, String allowedIpAddresses, String restrictions, pActionListenerCallback callback) {
		// label is not part of the update. Only the IP list and restrictions are sent, with the id
		// carried in the path.
		NSDictionary postParams = new NSDictionary() {{
			put("allowedIpAddresses", allowedIpAddresses);
			put("restrictions", restrictions);
		}};

		M.mnNewService().makeRequest(postParams, String.format("api-access/%d", id), null, Enums.ServiceMethodType.ServiceMethodTypePut, new pActionListenerCallback() {
			@Override
			public void onActionCompleted(coServiceResult result) {
				if (result != null) {
					callback.onActionCompleted(result);
				}
			}
		});

	}

}
