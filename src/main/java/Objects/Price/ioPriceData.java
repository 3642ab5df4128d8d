/*
 * Holds one market pair's quote and 24-hour statistics and turns them into display text and list
 * orderings. The display helpers split the inherited name into base and quote symbols, look up
 * pair and currency settings through M's managers, and convert between USDT and TRY quotes using
 * the live USDT/TRY price. The static compare methods sort a list in place. compare reads the
 * user's sort type on every comparison and falls back to compareTexts, which ranks by quote
 * currency first and then by symbol. copyHighLow fills the statistics from an ioPriceLowHigh
 * snapshot.
 */
package Objects.Price;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;
import Objects.SettingsObjects.ioCurrency;
import Objects.SettingsObjects.ioPair;

import Util.ConvertUtility;
import Util.DataUtility;
import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import java.util.Collections;

public class ioPriceData extends coBaseObject {
    public String symbol;
    public double price;
    public double high;
    public double low;
    public double volume;
    public boolean ishighligted;
    public int ChangeState;
    public int popularindex;
    public int dashboardindex;
    public double changepercent;
    public double pricechange;

    public double changepercent7day;
    public double pricechange7day;

    public double avarage24hour;
    public double high24hour;
    public double low24hour;
    public double volume24hour;


    public ioPriceData() {

    }

    /**
     * Base symbol parsed from the inherited name; a null or empty name gives "" instead of
     * reaching the parser.
     */
    public String SymbolText() {
        if (Utility.StringIsNullOrEmpty(name)) {
            return "";
        }
        return DataUtility.GetSymbolFromPriceName(name);
    }

    /**
     * Quote symbol parsed from the name, with the same empty-name guard as SymbolText.
     */
    public String OtherSymbolText() {
        if (Utility.StringIsNullOrEmpty(name)) {
            return "";
        }
        return DataUtility.GetOtherSymbolFromPriceName(name);
    }

    public boolean IsFav() {
        ioPriceData CurrentPriceData = this;
        return M.mnPrice().priceIsFavorite(CurrentPriceData);
    }

    /**
     * Formats pricechange with the display digits of the base symbol's currency setting, then a
     * space, then ChangePercentage.
     */
    public String Change() {
        ioCurrency Currency = M.mnSettings().getCurrencyBySymbol(SymbolText());
        return String.format("%s %s", ConvertUtility.GetDecimalPriceByDigitLabelText(pricechange, Currency.digit_show), ChangePercentage());
    }

    /**
     * Rounds to two digits and adds "+" only for positive values, so zero gets no sign.
     */
    public String ChangePercentage() {
        String ConvertedPercentage = ConvertUtility.ConvertPriceWithNumber(changepercent, 2);
        if (changepercent > 0) {
            return String.format("+%s%%", ConvertedPercentage);
        } else {
            return String.format("%s%%", ConvertedPercentage);
        }
    }

    /**
     * Returns 0 when price is 0 or when the name holds neither quote text. USDT is tested first,
     * so the USDT/TRY pair itself is multiplied. Example: price 2 on a USDT pair with a USDT/TRY
     * price of 30 gives 60; price 60 on a TRY pair gives 2.
     */
    public double AlternatePrice() {
        double ConvertedPrice = 0;
        if (price != 0) {
            ioPriceData PriceTRY = M.mnPrice().GetPriceTRYPariteBySymbol(M.USDTCurrencyText());
            String symbolText = M.USDTCurrencyText();
            if (name.contains(symbolText)) {
                // USDT-quoted price converted to TRY
                ConvertedPrice = price * PriceTRY.price;
            } else if (name.contains(M.TRYCurrencyText())) {
                // TRY-quoted price converted to USDT
                ConvertedPrice = price / PriceTRY.price;
            }
        }
        return ConvertedPrice;
    }

