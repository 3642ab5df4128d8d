/*
 * Chart cell that shows a web-hosted chart page in a WebView, with a loading spinner and a
 * full-screen button. setupCell starts the spinner, configures the WebView and hooks up the
 * button. loadChart needs setupCell to have run; it builds the page address from the symbol and
 * the current theme and loads it. When the page finishes, the spinner is swapped for the WebView
 * after a short delay. A full-screen tap is forwarded to the delegate as action 2.
 */
package DraneDor.PriceCells.PriceDetailCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Buttons.icButton;

import Delegates.pComponentDelegate_ChartButton;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIActivityIndicatorView;
import Objects.Price.ioChartData;

import Util.M;
import Util.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.mobile.android.icrypex.R;

public class icChartCell extends coBaseTableViewCell {

    /**
     * Receives the full-screen action; while it is null, taps are ignored.
     */
    public pComponentDelegate_ChartButton componentDelegate;

    WebView webvi;
    icButton btnFullScreen;
    UIActivityIndicatorView loading;

    @Override
    public void setupCell() {
        super.setupCell();

        loading = (UIActivityIndicatorView) findViewById(R.id.loading);
        loading.startAnimating();

        webvi = (WebView) findViewById(R.id.webvi);
        Utility.adjustWebView(webvi);
        webvi.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Waits 1.2 in doAfter's delay unit, then stops the spinner and makes the WebView
                // visible, so the page appears only after loading has finished.
                M.mnApplication().doAfter(1.2, () -> {
                    loading.stopAnimating();
                    webvi.setVisibility(View.VISIBLE);
                });
            }
        });

        btnFullScreen = (icButton) findViewById(R.id.btnFullScreen);
        btnFullScreen.setOnClickListener((v) -> btnFullScreen_Clicked());
    }

    public icChartCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public icChartCell(){
        layoutid = R.layout.icchartcell;
    }

    @Override
    public void createWithObject(Object data, NSIndexPath indexPath) {
        super.createWithObject(data, indexPath);


    }

    void btnFullScreen_Clicked(){

        if(componentDelegate != null) {
            componentDelegate.chartBarButtonClicked(2);
        }
    }

    public void loadChart(String symbol) {
        // The resolution and candle values are fixed in the query. Only the symbol and a light or
        // dark theme, read from settings at call time, vary.
        String url =
                String.format("https://exchange.example/tr/tradingview/%s?resolution=" +
                        "15&theme=%s&candle=3", symbol, (M.mnSettings().isLightTheme ? "light" : "dark"));
        webvi.loadUrl(url);


    }

    public void createLineChart() {
    }

    public void createCandleChart() {
    }

    public void createStickChart() {
    }

    public void updateLineChart(NSMutableArray<ioChartData> array, boolean addingLeft) {
    }

    public void updateCandleChart(NSMutableArray<ioChartData> array, boolean addingLeft) {
    }

    public void updateStickChart(NSMutableArray<ioChartData> array, boolean addingLeft) {
    }
}
