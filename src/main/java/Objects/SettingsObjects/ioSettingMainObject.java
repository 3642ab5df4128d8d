/*
 * Derives display lists and lookups from one settings container: bank names and deposit banks,
 * coin lists filtered by currency type, credit-card lists, and presale-token queries. Each list
 * method reads the container's current arrays on every call and returns a newly created
 * NSMutableArray, so callers can change the result freely. The ordered variants hand ordering to
 * ioCurrency.compare. coinList checks presale tokens against the global settings from
 * M.mnSettings(), not against this instance.
 */
package Objects.SettingsObjects;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;

import Util.M;

public class ioSettingMainObject extends coBaseObject
{
    public ioSettingMainObject()
    {
        // Starts with an empty container. Only coinIdList and the presale count, index and symbol
        // lookups check settings for null, so it must stay non-null for the rest.
        settings = new ioSettingContainer();
    }
    public ioSettingContainer settings;
    public int settingno;
    public boolean needsupdate;
    /**
     * Returns bank names in container order.
     */
    public NSMutableArray<String> bankList()
    {
        NSMutableArray<String> banks = new NSMutableArray<>();
        for (ioBank item : settings.banks)
        {
            banks.addObject(item.name);
        }
        return banks;
    }

    /**
     * Reads depositBanks, not banks, and returns the ioBank objects themselves.
     */
    public NSMutableArray<ioBank> bankListForWithDraw()
    {
        NSMutableArray<ioBank> banks = new NSMutableArray<>();
        for (ioBank item : settings.depositBanks)
        {
            banks.addObject(item);
        }
        return banks;
    }

    /**
     * Keeps currencies of type 2 or 3, sorts them with ioCurrency.compare and copies the result
     * into a fresh array.
     */
    public NSMutableArray<ioCurrency> coinOrderedList()
    {
        NSMutableArray<ioCurrency> coins = new NSMutableArray<>();
        for (ioCurrency item : settings.currencies)
        {
            if (item.type == 2 || item.type == 3)
            {
                coins.addObject(item);
            }
        }
        NSMutableArray<ioCurrency> ml= new NSMutableArray<ioCurrency>();
        ml.initWithArray(ioCurrency.compare(coins));
        return ml;
    }

    /**
     * Uses the same type 2 or 3 filter but leaves out presale tokens and keeps container order,
     * without sorting.
     */
    public NSMutableArray<ioCurrency> coinList()
    {
        NSMutableArray<ioCurrency> coins = new NSMutableArray<>();
        for (ioCurrency item : settings.currencies)
        {
            if (item.type == 2 || item.type == 3)
            {
                // The presale check goes through M.mnSettings(), so for an object other than the
                // global one, exclusion follows the global presale list.
                if(!M.mnSettings().settings.IsPresaleToken(item.symbol))
                     coins.addObject(item);
            }
        }
        return coins;
    }
    /**
     * Same as coinOrderedList, but the source is creditCardCurrencies.
     */
    public NSMutableArray<ioCurrency> creditCoinList()
    {
        NSMutableArray<ioCurrency> coins = new NSMutableArray<>();
        for (ioCurrency item : settings.creditCardCurrencies)
        {
            if (item.type == 2 || item.type == 3)
            {
                coins.addObject(item);
            }
        }
        NSMutableArray<ioCurrency> ml= new NSMutableArray<ioCurrency>();
        ml.initWithArray(ioCurrency.compare(coins));
        return ml;
    }
    public NSMutableArray<ioCurrency> tryUsdList()
    {
        NSMutableArray<ioCurrency> coins = new NSMutableArray<>();
        for (ioCurrency item : settings.currencies)
        {
            // Matching compares symbols to the localized text for "titletry" and "titleusdt", so
            // it depends on those translations. No type filter applies.
            if (item.symbol.equals(M.LocalizedKey("titletry")) || item.symbol.equals(M.LocalizedKey("titleusdt")))
            {
                coins.addObject(item);
            }
        }
        NSMutableArray<ioCurrency> ml= new NSMutableArray<ioCurrency>();
        ml.initWithArray(ioCurrency.compare(coins));
        return ml;
    }
    /**
     * Keeps type 1 entries from the credit-card currencies and sorts them.
     */
    public NSMutableArray<ioCurrency> tryUsdListCredit()
    {
        NSMutableArray<ioCurrency> coins = new NSMutableArray<>();
        for (ioCurrency item : settings.creditCardCurrencies)
        {
            if (item.type == 1)
            {
                coins.addObject(item);
            }
        }
        NSMutableArray<ioCurrency> ml= new NSMutableArray<ioCurrency>();
        ml.initWithArray(ioCurrency.compare(coins));
        return ml;
    }
    /**
     * Built from coinList, so presale tokens are excluded and the order is unsorted.
     */
    public NSMutableArray coinSymbolList()
    {
        NSMutableArray<String> coins = new NSMutableArray<>();
        for (ioCurrency item : coinList())
        {
            coins.addObject(item.symbol);
        }
        return coins;
    }