    public String AlternatePriceText() {
        String ConvertedPrice = "";

        // Used when the opposite-quote pair is not found in the pair list.
        int defaultPricePrecision = 8;
        int pricePrecision = pricePrecision();
        ioPair pair;

        // The null checks stop name.contains from receiving null, which String.contains rejects
        // with an exception; when neither quote matches, the result stays "".
        if (M.USDTCurrencyText() != null && name.contains(M.USDTCurrencyText())) {
            // For the USDT/TRY pair itself the price is already in TRY, so it is shown directly
            // with 2 digits.
            if (SymbolText().equals(M.USDTCurrencyText()) && OtherSymbolText().equals(M.TRYCurrencyText())) {
                ConvertedPrice = String.format("₺%s", ConvertUtility.GetDecimalPriceByDigitLabelText(price, 2));
            } else {
                // Precision comes from the same base quoted in TRY, because the converted value is
                // a TRY price.
                pair = M.mnPrice().getPairBySymbol(M.AppendString(SymbolText(), M.TRYCurrencyText()));
                pricePrecision = pair != null ? pair.pricePrecision : defaultPricePrecision;
                ConvertedPrice = String.format("₺%s", ConvertUtility.GetDecimalPriceByDigitLabelText(AlternatePrice(), pricePrecision));
            }
        } else if (M.TRYCurrencyText() != null && name.contains(M.TRYCurrencyText())) {
            // A TRY-quoted pair is shown in dollars, using the precision of the same base quoted
            // in USDT.
            pair = M.mnPrice().getPairBySymbol(M.AppendString(SymbolText(), M.USDTCurrencyText()));
            pricePrecision = pair != null ? pair.pricePrecision : defaultPricePrecision;
            ConvertedPrice = String.format("$%s", ConvertUtility.GetDecimalPriceByDigitLabelText(AlternatePrice(), pricePrecision));
        }

        return ConvertedPrice;
    }

    /**
     * Looks up by the symbol field rather than name and returns -1 when no pair matches.
     */
    public int quantityPrecision() {
        ioPair pair = M.mnPrice().getPairBySymbol(symbol);
        return pair != null ? pair.quantityPrecision : -1;
    }

    /**
     * Same lookup as quantityPrecision; -1 marks an unknown pair.
     */
    public int pricePrecision() {
        ioPair pair = M.mnPrice().getPairBySymbol(symbol);
        return pair != null ? pair.pricePrecision : -1;
    }

    /**
     * For example, a symbol of BTCUSDT gives "orderbook@btcusdt".
     */
    public String OrderBookEventName() {
        return String.format("orderbook@%s", symbol.toLowerCase());
    }

    public String OrderHistoryEventName() {
        return String.format("%s%s", symbol.toLowerCase(), Statics.evOrderHistory);
    }

