/*
 * Shows one of the user's orders. setupCell binds the labels and the three buttons and routes each
 * button to its own handler. createWithObject fills the labels from an ioMyOrder, looking up the
 * trading pair and both currencies to choose how many decimals each number gets. The order type
 * decides which price labels are filled, the side decides colors, and the status decides whether
 * Cancel or Details is visible. Each handler sends the row's indexPath, a fixed action code and
 * the order to the delegate.
 */
package DraneDor.OrderCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Buttons.icButton;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Labels.icSmallLabel;
import SyvoTo.Views.icView;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UIColor;
import Objects.Price.ioMyOrder;
import Objects.SettingsObjects.ioCurrency;
import Objects.SettingsObjects.ioPair;

import Util.ConvertUtility;
import Util.DateUtility;
import Util.Enums;
import Util.M;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coOrderCell extends coBaseTableViewCell {

    icButton btnCancel;
    icButton btnDetails;
    icButton btnEdit;
    icMiddleLabel lblBuyPrice;
    icSmallLabel lblDate;
    icMiddleLabel lblLimitPrice;
    icMiddleLabel lblOrderSide;
    icInfoDarkLabel lblOrderType;
    icMiddleLabel lblSellPrice;
    icMiddleLabel lblState;
    icMiddleLabel lblStopPrice;
    icMiddleLabel lblSymbol;
    icMiddleLabel lblTireState;
    icMiddleLabel lblTireStopMarket;
    icView viLine;

    public coOrderCell(){
        layoutid= R.layout.cell_order;
    }

    @Override
    public void setupCell() {
        super.setupCell();
        lblSymbol=(icMiddleLabel)findViewById(R.id.lblSymbol);
        lblOrderSide=(icMiddleLabel)findViewById(R.id.lblOrderSide);
        lblOrderType=(icInfoDarkLabel)findViewById(R.id.lblOrderType);
        lblLimitPrice=(icMiddleLabel)findViewById(R.id.lblLimitPrice);
        lblStopPrice=(icMiddleLabel)findViewById(R.id.lblStopPrice);
        lblSellPrice=(icMiddleLabel)findViewById(R.id.lblSellPrice);
        lblBuyPrice=(icMiddleLabel)findViewById(R.id.lblBuyPrice);
        lblDate=(icSmallLabel)findViewById(R.id.lblDate);
        viLine=(icView)findViewById(R.id.viLine);


        btnEdit=(icButton)findViewById(R.id.btnEdit);
        // Each button goes to a named handler, and each handler sends its own code: 0 for edit, 1
        // for cancel, 2 for details.
        btnEdit.setOnClickListener(view -> {
            btnEdit_Clicked();
        });
        btnCancel=(icButton)findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(view -> {
            btnCancel_Clicked();
        });
        btnDetails=(icButton)findViewById(R.id.btnDetails);
        btnDetails.setOnClickListener(view -> {
           btnDetails_Clicked();
        });

        lblTireState=(icMiddleLabel)findViewById(R.id.lblTireState);
        lblTireStopMarket=(icMiddleLabel)findViewById(R.id.lblTireStopMarket);
        lblState=(icMiddleLabel)findViewById(R.id.lblState);
    }

    public coOrderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void createWithObject(Object object, NSIndexPath indexPath) {
        super.createWithObject(object, indexPath);
        // Any row object that is not an ioMyOrder leaves every label and button as it was.
        if(baseObject instanceof ioMyOrder){
            ioMyOrder myOrder= (ioMyOrder) baseObject;
            lblSymbol.setDirectText(myOrder.pairname);
            lblOrderType.setDirectText(myOrder.ordertype);
            // The pair symbol is the buying currency id followed by the selling currency id,
            // joined with M.AppendString.
            ioPair pair= M.mnPrice().getPairBySymbol(M.AppendString(myOrder.buying_currency_id, myOrder.selling_currency_id));
            ioCurrency buyingCurrency=null;
            ioCurrency sellingCurrency=null;
            // Side 1 keeps the buying and selling currencies as stored and side 2 swaps them; any
            // other side leaves both null, so the idString() calls below need the side to be 1 or
            // 2.
            if(myOrder.order_side_id==1){
                buyingCurrency= M.mnSettings().getCurrencyByID(myOrder.buying_currency_id);
                sellingCurrency=M.mnSettings().getCurrencyByID(myOrder.selling_currency_id);
            }else if(myOrder.order_side_id==2){
                buyingCurrency=M.mnSettings().getCurrencyByID(myOrder.selling_currency_id);
                sellingCurrency=M.mnSettings().getCurrencyByID(myOrder.buying_currency_id);
            }
            int priceDigit;
            int quantity;

            // A money-type currency always gets 2 decimals and anything else uses the pair's
            // precision; for example, with pricePrecision 8 and a money-type buying currency,
            // priceDigit becomes 2.
            if(M.mnSettings().CheckIsMoneyType(buyingCurrency.idString())){
                priceDigit=2;
            }else{
                priceDigit=pair.pricePrecision;
            }

            if(M.mnSettings().CheckIsMoneyType(sellingCurrency.idString())){
                quantity=2;
            }else{
                quantity=pair.quantityPrecision;
            }

            // Type 2 puts the price under the stop label in white, with a localized "average"
            // prefix. Type 1 puts it there in the warning color with no prefix. Types 3 and 4 fill
            // both the limit label (price) and the stop label (stop_price). Any other type id
            // leaves these three labels untouched.
            if(myOrder.order_type_id==2){
                lblLimitPrice.setDirectText("");
                lblTireStopMarket.setDirectText(M.AppendString(M.LocalizedKey("average")," "));
                lblStopPrice.setLabelType(Enums.ColorType.ColorTypeWhite.getmValue());
                // The text is the formatted price, a space, then pairname.
                lblStopPrice.setDirectText(String.format("%s %s",ConvertUtility.GetDecimalPriceByDigitLabelText(myOrder.price,priceDigit),myOrder.pairname));
            }else if(myOrder.order_type_id==1){
                lblLimitPrice.setDirectText("");
                lblTireStopMarket.setDirectText("");
                lblStopPrice.setLabelType(Enums.ColorType.ColorTypeWarning.getmValue());
                lblStopPrice.setDirectText(String.format("%s %s",ConvertUtility.GetDecimalPriceByDigitLabelText(myOrder.price,priceDigit),myOrder.pairname));
            }else if(myOrder.order_type_id==3 ||myOrder.order_type_id==4){
                lblLimitPrice.setLabelType(Enums.ColorType.ColorTypeWarning.getmValue());
                lblTireStopMarket.setDirectText("-");
                lblStopPrice.setLabelType(Enums.ColorType.ColorTypeDanger.getmValue());
                lblLimitPrice.setDirectText(String.format("%s %s",ConvertUtility.GetDecimalPriceByDigitLabelText(myOrder.price,priceDigit),myOrder.pairname));
                lblStopPrice.setDirectText(String.format("%s %s",ConvertUtility.GetDecimalPriceByDigitLabelText(myOrder.stop_price,priceDigit),myOrder.pairname));
            }
            lblOrderSide.setDirectText(myOrder.orderside);
            // Side 1 colors the side label and the line with the success color and side 2 with the
            // danger color; other values keep the colors already set.
            if(myOrder.order_side_id==1){
                lblOrderSide.setLabelType(Enums.ColorType.ColorTypeSuccess.getmValue());
                viLine.setViewColorType(Enums.ColorType.ColorTypeSuccess.getmValue());
            }else if(myOrder.order_side_id==2){
                lblOrderSide.setLabelType(Enums.ColorType.ColorTypeDanger.getmValue());
                viLine.setViewColorType(Enums.ColorType.ColorTypeDanger.getmValue());
            }

            // These two precisions come from the order's raw currency ids, not from the
            // side-swapped currencies above. The buying amount starts from quantity precision and
            // the total from price precision, and each drops to 2 when its currency is money type.
            int buyPrecise=pair.quantityPrecision;
            if(M.mnSettings().CheckIsMoneyType(myOrder.buying_currency_id)){
                buyPrecise=2;
            }
            int totalPrecise=pair.pricePrecision;
            if(M.mnSettings().CheckIsMoneyType(myOrder.selling_currency_id)){
                totalPrecise=2;
            }

            // Each amount text is the formatted number, a space, then the currency name from the
            // order.
            String buyAmountText= String.format("%s %s",ConvertUtility.GetDecimalPriceByDigitLabelText(myOrder.buying_amount,buyPrecise),myOrder.buyingcurrency);
            String totalAmountText= String.format("%s %s",ConvertUtility.GetDecimalPriceByDigitLabelText(myOrder.selling_amount,totalPrecise),myOrder.sellingcurrency);
            lblBuyPrice.setDirectText(buyAmountText);
            lblSellPrice.setDirectText(totalAmountText);
            lblDate.setDirectText(DateUtility.GetLongStringFromLongDateString(myOrder.updated_at));
            // Edit is hidden for every order, whatever its status.
            btnEdit.setHidden(true);
            // Statuses 2 (closed) and 3 (cancelled) hide Cancel, show Details and fill the state
            // label with a localized word and a color. Every other status hides Details, shows
            // Cancel and clears both state labels.
            if(myOrder.order_status_id==2 ||myOrder.order_status_id==3){
                btnCancel.setHidden(true);
                btnDetails.setHidden(false);
                lblTireState.setDirectText("-");
                if(myOrder.order_status_id==2){
                    lblState.setDirectText(M.LocalizedKey("closed"));
                    lblState.setTextColor(UIColor.appMidBlue());
                }else if(myOrder.order_status_id==3){
                    lblState.setDirectText(M.LocalizedKey("cancelled"));
                    lblState.setTextColor(UIColor.appOrangePlaceholder());
                }
            }else{
                btnCancel.setHidden(false);
                btnDetails.setHidden(true);
                lblTireState.setDirectText("");
                lblState.setDirectText("");
            }
        }
    }

    void btnEdit_Clicked(){
        // instanceof is already false for null, so a cell with no order bound, or one holding
        // another type, sends nothing to the delegate.
        if(baseObject!=null && baseObject instanceof ioMyOrder){
            delegate.actionButton_Clicked(indexPath,0,baseObject);
        }
    }

    void btnCancel_Clicked(){
        if(baseObject!=null&& baseObject instanceof ioMyOrder){
            // Code 1 tells the delegate that cancel was pressed for this row's order.
            delegate.actionButton_Clicked(indexPath,1,baseObject);
        }
    }

    void btnDetails_Clicked(){
        if(baseObject!=null &&baseObject instanceof ioMyOrder){
            // Code 2 tells the delegate that details were requested for this row's order.
            delegate.actionButton_Clicked(indexPath,2,baseObject);
        }
    }

}