    /**
     * Unlike coinList, this list includes presale tokens among the type 2 or 3 full names.
     */
    public NSMutableArray<String> coinListNames()
    {
        NSMutableArray<String> coins = new NSMutableArray<>();
        for (ioCurrency item : settings.currencies)
        {
            if (item.type == 2 || item.type == 3)
            {
                coins.addObject(item.fullName());
            }
        }
        return coins;
    }

    /**
     * Collects ids of currencies of every type. Returns an empty array when settings or its
     * currencies are null.
     */
    public NSMutableArray coinIdList()
    {
        NSMutableArray coins = new NSMutableArray<>();
        if (settings != null)
        {
            if (settings.currencies != null)
            {
                for (ioCurrency item : settings.currencies)
                {
                    coins.addObject(item._id);
                }
            }
        }
        return coins;
    }

    /**
     * Returns the first "papara_fee_rate" value parsed as a double, so "0.015" gives 0.015.
     * Returns 0 when no entry matches. A non-numeric value makes Double.parseDouble throw
     * NumberFormatException.
     */
    public double GetPaparaCommission()
    {
        for (ioSetting item : settings.settings)
        {
            if (item.category.equals("papara_fee_rate"))
            {
                return Double.parseDouble(item.value);
            }
        }
        return 0;

    }

    /**
     * Counts only entries with status 1. Returns 0 when settings or the presale list is null.
     */
    public int getPresaleCount()
    {
        int count=0;
        if(settings!=null)
        {
            if(settings.tokenPreSale!=null)
            {
                for (ioTokenPreSale item:settings.tokenPreSale)
                {
                    if(item.status==1)
                        count++;
                }
            }
        }
        return count;
    }
    /**
     * Matches entries of any status, unlike getPresaleCount. It reads settings and each entry's
     * currency without null checks.
     */
    public boolean IsPresaleToken(String assetSymbol)
    {
        if(settings.tokenPreSale!=null)
        {
            for (ioTokenPreSale item:settings.tokenPreSale)
            {
                if(item.currency.symbol.equals(assetSymbol))
                    return true;
            }
        }
        return false;
    }
    /**
     * The index counts only status-1 entries. With statuses [1, 0, 1], index 1 returns the third
     * entry. Returns null for a negative or out-of-range index.
     */
    public ioTokenPreSale getPresaleByIndex(int index)
    {
        int count=0;
        if(settings!=null)
        {
            if(settings.tokenPreSale!=null)
            {
                for (ioTokenPreSale item:settings.tokenPreSale)
                {
                   if(item.status==1)
                   {
                       if(index==count)
                          return item;
                       count++;
                   }
                }
            }
        }
        return null;
    }
    /**
     * Returns the first entry with that symbol, whatever its status, or null.
     */
    public ioTokenPreSale getPresaleBySymbol(String symbol)
    {
        if(settings!=null)
        {
            if(settings.tokenPreSale!=null)
            {
                for (ioTokenPreSale item:settings.tokenPreSale)
                {
                    if(item.currency.symbol.equals(symbol))
                        return item;
                }
            }
        }
        return null;
    }
  
}