    /**
     * Sorts the given list in place and returns that same list; null or empty lists come back
     * untouched.
     */
    public static NSMutableArray<ioPriceData> compare(NSMutableArray<ioPriceData> list) {
        if (list != null && list.count() > 0) {

            Collections.sort(list, (lhs, rhs) -> {
                int order;

                // Both currency lookups run on every comparison, though only the default branch
                // uses them.
                ioCurrency leftCurrency = M.mnSettings().getCurrencyBySymbol(lhs.SymbolText());
                ioCurrency rightCurrency = M.mnSettings().getCurrencyBySymbol(rhs.SymbolText());
                if (M.mnUser().PriceSortType_2 == Enums.PriceSortType.PriceSortTypeProductAsc) {
                    // Quote grouping comes first and base symbol second; the Desc branch below
                    // negates the whole result, which reverses both levels.
                    order = lhs.compareTexts(lhs.SymbolText(), rhs.SymbolText(), lhs.OtherSymbolText(), rhs.OtherSymbolText());
                } else if (M.mnUser().PriceSortType_2 == Enums.PriceSortType.PriceSortTypeProductDesc) {
                    order = lhs.compareTexts(lhs.SymbolText(), rhs.SymbolText(), lhs.OtherSymbolText(), rhs.OtherSymbolText()) * -1;
                } else if (M.mnUser().PriceSortType_2 == Enums.PriceSortType.PriceSortTypeVolumeAsc) {
                    if (lhs.volume < rhs.volume) {
                        order = M.NSOrderedAscending;
                    } else if (lhs.volume > rhs.volume) {
                        order = M.NSOrderedDescending;
                    } else {
                        order = M.NSOrderedSame;
                    }
                } else if (M.mnUser().PriceSortType_2 == Enums.PriceSortType.PriceSortTypeVolumeDesc) {
                    if (lhs.volume > rhs.volume) {
                        order = M.NSOrderedAscending;
                    } else if (lhs.volume < rhs.volume) {
                        order = M.NSOrderedDescending;
                    } else {
                        order = M.NSOrderedSame;
                    }
                } else if (M.mnUser().PriceSortType_2 == Enums.PriceSortType.PriceSortTypePriceAsc) {
                    if (lhs.price < rhs.price) {
                        order = M.NSOrderedAscending;
                    } else if (lhs.price > rhs.price) {
                        order = M.NSOrderedDescending;
                    } else {
                        order = M.NSOrderedSame;
                    }
                } else if (M.mnUser().PriceSortType_2 == Enums.PriceSortType.PriceSortTypePriceDesc) {
                    if (lhs.price > rhs.price) {
                        order = M.NSOrderedAscending;
                    } else if (lhs.price < rhs.price) {
                        order = M.NSOrderedDescending;
                    } else {
                        order = M.NSOrderedSame;
                    }
                } else if (M.mnUser().PriceSortType_2 == Enums.PriceSortType.PriceSortTypeChangeAsc) {
                    if (lhs.changepercent < rhs.changepercent) {
                        order = M.NSOrderedAscending;
                    } else if (lhs.changepercent > rhs.changepercent) {
                        order = M.NSOrderedDescending;
                    } else {
                        order = M.NSOrderedSame;
                    }
                } else if (M.mnUser().PriceSortType_2 == Enums.PriceSortType.PriceSortTypeChangeDesc) {
                    if (lhs.changepercent > rhs.changepercent) {
                        order = M.NSOrderedAscending;
                    } else if (lhs.changepercent < rhs.changepercent) {
                        order = M.NSOrderedDescending;
                    } else {
                        order = M.NSOrderedSame;
                    }
                } else {
                    // Default ordering: a smaller currency sort_order gets NSOrderedAscending.
                    // When sort_order ties, the base symbols are compared in reverse alphabetical
                    // order.
                    int sortResult = lhs.compareSort(leftCurrency, rightCurrency);
                    if (sortResult == 1) {
                        order = M.NSOrderedAscending;
                    } else if (sortResult == 2) {
                        order = M.NSOrderedDescending;
                    } else {
                        order = lhs.SymbolText().compareTo(rhs.SymbolText());
                        // Any nonzero result is negated, which reverses the alphabetical order.
                        if (order > 0 || order < 0) {
                            order *= -1;
                        }
                    }
                }
                // Ties in any branch are broken by quote currency alone: the quote symbols are
                // passed both as the texts and as the quotes.
                if (order == M.NSOrderedSame) {
                    order = lhs.compareTexts(lhs.OtherSymbolText(), rhs.OtherSymbolText(), lhs.OtherSymbolText(), rhs.OtherSymbolText());
                }
                return order;
            });

        }
        return list;
    }

