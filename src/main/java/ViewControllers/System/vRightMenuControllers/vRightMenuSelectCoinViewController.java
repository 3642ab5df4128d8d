/*
 * Lets the user pick a currency or a coin from a right-side menu, with the mode taken from
 * SelectedCoinCurrencyType on the application object. onCreate fills any missing selected currency
 * or coin id with the first entry of the matching settings list, marks the current choice through
 * each item's Selected flag, and loads the table. A row tap stores the picked id as the currency
 * id or the coin id depending on the mode, notifies menuDelegate if one is set, and closes the
 * menu.
 */
package ViewControllers.System.vRightMenuControllers;

import CustomComponents.TableView.icTableView;

import SyvoTo.BaseClass.coMenuViewController;

import Delegates.UITableViewDidSelectDelegate;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UITableView;
import Objects.SettingsObjects.ioCurrency;

import Util.Enums;
import Util.M;

import android.os.Bundle;

import app.mobile.android.icrypex.R;

public class vRightMenuSelectCoinViewController extends coMenuViewController implements UITableViewDidSelectDelegate {

    icTableView tblList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_rightmenuselectcoin;
        super.onCreate(savedInstanceState);
        tblList = findViewById(R.id.tblCoinList);
        tblList.didSelectDelegate = this;

        // Both ids are defaulted even though each mode shows one list, because coin mode below
        // also needs SelectedCurrencyID to build its pair symbols.
        if (M.mnApplication().SelectedCoinCurrencyType == Enums.SelectCoinCurrencyType.SelectCoinCurrencyTypeCurrency.getmValue() ||
                M.mnApplication().SelectedCoinCurrencyType == Enums.SelectCoinCurrencyType.SelectCoinCurrencyTypeCoin.getmValue()) {
            if (M.mnApplication().SelectedCurrencyID == null) {
                M.mnApplication().SelectedCurrencyID = M.mnSettings().settings.tryUsdList().firstObject().idString();
            }
            if (M.mnApplication().SelectedCoinID == null) {
                M.mnApplication().SelectedCoinID = M.mnSettings().settings.coinList().firstObject().idString();
            }
        } else if (M.mnApplication().SelectedCoinCurrencyType == Enums.SelectCoinCurrencyType.SelectCoinCurrencyTypeCreditCurrency.getmValue() ||
                M.mnApplication().SelectedCoinCurrencyType == Enums.SelectCoinCurrencyType.SelectCoinCurrencyTypeCreditCoin.getmValue()) {
            if (M.mnApplication().SelectedCurrencyID == null) {
                M.mnApplication().SelectedCurrencyID = M.mnSettings().settings.tryUsdListCredit().firstObject().idString();
            }
            if (M.mnApplication().SelectedCoinID == null) {
                M.mnApplication().SelectedCoinID = M.mnSettings().settings.creditCoinList().firstObject().idString();
            }
        }
        if (M.mnApplication().SelectedCoinCurrencyType == Enums.SelectCoinCurrencyType.SelectCoinCurrencyTypeCurrency.getmValue()) {
            // Selected flags are written on the objects held in settings, so every opening
            // recomputes them for the current id.
            for (ioCurrency tryItem : M.mnSettings().settings.tryUsdList()) {
                tryItem.Selected = tryItem.idString().equals(M.mnApplication().SelectedCurrencyID);
            }
            NSMutableArray<ioCurrency> coinList = new NSMutableArray<>();
            for (ioCurrency tryItem : M.mnSettings().settings.tryUsdList()) {
                // an optional id list restricts which currencies are shown
                if (M.ArrayIsNotEmpty(M.mnApplication().CurrencyIdList)) {
                    if (!M.mnApplication().CurrencyIdList.contains(tryItem.idString()))
                        continue;
                }
                coinList.addObject(tryItem);
            }
            tblList.finishDataRetrieve(coinList, false);
            // CurrencyIdList is cleared after use, so the restriction applies to this opening only
            // and later openings show the full currency list.
            M.mnApplication().CurrencyIdList = null;
        } else if (M.mnApplication().SelectedCoinCurrencyType == Enums.SelectCoinCurrencyType.SelectCoinCurrencyTypeCreditCurrency.getmValue()) {
            for (ioCurrency tryItem : M.mnSettings().settings.tryUsdListCredit()) {
                tryItem.Selected = tryItem.idString().equals(M.mnApplication().SelectedCurrencyID);
            }
            // The credit modes show the whole settings list with no filtering.
            tblList.finishDataRetrieve(M.mnSettings().settings.tryUsdListCredit(), false);
        } else if (M.mnApplication().SelectedCoinCurrencyType == Enums.SelectCoinCurrencyType.SelectCoinCurrencyTypeCoin.getmValue()) {
            // Coin mode lists only coins that have price data for the symbol built by
            // M.AppendString from the coin's symbol and the selected currency's symbol.
            ioCurrency selCurrency = M.mnSettings().getCurrencyByID(M.mnApplication().SelectedCurrencyID);
            NSMutableArray<ioCurrency> coinList = new NSMutableArray<>();

            for (ioCurrency coin : M.mnSettings().settings.coinList()) {
                if (M.mnPrice().GetPriceDataBySymbol(M.AppendString(coin.symbol, selCurrency.symbol)) != null) {
                    coinList.addObject(coin);
                }
                // Selected is set on every coin, including coins left out of the table for lack of
                // price data.
                coin.Selected = coin.idString().equals(M.mnApplication().SelectedCoinID);
            }
            tblList.finishDataRetrieve(coinList, false);
        } else if (M.mnApplication().SelectedCoinCurrencyType == Enums.SelectCoinCurrencyType.SelectCoinCurrencyTypeCreditCoin.getmValue()) {
            for (ioCurrency tryItem : M.mnSettings().settings.creditCoinList()) {
                tryItem.Selected = tryItem.idString().equals(M.mnApplication().SelectedCoinID);
            }
            tblList.finishDataRetrieve(M.mnSettings().settings.creditCoinList(), false);
        }
    }

    //region Delegates
    @Override
    public void tableViewDidSelectRowAtIndexPath(UITableView uiTableView, NSIndexPath indexPath) {
        M.HaptichTouch();
        // The tapped row's object is read from tblList.objectList by row index, and that same
        // object is the one handed to menuDelegate below.
        ioCurrency selCurrency = (ioCurrency) tblList.objectList.objectAtIndex(indexPath.row);
        String selectedID = selCurrency.idString();

        // Currency and credit-currency modes update SelectedCurrencyID, while coin and credit-coin
        // modes update SelectedCoinID; the next opening then marks this id as Selected.
        if (M.mnApplication().SelectedCoinCurrencyType == Enums.SelectCoinCurrencyType.SelectCoinCurrencyTypeCurrency.getmValue() ||
                M.mnApplication().SelectedCoinCurrencyType == Enums.SelectCoinCurrencyType.SelectCoinCurrencyTypeCreditCurrency.getmValue()) {
            M.mnApplication().SelectedCurrencyID = selectedID;
        } else if (M.mnApplication().SelectedCoinCurrencyType == Enums.SelectCoinCurrencyType.SelectCoinCurrencyTypeCoin.getmValue() ||
                M.mnApplication().SelectedCoinCurrencyType == Enums.SelectCoinCurrencyType.SelectCoinCurrencyTypeCreditCoin.getmValue()) {
            M.mnApplication().SelectedCoinID = selectedID;
        }
        if (M.mnApplication().menuDelegate != null) {
            M.mnApplication().menuDelegate.menuRowClickedWithObject(indexPath, tblList.objectList.objectAtIndex(indexPath.row));
        }
        this.hideRightViewAnimated();
    }
    //endregion
}
