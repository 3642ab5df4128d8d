/*
 * Shows the details of one order as a two-section table. Section 0 holds key-value rows built in
 * onCreate from the order's own fields. Section 1 holds the order's trades, fetched by order id.
 * The order field must be set before onCreate, because every section 0 row reads it. After a short
 * delay the table is reloaded to show section 0, and then the trade fetch starts. When the fetch
 * returns, the table reloads again with the trades in section 1.
 */
package ViewControllers.ProBuySell;

import DraneDor.OrderCells.coOrderDetailCell;
import DraneDor.OrderCells.coOrderDetailHeaderCell;
import DraneDor.OrderCells.coOrderDetailPriceListCell;

import SyvoTo.BaseClass.coTableViewController;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UITableView;
import Objects.CoreObjects.UITableViewCell;
import Objects.DepositWithDraw.soInfoRowKeyValue;
import Objects.Price.ioMyOrder;
import Objects.Price.ioOrderDetail;
import Objects.SystemObjects.soCellInfo;

import Util.ConvertUtility;
import Util.DateUtility;
import Util.Enums;
import Util.M;

import android.os.Bundle;

import app.mobile.android.icrypex.R;

public class vOrderDetailViewController extends coTableViewController {
    public ioMyOrder order;
    NSMutableArray<ioOrderDetail> list;
    NSMutableArray<soInfoRowKeyValue> keyValueList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_orderdetail;
        super.onCreate(savedInstanceState);

        // Starts empty so section 1 has zero rows until the trade fetch succeeds.
        list = new NSMutableArray<ioOrderDetail>();
        cellClass = "coOrderDetailCell";
        cellIdentifier = "cell_orderdetailpricelist";

        keyValueList = new NSMutableArray<>();
        keyValueList.addObject(soInfoRowKeyValue.initWithKeyValueAndColor("product", order.pairname, Enums.ColorType.ColorTypeWhite));

        soInfoRowKeyValue infoRow = soInfoRowKeyValue.initWithKeyValueAndColor("actiontype", order.ordertype, Enums.ColorType.ColorTypeWhite);
        infoRow.SecondaryValue = order.orderside;
        // Side id 1 colours the side text as success and 2 as danger. Any other id leaves the
        // secondary colour unset.
        if (order.order_side_id == 1) {
            infoRow.SecondaryValueColorType = Enums.ColorType.ColorTypeSuccess;
        }else if (order.order_side_id == 2) {
            infoRow.SecondaryValueColorType = Enums.ColorType.ColorTypeDanger;
        }
        keyValueList.addObject(infoRow);

        // updated_at is a date string, converted to the long display form.
        keyValueList.addObject(soInfoRowKeyValue.initWithKeyValueAndColor("orderdate", DateUtility.GetLongStringFromLongDateString(order.updated_at), Enums.ColorType.ColorTypeWhite));

        // For both sides the amount is the coin quantity in the buying currency (the pair's
        // first), and the price and total are in the selling currency (its second), as
        // createOrderList fills them. Any other side id adds no amount, price or total rows, which
        // leaves three rows.
        if (order.order_side_id == 1 || order.order_side_id == 2) {
            keyValueList.addObject(soInfoRowKeyValue.initWithKeyValueAndColor("performedamount", String.format("%s %s", ConvertUtility.GetDecimalPriceLabelText(order.buying_amount), order.buyingcurrency), Enums.ColorType.ColorTypeWhite));
            keyValueList.addObject(soInfoRowKeyValue.initWithKeyValueAndColor("averageprice", String.format("%s %s", ConvertUtility.GetDecimalPriceLabelText(order.price), order.sellingcurrency), Enums.ColorType.ColorTypeWhite));
            keyValueList.addObject(soInfoRowKeyValue.initWithKeyValueAndColor("total", String.format("%s %s", ConvertUtility.GetDecimalPriceLabelText(order.selling_amount), order.sellingcurrency), Enums.ColorType.ColorTypeWhite));
        }

        // After a 0.3 delay, the first reload shows the section 0 rows already built, and only
        // then is the trade request sent.
        M.mnApplication().doAfter(.3, () -> {
            tblList.reloadData();
            fillData();
        });
    }
    void fillData() {
        // The id is turned into text and parsed as an int, so an id whose text is not an integer
        // throws NumberFormatException here.
        M.mnPrice().GetOrdersTradesByOrderId(Integer.parseInt(order._id.toString()), result -> {
            // On failure the list stays as it was, which is empty unless an earlier fetch filled
            // it.
            if (result.isOk()) {
                list = result.responseArray;
                tblList.reloadData();
            }
        });
    }
    @Override
    public int tableViewNumberOfRowsInSection(UITableView tableView, int section) {
        // Section 0 has six rows for side ids 1 and 2 and three rows otherwise.
        if (section == 0) {
            return keyValueList.count();
        }else if (section == 1) {
            return list.count();
        }
        return 0;
    }
    @Override
    public soCellInfo tableViewCellTypeForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) {
        if (indexPath.section == 0) {
            // Section 0 uses key-value cells and section 1 uses trade cells; CreateCell casts to
            // the same classes, so the two methods must stay in step.
            return new soCellInfo(coOrderDetailCell.class.getCanonicalName(), R.layout.cell_orderdetail);
        }else if (indexPath.section == 1) {
            return new soCellInfo(coOrderDetailPriceListCell.class.getCanonicalName(), R.layout.cell_orderdetailpricelist);
        }
        return null;
    }
    @Override
    public soCellInfo tableViewViewTypeForHeaderInSection(UITableView tableView, int section) {
        if (section == 1) {
            return new soCellInfo(coOrderDetailHeaderCell.class.getCanonicalName(), R.layout.cell_orderdetailheader);
        }
        return null;
    }
    @Override
    public UITableViewCell CreateCell(NSIndexPath indexPath, UITableViewCell cell) {
        if (indexPath.section == 0) {
            coOrderDetailCell detailCell = (coOrderDetailCell) cell;
            // Row n shows the nth key-value entry, in the order onCreate added them.
            detailCell.createWithObject(keyValueList.objectAtIndex(indexPath.row), indexPath);

            return detailCell;
        }else if (indexPath.section == 1){
            coOrderDetailPriceListCell priceListCell = (coOrderDetailPriceListCell) cell;
            priceListCell.createWithObject(list.objectAtIndex(indexPath.row), indexPath);

            return priceListCell;
        }
        return null;
    }
    @Override
    public int tableViewHeightForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) {
        if (indexPath.section == 0) {
            // Fixed heights: 31 for key-value rows and 51 for trade rows.
            return 31;
        }else if (indexPath.section == 1) {
            return 51;
        }
        return 0;
    }
    @Override
    public UITableViewCell tableViewViewForHeaderInSection(UITableView tableView, int section, UITableViewCell cell) {
        // Only section 1 has a header type, so only it is filled, with the whole order and row -1.
        // Any other section's cell is returned unchanged.
        if (section == 1) {
            coOrderDetailHeaderCell orderDetailHeaderCell = (coOrderDetailHeaderCell) cell;
            orderDetailHeaderCell.createWithObject(order, NSIndexPath.indexPathForRowInSection(-1, 1));
        }

        return cell;
    }
    @Override
    public int numberOfSectionsInTableView(UITableView tableView) {
        return 2;
    }
    @Override
    public int tableViewHeightForHeaderInSection(UITableView tableView, int section) {
        if (section == 0) {
            // Height 0 matches the missing header type for section 0, and 70 fits the order header
            // in section 1.
            return 0;
        }else if (section == 1) {
            return 70;
        }
        return 0;
    }
}