    /**
     * Returns 1 when lhs has the smaller sort_order, 2 when it has the larger one, and 0 on a tie.
     * compare maps these codes to NSOrdered values.
     */
    int compareSort(ioCurrency lhsCurrency, ioCurrency rhsCurrency) {
        if (lhsCurrency.sort_order < rhsCurrency.sort_order) {
            return 1;
        } else if (lhsCurrency.sort_order > rhsCurrency.sort_order) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Sorts in place by popularindex; a smaller index gets NSOrderedAscending.
     */
    public static NSMutableArray<ioPriceData> compareByPopularIndex(NSMutableArray<ioPriceData> list) {

        if (list != null && list.count() > 0) {
            Collections.sort(list, (lhs, rhs) -> {
                int order = M.NSOrderedSame;

                if (lhs.popularindex < rhs.popularindex) {
                    order = M.NSOrderedAscending;
                } else if (lhs.popularindex > rhs.popularindex) {
                    order = M.NSOrderedDescending;
                } else {
                    order = M.NSOrderedSame;
                }

                return order;
            });
        }
        return list;
    }

    /**
     * A larger changepercent gets NSOrderedAscending, which is the reverse of compareByLow.
     */
    public static NSMutableArray<ioPriceData> compareByHigh(NSMutableArray<ioPriceData> list) {

        if (list != null && list.count() > 0) {
            Collections.sort(list, (lhs, rhs) -> {
                int order = M.NSOrderedSame;

                if (lhs.changepercent < rhs.changepercent) {
                    order = M.NSOrderedDescending;
                } else if (lhs.changepercent > rhs.changepercent) {
                    order = M.NSOrderedAscending;
                } else {
                    order = M.NSOrderedSame;
                }

                return order;
            });
        }
        return list;
    }

    /**
     * A smaller changepercent gets NSOrderedAscending.
     */
    public static NSMutableArray<ioPriceData> compareByLow(NSMutableArray<ioPriceData> list) {

        if (list != null && list.count() > 0) {
            Collections.sort(list, (lhs, rhs) -> {
                int order = M.NSOrderedSame;

                if (lhs.changepercent < rhs.changepercent) {
                    order = M.NSOrderedAscending;
                } else if (lhs.changepercent > rhs.changepercent) {
                    order = M.NSOrderedDescending;
                } else {
                    order = M.NSOrderedSame;
                }

                return order;
            });
        }
        return list;
    }

    /**
     * Positive means lhs sorts after rhs. TRY-quoted pairs go after all others. When neither side
     * is TRY-quoted, USDT-quoted pairs go after the rest. If the quotes give no decision, a
     * lexical comparison of lhs and rhs decides. Example: lhs quoted in TRY and rhs in USDT gives
     * 1.
     */
    int compareTexts(String lhs, String rhs, String lhsOther, String rhsOther) {
        String quoteTry = M.TRYCurrencyText();
        String quoteUsdt = M.USDTCurrencyText();

        int order = -1;
        if (lhsOther.equals(quoteTry) || rhsOther.equals(quoteTry)) {
            if (lhsOther.equals(quoteTry) && !rhsOther.equals(quoteTry)) {
                order = 1;
            } else if (!lhsOther.equals(quoteTry) && rhsOther.equals(quoteTry)) {
                order = -1;
            } else {
                // both products are the same currency
                order = 0;
            }
        } else {
            if (lhsOther.equals(quoteUsdt) || rhsOther.equals(quoteUsdt)) {
                if (lhsOther.equals(quoteUsdt) && !rhsOther.equals(quoteUsdt)) {
                    order = 1;
                } else if (!lhsOther.equals(quoteUsdt) && rhsOther.equals(quoteUsdt)) {
                    order = -1;
                } else {
                    // both products are the same currency
                    order = 0;
                }
            } else {
                order = 0;
            }
        }

        int descOrder;
        // The lexical result replaces order only when the quotes tie; otherwise the quote-based
        // order stands.
        if (order==0 && lhs.compareTo(rhs)!=M.NSOrderedSame){
            descOrder = lhs.compareTo(rhs);
        }else{
            descOrder = order;
        }
        return descOrder;
    }

    /**
     * A null snapshot leaves every field unchanged. The snapshot's high, low and volume fill both
     * the plain fields and the 24-hour fields, with floats widened to double. price and symbol are
     * not touched.
     */
    public void copyHighLow(ioPriceLowHigh LowHigh) {
        if (LowHigh != null) {
            this.high = LowHigh.high;
            this.low = LowHigh.low;
            this.volume = LowHigh.volume;
            this.avarage24hour = LowHigh.avg;
            this.high24hour = LowHigh.high;
            this.low24hour = LowHigh.low;
            this.volume24hour = LowHigh.volume;
            this.pricechange = LowHigh.change;
            this.changepercent = LowHigh.percent;
        }
    }

}
