/*
 * Shows one trading pair's current price and its price alarms, and lets the user create an alarm
 * at a target price or delete alarms one at a time or in bulk. A segmented control switches
 * between a table of this pair's alarms and a table of all the user's alarms. Both tables load
 * through SrvAlarm and are reloaded after each create or delete, the hidden one only when its
 * segment is next opened. The price labels come from the pair's order history, fetched once and
 * then updated through the price delegate callbacks. priceData must already be set when onCreate
 * runs, because fillScreen reads it at once.
 */
package ViewControllers.Prices;

import CustomComponents.AlarmPriceInput.icAlarmPriceInput;
import CustomComponents.Alert.icAlert;
import CustomComponents.SegmentedControl.icSegmentedControl;
import CustomComponents.TableView.icTableView;

import SyvoTo.BaseClass.coLiveDataViewController;
import SyvoTo.Buttons.icLargeButton;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Labels.icSemiCondensedMediumLabel;

import Delegates.pActionButtonDelegate;
import Delegates.pComponentDelegate_Alarm;
import Delegates.pComponentDelegate_Segmented;
import Delegates.pMenuDelegate;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIImage;
import Objects.CoreObjects.UIImageView;
import Objects.CoreObjects.coServiceResult;
import Objects.Price.ioAlarm;
import Objects.Price.ioOrderHistory;
import Objects.Price.ioPriceData;
import Objects.User.ioAlarmSettings;

import Service.NewApi.SrvAlarm;

