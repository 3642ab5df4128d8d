/*
 * Holds one currency balance and provides sorters that reorder a list of balances in place and
 * return the same list. Each sorter compares by a value such as currency_BTC, currency_TRY or
 * currency_percent_BTC, and ties fall back to compareCurSortOrder, which ranks by the currency's
 * configured sort_order and then by currency_id, in every mode except the currency_id ones. Three
 * sorters follow the user's saved wallet sort choice for general, crypto and fan-token lists, read
 * from M.mnUser() on every comparison. Null or empty lists are returned untouched.
 */
package Objects.Account;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;
import Objects.SettingsObjects.ioCurrency;

import Util.Enums;
import Util.M;

import java.util.Collections;

public class ioBalance extends coBaseObject {

    /**
     * Money-type currencies come before the rest: two money entries compare by currency_BTC, two
     * others by currency_TRY, and the larger value gets M.NSOrderedAscending.
     */
    public static NSMutableArray<ioBalance> compareByAmount(NSMutableArray<ioBalance> arr)
    {
        if (arr != null && arr.count() > 0)
        {
            Collections.sort(arr, (o1, o2) -> {
                
                //para olanlar üste geliyor
                int retval = -1;

                if (M.mnSettings().CheckIsMoneyType(o1.currency_id) && M.mnSettings().CheckIsMoneyType(o2.currency_id))
                {
                    //b1 b2 den buyuk mu
                    if (M.DecimalIsBiggerThan(o1.currency_BTC, o2.currency_BTC))
                        retval = M.NSOrderedAscending;
                    else if (M.DecimalIsBiggerThan(o2.currency_BTC, o1.currency_BTC))
                        retval = M.NSOrderedDescending;
                    else {
                        // Equal amounts set NSOrderedSame here. compareCurSortOrder below runs only when
                        // retval equals M.NSOrderedSame.
                        retval = M.NSOrderedSame;
                    }
                }
                else //biri para degil
                {
                    // Exactly one side is a money type here, and that side wins regardless of
                    // amounts: o1 gets M.NSOrderedAscending, or o2 wins with
                    // M.NSOrderedDescending.
                    if (M.mnSettings().CheckIsMoneyType(o1.currency_id))
                        retval = M.NSOrderedAscending;
                    else if (M.mnSettings().CheckIsMoneyType(o2.currency_id))
                        retval = M.NSOrderedDescending;
                    else {
                        //b1 b2 den buyuk mu

                        if (M.DecimalIsBiggerThan(o1.currency_TRY, o2.currency_TRY))
                            retval = M.NSOrderedAscending;
                        else if (M.DecimalIsBiggerThan(o2.currency_TRY, o1.currency_TRY))
                            retval = M.NSOrderedDescending;
                        else {
                            retval = M.NSOrderedSame;
                        }
                    }
                }

                if (retval == M.NSOrderedSame)
                {
                    retval = compareCurSortOrder(o1, o2);
                }

                return retval;
            });
        }
        return arr;
    }

    /**
     * Orders by currency_percent_BTC, the larger getting M.NSOrderedAscending, then by
     * compareCurSortOrder.
     */
    public static NSMutableArray<ioBalance> compareByPercentage(NSMutableArray<ioBalance> arr)
    {
        if (arr != null && arr.count() > 0)
        {
            Collections.sort(arr, (o1, o2) -> {
                try
                {
                    int retval = M.NSOrderedAscending;

                    if (M.DecimalIsBiggerThan(o1.currency_percent_BTC, o2.currency_percent_BTC))
                        retval = M.NSOrderedAscending;
                    else if (M.DecimalIsBiggerThan(o2.currency_percent_BTC, o1.currency_percent_BTC))
                        retval = M.NSOrderedDescending;
                    else
                        retval = M.NSOrderedSame;

                    if (retval == M.NSOrderedSame)
                    {
                        retval = compareCurSortOrder(o1, o2);
                    }
                    // A full tie returns M.NSOrderedAscending rather than NSOrderedSame, so two
                    // identical entries never compare as equal here.
                    if (retval == M.NSOrderedSame) {
                        return M.NSOrderedAscending;
                    }

                    return retval;
                }
                catch (Exception ex) {
                    // Any exception, such as one from a currency lookup, becomes
                    // M.NSOrderedAscending instead of escaping the comparator.
                    return M.NSOrderedAscending;
                }
            });
        }
        return arr;

    }

