/*
 * Lazily created singleton that wraps the crypto, fiat and transaction services for the deposit
 * and withdrawal screens, turning service responses into the app's display objects before handing
 * them on. Each method that takes a callback starts one request and invokes that callback on every
 * outcome, so the callback must be non-null; several methods rewrite the result's response or
 * responseArray first. Write operations show the shared loader and hide it when they finish. On
 * success they also refresh account state held by other managers reached through M, namely the
 * cached crypto addresses or the wallet. History and pending queries build a Unix tick range and
 * an operation type string from the filter objects, then parse the returned items list.
 */
package Managers;

import Delegates.pActionListenerCallback;

import Objects.Account.ioCryptoAddress;
import Objects.CoreObjects.NSDate;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coServiceResult;
import Objects.DepositWithDraw.ioDepositWithDrawActivity;
import Objects.DepositWithDraw.ioDepositWithDrawActivityDetail;
import Objects.NewObjects.Crypto.ionCryptoAddress;
import Objects.SettingsObjects.ioCurrency;
import Objects.SystemObjects.FilterObjects.soTransferHistoryFilterObject;
import Objects.SystemObjects.FilterObjects.soWaitingTransferFilterObject;

import Service.NewApi.SrvCrypto;
import Service.NewApi.SrvFiat;
import Service.NewApi.SrvTransaction;

import Util.DateUtility;
import Util.M;
import Util.Utility;

