/*
 * Keeps the signed-in user's account data in one shared instance and wraps the account, bank,
 * crypto whitelist, wallet, log, device and two-factor service calls around it. Each fetch
 * converts the service's new-API objects into the older display objects, stores them in the public
 * fields, and then passes the result to the caller's callback. The bank and whitelist create,
 * update and delete calls show the loader and send the request. They then reload the affected list
 * (bank saves only on success) and hide the loader only when that reload answers. A full Wallet
 * call writes into asset, so asset must already be set, which initialize does; the balance and
 * limit readers then work from what Wallet stored.
 */
package Managers;

import Delegates.pAccountDelegate;
import Delegates.pActionListenerCallback;
import Delegates.pActionOkCallBack;

import Objects.Account.ioAsset;
import Objects.Account.ioBalance;
import Objects.Account.ioBankAccount;
import Objects.Account.ioCryptoAddress;
import Objects.Account.ioCryptoWhitelistAddress;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;
import Objects.NewObjects.Accounts.ionUserInfo;
import Objects.NewObjects.Bank.ionUserBank;
import Objects.NewObjects.Crypto.ionCryptoAddressWhiteList;
import Objects.NewObjects.Fiat.ionFiatLimit;
import Objects.NewObjects.Security.ionUserAction;
import Objects.NewObjects.Wallet.ionWallet;
import Objects.Security.ioUserAction;
import Objects.SettingsObjects.ioCommissionContainer;

import Service.NewApi.SrvAccount;
import Service.NewApi.SrvCrypto;
import Service.NewApi.SrvExchange;
import Service.NewApi.SrvFiat;
import Service.NewApi.SrvTfaOption;
import Service.NewApi.SrvUserBank;
import Service.NewApi.SrvWallet;

import Util.DateUtility;
import Util.M;
import Util.Statics;
import Util.Utility;

