/*
 * Holds app-wide settings. Theme and chart-color choices are stored as strings in local user
 * favorites, and lists loaded from the server (banks, deposit banks, crypto assets, upload file
 * types) are kept inside settings.settings. initialize must run first: it reads the stored
 * preferences and creates the settings object that the loaders write into and the lookups read.
 * initializeAfterLogin then starts the asset and settings requests without waiting for them.
 * Lookups scan the currency and bank lists in order and return the first match or null.
 */
package Managers;

import Delegates.pActionListenerCallback;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIColor;
import Objects.NewObjects.Asset.ionAsset;
import Objects.NewObjects.Asset.ionAssetNetwork;
import Objects.NewObjects.Bank.ionBank;
import Objects.NewObjects.Bank.ionDepositBank;
import Objects.SettingsObjects.ioBank;
import Objects.SettingsObjects.ioCurrency;
import Objects.SettingsObjects.ioCurrencyColor;
import Objects.SettingsObjects.ioNetworkName;
import Objects.SettingsObjects.ioSettingMainObject;

import Service.NewApi.SrvBank;
import Service.NewApi.SrvCrypto;
import Service.NewApi.SrvCustomer;

import Util.ConvertUtility;
import Util.DesignUtility;
import Util.LocalDataUtility;
import Util.M;
import Util.Statics;

import java.util.ArrayList;

public class mnSettingsManager {
    
    /**
     * Synchronized lazy creation of the single shared instance.
     */
    public static synchronized mnSettingsManager defaultManager() {
        if (settingsManager == null)
        {
            settingsManager = new mnSettingsManager();
        }
        return settingsManager;
    }
    /**
     * An instance method, but it resets the shared instance. Chart color 0 is the green-up style,
     * and a null settings makes the currency lookups return null until initialize runs again.
     */
    public void resetManager()
    {
        mnSettingsManager lmDefaultManager = settingsManager;
        if (lmDefaultManager != null)
        {
            lmDefaultManager.overrideDeviceColorTheme = false;
            lmDefaultManager.isBlackTheme = false;
            lmDefaultManager.isLightTheme = false;
            lmDefaultManager.chartColor = 0;
            lmDefaultManager.settings = null;
        }
    }
    
    private static mnSettingsManager settingsManager;
    
    
    public void initialize() {
    
        // Each flag is stored as a string, and only "1" counts as true. A missing key keeps the
        // field's current value. A stored chart color or swipe value that is not numeric makes
        // Integer.parseInt throw NumberFormatException out of this method.
        if (LocalDataUtility.getUserFavorite(Statics.stOverrideDeviceColorTheme) != null)
        {
            overrideDeviceColorTheme = LocalDataUtility.getUserFavorite(Statics.stOverrideDeviceColorTheme).equals("1");
        }
        if (LocalDataUtility.getUserFavorite(Statics.stIsBlackTheme) != null)
        {
            isBlackTheme = LocalDataUtility.getUserFavorite(Statics.stIsBlackTheme).equals("1");
        }
        if (LocalDataUtility.getUserFavorite(Statics.stIsLightTheme) != null)
        {
            isLightTheme = LocalDataUtility.getUserFavorite(Statics.stIsLightTheme).equals("1");
        }
        if (LocalDataUtility.getUserFavorite(Statics.stChartColor) != null)
        {
            chartColor = Integer.parseInt(LocalDataUtility.getUserFavorite(Statics.stChartColor));
        }
        if (LocalDataUtility.getUserFavorite(Statics.stSwipeMenuShown) != null)
        {
            swipeMenuShown = Integer.parseInt(LocalDataUtility.getUserFavorite(Statics.stSwipeMenuShown));
        }

        // Assigned through the shared instance, so this lands on this object when it is called as
        // defaultManager().initialize().
        settingsManager.settings = new ioSettingMainObject();
    }
    
    /**
     * Both requests start at once with no callback; their results arrive asynchronously and in
     * either order.
     */
    public void initializeAfterLogin() {
        cryptoAssets(null);
        retrieveSettings(null);
    }
    
    public String versionNo() {
        return "3.0";
    }
    
    public boolean overrideDeviceColorTheme;
    public boolean isBlackTheme;
    public boolean isLightTheme;
    public String themeName;
    public String themeCodeName;
    public int swipeMenuShown;
    /**
     * Writes "1" or "0" under the same keys that initialize reads, so the choice survives a
     * restart. overrideDeviceColorTheme takes the systemThemeEnable argument.
     */
    public void changeTheme(boolean systemThemeEnable, boolean isBlackTheme, boolean isLightTheme) {
        overrideDeviceColorTheme = systemThemeEnable;
        this.isBlackTheme = isBlackTheme;
        this.isLightTheme = isLightTheme;
        LocalDataUtility.overrideUserFavorite(Statics.stOverrideDeviceColorTheme, systemThemeEnable ? "1" : "0", null);
        LocalDataUtility.overrideUserFavorite(Statics.stIsBlackTheme, isBlackTheme ? "1" : "0", null);
        LocalDataUtility.overrideUserFavorite(Statics.stIsLightTheme, isLightTheme ? "1" : "0", null);
        
        boolean curTheme = M.mnSettings().overrideDeviceColorTheme;
        if (curTheme) {
            curTheme = M.mnSettings().isLightTheme;
        }
    }
    
