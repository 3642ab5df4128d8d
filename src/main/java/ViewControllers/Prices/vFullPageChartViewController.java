/*
 * Shows one trading pair full-screen in landscape, with header labels for price, change, high, low
 * and volume, a six-row table of 24-hour figures, and a web view that loads a chart page for the
 * selected period. The caller must set priceData, and usually currentChartDay and chartType,
 * before onCreate runs, because onCreate reads priceData at once. Period taps and chart-option
 * buttons change currentChartDay or chartType and call fillChart to reload the page. Live price
 * callbacks replace priceData and refresh labels and table, while chart callbacks merge bars into
 * currentChartData, which is handed back to the delegate when leaving full screen.
 */
package ViewControllers.Prices;

import DraneDor.PriceCells.PriceDetailCells.coPriceDetailDetailCell;
import DraneDor.PriceCells.PriceDetailCells.icPriceQuickDetailHeaderCell;

import CustomComponents.SegmentedControl.icSegmentedControl;

import SyvoTo.BaseClass.coTableViewController;
import SyvoTo.Buttons.icButton;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Labels.icSemiCondensedMediumLabel;
import SyvoTo.Views.icView;

import Delegates.pComponentDelegate_Segmented;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIActivityIndicatorView;
import Objects.CoreObjects.UIImage;
import Objects.CoreObjects.UIImageView;
import Objects.CoreObjects.UITableView;
import Objects.CoreObjects.UITableViewCell;
import Objects.CoreObjects.UIView;
import Objects.Price.ioChartData;
import Objects.Price.ioChartDataTick;
import Objects.Price.ioPriceData;
import Objects.SystemObjects.soCellInfo;

import Service.AppCenterService;

import Util.ConvertUtility;
import Util.DesignUtility;
import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.mobile.android.icrypex.R;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Serves as its own table data source and segmented-control delegate, and receives price and chart
 * callbacks once onResume registers it as the price delegate.
 */
public class vFullPageChartViewController extends coTableViewController implements pComponentDelegate_Segmented {

    /**
     * Read in onCreate, fillPrice, CreateCell and fillChart; pricedataReceived swaps in the newer
     * object found under the same name.
     */
    public ioPriceData priceData;
    /**
     * Bars are expected in rising CloseTime order, since the merge and tick code treat the last
     * object as the newest and the two last ones as the bar interval. While null,
     * chartDataReceived drops all incoming bars and chartDataNewReceived ignores ticks.
     */
    public NSMutableArray<ioChartData> currentChartData;
    /**
     * Expected to be one of the six Statics.evChart values; anything else selects segment index -1
     * and makes fillChart ask for resolution 15.
     */
    public String currentChartDay;
    /**
     * Holds the tag of the last chart-option button; it is passed back to the delegate on return
     * to normal screen.
     */
    public int chartType;

    icSemiCondensedMediumLabel lblSymbol, lblPrice;
    icMiddleLabel lblChange;
    UIImageView imgUpDown;
    icInfoDarkLabel lblLow, lblHigh, lblVolume;

    icSegmentedControl segDates;
    icView viChartOptions;
    UIView viTempRight, viRightView;
    icButton btnChartType, btnChartMenu, btnOpenRightView, btnNormalScreen;

    UIActivityIndicatorView loading;
    WebView webvi;

    icPriceQuickDetailHeaderCell header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_fullpagechart;
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        lblSymbol = findViewById(R.id.lblSymbol);
        lblPrice = findViewById(R.id.lblPrice);
        lblChange = findViewById(R.id.lblChange);
        imgUpDown = findViewById(R.id.imgUpDown);
        lblLow = findViewById(R.id.lblLow);
        lblHigh = findViewById(R.id.lblHigh);
        lblVolume = findViewById(R.id.lblVolume);
        segDates = findViewById(R.id.segDates);
        // Without this the period taps would never reach segmentedControlItemSelected.
        segDates.delegate = this;
        viTempRight = findViewById(R.id.viTempRight);
        viRightView = findViewById(R.id.viRightView);
        viChartOptions = findViewById(R.id.viChartOptions);
        btnChartType = findViewById(R.id.btnChartType);
        btnChartMenu = findViewById(R.id.btnChartMenu);
        btnOpenRightView = findViewById(R.id.btnOpenRightView);
        hasBackSwipe = true;

