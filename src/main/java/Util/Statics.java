/*
 * Holds app-wide constants and works out the two server addresses once, while the class is
 * initialised. setting picks each value from a system property, then an environment variable, then
 * a fallback. The REST base is stripped of trailing slashes before socketUrl turns it into the
 * socket address. All the other members are fixed strings and sizes: HTTP verbs, socket channel
 * names, text sizes, language codes, and screen, notification and stored-key names. Every field is
 * static final, so nothing changes after initialisation.
 */
package Util;

import java.net.URI;

/**
 * App-wide constants. Segue (goto*), notification (nt*) and stored-key (st*) names are their own
 * names. The server comes from the system property icrypex.server, else the environment variable
 * ICRYPEX_SERVER, else http://localhost:8787.
 */
public class Statics {

    /**
     * The system property if set, else the environment variable if set, else fallback.
     */
    public static String setting(String property, String environment, String fallback) {
        // Empty counts as unset at both steps, so a property set to "" still falls through to the
        // environment variable and then to the fallback.
        String value = System.getProperty(property);
        if (value == null || value.isEmpty())
            value = System.getenv(environment);
        // The fallback is returned as given, without the emptiness check applied to the other two
        // sources.
        return value == null || value.isEmpty() ? fallback : value;
    }

    /** REST base, no trailing slash. */
    public static final String asNewServiceUrl = setting("icrypex.server", "ICRYPEX_SERVER", "http://localhost:8787").replaceAll("/+$", "");

    /** Live socket: same host, ws:// (wss:// for https), path /socket. */
    public static final String asSocketUrl = socketUrl(asNewServiceUrl);

    static String socketUrl(String serverUrl) {
        URI uri = URI.create(serverUrl);
        // Only https, in any letter case, maps to wss. http, any other scheme and a missing scheme
        // all give ws.
        String scheme = "https".equalsIgnoreCase(uri.getScheme()) ? "wss" : "ws";
        return String.format("%s://%s%s/socket", scheme, uri.getHost(), uri.getPort() == -1 ? "" : ":" + uri.getPort());
    }

    /**
     * Plain upper-case HTTP verb strings, separate from Enums.ServiceMethodType, which the service
     * calls pass instead.
     */
    public static final String mtGET = "GET";
    public static final String mtPOST = "POST";
    public static final String mtPUT = "PUT";
    public static final String mtDELETE = "DELETE";

    // Socket channels. The chart periods are substrings of the chart event names.
    public static final String evPrices = "tickers";
    public static final String evOrderBook = "orderbook";
    public static final String evOrderHistory = "@trades";
    public static final String evChartNew = "chart";
    /**
     * Because the periods are found as substrings, none of them contains another: 30m, 1h, 4h, 1d,
     * 1w and 1M are all distinct in text.
     */
    public static final String evChart30m = "30m";
    public static final String evChart1h = "1h";
    public static final String evChart4h = "4h";
    public static final String evChart1d = "1d";
    public static final String evChart1w = "1w";
    /**
     * The capital M is part of the value. String equals and contains tell "1M" apart from "1m".
     */
    public static final String evChart1a = "1M";

    // Text sizes in sp.
    public static final int fontSizeSmall = 12;
    /**
     * Several names share a value (12, 14 and 15 sp), each on its own constant, so one can be
     * resized without changing the others.
     */
    public static final int fontSizeInfoLabel = 12;
    public static final int fontSizeInputInfo = 12;
    public static final int fontSizeCellText = 14;
    public static final int fontSizeMiddle = 14;
    public static final int fontSizeButton = 15;
    public static final int fontSizeFormTextBox = 15;
    public static final int fontSizeLarge = 16;
    public static final int fontSizeTitle = 18;
    public static final int fontSizeXLarge = 20;
    /**
     * Sizes run from 12 to 24 sp. Being int, they hold whole sp values only.
     */
    public static final int fontSizeNumericButton = 24;

    /**
     * Lower-case two-letter language codes, as in ISO 639-1.
     */
    public static final String stLangTr = "tr";
    public static final String stLangEn = "en";
    public static final String stLangRu = "ru";
    /**
     * A fixed text of four asterisks. Its length does not depend on the value it hides.
     */
    public static final String stMaskedValue = "****";
    public static final String stClientId = "android";

