/*
 * Quick list row cell for one trading pair's price. It shows the symbol, the counter currency, and
 * the price coloured by its change, plus a selection highlight. createWithObject looks up the pair
 * by symbol to get its price precision, fills the labels and hides the highlight. setHighlighted
 * then shows or hides the left border and the background together.
 */
package DraneDor.PriceCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Labels.icLargeLabel;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Labels.icSmallLabel;
import SyvoTo.Views.icLineView;
import SyvoTo.Views.icView;

import Objects.CoreObjects.NSIndexPath;
import Objects.Price.ioPriceData;
import Objects.SettingsObjects.ioPair;

import Util.ConvertUtility;
import Util.DataUtility;
import Util.Enums;
import Util.M;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coPriceQuickListCell extends coBaseTableViewCell {

    icMiddleLabel lblChange;
    icSmallLabel lblOther;
    icLargeLabel lblSymbol;
    icView viSelectedLeftBorder;
    icLineView viSelectedBackView;

    public coPriceQuickListCell(){
        layoutid = R.layout.cell_pricequicklist;
    }

    @Override
    public void setupCell() {
        super.setupCell();

        lblChange = (icMiddleLabel) findViewById(R.id.lblChange);
        lblSymbol = (icLargeLabel) findViewById(R.id.lblSymbol);
        lblOther  = (icSmallLabel) findViewById(R.id.lblOther);
        viSelectedLeftBorder = (icView) findViewById(R.id.viSelectedLeftBorder);
        viSelectedBackView = (icLineView) findViewById(R.id.viSelectedBackView);
    }

    public coPriceQuickListCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void createWithObject(Object data, NSIndexPath indexPath) {
        super.createWithObject(data, indexPath);

        ioPriceData price = (ioPriceData)baseObject;

        // getPairBySymbol must return a pair for this symbol, because pricePrecision is read from
        // it with no null check.
        ioPair pair = M.mnPrice().getPairBySymbol(price.symbol);

        // lblChange shows the price itself; only its colour reflects changepercent.
        lblChange.setDirectText(ConvertUtility.GetDecimalPriceByDigitLabelText(price.price, pair.pricePrecision));
        lblSymbol.setDirectText(DataUtility.GetSymbolFromPriceName(price.name));
        lblOther.setDirectText(String.format(" / %s", price.OtherSymbolText()));

        // A positive change gets the success colour; zero and negative changes both get the danger
        // colour.
        if (M.DecimalIsBiggerThanZero(price.changepercent)){
            lblChange.setLabelType(Enums.ColorType.ColorTypeSuccess.getmValue());
        }
        else {
            lblChange.setLabelType(Enums.ColorType.ColorTypeDanger.getmValue());
        }

        // Each bind starts unhighlighted, and setHighlighted turns the highlight back on.
        viSelectedLeftBorder.setHidden(true);
        viSelectedBackView.setHidden(true);
    }

    @Override
    public void setHighlighted(boolean highlight) {
        // This guards calls that arrive before setupCell has bound the views; only the border view
        // is checked, so both views are expected to be bound together.
        if(viSelectedLeftBorder != null) {
            viSelectedLeftBorder.setHidden(!highlight);
            viSelectedBackView.setHidden(!highlight);
        }
    }
}