        // Both calls are repeated in pricedataReceived so the app-wide coin digit follows the
        // newest data for this pair.
        M.mnSettings().getCurrencyBySymbol(priceData.SymbolText());
        M.mnApplication().selectedCoinDigit = priceData.pricePrecision();

        // The order of these six labels must match the event lists used for selection below, in
        // segmentedControlItemSelected and in fillChart, since all map by position.
        String[] names = new String[]{"m30", "h1", "h4", "d1", "w1", "m1"};
        segDates.fillItems(Utility.GetSegmentedControlItems(names));

        // Selection runs 0.2 s later, after the items are filled; for example a currentChartDay of
        // Statics.evChart4h gives index 2, the "h4" segment.
        M.mnApplication().doAfter(0.2, () -> {
            segDates.setSelectedItemIndex(Arrays.asList(Statics.evChart30m, Statics.evChart1h, Statics.evChart4h, Statics.evChart1d, Statics.evChart1w, Statics.evChart1a).indexOf(currentChartDay));
        });

        viChartOptions.hideWithAnimation();

        fillPrice();

        // Subscribes to price updates and new chart ticks, which arrive through pricedataReceived
        // and chartDataNewReceived.
        setLiveEventList(new String[]{Statics.evPrices, Statics.evChartNew}, false);
        // The reload is deferred through doAfter with zero delay.
        M.mnApplication().doAfter(0, () -> {
            tblList.reloadData();
        });

        btnNormalScreen = findViewById(R.id.btnNormalScreen);
        // The button is sent as the sender, so its own tag decides the action; a tag of 2 sends
        // the state back and closes this screen.
        btnNormalScreen.setOnClickListener((view -> btnChartMenu_Clicked(btnNormalScreen)));
        loading = findViewById(R.id.loading);
        // The spinner keeps running until onPageFinished hides it; if the page never finishes, it
        // stays visible.
        loading.startAnimating();

        webvi = findViewById(R.id.webvi);
        Utility.adjustWebView(webvi);