    public int chartColor;
    public String chartStyleName;
    /**
     * 0 gives the green-up label and 1 the red-up label; any other value gives "".
     */
    public String chartStyleName() {
        if (chartColor == 0) { return M.LocalizedKey("chartcolorgreenup"); }
        else if (chartColor == 1) { return M.LocalizedKey("chartcolorredup"); }
        return "";
    }
    public void changeChartColor(int newColor) {
        LocalDataUtility.overrideUserFavorite(Statics.stChartColor, M.InttoString(newColor), null);
        chartColor = newColor;
    }
    /**
     * Checked in order: no override means device settings, then light, then dark, else the fourth
     * label. Example: override, light and black all true gives "themelight", because light is
     * checked first.
     */
    public String themeName() {
        if (!overrideDeviceColorTheme) {
            return M.LocalizedKey("themedevicesettings");
        } else if (isLightTheme) {
            return M.LocalizedKey("themelight");
        } else if (isBlackTheme) {
            return M.LocalizedKey("themedark");
        }
        return M.LocalizedKey("themeicrypexmavi");
    }
    /**
     * Without override, the result follows the device through DesignUtility. With override, only
     * isLightTheme decides, so any override that is not light gives "dark".
     */
    public String themeCodeName() {
        if (!overrideDeviceColorTheme) {
            if (DesignUtility.checkLightTheme()) {
                return "light";
            } else {
                return "dark";
            }
        } else if (isLightTheme) {
            return "light";
        }
        return "dark";
    }
    
    /**
     * Loads the settings lists no other call fills: the document types for level upgrades. On
     * failure the list stays as it was; the callback runs on every outcome.
     */
    public void retrieveSettings(pActionListenerCallback pCallback) {
        SrvCustomer.GET_CustomerUploadFileTypes(result -> {
            if (result.isOk() && result.responseArray != null) {
                settings.settings.customerUploadFileTypes = result.responseArray;
            }
            if (pCallback != null) {
                pCallback.onActionCompleted(result);
            }
        });
    }
    
    /**
     * The bank list is replaced on every outcome; a failed or empty response leaves an empty list.
     * The loader is hidden before the callback runs. The cast expects responseArray to hold
     * ionBank items.
     */
    public void banks(pActionListenerCallback pCallback) {
        
        M.ShowLoader();
        
        SrvBank.GET_Banks(result -> {
            
            ArrayList<ioBank> newArray = new ArrayList<>();
            
            if (result.isOk())
            {
                if (result.responseArray != null)
                {
                    for (ionBank item : (NSMutableArray<ionBank>) result.responseArray)
                    {
                        ioBank ioBank = new ioBank();
                        ioBank._id = item._id;
                        ioBank.name = item.name;
                        ioBank.code = item.code;
                        newArray.add(ioBank);
                    }
                }
            }
            
            settings.settings.banks = newArray;
            
            M.HideLoader();
            
            if (pCallback != null)
            {
                pCallback.onActionCompleted(result);
            }
        });
    }
    
    /**
     * On success, assets is replaced, and each asset whose symbol matches a known currency has
     * that currency's network list rebuilt from scratch. Assets with no matching currency stay in
     * assets but are attached to nothing. The callback runs on every outcome.
     */
    public void cryptoAssets(pActionListenerCallback pCallback)
    {
        SrvCrypto.GET_CryptoAssets(result -> {

            if (result.isOk())
            {
                if (result.isOk())
                {
                    if (result.responseArray != null)
                    {
                        assets = new NSMutableArray<ionAsset>().initWithArray(result.responseArray);
                        
                        for (ionAsset item : assets)
                        {
                            ioCurrency ioCur = M.mnSettings().getCurrencyBySymbol(item.assetSymbol);
                            
                            if (ioCur != null)
                            {
                                ioCur.network_names = new ArrayList<ioNetworkName>();
                                for (ionAssetNetwork networkItem : item.network)
                                {
                                    
                                    ioNetworkName ioNetworkItem = new ioNetworkName();
                                    // The network name is used as both the id and the display
                                    // name; the full network object is kept in assetNetwork.
                                    ioNetworkItem._id = networkItem.networkName;
                                    ioNetworkItem.name = networkItem.networkName;
                                    ioNetworkItem.networkLabel = networkItem.networkLabel;
                                    
                                    ioNetworkItem.assetNetwork = networkItem;
                                    
                                    ioCur.network_names.add(ioNetworkItem);
                                }
                            }
                        }
                    }
                }
            }
    
            if (pCallback != null)
            {
                pCallback.onActionCompleted(result);
            }
        });
    }
    
