/*
 * Shows one deposit or withdrawal as a list of labelled rows. getData fetches the transaction by
 * id, handleResponse stores it or closes the screen on error, and fillData builds the rows. The id
 * and title come from selNotification when it is set, and otherwise from selActivity and type.
 * Those fields must therefore be assigned before onCreate.
 */
package ViewControllers.WithDrawDeposit;

import CustomComponents.TableView.icTableView;

import SyvoTo.BaseClass.coViewController;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coServiceResult;
import Objects.DepositWithDraw.ioDepositWithDrawActivity;
import Objects.DepositWithDraw.ioDepositWithDrawActivityDetail;
import Objects.DepositWithDraw.soInfoRowKeyValue;
import Objects.SettingsObjects.ioCurrency;
import Objects.User.ioNotification;

import Util.ConvertUtility;
import Util.DateUtility;
import Util.Enums;
import Util.M;
import Util.Utility;

import android.os.Bundle;

import app.mobile.android.icrypex.R;

public class vWithDrawDepositActivityDetailViewController extends coViewController {

    icTableView tvList;
    /**
     * When set, this takes precedence over selActivity for both the id and the title.
     */
    public ioNotification selNotification;
    public ioDepositWithDrawActivity selActivity;
    /**
     * 0 gives the waiting title and 1 the realized title. Any other value leaves the layout's
     * default title.
     */
    public int type;

    ioDepositWithDrawActivityDetail detail;

    NSMutableArray<soInfoRowKeyValue> keyValueList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_withdrawdepositactivitydetail;
        super.onCreate(savedInstanceState);

        tvList = findViewById(R.id.tvList);

        if (selNotification != null) {
            titleView.setTitleKey("realizedtransferdetail");
        } else {
            if (type == 0) {
                titleView.setTitleKey("waitingtransferdetail");
            } else if (type == 1) {
                titleView.setTitleKey("realizedtransferdetail");
            }
        }

        // Created once here and only appended to in fillData, so rows reach the table in the order
        // they are added.
        keyValueList = new NSMutableArray<>();

        tvList.fillParams(this::getData, true);
    }

    Void getData() {
        // Parsed as an int, so a non-numeric id throws NumberFormatException.
        String id = selNotification != null ? selNotification.idString() : selActivity.idString();
        M.mnDepositWithDraw().GetTransactionhistoriesDetail(Integer.parseInt(id), this::handleResponse);
        return null;
    }

    void handleResponse(coServiceResult response) {
        if (response.isOk()) {
            detail = (ioDepositWithDrawActivityDetail)response.response;

            fillData();
        } else {
            // On failure the screen closes through the alert's handler, so no empty detail is left
            // on screen.
            M.alertManager().showErrorAlertWithDirectTextHandler(response.errormessage, ()->{
                        dismissViewController(false);
            });
        }
    }

    void fillData() {

        // cur is read only in the method 3 branch, for the network label.
        ioCurrency cur = M.mnSettings().getCurrencyBySymbol(detail.currencysymbol);

        // Example: an id of "125" is shown as "MR-125".
        keyValueList.addObject(soInfoRowKeyValue.initWithKeyValue("transactionno", M.AppendString("MR-", detail.idString())));
        keyValueList.addObject(soInfoRowKeyValue.initWithKeyValue("date", DateUtility.GetLongStringFromLongDateString(detail.datetime)));

        // A notification always uses the success colour. For an activity, request_type_id 1 is
        // success and 2 is danger. Any other value, or having neither source, adds no operation
        // row.
        if (selNotification != null) {
            keyValueList.addObject(soInfoRowKeyValue.initWithKeyValueAndColor("operation",detail.requesttype, Enums.ColorType.ColorTypeSuccess));
        } else {
            if (selActivity != null) {
                if (selActivity.request_type_id == 1) {
                    keyValueList.addObject(soInfoRowKeyValue.initWithKeyValueAndColor("operation",detail.requesttype, Enums.ColorType.ColorTypeSuccess));
                } else if (selActivity.request_type_id == 2) {
                    keyValueList.addObject(soInfoRowKeyValue.initWithKeyValueAndColor("operation",detail.requesttype, Enums.ColorType.ColorTypeDanger));
                }
            }
        }

        keyValueList.addObject(soInfoRowKeyValue.initWithKeyValue("transfermethod",detail.requstmethod));


        // Method 1 adds bank rows and method 3 adds crypto rows. Other methods show only the
        // shared rows.
        if (detail.requstmethodid == 1) {
            keyValueList.addObject(soInfoRowKeyValue.initWithKeyValue("bank",detail.bank_name));
            keyValueList.addObject(soInfoRowKeyValue.initWithKeyValue("currency", detail.currency));
            keyValueList.addObject(soInfoRowKeyValue.initWithKeyValue("banktransactionfee", ConvertUtility.GetCurrencyBalanceWithDigit(detail.commission, detail.currencysymbol, -1)));

        } else if (detail.requstmethodid == 3) {
            keyValueList.addObject(soInfoRowKeyValue.initWithKeyValue("product", M.AppendString(M.AppendString(detail.currency, " - "), detail.currencysymbol)));
            // Skipped when the amount is exactly 0.
            if (detail.amount != 0.0F) {
                keyValueList.addObject(soInfoRowKeyValue.initWithKeyValue("amount", ConvertUtility.GetCurrencyBalanceWithDigit(detail.amount, detail.currencysymbol, -1)));
            }
            // The network row appears only when network_id is not M.DefaultNetworkID.
            if (detail.network_id != null && !detail.network_id.equals(M.DefaultNetworkID)) {
                soInfoRowKeyValue net = soInfoRowKeyValue.initWithKeyValue("network", cur.getNetworkById(detail.network_id).networkLabel);
                keyValueList.addObject(net);
            }
            if (!Utility.StringIsNullOrEmpty(detail.address)) {
                soInfoRowKeyValue row = soInfoRowKeyValue.initWithKeyValue("cryptoaddress", detail.address);
                // Flags only the address row as actionable.
                row.HasAction = true;
                keyValueList.addObject(row);
            }
        }
        // Status 1 gets the warning colour and statuses 2 or 4 get blue text. Any other status
        // adds no state row.
        if (detail.status_id == 1) {
            keyValueList.addObject(soInfoRowKeyValue.initWithKeyValueAndColor("state", detail.status, Enums.ColorType.ColorTypeWarning));
        }
        else if (detail.status_id == 2 || detail.status_id == 4) {
            keyValueList.addObject(soInfoRowKeyValue.initWithKeyValueAndColor("state", detail.status, Enums.ColorType.ColorTypeBlueText));
        }
        tvList.finishDataRetrieve(keyValueList, false);
    }

}
