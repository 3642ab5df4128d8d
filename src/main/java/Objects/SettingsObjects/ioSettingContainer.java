/*
 * Collects the settings lists into one object. The first twelve lists start out empty, so code can
 * iterate them straight away. The remaining lookup-type lists start as null until something
 * assigns them.
 */
package Objects.SettingsObjects;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;

import java.util.ArrayList;

public class ioSettingContainer extends coBaseObject {
    /**
     * Starting these lists empty means loops over them need no null check, unless a caller later
     * assigns null to one of them.
     */
    public ArrayList<ioBank> banks = new ArrayList<>();
    public NSMutableArray<ioBank> depositBanks = new NSMutableArray<>();
    public ArrayList<ioCurrency> currencies = new ArrayList<>();
    public ArrayList<ioCurrency> creditCardCurrencies = new ArrayList<>();
    public ArrayList<ioLimit> limits = new ArrayList<>();
    public ArrayList<ioSetting> settings = new ArrayList<>();
    public ArrayList<ioPair> pairs = new ArrayList<>();
    public ArrayList<ioSettingBankAccount> bankAccounts = new ArrayList<>();
    public ArrayList<ioCountryCode> countryCodes = new ArrayList<>();
    public ArrayList<ioCustomerUploadFileType> customerUploadFileTypes = new ArrayList<>();
    public ArrayList<ioPreSale> presale = new ArrayList<>();
    public ArrayList<ioTokenPreSale> tokenPreSale = new ArrayList<>();

    /**
     * These lookup lists default to null, so check them before iterating.
     */
    public ArrayList<ioAnnouncementCategory> announcementCategories;
    public ArrayList<ioBalanceReferenceType> balanceReferenceTypes;
    public ArrayList<ioCryptoFee> cryptoFees;
    public ArrayList<ioCurrencyNetworks> currencyNetworks;
    public ArrayList<ioCurrencyType> currencyTypes;
    public ArrayList<ioCustomerGroup> customerGroups;
    public ArrayList<ioLanguage> languages;
    public ArrayList<ioMoneyRequestMethod> moneyRequestMethods;
    public ArrayList<ioMoneyRequestStatus> moneyRequestStatuses;
    public ArrayList<ioMoneyRequestType> moneyRequestTypes;
    public ArrayList<ioNotificationType> notificationTypes;
    public ArrayList<ioOrderSide> orderSides;
    public ArrayList<ioOrderStatus> orderStatuses;
    public ArrayList<ioOrderType> orderTypes;
    public ArrayList<ioRequestType> requestTypes;
    public ArrayList<ioTierRequestStatus> tierRequestStatuses;


    public ArrayList<ioPair> getPairs() {
        // Builds a new list holding the same pair objects, which is a shallow copy. Adding to or
        // removing from the result leaves pairs untouched, and a null pairs gives an empty list.
        ArrayList<ioPair> listPair = new ArrayList<>();
        if (this.pairs != null) {
            for (ioPair pair : this.pairs) {
                listPair.add(pair);
            }
        }
        return listPair;
    }
}