    /**
     * Each value is spelled exactly like its constant's name. Each of the three name groups is
     * kept in case-sensitive alphabetical order, so capitals sort first: gotoSMSVerification comes
     * before gotoSecurity.
     */
    public static final String gotoAboutUs = "gotoAboutUs";
    public static final String gotoAccountMenu = "gotoAccountMenu";
    public static final String gotoAddBankAccount = "gotoAddBankAccount";
    public static final String gotoAddWithDrawAddress = "gotoAddWithDrawAddress";
    public static final String gotoAlarm = "gotoAlarm";
    public static final String gotoAlarmSettings = "gotoAlarmSettings";
    public static final String gotoAnnouncementDetail = "gotoAnnouncementDetail";
    public static final String gotoAnnouncementList = "gotoAnnouncementList";
    public static final String gotoBankAccounts = "gotoBankAccounts";
    public static final String gotoChange2fa = "gotoChange2fa";
    public static final String gotoChangeMobileEntry = "gotoChangeMobileEntry";
    public static final String gotoChangePassword = "gotoChangePassword";
    public static final String gotoChangePin = "gotoChangePin";
    public static final String gotoChangeSecurityWord = "gotoChangeSecurityWord";
    public static final String gotoCheckPinCode = "gotoCheckPinCode";
    public static final String gotoCommissions = "gotoCommissions";
    public static final String gotoCryptoAddress = "gotoCryptoAddress";
    public static final String gotoCryptoSelect = "gotoCryptoSelect";
    public static final String gotoCryptoWithDrawAddress = "gotoCryptoWithDrawAddress";
    public static final String gotoDashboardUrl = "gotoDashboardUrl";
    public static final String gotoDepositBank = "gotoDepositBank";
    public static final String gotoDepositBankDetail = "gotoDepositBankDetail";
    public static final String gotoDepositCryptoDetail = "gotoDepositCryptoDetail";
    public static final String gotoDepositWithDraw = "gotoDepositWithDraw";
    public static final String gotoDeviceDetail = "gotoDeviceDetail";
    public static final String gotoDeviceManagement = "gotoDeviceManagement";
    public static final String gotoEnterPinCode = "gotoEnterPinCode";
    public static final String gotoFollowUs = "gotoFollowUs";
    public static final String gotoForgotPassword = "gotoForgotPassword";
    public static final String gotoGenerate2fa = "gotoGenerate2fa";
    public static final String gotoHelpAndSupport = "gotoHelpAndSupport";
    public static final String gotoHelpSupportDetail = "gotoHelpSupportDetail";
    public static final String gotoHorizontalChart = "gotoHorizontalChart";
    public static final String gotoInformScreen = "gotoInformScreen";
    public static final String gotoJailBreak = "gotoJailBreak";
    public static final String gotoLeftMenu = "gotoLeftMenu";
    public static final String gotoLegal = "gotoLegal";
    public static final String gotoLegalDetail = "gotoLegalDetail";
    public static final String gotoLimitAndLevel = "gotoLimitAndLevel";
    public static final String gotoLogin = "gotoLogin";
    public static final String gotoMain = "gotoMain";
    public static final String gotoMarketOperations = "gotoMarketOperations";
    public static final String gotoModelPortfoy = "gotoModelPortfoy";
    public static final String gotoNFT = "gotoNFT";
    public static final String gotoNotificationList = "gotoNotificationList";
    public static final String gotoNotificationSettings = "gotoNotificationSettings";
    public static final String gotoOrderDetail = "gotoOrderDetail";
    public static final String gotoOrderFilter = "gotoOrderFilter";
    public static final String gotoOrderSort = "gotoOrderSort";
    public static final String gotoOrders = "gotoOrders";
    public static final String gotoPhotoUpload = "gotoPhotoUpload";
    public static final String gotoPhotoUploadDetail = "gotoPhotoUploadDetail";
    public static final String gotoPinCode = "gotoPinCode";
    public static final String gotoPresale = "gotoPresale";
    public static final String gotoPriceDetail = "gotoPriceDetail";
    public static final String gotoPriceSearch = "gotoPriceSearch";
    public static final String gotoQrCode = "gotoQrCode";
    public static final String gotoResearch = "gotoResearch";
    public static final String gotoRightMenu = "gotoRightMenu";
    public static final String gotoRightMenuSelectCoin = "gotoRightMenuSelectCoin";
    public static final String gotoSMSVerification = "gotoSMSVerification";
    public static final String gotoSecurity = "gotoSecurity";
    public static final String gotoSettings = "gotoSettings";
    public static final String gotoSettingsChartColor = "gotoSettingsChartColor";
    public static final String gotoSettingsLanguage = "gotoSettingsLanguage";
    public static final String gotoSettingsTheme = "gotoSettingsTheme";
    public static final String gotoSignup = "gotoSignup";
    public static final String gotoStakeDetail = "gotoStakeDetail";
    public static final String gotoStaking = "gotoStaking";
    public static final String gotoTakePhoto = "gotoTakePhoto";
    public static final String gotoTakeQrCode = "gotoTakeQrCode";
    public static final String gotoTransferHistory = "gotoTransferHistory";
    public static final String gotoTransferSort = "gotoTransferSort";
    public static final String gotoUpdateApp = "gotoUpdateApp";
    public static final String gotoUpgradeSuccess = "gotoUpgradeSuccess";
    public static final String gotoUploadFile = "gotoUploadFile";
    public static final String gotoUserActionDetail = "gotoUserActionDetail";
    public static final String gotoUserActions = "gotoUserActions";
    public static final String gotoUserInfo = "gotoUserInfo";
    public static final String gotoUserVerificationDocumentInfo = "gotoUserVerificationDocumentInfo";
    public static final String gotoUserVerificationPhoto = "gotoUserVerificationPhoto";
    public static final String gotoWaitingTransferFilter = "gotoWaitingTransferFilter";
    public static final String gotoWallet = "gotoWallet";
    public static final String gotoWithDrawBank = "gotoWithDrawBank";
    public static final String gotoWithDrawCryptoDetail = "gotoWithDrawCryptoDetail";
    public static final String gotoWithDrawDepositActivities = "gotoWithDrawDepositActivities";
    public static final String gotoWithDrawDepositActivityDetail = "gotoWithDrawDepositActivityDetail";
    public static final String gotoWithDrawDepositCrypto = "gotoWithDrawDepositCrypto";