    /**
     * Passes the raw result through unchanged. pCallback is called without a null test, so it must
     * not be null.
     */
    public void cryptoAssetsBySymbol(String s, pActionListenerCallback pCallback)
    {
        SrvCrypto.GET_CryptoAssetsBySymbol(s, result -> {

            if (result.isOk())
            {

            }

            pCallback.onActionCompleted(result);
        });
    }
    
    /**
     * Serves as a cache: if deposit banks are already loaded, the callback gets null at once and
     * no request is sent. After a request, the list is set and the callback runs only when the
     * result is OK.
     */
    public void depositBanks(String merchantID, pActionListenerCallback pCallback) {
    
        if (M.ArrayIsNotEmpty(settings.settings.depositBanks)) {
            pCallback.onActionCompleted(null);
            return;
        }
        
        SrvBank.GET_DepositBanks(merchantID, result -> {
            
            NSMutableArray<ioBank> newArray = new NSMutableArray<>();
            
            if (result.isOk())
            {
                if (result.responseArray != null)
                {
                    for (ionDepositBank item : (NSMutableArray<ionDepositBank>) result.responseArray)
                    {
                        ioBank ioBank = new ioBank();
                        ioBank._id = item._id;
                        ioBank.name = item.providerName;
                        ioBank.code = item.bankCode;
                        ioBank.bankReceiverName = item.accountName;
                        ioBank.bankTRYIban = item.accountNo;
                        ioBank.isDefault = item.isDefaultEftAccount;
                        
                        ioBank.icon_colors = new ioCurrencyColor();
                        // Every deposit bank gets the same icon color, the app blue converted to a
                        // hex string.
                        ioBank.icon_colors.hex = ConvertUtility.ConvertColorToHexString(UIColor.appBlueColor());
                        
                        newArray.addObject(ioBank);
                    }
                }
                settings.settings.depositBanks = newArray;
    
                pCallback.onActionCompleted(result);

            }
        });
        
    }

    /**
     * Created by initialize; its inner settings holds the currency, bank, deposit-bank and
     * upload-file-type lists.
     */
    public ioSettingMainObject settings;
    /**
     * Crypto assets from the last successful cryptoAssets call; stays null until then.
     */
    NSMutableArray<ionAsset> assets;
    
    public boolean CheckIsTRY(String toCheck) {
        return M.TRYCurrencyText().equals(toCheck);
    }
    public boolean CheckIsUSD(String toCheck) {
        return M.USDCurrencyText().equals(toCheck);
    }
    public boolean CheckIsUSDT(String toCheck) {
        // Compares against the id of the currency whose symbol is "USDT", not against the symbol
        // itself.
        return getCurrencyBySymbol("USDT").idString().equals(toCheck);
    }
    public boolean CheckIsRUB(String toCheck) {
        return getCurrencyBySymbol("RUB").idString().equals(toCheck);
    }
    public boolean CheckIsMoneyType(String toCheck) {
        // A currency counts as money when its type is 1.
        return getCurrencyByID(toCheck).type == 1;
    }
    
    /**
     * Reads through M.mnSettings() rather than this. Returns null when settings is unset or when
     * no id matches; with duplicate ids, the first one wins.
     */
    public ioCurrency getCurrencyByID(String id) {
        
        if (M.mnSettings().settings == null)
        {
            return null;
        }
        
        for (ioCurrency item : M.mnSettings().settings.settings.currencies) {
            if (item.idString().equals(id))
            {
                return item;
            }
        }
        
        return null;
    }
    public ioCurrency getCurrencyBySymbol(String name) {
        
        if (M.mnSettings().settings == null)
        {
            return null;
        }
        
        for (ioCurrency item : M.mnSettings().settings.settings.currencies) {
            if (item.symbol.equals(name))
            {
                return item;
            }
        }
        
        return null;
    }

    /**
     * Matches on idString and returns the first bank found, or null if none matches.
     */
    public ioBank getBankByID(String name) {

        for (ioBank item : M.mnSettings().settings.settings.banks) {
            if (item.idString().equals(name))
            {
                return item;
            }
        }

        return null;
    }

    public ioBank getBankByName(String name) {

        for (ioBank item : M.mnSettings().settings.settings.banks) {
            if (item.name.equals(name))
            {
                return item;
            }
        }

        return null;
    }
    
    /**
     * True only after a successful cryptoAssets call that returned a non-empty list.
     */
    public boolean checkAssetsIsOk() {
        if (M.ArrayIsNotEmpty(assets))
        {
            return true;
        }
        return false;
    }
}