import com.onesignal.OneSignal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mnAccountManager {
    /**
     * The one instance, made lazily by defaultManager; resetManager clears its cached fields but
     * keeps the object, so references held elsewhere stay valid.
     */
    private static mnAccountManager accountManager;

    public ioAsset asset;
    public ioCommissionContainer commissionContainer;

    public NSMutableArray<ioBankAccount> bankAccounts;
    public NSMutableArray<ioCryptoAddress> cryptoAddress;
    public NSMutableArray<ioCryptoWhitelistAddress> cryptoAddressWhiteList;
    public ionUserInfo userInfo;
    pAccountDelegate accountDelegate;
    /**
     * Raw wallet rows from the last successful full Wallet call; processBalanceList converts them
     * and getNewBalanceBySymbol searches them, so both see the old rows until the next full fetch.
     */
    NSMutableArray<ionWallet> newBalanceList;

    /**
     * Synchronized so two threads calling this first still get one instance. commissionContainer
     * starts as an empty container, so readers never meet null before initialize loads the tiers.
     */
    public static synchronized mnAccountManager defaultManager() {
        if (accountManager == null) {
            accountManager = new mnAccountManager();

            accountManager.commissionContainer = new ioCommissionContainer();
        }

        return accountManager;
    }

    /**
     * Does nothing before the first defaultManager call. userInfo and newBalanceList are left as
     * they are. With asset null, GetBalancePercentage returns 0 and the balance lookups fall back
     * to a new ioBalance. A null whitelist makes checkCryptoAddressesWhitelists fetch again.
     */
    public static void resetManager() {
        if (mnAccountManager.accountManager != null) {
            mnAccountManager.accountManager.asset = null;
            mnAccountManager.accountManager.commissionContainer = new ioCommissionContainer();

            mnAccountManager.accountManager.bankAccounts = null;
            mnAccountManager.accountManager.cryptoAddress = null;
            mnAccountManager.accountManager.cryptoAddressWhiteList = null;
        }
    }

    /**
     * asset must exist before any full Wallet response arrives, because that path writes
     * asset.balances. The result passed to the callback here is ignored. The commission tiers are
     * loaded into commissionContainer, which keeps its empty tiers when the request fails.
     */
    public void initialize() {
        asset = new ioAsset();
        M.mnAccount().Wallet("", result -> {

        });
        SrvExchange.GET_ExchangeCommissions(result -> {
            if (result.isOk() && result.response instanceof JSONObject) {
                commissionContainer = coBaseObject.CreateObject((JSONObject) result.response, ioCommissionContainer.class);
            }
        });
    }

    /**
     * The delegate is set first so that an assetRetrieved from the fetch started here reaches it.
     * The callback always gets true and null: at once if asset exists, otherwise once GetAssets
     * answers, whether or not that fetch succeeded. A null callback only sets the delegate and
     * fetches nothing.
     */
    public void setAccountDelegate(pAccountDelegate delegate, pActionOkCallBack callback) {
        this.accountDelegate = delegate;

        if (callback != null) {
            if (asset != null) {
                callback.onActionOk(true, null);
            } else {
                this.GetAssets(result -> {
                    callback.onActionOk(true, null);
                });
            }
        }
    }

    /**
     * Rebuilds bankAccounts from the service rows, then calls back with the unchanged service
     * result; the callback must be non-null. On a failed request or a null row list, the cache is
     * replaced by what compare makes of an empty list, so the old accounts are not kept.
     */
    public void GetBankAccounts(boolean showLoader, pActionListenerCallback callback) {
        if (showLoader) {
            M.ShowLoader();
        }

        SrvUserBank.GET_UserBanks(result -> {
            if (showLoader) {
                M.HideLoader();
            }

            NSMutableArray<ioBankAccount> banks = new NSMutableArray<>();
            if (result.isOk() && result.responseArray != null) {
                for (ionUserBank bankInfo : (NSMutableArray<ionUserBank>) result.responseArray) {
                    ioBankAccount bank = new ioBankAccount();
                    bank.iban = bankInfo.iban;
                    bank._id = bankInfo._id;
                    bank.bank = bankInfo.bank;
                    // A null or empty label falls back to the bank field, so every row gets a
                    // display name.
                    if (Utility.StringIsNullOrEmpty(bankInfo.label)) {
                        bank.name = bankInfo.bank;
                    } else {
                        bank.name = bankInfo.label;
                    }
                    bank.currency_id = bankInfo.currency;

                    banks.addObject(bank);
                }
            }
            this.bankAccounts = ioBankAccount.compare(banks);

            callback.onActionCompleted(result);
        });
    }

    /**
     * currencyID is turned into an int through toString, so an Integer 3 and a String "3" both
     * work, while non-numeric text throws NumberFormatException before any request is sent. The
     * service takes bankName before accountNumber, unlike this method's parameters.
     */
    public void BankAccountsCreate(String iban, String accountNumber, Object currencyID, String bankName, pActionListenerCallback callback) {
        M.ShowLoader();

        SrvUserBank.POST_UserBanks(iban, bankName, accountNumber, Integer.parseInt(currencyID.toString()), refreshBankAccountsAfter(callback));
    }

    /**
     * The save's answer: on success the bank list is refreshed (without a second loader) before
     * the callback gets the save result.
     */
    private pActionListenerCallback refreshBankAccountsAfter(pActionListenerCallback callback) {
        // The loader shown by the caller stays up through the refresh and is hidden only in the
        // inner callback; the refresh's own result is ignored. A failed save skips the refresh, so
        // bankAccounts keeps its previous rows.
        return result -> {
            if (result.isOk()) {
                M.mnAccount().GetBankAccounts(false, result1 -> {
                    M.HideLoader();
                    callback.onActionCompleted(result);
                });
            } else {
                M.HideLoader();

                callback.onActionCompleted(result);
            }
        };
    }

    /**
     * Saves the account with the given id, with the arguments in BankAccountsCreate's order. On
     * success the list is refreshed, and the callback gets the update result.
     */
    public void BankAccountsUpdate(String id, String iban, String accountNumber, Object currencyID, String bankName, pActionListenerCallback callback) {
        M.ShowLoader();

        // id must be decimal text; it and currencyID are parsed before the request, so bad text
        // throws instead of calling back.
        SrvUserBank.PUT_UserBanks(Integer.parseInt(id), iban, bankName, accountNumber, Integer.parseInt(currencyID.toString()), refreshBankAccountsAfter(callback));
    }

    public void BankAccountsDelete(String id, pActionListenerCallback callback) {
        M.ShowLoader();

        // The list is reloaded whatever the delete's outcome, and the callback gets the delete
        // result, not the reload's.
        SrvUserBank.DELETE_UserBanks(Integer.parseInt(id), result -> {
            M.mnAccount().GetBankAccounts(false, result1 -> {
                M.HideLoader();
                callback.onActionCompleted(result);
            });
        });
    }

    /**
     * Fills cryptoAddressWhiteList only on success. On failure the cache keeps its previous value,
     * which stays null if it was never loaded, so checkCryptoAddressesWhitelists retries. The
     * callback must be non-null.
     */
    public void GetCryptoAddressesWhitelists(pActionListenerCallback callback) {
        SrvCrypto.GET_CryptoAddressWhiteList("", result -> {
            if (result.isOk()) {
                NSMutableArray<ioCryptoWhitelistAddress> newList = new NSMutableArray<>();

                // name fills both short_name and name, and networkName goes into network_id, so
                // lookups by network compare against that name text.
                for (ionCryptoAddressWhiteList item : (NSMutableArray<ionCryptoAddressWhiteList>) result.responseArray) {
                    ioCryptoWhitelistAddress entry = new ioCryptoWhitelistAddress();

                    entry.symbol = item.assetSymbol;
                    entry.address = item.address;
                    entry.short_name = item.name;
                    entry.name = item.name;
                    entry.destination_tag = item.memoTag;
                    entry.network_id = item.networkName;
                    entry._id = item._id;
                    newList.addObject(entry);
                }

                this.cryptoAddressWhiteList = newList;
                // Replacing responseArray means the caller receives the converted
                // ioCryptoWhitelistAddress rows rather than the service's objects.
                result.responseArray = newList;
            }

            callback.onActionCompleted(result);
        });
    }

    public void CryptoAddressesWhitelistsCreate(String symbol, String address, String short_name, String destinationTag, String network, pActionListenerCallback callback) {
        M.ShowLoader();

        // The service's argument order is address, symbol, network, name, tag, not this method's
        // order. The list is reloaded whether or not the create succeeded.
        SrvCrypto.POST_CryptoAddressWhiteList(address, symbol, network, short_name, destinationTag, result -> {
            M.mnAccount().GetCryptoAddressesWhitelists(result1 -> {
                M.HideLoader();
                callback.onActionCompleted(result);
            });
        });
    }

    public void CryptoAddressesWhitelistsDelete(String id, pActionListenerCallback callback) {
        M.ShowLoader();

        // id is parsed to int before the request; the reload runs after any outcome, and the
        // callback gets the delete result.
        SrvCrypto.DELETE_CryptoAddressWhiteListById(Integer.parseInt(id), result -> {
            M.mnAccount().GetCryptoAddressesWhitelists(result1 -> {
                M.HideLoader();
                callback.onActionCompleted(result);
            });
        });
    }

    /**
     * Same as a full Wallet fetch, but a null callback is allowed; on success the wallet result
     * arrives only after the limits request has answered.
     */
    public void GetAssets(pActionListenerCallback callback) {
        M.mnAccount().Wallet("", result -> {
            if (callback != null) {
                callback.onActionCompleted(result);
            }
        });
    }

    /**
     * On success stores the user info and registers it with OneSignal as the external id, e.g.
     * userId 42 gives "42-mobile". It then posts ntUserInfoRetrieved before the callback runs, so
     * listeners can already read userInfo. A failure leaves userInfo as it was.
     */
    public void AccountsInfo(pActionListenerCallback callback) {
        SrvAccount.GET_AccountsInfo(result -> {
            if (result.isOk()) {
                M.mnAccount().userInfo = (ionUserInfo) result.response;

                OneSignal.setExternalUserId(String.format("%d-mobile", M.mnAccount().userInfo.userId));

                Utility.PostNotificationCenter(Statics.ntUserInfoRetrieved, null);
            }

            if (callback != null) {
                callback.onActionCompleted(result);
            }
        });
    }

    /**
     * Converts log entries from the unix time from on for display. If the JSON lacks "items",
     * responseArray stays as the service left it, and the callback still runs.
     */
    public void AccountsLogs(int page, int count, long from, pActionListenerCallback callback) {
        // result.response is cast to JSONObject; a missing or non-array "items" throws
        // JSONException, which is swallowed so the callback still runs.
        SrvAccount.GET_AccountsLogs(page, count, from, result -> {
            if (result.isOk()) {
                try {
                    JSONObject jobj = (JSONObject) result.response;
                    JSONArray items = jobj.getJSONArray("items");
                    NSMutableArray<ionUserAction> actions = ionUserAction.createObjectList(items, ionUserAction.class);

                    NSMutableArray<ioUserAction> newList = new NSMutableArray<>();
                    for (ionUserAction item : actions) {
                        ioUserAction entry = new ioUserAction();
                        // Null device, browser and os become empty strings; status and ip are
                        // copied as given, and time is turned into a display string.
                        entry.client_name = item.device == null ? "" : item.device;
                        entry.client_version = item.browser == null ? "" : item.browser;
                        entry.os = item.os == null ? "" : item.os;
                        entry.os_version = "";
                        entry._description = item.status;
                        entry.ip_address = item.ip;
                        entry.datetime = DateUtility.GetDateStringFromUnixDate(item.time);

                        newList.addObject(entry);
                    }

                    result.responseArray = newList;
                } catch (JSONException je) {

                }
            }

            if (callback != null) {
                callback.onActionCompleted(result);
            }
        });
    }

    /**
     * Password and security-word changes, with the loader shown meanwhile; the callback gets the
     * result.
     */
    public void ChangePassword(String oldPassword, String newPassword, pActionListenerCallback callback) {
        M.ShowLoader();

        SrvAccount.PUT_AccountsPassword(oldPassword, newPassword, result -> {
            M.HideLoader();
            callback.onActionCompleted(result);
        });
    }

    public void ChangeSecurityWord(String oldWord, String newWord, pActionListenerCallback callback) {
        M.ShowLoader();

        SrvAccount.PUT_AccountsSecurityWord(oldWord, newWord, result -> {
            M.HideLoader();
            callback.onActionCompleted(result);
        });
    }

    /**
     * The devices signed in to the account (ioDevice rows), and the sign-ins of one device
     * (ioDeviceDetail rows), in responseArray.
     */
    public void Devices(pActionListenerCallback callback) {
        SrvAccount.GET_AccountsDevices(callback);
    }

    public void DeviceDetail(Object id, pActionListenerCallback callback) {
        SrvAccount.GET_AccountsDevicesById(id, callback);
    }

    /**
     * Share of the total as a percentage, computed as currency_TRY / total_TRY * 100, e.g. 250 out
     * of 1000 gives 25.0. A missing asset or a zero total returns 0 instead of dividing by zero.
     */
    public double GetBalancePercentage(String currencyID) {
        if (asset == null || asset.total_TRY == 0) {
            return 0;
        } else {
            ioBalance balance = GetBalanceByCurrencyID(currencyID);
            if (balance != null) {
                return balance.currency_TRY / asset.total_TRY * 100;
            } else {
                return 0;
            }
        }
    }

    /**
     * Returns the first balance whose currency_id equals the argument, else a new ioBalance, never
     * null. Balances built by processBalanceList carry the asset code as currency_id, so this
     * matches the same key as GetBalanceBySymbol.
     */
    public ioBalance GetBalanceByCurrencyID(String currencyID) {
        if (asset != null && asset.balances != null) {
            for (ioBalance balance : asset.balances) {
                if (balance.currency_id.equals(currencyID)) {
                    return balance;
                }
            }
        }

        return new ioBalance();
    }

    public ioBalance GetBalanceBySymbol(String symbol) {
        if (asset != null && asset.balances != null) {
            for (ioBalance balance : asset.balances) {
                if (balance.symbol.equals(symbol)) {
                    return balance;
                }
            }
        }

        return new ioBalance();
    }

    /**
     * Unlike the balance lookups, this returns null when the list is null or empty, or when no
     * entry matches both symbol and network.
     */
    public ioCryptoAddress GetCryptoAddressBySymbolAndNetwordID(String symbol, String networkID) {
        if (M.ArrayIsNotEmpty(cryptoAddress)) {
            for (ioCryptoAddress item : cryptoAddress) {
                if (item.symbol.equals(symbol) && item.network_id.equals(networkID)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Fetches only while the cache is null; otherwise the callback gets null at once, so callers
     * must accept a null result. A failed fetch keeps the cache null, so the next call tries
     * again.
     */
    public void checkCryptoAddressesWhitelists(pActionListenerCallback callback) {
        if (cryptoAddressWhiteList == null) {
            this.GetCryptoAddressesWhitelists(result -> {
                callback.onActionCompleted(result);
            });
        } else {
            callback.onActionCompleted(null);
        }
    }

    /**
     * Same pattern for userInfo, with the loader up during the fetch; the callback gets null when
     * userInfo is already set.
     */
    public void checkUserInfo(pActionListenerCallback callback) {
        if (userInfo == null) {
            M.ShowLoader();
            this.AccountsInfo(result -> {
                M.HideLoader();

                callback.onActionCompleted(result);
            });
        } else {
            callback.onActionCompleted(null);
        }
    }

    /**
     * An empty or null currencyId asks for every balance. The rows replace newBalanceList and
     * asset.balances, the fiat limits are fetched, and the delegate is told; only then does the
     * callback get the wallet result. Any other id asks for one currency and puts its available
     * amount, or zero when there are no rows, into result.response. A failure or a null row list
     * calls back with the result unchanged and does not notify the delegate.
     */
    public void Wallet(String currencyId, pActionListenerCallback callback) {
        SrvWallet.GET_Wallet(currencyId, result -> {
            if (result.isOk()) {
                if (result.responseArray != null) {
                    if (Utility.StringIsNullOrEmpty(currencyId)) {
                        // Must be set before processBalanceList, which reads this field instead of
                        // taking an argument.
                        this.newBalanceList = result.responseArray;
                        NSMutableArray<ioBalance> newList = processBalanceList();
                        asset.balances = newList;

                        // The delegate and callback run even if the limits request fails; the
                        // limit fields then keep their earlier values.
                        SrvFiat.GET_FiatLimits(result1 -> {
                            if (result1.isOk()) {
                                ionFiatLimit limits = (ionFiatLimit) result1.response;
                                // The limits are written both to the flat fields and to
                                // asset.limits, so either can be read.
                                M.mnAccount().asset.dailylimit = M.DecimalWithString(limits.limitDaily);
                                M.mnAccount().asset.monthlylimit = M.DecimalWithString(limits.limitMonthly);
                                M.mnAccount().asset.limits.daily = M.DecimalWithString(limits.limitDaily);
                                M.mnAccount().asset.limits.monthly = M.DecimalWithString(limits.limitMonthly);
                                M.mnAccount().asset.dd = M.ZeroDecimal();
                                if (M.DecimalIsBiggerThanZero(asset.dailylimit)) {
                                    // dd is the remaining daily limit as a percentage, e.g.
                                    // restDaily 2500 of a 10000 limit gives 25.0. A limit of zero
                                    // or less leaves it at zero instead of dividing by it, and md
                                    // does the same for the month.
                                    M.mnAccount().asset.dd = M.DecimalWithString(limits.restDaily) * 100.0 / asset.dailylimit;
                                }
                                M.mnAccount().asset.md = M.ZeroDecimal();
                                if (M.DecimalIsBiggerThanZero(asset.monthlylimit)) {
                                    M.mnAccount().asset.md = M.DecimalWithString(limits.restMonthly) * 100.0 / asset.monthlylimit;
                                }
                            }

                            if (accountDelegate != null) {
                                accountDelegate.assetRetrieved();
                            }

                            if (callback != null) {
                                callback.onActionCompleted(result);
                            }
                        });
                    } else {
                        if (M.ArrayIsNotEmpty(result.responseArray)) {
                            // Only the first row's available amount is used.
                            ionWallet balanceInfo = (ionWallet) result.responseArray.firstObject();
                            result.response = M.DecimalWithString(balanceInfo.available);
                        } else {
                            result.response = M.ZeroDecimal();
                        }

                        if (callback != null) {
                            callback.onActionCompleted(result);
                        }
                    }
                } else if (callback != null) {
                    callback.onActionCompleted(result);
                }
            } else {
                if (callback != null) {
                    callback.onActionCompleted(result);
                }
            }
        });
    }

    /**
     * Converts each raw wallet row into an ioBalance, keeping the order. symbol and currency_id
     * both get the asset code, and availableTry gets the plain available amount. Returns an empty
     * list when no full Wallet fetch has stored rows yet.
     */
    public NSMutableArray<ioBalance> processBalanceList() {
        NSMutableArray<ioBalance> list = new NSMutableArray<>();
        if (newBalanceList != null) {
            for (ionWallet nBalance : newBalanceList) {
                ioBalance balance = new ioBalance();
                balance.symbol = nBalance.asset;
                balance.currency_id = nBalance.asset;
                balance.balance = M.DecimalWithString(nBalance.total);
                balance.available = M.DecimalWithString(nBalance.available);
                balance.request = M.DecimalWithString(nBalance.request);
                balance.blocked = M.DecimalWithString(nBalance.blocked);
                balance.order = M.DecimalWithString(nBalance.order);
                balance.availableTry = M.DecimalWithString(nBalance.available);

                list.addObject(balance);
            }
        }

        return list;
    }

    /**
     * Returns the raw row for the asset code, or null, unlike GetBalanceBySymbol, which never
     * returns null.
     */
    public ionWallet getNewBalanceBySymbol(String symbol) {
        if (newBalanceList != null) {
            for (ionWallet nBalance : newBalanceList) {
                if (nBalance.asset.equals(symbol)) {
                    return nBalance;
                }
            }
        }

        return null;
    }

    /**
     * The loader is hidden before the callback runs, and a null callback is allowed here, unlike
     * in GET_TfaOptionsAuthenticator.
     */
    public void GET_TfaOptions(pActionListenerCallback callback) {
        M.ShowLoader();

        SrvTfaOption.GET_TfaOptions(result -> {
            M.HideLoader();
            if (callback != null) {
                callback.onActionCompleted(result);
            }
        });
    }

    /**
     * A new authenticator key and QR for set-up, with the loader shown meanwhile.
     */
    public void GET_TfaOptionsAuthenticator(pActionListenerCallback callback) {
        M.ShowLoader();

        SrvTfaOption.GET_TfaOptionsAuthenticator(result -> {
            M.HideLoader();
            callback.onActionCompleted(result);
        });
    }

    /**
     * Type 1 is phone, 2 is email, and 3 is the authenticator, which enabled turns on (with its
     * own code) or off. Any other type never invokes the callback. The callback must be non-null.
     */
    public void PUT_TfaOptions(int type, String value, boolean enabled, pActionListenerCallback callback) {
        if (type == 1) {
            SrvTfaOption.PUT_TfaOptionsPhone(value, enabled, result -> {
                callback.onActionCompleted(result);
            });
        } else if (type == 2) {
            SrvTfaOption.PUT_TfaOptionsEmail(value, enabled, result -> {
                callback.onActionCompleted(result);
            });
        } else if (type == 3 && enabled) {
            SrvTfaOption.PUT_TfaOptionsAuthenticatorEnable(value, result -> {
                callback.onActionCompleted(result);
            });
        } else if (type == 3) {
            SrvTfaOption.PUT_TfaOptionsAuthenticatorDisable(value, result -> {
                callback.onActionCompleted(result);
            });
        }
    }
}
