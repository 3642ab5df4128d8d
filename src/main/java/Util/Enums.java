/*
 * Groups the app's shared constant sets: three int price-change states and a series of nested
 * enums, each pairing every constant with an explicit int code. Every enum has the same shape: a
 * private mValue set once by the constructor from the number written beside the constant, and
 * getmValue to read it back. No enum here maps an int back to its constant, so code holding only a
 * number must scan values() and compare getmValue. Codes overlap across enums, so an int alone
 * never tells which enum it came from.
 */
package Util;

public class Enums {

    /**
     * Price-change states kept as plain ints rather than an enum, so callers compare raw numbers;
     * 0 is the default state, with high at 1 and low at 2. They are not final, so the value read
     * at run time is whatever was last assigned.
     */
    public static int PriceChangeStateDefault = 0;
    public static int PriceChangeStateHigh = 1;
    public static int PriceChangeStateLow = 2;


    /**
     * Codes 0 to 3 follow declaration order, so getmValue equals ordinal() here; reordering the
     * constants would change ordinal() but not the codes, so store and compare getmValue rather
     * than ordinal().
     */
    public enum VerificationScreenType {

        VerificationScreenTypeRegister(0),
        VerificationScreenTypeLogin(1),
        VerificationScreenTypeWithdraw(2),
        VerificationScreenTypeTfaOption(3);

        /**
         * Assigned only in the constructor in the shown code; it is private with no setter, so
         * getmValue is the only way to read it.
         */
        private int mValue;

        VerificationScreenType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    /**
     * Email, Tel and Identity take codes 0, 1 and 2 in that order.
     */
    public enum LoginInputType {

        LoginInputTypeEmail (0),
        LoginInputTypeTel (1),
        LoginInputTypeIdentity (2);

        private int mValue;

        LoginInputType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    /**
     * Only two codes exist, 0 for PreToken and 1 for AccessToken; any other int has no matching
     * constant.
     */
    public enum ServiceMethodTokenType {

        ServiceMethodTokenTypePreToken (0),
        ServiceMethodTokenTypeAccessToken (1);

        private int mValue;

        ServiceMethodTokenType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    /**
     * Codes 0 to 3 in the order Get, Post, Put, Delete; code that switches on the raw number must
     * follow this mapping.
     */
    public enum ServiceMethodType {

        ServiceMethodTypeGet(0),
        ServiceMethodTypePost(1),
        ServiceMethodTypePut (2),
        ServiceMethodTypeDelete (3);

        private int mValue;

        ServiceMethodType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    /**
     * Default is 0, so an int field left at Java's zero default matches SocketTypeDefault rather
     * than one of the other three.
     */
    public enum SocketType {

        SocketTypeDefault(0),
        SocketTypePrice(1),
        SocketTypeOrderBook(2),
        SocketTypeOrderHistory(3);

        private int mValue;

        SocketType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    public enum SegueType {

        SegueTypeReplace(0),
        SegueTypePush(1),
        SegueTypeModal(2),
        SegueTypeRightMenu(3),
        SegueTypeLeftMenu(4);

        private int mValue;

        SegueType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }

    /**
     * Fourteen constants coded 0 to 13 with no gaps, so each row's code equals its position in
     * values(); appending a row with code 14 keeps that, while inserting one in the middle needs
     * the later codes renumbered.
     */
    public enum LeftMenuRowType {

        LeftMenuRowTypeFanToken (0),
        LeftMenuRowTypeUserInfo (1),
        LeftMenuRowTypeAccount (2),
        LeftMenuRowTypeAlarm (3),
        LeftMenuRowTypeNotificationList (4),
        LeftMenuRowTypeSecurity (5),
        LeftMenuRowTypeSettings (6),
        LeftMenuRowTypeAnnouncementList (7),
        LeftMenuRowTypeHelpAndSupport (8),
        LeftMenuRowTypeHelpAboutUs(9),
        LeftMenuRowTypeArastirma (10),
        LeftMenuRowTypeNFT (11),
        LeftMenuRowTypeModelPortfoy(12),
        LeftMenuRowTypeStaking(13);