import Util.ConvertUtility;
import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vAlarmViewController extends coLiveDataViewController implements pComponentDelegate_Segmented, pActionButtonDelegate, pMenuDelegate, pComponentDelegate_Alarm {

    icSegmentedControl segAlarms;
    icTableView tblList, tblListAll;

    icSemiCondensedMediumLabel lblPrice;
    UIImageView imgUpDown;
    icMiddleLabel lblChange;
    icLargeButton btnCreateAlarm;
    icInfoDarkLabel lblListTitle;
    icAlarmPriceInput apAlarmPrice;

    /**
     * Latest channel settings, read again on every resume. While it is null, because no read has
     * succeeded yet, creating an alarm skips the mobile-channel warning.
     */
    ioAlarmSettings alarmSettings;
    NSMutableArray<ioAlarm> curPriceAlarms, allPriceAlarms;
    ioAlarm deleteAlarm;

    /**
     * refreshOtherList is set after every successful change and cleared when the other segment is
     * opened and reloaded. pushEnabled becomes true in checkPush; while it is false, creating an
     * alarm shows a warning first.
     */
    boolean isLoaded, pushEnabled, refreshOtherList;
    public ioPriceData priceData;
    /**
     * fillPrice takes the first entry's market_price as the last price of the pair.
     */
    NSMutableArray<ioOrderHistory> currentOrderHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_alarm;
        super.onCreate(savedInstanceState);

        segAlarms = findViewById(R.id.segAlarms);
        segAlarms.delegate = this;

        tblList = findViewById(R.id.tblAlarmList);
        tblList.actionDelegate = this;
        tblListAll = findViewById(R.id.tblListAll);
        tblListAll.actionDelegate = this;

        lblPrice = findViewById(R.id.lblPrice);
        imgUpDown = findViewById(R.id.imgUpDown);
        lblChange = findViewById(R.id.lblChange);
        btnCreateAlarm = findViewById(R.id.btnCreateAlarm);
        lblListTitle = findViewById(R.id.lblListTitle);
        apAlarmPrice = findViewById(R.id.apAlarmPrice);
        apAlarmPrice.delegate = this;


        hasBackSwipe = true;
        hasInputAccessory = true;

        btnCreateAlarm.setButtonType(Enums.ButtonType.ButtonTypeOrange.getmValue());

        tblListAll.setViewColorType(Enums.ColorType.ColorTypeAppBackground.getmValue());

        segAlarms.fillItems(Utility.GetSegmentedControlItems(new String[]{"setalarm","allalarms"}));

        // Each table loads its rows through the method given here, so reloading a table ends in
        // getPairAlarms or getAllAlarms.
        tblList.fillParams(this::fillList, false);
        tblListAll.fillParams(this::fillListAll, true);
        tblListAll.setHidden(true);

        // Draws the screen for the pair already in priceData and marks push as enabled.
        checkPush();

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!isLoaded){
            isLoaded = true;

        }

        // Price updates are routed to this screen only while it is visible.
        if (isVisible()){
            M.mnPrice().priceDelegate = this;
        }

        // Read on every resume, so a change saved on the alarm settings screen counts at once.
        SrvAlarm.GET_PriceAlarmsSettings(result -> {
            if (result.isOk())
                alarmSettings = (ioAlarmSettings) result.response;
        });
    }

    void newPriceSelected(ioPriceData pData){
        // Picking the same pair again does nothing. Otherwise the old pair's order history stream
        // is stopped before priceData is replaced, because the event name is taken from the pair.
        if (!pData._id.equals(priceData._id)){

            stopLiveEvent(priceData.OrderHistoryEventName());

            priceData = pData;
            fillScreen(true);
        }
    }

    void checkPush(){
        fillScreen(false);
        pushEnabled = true;
    }

    void fillScreen(boolean newPrice){
        titleView.setDirectText(priceData.name);
        lblListTitle.setDirectText(String.format(M.LocalizedKey("coinalarms"),priceData.name));

        if (priceData != null)
            apAlarmPrice.setCoinText(priceData.OtherSymbolText());

        //clear the list.
        tblList.finishDataRetrieve(new NSMutableArray(), false);
        tblList.reFillList();

        //send new request
        getOrderHistory();
        // newPrice is true only when the pair was changed through newPriceSelected; checkPush
        // passes false.
        setLiveEventList(new String[]{Statics.evPrices}, newPrice);

        //clean the alarm price if other
        if (apAlarmPrice.priceData != priceData)
            apAlarmPrice.resetContent();
    }

    void getOrderHistory(){
        if (priceData != null){
            // The live order history stream for this pair is started only after the initial
            // history has arrived successfully.
            M.mnPrice().GetInitialPairOrderHistory(priceData, result -> {
                if (result.isOk()){
                    startLiveEvent(priceData.OrderHistoryEventName());
                    currentOrderHistory = result.responseArray;
                    fillPrice();
                }
                else{
                    M.alertManager().showErrorOnData();
                }
            });
        }
    }

    Void fillPrice(){
        // Stays zero when there is no history, which leads to the else branch below. For example,
        // an empty history leaves lastMarketPrice at zero, so the labels show "-" and the alarm
        // input is disabled until a price arrives.
        double lastMarketPrice = M.ZeroDecimal();

        if (currentOrderHistory != null && currentOrderHistory.count()>0)
            lastMarketPrice = currentOrderHistory.firstObject().market_price;

        M.mnSettings().getCurrencyBySymbol(priceData.SymbolText());

        if (M.DecimalIsBiggerThanZero(lastMarketPrice)){

            lblPrice.setDirectText(ConvertUtility.GetDecimalPriceByDigitLabelText(lastMarketPrice,priceData.pricePrecision()));
            lblChange.setDirectText(priceData.Change());

            // A changepercent of exactly zero counts as a fall and gets the danger color and the
            // down arrow.
            if (M.DecimalIsBiggerThanZero(priceData.changepercent)){
                lblChange.setLabelType(Enums.ColorType.ColorTypeSuccess.getmValue());
                imgUpDown.setImage(UIImage.imageFromBundle("Price_Up"));
            }
            else{
                lblChange.setLabelType(Enums.ColorType.ColorTypeDanger.getmValue());
                imgUpDown.setImage(UIImage.imageFromBundle("Price_Down"));
            }
            imgUpDown.setHidden(false);
            apAlarmPrice.setEnabled(true);
        }
        else{
            lblPrice.setDirectText("-");
            lblChange.setDirectText("-");
            imgUpDown.setHidden(true);
            apAlarmPrice.setEnabled(false);
        }

        // The market price becomes the target only while none is entered, so a price update does
        // not overwrite the target the user typed.
        if (M.DecimalIsZero(apAlarmPrice.TargetPrice()))
            apAlarmPrice.setCurrentPrice(lastMarketPrice,priceData);

        return null;
    }

    /**
     * Returns null only to fit the callback type that fillParams expects; the rows arrive later
     * through finishDataRetrieve.
     */
    Void fillList(){
        getPairAlarms(0);
        return null;
    }

    Void fillListAll(){
        getAllAlarms(0);
        return null;
    }

    /***Delegates***/
    /***MenuDelegate***/
    @Override
    public void menuRowClickedWithObject(NSIndexPath indexPath, Object obj) {
        newPriceSelected((ioPriceData) obj);
    }

    @Override
    public void menuOptionClicked(int menuoption) {

    }

    /*** PriceDelegates ***/
    @Override
    public void orderHistoryReceived(NSMutableArray<ioOrderHistory> orderHistoryItems, String symbolName) {
        if (orderHistoryItems != null){
            currentOrderHistory = orderHistoryItems;
            fillPrice();
        }
    }

    @Override
    public void pricedataReceived() {
        // The pair is looked up again by name to get its refreshed data. If it is not found, the
        // old priceData is kept and the labels are not redrawn.
        ioPriceData pData = M.mnPrice().GetPriceByName(priceData.name);
        if (pData != null){
            priceData = pData;
            fillPrice();
        }
    }

    /*** ACTION BUTTON DELEGATE ***/

    @Override
    public void actionButton_Clicked(NSIndexPath indexPath, int buttonIndex, Object obj) {

        // A row index of zero or more comes from a single alarm's delete button. A negative row is
        // the bulk delete for the list on screen.
        if (indexPath.row >= 0){
            ioAlarm alarm = (ioAlarm) obj;
            if (alarm != null){
                String message = String.format(M.LocalizedKey("alarmdeleteconfirm"), alarm.pairname, ConvertUtility.GetDecimalPriceLabelText(alarm.price));
                M.alertManager().showQuestionAlertWithDirectText(message, new icAlert.icAlertActionBlock() {
                    @Override
                    public void actionBlock() {
                        M.ShowLoader();
                        SrvAlarm.DELETE_PriceAlarmsById(alarm._id, result -> alarmsChanged(result));
                    }
                });
            }
        }
        else{
            String message = String.format(M.LocalizedKey("alarmpairalldeleteconfirm"), priceData.name);
            // Index 1 is the all-alarms segment; here it changes only the confirmation text.
            if (segAlarms.selectedItemIndex()==1)
                message = String.format(M.LocalizedKey("alarmpalldeleteconfirm"), priceData.name);

            M.alertManager().showQuestionAlertWithDirectText(message, new icAlert.icAlertActionBlock() {
                @Override
                public void actionBlock() {
                    M.ShowLoader();
                    // The all-alarms segment deletes every alarm, the pair segment only this pair's.
                    SrvAlarm.DELETE_PriceAlarms(segAlarms.selectedItemIndex()==1 ? "" : priceData.symbol, result -> alarmsChanged(result));
                }
            });

        }
    }

    /*** TITLERIGHTBAR BUTTON DELEGATE ***/

    @Override
    public void titleIconClicked() {
        M.mnApplication().menuDelegate = this;
        showRightViewAnimatedWithControllerName("mainRightMenu");
    }


    @Override
    public void titleRightButtonClicked() {
        gotoController(Statics.gotoAlarmSettings, Enums.SegueType.SegueTypeModal);
    }


    /*** segment delegate ***/

    @Override
    public void segmentedControlItemSelected(int index, Object obj) {
        // The all-alarms table is brought to the front on every change, and hiding or showing it
        // decides which list is seen. The other list is reloaded only if a change was made while
        // it was hidden.
        view.bringChildToFront(tblListAll);
        if (segAlarms.selectedItemIndex()==1){
            btnCreateAlarm.setHidden(true);
            if (refreshOtherList){
                refreshOtherList = false;
                getAllAlarms(0);
            }
            tblListAll.setHidden(false);
        }
        else {
            btnCreateAlarm.setHidden(false);
            if (refreshOtherList){
                refreshOtherList = false;
                getPairAlarms(0);
            }
            tblListAll.setHidden(true);
        }

    }

    /*** alarm delegate ***/
    @Override
    public void alarmValueIsOk(boolean isOk) {
        // The input reports whether its target value is acceptable, and the create button is
        // enabled or disabled to match.
        btnCreateAlarm.setDisabled(!isOk);
    }

    public void btnCreateAlarm_Clicked(View view) {
        // Editing is ended before any alert is shown or the target price is read.
        this.view.endEditing(true);

        // The push check comes first, so at most one warning shows. Each warning still lets the
        // user go on, because its handler calls createAlarm.
        if (!pushEnabled)
            M.alertManager().showAlertWithHandler(Enums.AlertType.AlertTypeWarning.getmValue(), "pushdisabled", new icAlert.icAlertActionBlock() {
                @Override
                public void actionBlock() {
                    createAlarm();
                }
            });
        else if (alarmSettings != null && !alarmSettings.is_mobile_active)
            M.alertManager().showAlertWithHandler(Enums.AlertType.AlertTypeWarning.getmValue(), "pushsettingsdisabled", new icAlert.icAlertActionBlock() {
                @Override
                public void actionBlock() {
                    createAlarm();
                }
            });
        else {
            createAlarm();
        }
    }

    void createAlarm(){
        M.ShowLoader();
        // Type 1 rings when the price rises to the target, type 2 when it falls to it.
        SrvAlarm.POST_PriceAlarms(priceData.symbol, apAlarmPrice.TargetPrice(), apAlarmPrice.IsUp ? 1 : 2, result -> {
            // alarmsChanged hides the loader and either reloads the list or shows the error; the
            // success alert is shown in addition on success.
            alarmsChanged(result);
            if (result.isOk())
                M.alertManager().showSuccessAlert("alarmcreated", null);
        });
    }

    /**
     * After a create or delete: the list on screen is reloaded at once and the other one when its
     * segment is next opened. A failure shows the server's message.
     */
    void alarmsChanged(coServiceResult result){
        M.HideLoader();
        if (result.isOk()){
            refreshOtherList = true;
            if (segAlarms.selectedItemIndex()==1)
                tblListAll.reFillList();
            else
                tblList.reFillList();
        }
        else
            M.alertManager().showErrorAlertWithDirectText(result.errormessage);
    }

    /**
     * The alarm lists are not paged, so page is always 0. A failed read leaves the list empty and
     * shows the data error.
     */
    void getPairAlarms(int page){
        SrvAlarm.GET_PriceAlarms(priceData.symbol, result -> {
            // On success the received list passes through ioAlarm.compare before the table shows
            // it. On failure the table is given null.
            tblList.finishDataRetrieve(result.isOk() ? ioAlarm.compare(result.responseArray) : null, false);
            if (!result.isOk())
                M.alertManager().showErrorOnData();
        });
    }

    void getAllAlarms(int page){
        // An empty symbol asks for the alarms of every pair, just as the bulk delete uses an empty
        // symbol to remove all alarms.
        SrvAlarm.GET_PriceAlarms("", result -> {
            tblListAll.finishDataRetrieve(result.isOk() ? ioAlarm.compare(result.responseArray) : null, false);
            if (!result.isOk())
                M.alertManager().showErrorOnData();
        });
    }
}