        webvi.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Waits 1.2 s after the page reports finished before hiding the spinner and
                // showing the web view.
                M.mnApplication().doAfter(1.2, () -> {
                    loading.stopAnimating();
                    webvi.setVisibility(View.VISIBLE);
                });
            }
        });

        // Runs last because it needs both webvi and priceData in place.
        fillChart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers as price delegate only while visible.
        if (isVisible()) {
            M.mnPrice().priceDelegate = this;
        }
    }

    void fillPrice() {
        lblSymbol.setDirectText(priceData.name);
        lblPrice.setDirectText(ConvertUtility.GetDecimalPriceLabelText(priceData.price));

        lblChange.setDirectText(priceData.Change());
        lblVolume.setDirectText(ConvertUtility.ConvertPriceWithNumber(priceData.volume, 2));
        lblHigh.setDirectText(ConvertUtility.GetDecimalPriceLabelText(priceData.high));
        lblLow.setDirectText(ConvertUtility.GetDecimalPriceLabelText(priceData.low));
        // A change of exactly zero is shown like a fall, in the danger colour with the down arrow.
        if (M.DecimalIsBiggerThanZero(priceData.changepercent)) {
            lblChange.setLabelType(Enums.ColorType.ColorTypeSuccess.getmValue());
            imgUpDown.setImage(UIImage.imageFromBundle("Price_Up"));
        } else {
            lblChange.setLabelType(Enums.ColorType.ColorTypeDanger.getmValue());
            imgUpDown.setImage(UIImage.imageFromBundle("Price_Down"));
        }

        // The right title button shows the pair's current favourite state.
        if (priceData.IsFav()) {
            titleView.setRightButtonType(Enums.TitleRightButtonType.TitleRightButtonTypeFav.getmValue());
        } else {
            titleView.setRightButtonType(Enums.TitleRightButtonType.TitleRightButtonTypeUnFav.getmValue());
        }
        titleView.setDirectText(priceData.name);
    }

    @Override
    public void segmentedControlItemSelected(int index, Object sender) {
        if (sender.equals(segDates)) {
            viChartOptions.hideWithAnimation();
            String[] durations = new String[]{Statics.evChart30m, Statics.evChart1h, Statics.evChart4h, Statics.evChart1d, Statics.evChart1w, Statics.evChart1a};
            // The index is read back from the control rather than taken from the index parameter.
            String duration = durations[segDates.selectedItemIndex()];
            // Reselecting the current duration does not reload the chart.
            if (!duration.equals(currentChartDay)) {
                currentChartDay = duration;
                fillChart();
            }
        }
    }

    @Override
    public int numberOfSectionsInTableView(UITableView tableView) {
        return 1;
    }

    @Override
    public int tableViewNumberOfRowsInSection(UITableView tableView, int section) {
        // One header row plus five detail rows, matching the names table in CreateCell.
        return 6;
    }

    @Override
    public void titleLeftButtonClicked() {
        btnOpenRightView.setHidden(false);
        // Slides the right panel off screen by its own width, so a width of 300 gives a right
        // margin of -300, and shows the button that brings it back.
        DesignUtility.ChangeRightMarginRaw(viRightView, viRightView.getWidth() * -1);
        // The menu button moves to 67 while the panel is hidden and back to 17 in
        // btnOpenRightView_Clicked.
        DesignUtility.ChangeRightMargin(btnChartMenu, 67);
    }

    @Override
    public void titleRightButtonClicked() {
        // favState records the state being switched to: "1" when the pair is not yet a favourite
        // and is being added.
        AppCenterService.trackEventWithEvent("addRemoveFavOnFullPageChart",
                new String[]{"favState", "favPair"},
                new String[]{priceData.IsFav() ? "0" : "1", priceData.symbol}
        );
        M.mnPrice().AddRemovePairtoFavoritesForTitle(priceData, titleView, !priceData.IsFav(), null);
    }


    @Override
    public int tableViewHeightForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) {
        if (indexPath.row == 0) {
            return 44;
        }
        return 32;
    }

    @Override
    public soCellInfo tableViewCellTypeForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) {
        // Row 0 gets the header cell and every other row the detail cell; a negative row yields
        // null.
        if (indexPath.row == 0) {
            return new soCellInfo(icPriceQuickDetailHeaderCell.class.getCanonicalName(), R.layout.cell_pricequickdetailheader);
        } else if (indexPath.row > 0) {
            return new soCellInfo(coPriceDetailDetailCell.class.getCanonicalName(), R.layout.cell_pricedetaildetail);
        }
        return null;
    }

    @Override
    public UITableViewCell tableViewCellForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath, UITableViewCell cell) {
        return CreateCell(indexPath, cell);
    }

    @Override
    public UITableViewCell CreateCell(NSIndexPath indexPath, UITableViewCell cell) {
        if (indexPath.row == 0) {
            icPriceQuickDetailHeaderCell tempcell = (icPriceQuickDetailHeaderCell) cell;
            tempcell.createWithObject(priceData, indexPath);
        } else if (indexPath.row > 0) {
            coPriceDetailDetailCell tempcell = (coPriceDetailDetailCell) cell;
            // Indexed by row; slot 0 is an empty placeholder because row 0 is the header.
            String[] names = new String[]{"", "smax24", "smin24", "save24", "svolume24", "gchange7"};
            // The cell is reset with empty content first, so if priceData is null the detail rows
            // stay blank.
            tempcell.createWithObject("", indexPath);

            if (priceData != null) {
                // Aligned with names by row: 1 is 24 h high, 2 low, 3 average, 4 volume and 5 the
                // 7-day change.
                double[] values = new double[]{M.ZeroDecimal(), priceData.high24hour, priceData.low24hour, priceData.avarage24hour, priceData.volume24hour, priceData.pricechange7day};

                if (indexPath.row != 5) {
                    tempcell.fillData(names[indexPath.row], ConvertUtility.GetDecimalPriceLabelText(values[indexPath.row]), false);
                } else {
                    // Row 5 adds a change badge only for a non-zero change; a positive value gets
                    // a "+" prefix and the true flag, while a negative one keeps its own minus
                    // sign and the false flag.
                    if (M.DecimalIsZero(priceData.changepercent)) {
                        tempcell.fillData(names[indexPath.row], ConvertUtility.GetDecimalPriceLabelText(values[indexPath.row]), false);
                    } else {
                        if (M.DecimalIsBiggerThanZero(priceData.changepercent)) {
                            tempcell.fillData(names[indexPath.row], ConvertUtility.GetDecimalPriceLabelText(values[indexPath.row]), false, String.format("+%s", ConvertUtility.GetDecimalPriceLabelText(priceData.changepercent)), true);
                        } else {
                            tempcell.fillData(names[indexPath.row], ConvertUtility.GetDecimalPriceLabelText(values[indexPath.row]), false, ConvertUtility.GetDecimalPriceLabelText(priceData.changepercent), false);
                        }
                    }
                }
            }
        } else {
            return null;
        }
        return cell;
    }

    @Override
    public void pricedataReceived() {
        // If no pair with this name is found, the old data and labels are kept.
        ioPriceData temp = M.mnPrice().GetPriceByName(priceData.name);
        if (temp != null) {
            priceData = temp;
            M.mnSettings().getCurrencyBySymbol(temp.SymbolText());
            M.mnApplication().selectedCoinDigit = temp.pricePrecision();

            fillPrice();
            tblList.reloadData();
        }
    }

    @Override
    public void chartDataReceived(NSMutableArray<ioChartData> tempCharts, String duration) {
        // Accepted when the incoming duration contains the current period string, not only when
        // equal.
        if (duration.contains(currentChartDay)) {
            if (currentChartData != null) {
                // Eskilerde değişiklik var mı diye bakıyoruz.
                NSMutableArray<ioChartData> filteredArray = new NSMutableArray<>();
                NSMutableArray<ioChartData> updatedBars = new NSMutableArray<>();
                NSMutableArray<ioChartData> newBars = new NSMutableArray<>();
                // First pass keeps every existing bar in order, swapping in an incoming bar with
                // the same CloseTime when there is one.
                Iterator<ioChartData> currentChartDataIterator = currentChartData.iterator();
                while (currentChartDataIterator.hasNext()) {
                    boolean canReplace = false;
                    ioChartData currentChart = currentChartDataIterator.next();

                    Iterator<ioChartData> tempChartsIterator = tempCharts.iterator();
                    while (tempChartsIterator.hasNext()) {
                        ioChartData newChart = tempChartsIterator.next();
                        if (currentChart.CloseTime == newChart.CloseTime) {
                            filteredArray.addObject(newChart);
                            canReplace = true;
                            break;
                        }
                    }
                    if (!canReplace) {
                        filteredArray.addObject(currentChart);
                    }
                }

                // Yeni eklenenler olabilir. biz onları ekliyoruz sadece.
                Iterator<ioChartData> tempChartsIterator = tempCharts.iterator();
                while (tempChartsIterator.hasNext()) {
                    boolean canAppend = true;
                    ioChartData newChart = tempChartsIterator.next();

                    Iterator<ioChartData> currentChartDataIterator1 = currentChartData.iterator();
                    while (currentChartDataIterator1.hasNext()) {
                        ioChartData currentChart = currentChartDataIterator1.next();
                        if (currentChart.CloseTime == newChart.CloseTime) {
                            canAppend = false;
                            break;
                        }
                    }
                    if (canAppend) {
                        // The count check guards lastObject; with an empty list every unmatched
                        // bar goes to updatedBars and none is appended.
                        if (currentChartData != null && currentChartData.count() > 0) {
                            if (M.DecimalIsBiggerThan(newChart.CloseTime, currentChartData.lastObject().CloseTime)) {
                                filteredArray.addObject(newChart);
                                newBars.addObject(newChart);
                            } else {
                                updatedBars.addObject(newChart);
                            }
                        } else {
                            updatedBars.addObject(newChart);
                        }
                    }
                }
                // The merged list replaces the old one before the early return, so the merge is
                // kept either way.
                currentChartData = filteredArray;
                if (newBars.count() > 0) {
                    return;
                } else if (updatedBars.count() > 0) {
                    // grafikte değişiklik yapılan mumlar burada list içerisinde.

                }
            }
        }
    }

    @Override
    public void chartDataNewReceived(NSMutableArray<ioChartDataTick> ticks, String duration) {
        Iterator<ioChartDataTick> tickIterator = ticks.iterator();
        while (tickIterator.hasNext()) {
            ioChartDataTick tick = tickIterator.next();
            // Ticks for other markets are skipped.
            if (tick.market.equals(priceData.symbol)) {
                // At least two bars are needed to get the interval between closes.
                if (currentChartData != null && currentChartData.count() >= 2) {
                    NSMutableArray<ioChartData> updatedCandles = new NSMutableArray<>();
                    NSMutableArray<ioChartData> newCandles = new NSMutableArray<>();
                    ioChartData lastChart = currentChartData.lastObject();
                    ioChartData lastChartLast = currentChartData.objectAtIndex(currentChartData.count() - 2);

                    // The tick time is compared with the last CloseTime scaled by 100; a later
                    // tick opens a new bar, an earlier or equal one updates the last bar.
                    if (M.DecimalIsBiggerThan(tick.tick_time, (float) lastChart.CloseTime * 100)) {
                        // Yeni bar ekle
                        ioChartData newBar = new ioChartData();
                        newBar.Volume = tick.volume;
                        newBar.QuoteVolume = tick.volume;
                        newBar.HighPrice = tick.price;
                        newBar.LowPrice = tick.price;
                        newBar.ClosePrice = tick.price;
                        newBar.OpenPrice = tick.price;
                        // Direction is set against the previous bar's close; an equal price counts
                        // as down.
                        if (M.DecimalIsBiggerThan(tick.price, lastChart.ClosePrice)) {
                            newBar.HighLow = 1;
                        } else {
                            newBar.HighLow = 0;
                        }
                        // The new close time is extrapolated by the last interval, so closes of
                        // 1000 and 1060 give a new bar closing at 1120.
                        float diff = lastChart.CloseTime - lastChartLast.CloseTime;
                        newBar.CloseTime = lastChart.CloseTime + diff;

                        newCandles.addObject(newBar);

                        if (chartType == 0) { // Kırmızı Yeşil Chart
                        } else { // Mum Chart
                        }
                        currentChartData.addObject(newBar);
                    } else {
                        // Varolan bar güncelle
                        lastChart.Volume += tick.volume;
                        if (M.DecimalIsBiggerThan(tick.price, lastChart.HighPrice)) {
                            lastChart.HighPrice = tick.price;
                        } else if (M.DecimalIsBiggerThan(lastChart.LowPrice, tick.price)) {
                            lastChart.LowPrice = tick.price;
                        }
                        lastChart.ClosePrice = tick.price;
                        // Direction compares the updated close with the close of the bar before
                        // it.
                        if (M.DecimalIsBiggerThan(lastChart.ClosePrice, lastChartLast.ClosePrice)) {
                            lastChart.HighLow = 1;
                        } else {
                            lastChart.HighLow = 0;
                        }
                        updatedCandles.addObject(lastChart);

                        if (chartType == 0) { // Kırmızı Yeşil Chart
                        } else { // Mum Chart
                        }
                        // The bar was already changed in place; this writes it back at its own
                        // index.
                        int index = currentChartData.indexOfObject(lastChart);
                        currentChartData.replaceObjectAtIndex(index, lastChart);
                    }
                }
            }
        }
    }

    public void btnChartMenu_Clicked(View sender) {
        // The tag must parse as an integer or a NumberFormatException is thrown; tag 1 toggles the
        // options panel and tag 2 leaves full screen.
        int tag = Integer.parseInt(sender.getTag().toString());
        if (tag == 1) {
            viChartOptions.hideShowWithAnimation();
        } else if (tag == 2) {
            // Period, chart type, bars and price data are passed back before closing, so the
            // detail screen can resume from the same state.
            if (delegate != null) {
                ((vPriceDetailViewController) delegate).horizontalScreenClosed(currentChartDay, chartType, currentChartData, priceData);
            }
            dismissViewController(false);
        }
    }

    public void btnOpenRightView_Clicked(View sender) {
        btnOpenRightView.setHidden(true);
        // Reverses titleLeftButtonClicked, bringing the right panel back into view.
        DesignUtility.ChangeRightMargin(viRightView, 0);
        DesignUtility.ChangeRightMargin(btnChartMenu, 17);
    }

    public void btnChartOption_Clicked(View sender) {
        // The option button's tag becomes the chart type; the page reloads only on a change, but
        // the panel is toggled either way.
        int tag = Integer.parseInt(sender.getTag().toString());
        if (tag != chartType) {
            chartType = tag;
            fillChart();
        }
        viChartOptions.hideShowWithAnimation();
    }

    /**
     * Buy, alarm and sell each close this screen and then, 0.3 s later, call the delegate with
     * action 0, 1 or 2 in that order.
     */
    public void btnBuy_Clicked(View sender) {
        dismissViewController(false);
        M.mnApplication().doAfter(0.3, () -> {
            ((vPriceDetailViewController) delegate).actionClicked(0);
        });
    }

    public void btnAlarm_Clicked(View sender) {
        dismissViewController(false);
        M.mnApplication().doAfter(0.3, () -> {
            ((vPriceDetailViewController) delegate).actionClicked(1);
        });
    }

    public void btnSell_Clicked(View sender) {
        dismissViewController(false);
        M.mnApplication().doAfter(0.3, () -> {
            ((vPriceDetailViewController) delegate).actionClicked(2);
        });
    }

    /**
     * Loads the web chart for the pair at the selected period. The page takes minutes up to 4h and
     * then 1D, 1W and 1M; an unknown period keeps 15 minutes. A symbol "ABC" on 1d with the light
     * theme gives ".../abc?resolution=1D&theme=light&candle=3".
     */
    void fillChart() {
        // Aligned by position with the period list on the next line and the segment labels in
        // onCreate.
        String[] resolutions = new String[]{"30", "60", "240", "1D", "1W", "1M"};
        int i = Arrays.asList(Statics.evChart30m, Statics.evChart1h, Statics.evChart4h, Statics.evChart1d, Statics.evChart1w, Statics.evChart1a).indexOf(currentChartDay);
        String theme = M.mnSettings().isLightTheme ? "light" : "dark";
        // The symbol is lowercased in the path, and the theme follows the app's light or dark
        // setting at load time.
        webvi.loadUrl(String.format("https://www.exchange.example/tr/tradingview/%s?resolution=%s&theme=%s&candle=3", priceData.symbol.toLowerCase(), i < 0 ? "15" : resolutions[i], theme));
    }
}