    /**
     * Follows WalletSortType_2: Total modes compare currency_BTC, Birim modes compare currency_id
     * as strings, and Default uses compareCurSortOrder.
     */
    public static NSMutableArray<ioBalance> compare(NSMutableArray<ioBalance> arr)
    {
        if (arr != null && arr.count() > 0)
        {
            Collections.sort(arr, (o1, o2) -> {
                int retval = -1;
                // With TotalDesc the larger currency_BTC gets M.NSOrderedAscending, with TotalAsc
                // M.NSOrderedDescending; equal amounts use compareCurSortOrder.
                if ((M.mnUser().WalletSortType_2 == Enums.WalletSortType.WalletSortTypeTotalDesc) || (M.mnUser().WalletSortType_2 == Enums.WalletSortType.WalletSortTypeTotalAsc))
                {
                    //b1 b2 den buyuk mu
                    if (M.DecimalIsBiggerThan(o1.currency_BTC, o2.currency_BTC))
                    {
                        if (M.mnUser().WalletSortType_2 == Enums.WalletSortType.WalletSortTypeTotalDesc)
                            retval = M.NSOrderedAscending;
                        else
                            retval = M.NSOrderedDescending;
                    }
                    else if (M.DecimalIsBiggerThan(o2.currency_BTC, o1.currency_BTC))
                    {
                        if (M.mnUser().WalletSortType_2 == Enums.WalletSortType.WalletSortTypeTotalDesc)
                            retval = M.NSOrderedDescending;
                        else
                            retval = M.NSOrderedAscending;
                    }
                    else
                        retval = compareCurSortOrder(o1, o2);
                }
                else if ((M.mnUser().WalletSortType_2 == Enums.WalletSortType.WalletSortTypeBirimDesc) || (M.mnUser().WalletSortType_2 == Enums.WalletSortType.WalletSortTypeBirimAsc))
                {
                    // String compareTo is case-sensitive and needs a non-null currency_id on both
                    // sides; equal ids get no further ordering.
                    if (M.mnUser().WalletSortType_2 == Enums.WalletSortType.WalletSortTypeBirimAsc)
                        retval = o1.currency_id.compareTo(o2.currency_id);
                    else
                        retval = o2.currency_id.compareTo(o1.currency_id);
                }
                else if (M.mnUser().WalletSortType_2 == Enums.WalletSortType.WalletSortTypeDefault)
                {
                    retval = compareCurSortOrder(o1, o2);
                }

                // A sort type matching no branch leaves retval at -1 for every pair.
                return retval;
            });
        }
        return arr;

    }

    /**
     * Same scheme as compare, driven by WalletSortTypeCrypto_2.
     */
    public static NSMutableArray<ioBalance> compareCrypto(NSMutableArray<ioBalance> arr)
    {
        if (arr != null && arr.count() > 0)
        {
            Collections.sort(arr, (o1, o2) -> {

                int retval = -1;
                if ((M.mnUser().WalletSortTypeCrypto_2 == Enums.WalletSortTypeCrypto.WalletSortTypeCryptoTotalDesc) || (M.mnUser().WalletSortTypeCrypto_2 == Enums.WalletSortTypeCrypto.WalletSortTypeCryptoTotalAsc))
                {
                    //b1 b2 den buyuk mu
                    if (M.DecimalIsBiggerThan(o1.currency_BTC, o2.currency_BTC)) {
                        if (M.mnUser().WalletSortTypeCrypto_2 == Enums.WalletSortTypeCrypto.WalletSortTypeCryptoTotalDesc)
                            retval = M.NSOrderedAscending;
                        else
                            retval = M.NSOrderedDescending;
                    }
                    else if (M.DecimalIsBiggerThan(o2.currency_BTC, o1.currency_BTC)) {
                        if (M.mnUser().WalletSortTypeCrypto_2 == Enums.WalletSortTypeCrypto.WalletSortTypeCryptoTotalDesc)
                            retval = M.NSOrderedDescending;
                        else
                            retval = M.NSOrderedAscending;
                    }
                    else
                        retval = compareCurSortOrder(o1, o2);
                }
                else if ((M.mnUser().WalletSortTypeCrypto_2 == Enums.WalletSortTypeCrypto.WalletSortTypeCryptoBirimDesc) || (M.mnUser().WalletSortTypeCrypto_2 == Enums.WalletSortTypeCrypto.WalletSortTypeCryptoBirimAsc)) {
                    if (M.mnUser().WalletSortTypeCrypto_2 == Enums.WalletSortTypeCrypto.WalletSortTypeCryptoBirimAsc)
                        retval = o1.currency_id.compareTo(o2.currency_id);
                    else
                        retval = o2.currency_id.compareTo(o1.currency_id);
                }
                else if (M.mnUser().WalletSortTypeCrypto_2 == Enums.WalletSortTypeCrypto.WalletSortTypeCryptoDefault) {
                    retval = compareCurSortOrder(o1, o2);
                }
                return retval;
            });
        }
        return arr;
    }