import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class mnDepositWithDrawManager
{
    private static mnDepositWithDrawManager depositWithDrawManager;
    
    public static synchronized mnDepositWithDrawManager defaultManager() {
        if (mnDepositWithDrawManager.depositWithDrawManager == null) {
            mnDepositWithDrawManager.depositWithDrawManager = new mnDepositWithDrawManager();
        }
        return mnDepositWithDrawManager.depositWithDrawManager;
    }
    
    /**
     * An empty or null symbol requests all addresses: the mapped list goes into the account
     * manager's cache and the result keeps the raw server array. A specific symbol instead swaps
     * the mapped list into the result.
     */
    public void GET_CryptoAddress(final String s, final pActionListenerCallback pActionListenerCallback) {
        SrvCrypto.GET_CryptoAddress(s, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(final coServiceResult coServiceResult) {
                if (coServiceResult.isOk()) {
                    final NSMutableArray<ioCryptoAddress> array = new NSMutableArray<ioCryptoAddress>();
                    // responseArray is read as a list of ionCryptoAddress, and each entry becomes
                    // an ioCryptoAddress whose network_id and name both take the network name.
                    final Iterator<Object> iterator = ((NSMutableArray)coServiceResult.responseArray).iterator();
                    while (iterator.hasNext()) {
                        final ionCryptoAddress ionCryptoAddress = (ionCryptoAddress)iterator.next();
                        final ioCryptoAddress ioCryptoAddress = new ioCryptoAddress();
                        ioCryptoAddress.address = ionCryptoAddress.address;
                        ioCryptoAddress.symbol = ionCryptoAddress.assetSymbol;
                        ioCryptoAddress.network_id = ionCryptoAddress.networkName;
                        ioCryptoAddress.name = ionCryptoAddress.networkName;
                        ioCryptoAddress.destination_tag = ionCryptoAddress.memoTag;
                        array.addObject(ioCryptoAddress);
                    }
                    // Without a symbol filter the full list is cached on the account manager
                    if (Utility.StringIsNullOrEmpty(s)) {
                        M.mnAccount().cryptoAddress = array;
                    }
                    else {
                        coServiceResult.responseArray = array;
                    }
                }
                // Also reached on failure, with the result untouched.
                pActionListenerCallback.onActionCompleted(coServiceResult);
            }
        });
    }
    
    /**
     * The loader is hidden as soon as the post returns. On success the full address list is
     * reloaded so the account cache includes the new address, and only then does the caller get
     * the original post result, not the reload's.
     */
    public void POST_CryptoAddress(final String s, final String s2, final pActionListenerCallback pActionListenerCallback) {
        M.ShowLoader();
        SrvCrypto.POST_CryptoAddress(s, s2, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(final coServiceResult coServiceResult) {
                M.HideLoader();
                if (coServiceResult.isOk()) {
                    M.mnDepositWithDraw().GET_CryptoAddress("", new pActionListenerCallback() {
                        @Override
                        public void onActionCompleted(final coServiceResult addressResult) {
                            pActionListenerCallback.onActionCompleted(coServiceResult);
                        }
                    });
                }
                else {
                    pActionListenerCallback.onActionCompleted(coServiceResult);
                }
            }
        });
    }
    
    /**
     * On success the loader stays up through the follow-up wallet refresh, and the caller then
     * receives the wallet refresh result, because the inner parameter shadows the withdrawal
     * result. On failure the withdrawal result goes back directly.
     */
    public void POST_FiatWithdrawalBank(final String s, final double n, final String s2, final pActionListenerCallback pActionListenerCallback) {
        M.ShowLoader();
        SrvFiat.POST_FiatWithdrawalBank(s, n, s2, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(final coServiceResult coServiceResult) {
                if (coServiceResult.isOk()) {
                    M.mnAccount().Wallet("", new pActionListenerCallback() {
                        @Override
                        public void onActionCompleted(final coServiceResult coServiceResult) {
                            M.HideLoader();
                            pActionListenerCallback.onActionCompleted(coServiceResult);
                        }
                    });
                }
                else {
                    M.HideLoader();
                    pActionListenerCallback.onActionCompleted(coServiceResult);
                }
            }
        });
    }
    
    public void POST_CryptoWithdrawal(final String s, final String s2, final double n, final String s3, final String s4, final String s5, final pActionListenerCallback pActionListenerCallback) {
        M.ShowLoader();
        String s6;
        // A null s4 is sent as an empty string, so the service always gets a non-null value in
        // that position.
        if (s4 == null) {
            s6 = "";
        }
        else {
            s6 = s4;
        }
        SrvCrypto.POST_CryptoWithdrawal(s, s2, n, s3, s6, s5, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(final coServiceResult coServiceResult) {
                if (coServiceResult.isOk()) {
                    // As in POST_FiatWithdrawalBank, a successful withdrawal is followed by a
                    // wallet refresh, and that refresh result is what the caller receives.
                    M.mnAccount().Wallet("", new pActionListenerCallback() {
                        @Override
                        public void onActionCompleted(final coServiceResult coServiceResult) {
                            M.HideLoader();
                            pActionListenerCallback.onActionCompleted(coServiceResult);
                        }
                    });
                }
                else {
                    M.HideLoader();
                    pActionListenerCallback.onActionCompleted(coServiceResult);
                }
            }
        });
    }
    
    /**
     * A custom range needs both dates set, parsed as dd.MM.yyyy from start to end; otherwise the
     * range ends now and starts the period's number of days back. periodby must lie in 0 to 4, so
     * periodby 2 gives now minus 15 days to now.
     */
    public void GetTransactionHistories(final soTransferHistoryFilterObject soTransferHistoryFilterObject, final int n, final int n2, final pActionListenerCallback pActionListenerCallback) {
        NSDate date = NSDate.date();
        final NSDate date2 = NSDate.date();
        NSDate convertStringToDate;
        if (!Utility.StringIsNullOrEmpty(soTransferHistoryFilterObject.startDate) && !Utility.StringIsNullOrEmpty(soTransferHistoryFilterObject.endDate)) {
            convertStringToDate = DateUtility.ConvertStringToDate("dd.MM.yyyy", soTransferHistoryFilterObject.startDate);
            date = DateUtility.ConvertStringToDate("dd.MM.yyyy", soTransferHistoryFilterObject.endDate);
        }
        else {
            // Look-back in days for each period filter option
            convertStringToDate = date2.dateByAddingDays(new int[] { -1, -7, -15, -30, -90 }[soTransferHistoryFilterObject.periodby]);
        }
        // The page argument n is sent as n + 1, so a caller's 0 becomes 1; in this fiat call it
        // comes after n2, whereas the crypto call takes them in the other order.
        SrvFiat.GET_FiatTransactions(DateUtility.ConvertDateToUnixTicks(convertStringToDate), DateUtility.ConvertDateToUnixTicks(date), n2, n + 1, TransferType(soTransferHistoryFilterObject.operationType), soTransferHistoryFilterObject.currencyid, "", "", 0, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(final coServiceResult coServiceResult) {
                if (coServiceResult.isOk()) {
                    final JSONObject jsonObject = (JSONObject)coServiceResult.response;
                    if (jsonObject != null) {
                        try {
                            // The items array replaces responseArray. A missing items key throws
                            // JSONException, which is swallowed, so responseArray stays as it
                            // came.
                            coServiceResult.responseArray = ioDepositWithDrawActivity.createListFromNewObjects(jsonObject.getJSONArray("items"));
                        }
                        catch (JSONException ex) {}
                    }
                }
                // Called on every outcome, with responseArray replaced only after a successful
                // parse.
                pActionListenerCallback.onActionCompleted(coServiceResult);
            }
        });
    }
    
    /**
     * Same date and period rules as GetTransactionHistories, but sent to the crypto service, which
     * takes n + 1 before n2.
     */
    public void GetTransactionCryptoHistories(final soTransferHistoryFilterObject soTransferHistoryFilterObject, final int n, final int n2, final pActionListenerCallback pActionListenerCallback) {
        NSDate date = NSDate.date();
        final NSDate date2 = NSDate.date();
        NSDate convertStringToDate;
        if (!Utility.StringIsNullOrEmpty(soTransferHistoryFilterObject.startDate) && !Utility.StringIsNullOrEmpty(soTransferHistoryFilterObject.endDate)) {
            convertStringToDate = DateUtility.ConvertStringToDate("dd.MM.yyyy", soTransferHistoryFilterObject.startDate);
            date = DateUtility.ConvertStringToDate("dd.MM.yyyy", soTransferHistoryFilterObject.endDate);
        }
        else {
            convertStringToDate = date2.dateByAddingDays(new int[] { -1, -7, -15, -30, -90 }[soTransferHistoryFilterObject.periodby]);
        }
        SrvCrypto.GET_CryptoTransactions(DateUtility.ConvertDateToUnixTicks(convertStringToDate), DateUtility.ConvertDateToUnixTicks(date), TransferType(soTransferHistoryFilterObject.operationType), soTransferHistoryFilterObject.currencyid, "", "", n + 1, n2, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(final coServiceResult coServiceResult) {
                if (coServiceResult.isOk()) {
                    final JSONObject jsonObject = (JSONObject)coServiceResult.response;
                    if (jsonObject != null) {
                        try {
                            coServiceResult.responseArray = ioDepositWithDrawActivity.createListFromNewObjects(jsonObject.getJSONArray("items"));
                        }
                        catch (JSONException ex) {}
                    }
                }
                pActionListenerCallback.onActionCompleted(coServiceResult);
            }
        });
    }
    
    /**
     * Fetches one transfer by id and maps it onto the detail object, which replaces the result's
     * response. Crypto transfers (with a network) get method 3, bank transfers method 1; status
     * Pending, Completed and Canceled become 1, 2 and 3.
     */
    /**
     * The filter panels' operation type: 0 deposits, 1 withdrawals, anything else both ("").
     */
    static String TransferType(int operationType) {
        return operationType == 0 ? "Deposit" : operationType == 1 ? "Withdrawal" : "";
    }

    /**
     * Only an OK result whose response is a JSONObject is mapped; anything else reaches the
     * callback unchanged. Absent fields fall back to empty strings or 0 through the opt calls.
     */
    public void GetTransactionhistoriesDetail(final int n, final pActionListenerCallback pActionListenerCallback) {
        SrvTransaction.GET_TransactionById(n, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(final coServiceResult coServiceResult) {
                if (coServiceResult.isOk() && coServiceResult.response instanceof JSONObject) {
                    final JSONObject json = (JSONObject)coServiceResult.response;
                    final ioDepositWithDrawActivityDetail detail = new ioDepositWithDrawActivityDetail();
                    // Whether a network key is present decides crypto versus bank, and that choice
                    // sets the method id, the localized method label and network_id.
                    final boolean isCrypto = json.has("network");
                    final ioCurrency currency = M.mnSettings().getCurrencyBySymbol(json.optString("currency"));
                    detail._id = json.opt("id");
                    detail.requesttype = json.optString("transactionType");
                    detail.requstmethodid = isCrypto ? 3 : 1;
                    detail.requstmethod = M.LocalizedKey(isCrypto ? "cryptomoney" : "bank");
                    // Quantity and fee are narrowed from double to float.
                    detail.amount = (float)json.optDouble("quantity", 0);
                    detail.commission = (float)json.optDouble("fee", 0);
                    // The T separator becomes a space and the text is cut to 16 characters, which
                    // drops the seconds and anything after them from an ISO-style timestamp;
                    // shorter strings are kept whole.
                    detail.datetime = json.optString("createdDate").replace("T", " ");
                    if (detail.datetime.length() >= 16) {
                        detail.datetime = detail.datetime.substring(0, 16);
                    }
                    detail.currencysymbol = json.optString("currency");
                    // When the settings manager knows no currency for the symbol, the symbol
                    // itself is shown as the name.
                    detail.currency = currency != null ? currency.name : detail.currencysymbol;
                    detail.bank_name = json.optString("bank");
                    detail.status = json.optString("status");
                    // indexOf plus one maps Pending to 1, Completed to 2 and Canceled to 3, and
                    // any other status, including an empty one, to 0.
                    detail.status_id = Arrays.asList("Pending", "Completed", "Canceled").indexOf(detail.status) + 1;
                    detail.address = json.optString("address");
                    detail.network_id = isCrypto ? json.optString("network") : null;
                    detail.transaction_id = json.optString("txId");
                    coServiceResult.response = detail;
                }
                pActionListenerCallback.onActionCompleted(coServiceResult);
            }
        });
    }

    /**
     * Cancels a pending transfer by id. The callback gets the cancel result.
     */
    public void CancelTransaction(final int n, final pActionListenerCallback pActionListenerCallback) {
        // The loader is hidden before the caller's callback, whether or not the delete succeeded.
        M.ShowLoader();
        SrvTransaction.DELETE_TransactionById(n, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(final coServiceResult coServiceResult) {
                M.HideLoader();
                pActionListenerCallback.onActionCompleted(coServiceResult);
            }
        });
    }
    
    /**
     * The range runs from Unix tick 0 to now, so no date filter applies. Only the currency type
     * and the operation type narrow the result.
     */
    public void GetPendingTransactions(final soWaitingTransferFilterObject soWaitingTransferFilterObject, final int n, final int n2, final pActionListenerCallback pActionListenerCallback) {
        // n is sent as n + 1 after n2, as in GetTransactionHistories, and the items array is
        // parsed into responseArray the same way, with parse errors swallowed.
        SrvFiat.GET_FiatTransactions(0, DateUtility.ConvertDateToUnixTicks(NSDate.date()), n2, n + 1, TransferType(soWaitingTransferFilterObject.operationType), soWaitingTransferFilterObject.currencyType, "", "", 0, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(final coServiceResult coServiceResult) {
                if (coServiceResult.isOk()) {
                    final JSONObject jsonObject = (JSONObject)coServiceResult.response;
                    if (jsonObject != null) {
                        try {
                            coServiceResult.responseArray = ioDepositWithDrawActivity.createListFromNewObjects(jsonObject.getJSONArray("items"));
                        }
                        catch (JSONException ex) {}
                    }
                }
                pActionListenerCallback.onActionCompleted(coServiceResult);
            }
        });
    }
    
    /**
     * Crypto counterpart of GetPendingTransactions, using the same open-ended range and type
     * string, with n + 1 placed before n2.
     */
    public void GetPendingCryptoTransactions(final soWaitingTransferFilterObject soWaitingTransferFilterObject, final int n, final int n2, final pActionListenerCallback pActionListenerCallback) {
        SrvCrypto.GET_CryptoTransactions(0, DateUtility.ConvertDateToUnixTicks(NSDate.date()), TransferType(soWaitingTransferFilterObject.operationType), soWaitingTransferFilterObject.currencyType, "", "", n + 1, n2, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(final coServiceResult coServiceResult) {
                if (coServiceResult.isOk()) {
                    final JSONObject jsonObject = (JSONObject)coServiceResult.response;
                    if (jsonObject != null) {
                        try {
                            coServiceResult.responseArray = ioDepositWithDrawActivity.createListFromNewObjects(jsonObject.getJSONArray("items"));
                        }
                        catch (JSONException ex) {}
                    }
                }
                pActionListenerCallback.onActionCompleted(coServiceResult);
            }
        });
    }
}