        private int mValue;

        LeftMenuRowType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    /**
     * Default is 0 and each column has its Asc code directly followed by its Desc code: Product
     * 1/2, Volume 3/4, Price 5/6, Change 7/8. For any ascending code a, a + 1 is the descending
     * code of the same column, e.g. PriceAsc 5 becomes PriceDesc 6.
     */
    public enum PriceSortType {

        PriceSortTypeDefault(0),
        PriceSortTypeProductAsc(1),
        PriceSortTypeProductDesc(2),
        PriceSortTypeVolumeAsc(3),
        PriceSortTypeVolumeDesc(4),
        PriceSortTypePriceAsc(5),
        PriceSortTypePriceDesc(6),
        PriceSortTypeChangeAsc(7),
        PriceSortTypeChangeDesc(8);

        private int mValue;

        PriceSortType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }

    /**
     * Here 0 means Hide and 1 means Show, the reverse of the WalletBalanceList enums below where 0
     * is Show; passing a code from one to the other flips its meaning.
     */
    public enum ProOrderTypeHideOthers {

        ProOrderTypeHideOthersHide(0),
        ProOrderTypeHideOthersShow(1);

        private int mValue;

        ProOrderTypeHideOthers(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    /**
     * Show is 0 and Hide is 1, the same as WalletBalanceListTypeCrypto and WalletBalanceListType;
     * the three share codes but remain distinct Java types.
     */
    public enum WalletBalanceListTypeFanToken {

        WalletBalanceListTypeFanTokenShow(0),
        WalletBalanceListTypeFanTokenHide(1);

        private int mValue;

        WalletBalanceListTypeFanToken(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    public enum WalletBalanceListTypeCrypto {

        WalletBalanceListTypeCryptoShow(0),
        WalletBalanceListTypeCryptoHide(1);

        private int mValue;

        WalletBalanceListTypeCrypto(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    public enum WalletBalanceListType {

        WalletBalanceListTypeShow(0),
        WalletBalanceListTypeHide(1);

        private int mValue;

        WalletBalanceListType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    /**
     * Default 0, then Birim ascending and descending as 1 and 2 and Total as 3 and 4;
     * WalletSortTypeCrypto and WalletSortType repeat these same five codes.
     */
    public enum WalletSortTypeFanToken {

        WalletSortTypeFanTokenDefault(0),
        WalletSortTypeFanTokenBirimAsc(1),
        WalletSortTypeFanTokenBirimDesc(2),
        WalletSortTypeFanTokenTotalAsc(3),
        WalletSortTypeFanTokenTotalDesc(4);

        private int mValue;

        WalletSortTypeFanToken(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    public enum WalletSortTypeCrypto {

        WalletSortTypeCryptoDefault(0),
        WalletSortTypeCryptoBirimAsc(1),
        WalletSortTypeCryptoBirimDesc(2),
        WalletSortTypeCryptoTotalAsc(3),
        WalletSortTypeCryptoTotalDesc(4);

        private int mValue;

        WalletSortTypeCrypto(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    public enum WalletSortType {

        WalletSortTypeDefault(0),
        WalletSortTypeBirimAsc(1),
        WalletSortTypeBirimDesc(2),
        WalletSortTypeTotalAsc(3),
        WalletSortTypeTotalDesc(4);

        private int mValue;

        WalletSortType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    public enum SegmentedControlType {

        SegmentedControlTypeDefault(0),
        SegmentedControlTypeBottomLine(1),
        SegmentedControlTypeBuySell (2),
        SegmentedControlTypeImagedNoBorder (3);

        private int mValue;

        SegmentedControlType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    /**
     * Currency 0 and Coin 1, with their Credit variants at 2 and 3, so adding 2 to a plain code
     * gives its credit counterpart.
     */
    public enum SelectCoinCurrencyType {

        SelectCoinCurrencyTypeCurrency(0),
        SelectCoinCurrencyTypeCoin(1),
        SelectCoinCurrencyTypeCreditCurrency (2),
        SelectCoinCurrencyTypeCreditCoin(3);

        private int mValue;

        SelectCoinCurrencyType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    /**
     * This enum and DepositWithDrawType both code deposit as 0 and withdraw as 1, yet they are
     * separate types, so a constant of one cannot be passed where the other is expected.
     */
    public enum MoneyOperationType {

        MoneyOperationTypeDeposit(0),
        MoneyOperationTypeWithDraw (1);

        private int mValue;

        MoneyOperationType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    /**
     * Bank is 0 and Crypto is 2 here, while DepositWithdrawOperationType codes Crypto as 1;
     * converting between the two needs an explicit mapping, not a copy of the int.
     */
    public enum WithDrawDepositType {

        WithDrawDepositTypeBank(0),
        WithDrawDepositTypePapara (1),
        WithDrawDepositTypeCrypto(2);

        private int mValue;

        WithDrawDepositType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    public enum DepositWithDrawType {

        DepositWithDrawTypeDeposit(0),
        DepositWithDrawTypeWithDraw(1);

        private int mValue;

        DepositWithDrawType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    public enum DepositWithdrawOperationType {

        DepositWithdrawOperationTypeBank(0),
        DepositWithdrawOperationTypeCrypto(1);

        private int mValue;

        DepositWithdrawOperationType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    /**
     * The four codes match the first four AlertType codes by name: Default 0, Success 1, Warning
     * 2, Error 3.
     */
    public enum NotifyType {

        NotifyTypeDefault(0),
        NotifyTypeSuccess(1),
        NotifyTypeWarning (2),
        NotifyTypeError (3);

        private int mValue;

        NotifyType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    public enum OrderEditType {

        OrderEditTypeBuying(0),
        OrderEditTypeSelling(1);

        private int mValue;

        OrderEditType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    public enum TransferOrderFilterType {

        TransferOrderFilterTypeWaiting (0),
        TransferOrderFilterTypeHistory(1);

        private int mValue;

        TransferOrderFilterType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    /**
     * Open orders take 0 and 1 and history takes 2 and 3; within each pair the Pair variant has
     * the even code.
     */
    public enum OrderFilterType {

        OrderFilterTypePairOpenOrder(0),
        OrderFilterTypeOpenOrder(1),
        OrderFilterTypePairOrderHistory(2),
        OrderFilterTypeOrderHistory(3);

        private int mValue;

        OrderFilterType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    public enum LoginType {

        LoginTypeNone(0),
        LoginTypeSMS(1),
        LoginType2FA(2);

        private int mValue;

        LoginType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    /**
     * Extends the NotifyType pattern with Question at 4 and Network at 5.
     */
    public enum AlertType {

        AlertTypeDefault(0),
        AlertTypeSuccess(1),
        AlertTypeWarning(2),
        AlertTypeError(3),
        AlertTypeQuestion(4),
        AlertTypeNetwork(5);

        private int mValue;

        AlertType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    /**
     * Codes rise with strength, so comparing getmValue orders them weak 0, moderate 1, strong 2.
     */
    public enum PasswordStrengthType {

        PasswordStrengthTypeWeak(0),
        PasswordStrengthTypeModerate(1),
        PasswordStrengthTypeStrong(2);

        private int mValue;

        PasswordStrengthType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    public enum TextboxKeyboardType {

        TextboxKeyboardTypeDefault(0),
        TextboxKeyboardTypeEmail(1),
        TextboxKeyboardTypePhone(2),
        TextboxKeyboardTypeNumber(3),
        TextboxKeyboardTypeNumbersAndPunctuation(4);

        private int mValue;

        TextboxKeyboardType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    public enum TitleIconType {

        TitleIconTypeDefault(0),
        TitleIconTypeCoinList(1);

        private int mValue;

        TitleIconType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    /**
     * Seven codes 0 to 6; Fav 2 and UnFav 3 sit next to each other.
     */
    public enum TitleRightButtonType {

        TitleRightButtonTypeDefault(0),
        TitleRightButtonTypeSearch(1),
        TitleRightButtonTypeFav(2),
        TitleRightButtonTypeUnFav(3),
        TitleRightButtonTypeSettings (4),
        TitleRightButtonTypeCandle(5),
        TitleRightButtonTypeChat(6);

        private int mValue;

        TitleRightButtonType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    public enum TitleLeftButtonType {

        TitleLeftButtonTypeDefault(0),
        TitleLeftButtonTypeBack(1),
        TitleLeftButtonTypeClose(2),
        TitleLeftButtonTypeMenu(3),
        TitleLeftButtonTypeMenuNotify(4);

        private int mValue;

        TitleLeftButtonType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    /**
     * Codes run 0 to 25 in declaration order, then ColorTypeCopyFront is 50 and the three
     * constants after it take 26, 27 and 28. From CopyFront on, getmValue and ordinal() differ:
     * CopyFront has ordinal 26 but code 50, and ColorTypeYellow has ordinal 27 but code 26. The
     * largest code is 50, so a table indexed by code needs 51 slots, and the next unused code in
     * the run is 29.
     */
    public enum ColorType {

        ColorTypeDefault(0),
        ColorTypeWhite(1),
        ColorTypeSubText(2),
        ColorTypeSuccess(3),
        ColorTypeDanger(4),
        ColorTypeWarning(5),
        ColorTypeLightSubText(6),
        ColorTypeBlueText(7),
        ColorTypeAppLine(8),
        ColorTypeAppBackground(9),
        ColorTypeTextboxBack(10),
        ColorTypeDarkGreen(11),
        ColorTypeDarkRed(12),
        ColorTypeDarkBlueText(13),
        ColorTypeAppAlertLightBlue(14),
        ColorTypeAppSeperatorLineColor(15),
        ColorTypeCellBackGroundColor(16),
        ColorTypeMenuBackColor(17),
        ColorTypeAlwasyWhite(18),
        ColorTypePanelBackColor(19),
        ColorTypeCancelBackColor(20),
        ColorTypeAlertGreen(21),
        ColorTypeAlertOrange(22),
        ColorTypeAlertRed(23),
        ColorTypeCircleBack(24),
        ColorTypeTransparent(25),
        ColorTypeCopyFront(50),
        ColorTypeYellow (26),
        ColorTypePanelDarkBackColor (27),
        ColorTypeYellowBack (28);

        private int mValue;

        ColorType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }


    /**
     * Twenty constants coded 0 to 19 in declaration order.
     */
    public enum ButtonType {

        ButtonTypeDefault(0),
        ButtonTypeBlue(1),
        ButtonTypeGreen(2),
        ButtonTypeRed(3),
        ButtonTypeOrange(4),
        ButtonTypeLink(5),
        ButtonTypeAlertGreen(6),
        ButtonTypeAlertOrange(7),
        ButtonTypeAlertRed(8),
        ButtonTypeAlertBlue(9),
        ButtonTypeRedText(10),
        ButtonTypeCancel(11),
        ButtonTypeDarkBlueText(12),
        ButtonTypeLightBlueText(13),
        ButtonTypeLightAppLine(14),
        ButtonTypeGreenText(15),
        ButtonTypeLightBlueTextWithBack (16),
        ButtonTypeDarkBlueTextWithBack (17),
        ButtonTypeMidBlue (18),
        ButtonTypeYellow (19);

        private int mValue;

        ButtonType(int value) {
            this.mValue = value;
        }

        public int getmValue() {
            return mValue;
        }
    }

}