    /**
     * Same scheme as compare, driven by WalletSortTypeFanToken_2.
     */
    public static NSMutableArray<ioBalance> compareFanToken(NSMutableArray<ioBalance> arr)
    {
        if (arr != null && arr.count() > 0) {
            Collections.sort(arr, (o1, o2) -> {
                int r = -1;

                if ((M.mnUser().WalletSortTypeFanToken_2 == Enums.WalletSortTypeFanToken.WalletSortTypeFanTokenTotalDesc) ||
                        (M.mnUser().WalletSortTypeFanToken_2 == Enums.WalletSortTypeFanToken.WalletSortTypeFanTokenTotalAsc)) {
                    //b1 b2 den buyuk mu
                    if (M.DecimalIsBiggerThan(o1.currency_BTC, o2.currency_BTC))
                    {
                        if (M.mnUser().WalletSortTypeFanToken_2 == Enums.WalletSortTypeFanToken.WalletSortTypeFanTokenTotalDesc)
                            r = M.NSOrderedAscending;
                        else
                            r = M.NSOrderedDescending;
                    }
                    else if (M.DecimalIsBiggerThan(o2.currency_BTC, o1.currency_BTC))
                    {
                        if (M.mnUser().WalletSortTypeFanToken_2 == Enums.WalletSortTypeFanToken.WalletSortTypeFanTokenTotalDesc)
                            r = M.NSOrderedDescending;
                        else
                            r = M.NSOrderedAscending;
                    }
                    else
                        r = compareCurSortOrder(o1, o2);
                }
                else if ((M.mnUser().WalletSortTypeFanToken_2 == Enums.WalletSortTypeFanToken.WalletSortTypeFanTokenBirimDesc) ||
                        (M.mnUser().WalletSortTypeFanToken_2 == Enums.WalletSortTypeFanToken.WalletSortTypeFanTokenBirimAsc))
                {
                    if (M.mnUser().WalletSortTypeFanToken_2 == Enums.WalletSortTypeFanToken.WalletSortTypeFanTokenBirimAsc)
                        r = o1.currency_id.compareTo(o2.currency_id);
                    else
                        r = o2.currency_id.compareTo(o1.currency_id);
                }
                else if (M.mnUser().WalletSortTypeFanToken_2 == Enums.WalletSortTypeFanToken.WalletSortTypeFanTokenDefault)
                {
                    r = compareCurSortOrder(o1, o2);
                }

                return r;
            });
        }
        return arr;

    }

    /**
     * Both currencies must be found by getCurrencyByID, since sort_order is read without a null
     * check. Example: sort orders 1 and 3 give M.NSOrderedAscending; equal sort orders fall to
     * currency_id, so BTC comes before ETH.
     */
    public static int compareCurSortOrder(ioBalance objb1, ioBalance objb2)
    {
        int retVal = M.NSOrderedAscending;

        //orderlarina gore sortluyoruz
        ioCurrency c1 = M.mnSettings().getCurrencyByID(objb1.currency_id);
        ioCurrency c2 = M.mnSettings().getCurrencyByID(objb2.currency_id);
        if (c1.sort_order < c2.sort_order)
            retVal = M.NSOrderedAscending;
        else if (c1.sort_order > c2.sort_order)
            retVal = M.NSOrderedDescending;
        else
            retVal = objb1.currency_id.compareTo(objb2.currency_id);

        return retVal;
    }

    /**
     * Copies only balance, available, request and blocked; currency, rate and display fields keep
     * their own values.
     */
    public void copyValuesFromBalance(ioBalance b1) {
        this.balance = b1.balance;
        this.available = b1.available;
        this.request = b1.request;
        this.blocked = b1.blocked;
    }

    public double balance;
    public double request;
    public double available;
    public double blocked;
    public double availableTry;
    public double order;
    public String symbol;
    public String color;
    public int digit;
    public String currency_id;
    public double currency_USD;
    /**
     * currency_BTC drives the amount and Total sorts, currency_TRY breaks the amount sort between
     * non-money currencies, and currency_percent_BTC drives compareByPercentage.
     */
    public double currency_BTC;
    public double currency_TRY;
    public double currency_percent_BTC;
    public double currency_percent_TRY;
    public double currency_percent_USD;
    public double currency_BTC_Process;
    public double currency_TRY_Process;
    public int type;
    public String address;
    public double destinationTag;
    public int state;
}