    /**
     * Spellings are part of the values: these two nt names use WidthDraw while the goto names use
     * WithDraw. Each must stay exactly as written for matching text to agree.
     */
    public static final String ntCurrencySelectedForWalletWidthDrawDeposit = "ntCurrencySelectedForWalletWidthDrawDeposit";
    public static final String ntCurrencySelectedForWidthDrawDeposit = "ntCurrencySelectedForWidthDrawDeposit";
    public static final String ntLanguageChanged = "ntLanguageChanged";
    public static final String ntLeftMenuDepositSelected = "ntLeftMenuDepositSelected";
    public static final String ntLeftMenuWalletSelected = "ntLeftMenuWalletSelected";
    public static final String ntLeftMenuWithDrawSelected = "ntLeftMenuWithDrawSelected";
    public static final String ntLoggedIn = "ntLoggedIn";
    public static final String ntLoggedOut = "ntLoggedOut";
    public static final String ntOrderAction = "ntOrderAction";
    public static final String ntPriceSelectedForSellBuy = "ntPriceSelectedForSellBuy";
    public static final String ntRemoveall = "ntRemoveall";
    public static final String ntThemeChanged = "ntThemeChanged";
    public static final String ntTransferAction = "ntTransferAction";
    public static final String ntUserInfoRetrieved = "ntUserInfoRetrieved";

    /**
     * Changing one of these values changes the key text itself. Anything already stored under the
     * old text is then no longer found through the constant.
     */
    public static final String stAccessToken = "stAccessToken";
    public static final String stBalanceType = "stBalanceType";
    public static final String stBuy = "stBuy";
    public static final String stChartColor = "stChartColor";
    public static final String stCurrency = "stCurrency";
    public static final String stCurrentLanguageKey = "stCurrentLanguageKey";
    public static final String stCustomerId = "stCustomerId";
    public static final String stDeposit = "stDeposit";
    public static final String stDisabledBiometric = "stDisabledBiometric";
    public static final String stExchangeInfoVersion = "stExchangeInfoVersion";
    public static final String stFavList = "stFavList";
    public static final String stFirstName = "stFirstName";
    public static final String stForgotPin = "stForgotPin";
    public static final String stIsBlackTheme = "stIsBlackTheme";
    public static final String stIsLightTheme = "stIsLightTheme";
    public static final String stLastAccessTokenDate = "stLastAccessTokenDate";
    public static final String stLastName = "stLastName";
    public static final String stLoginType = "stLoginType";
    public static final String stNetworkid = "stNetworkid";
    public static final String stOverrideDeviceColorTheme = "stOverrideDeviceColorTheme";
    public static final String stPinCode = "stPinCode";
    public static final String stPinCodeWithBio = "stPinCodeWithBio";
    public static final String stPinReset = "stPinReset";
    public static final String stPinSetted = "stPinSetted";
    public static final String stPrice = "stPrice";
    public static final String stPriceSortType = "stPriceSortType";
    public static final String stProOrderTypeHideOthers = "stProOrderTypeHideOthers";
    public static final String stRefreshToken = "stRefreshToken";
    public static final String stSearchHistory = "stSearchHistory";
    public static final String stSell = "stSell";
    public static final String stSwipeMenuShown = "stSwipeMenuShown";
    public static final String stTryCount = "stTryCount";
    public static final String stType = "stType";
    /**
     * These three keys share a prefix, and the sort-type keys below repeat the same three-way
     * split.
     */
    public static final String stWalletBalanceListType = "stWalletBalanceListType";
    public static final String stWalletBalanceListTypeCrypto = "stWalletBalanceListTypeCrypto";
    public static final String stWalletBalanceListTypeFanToken = "stWalletBalanceListTypeFanToken";
    public static final String stWalletSortType = "stWalletSortType";
    public static final String stWalletSortTypeCrypto = "stWalletSortTypeCrypto";
    public static final String stWalletSortTypeFanToken = "stWalletSortTypeFanToken";
    public static final String stWithDraw = "stWithDraw";
}
