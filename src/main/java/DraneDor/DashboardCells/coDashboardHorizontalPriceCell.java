/*
 * Shows prices as a horizontal strip of icDashboardHorizontalPrice tiles, three per page, with a
 * page control below. createWithObject and outside callers both go through fillContent, which
 * replaces baseObject. The first fill builds the tiles, and later fills refresh them by position.
 * A stopped scroll snaps to a page, updates the pager, and stores the page in
 * M.mnDashboard().selectedHorizontalIndex. Tapping a tile sends index 0 with that tile's price.
 */
package DraneDor.DashboardCells;

import CustomComponents.DashboardHorizontalPrice.icDashboardHorizontalPrice;

import SyvoTo.BaseClass.coBaseTableViewCell;

import Delegates.pComponentDelegate_Component;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIPageControl;
import Objects.CoreObjects.UIScrollView;
import Objects.Price.ioPriceData;

import SupportingFiles.AppDelegate;

import Util.DesignUtility;
import Util.M;
import Util.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.mobile.android.icrypex.R;

public class coDashboardHorizontalPriceCell extends coBaseTableViewCell implements pComponentDelegate_Component {

    LinearLayout svContent;
    UIScrollView srcBanners;
    UIPageControl pager;
    NSMutableArray<icDashboardHorizontalPrice> viewList;

    public coDashboardHorizontalPriceCell() {
        layoutid = R.layout.cell_dashboardhorizontalprice;
    }

    @Override
    public void setupCell() {
        super.setupCell();
        srcBanners = findViewById(R.id.srcBanners);
        svContent = findViewById(R.id.svContent);
        pager = findViewById(R.id.pager);
    }

    public coDashboardHorizontalPriceCell(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public void createWithObject(Object object, NSIndexPath indexPath) {
        super.createWithObject(object, indexPath);

        srcBanners.setOnScrollStoppedListener((x)->{
            scrollViewDidScroll(x);
        });

        NSMutableArray<ioPriceData> obj = (NSMutableArray<ioPriceData>)baseObject;

        fillContent(obj);
    }

    /**
     * Public so new prices can be pushed in without a full createWithObject; baseObject is
     * replaced first because scroll snapping reads it.
     */
    public void fillContent(NSMutableArray<ioPriceData> obj){
        baseObject = obj;


        NSMutableArray<ioPriceData> btObj = (NSMutableArray<ioPriceData>)baseObject;
        if(svContent.getChildCount() == 0) {
            int spc = 0;
            int contentWidth = Utility.appWidth() - DesignUtility.ConvertDpToInt(32);
            // With spc at 0, each tile is a third of the content width, so 984 gives 328, and 7
            // prices give a 2952-wide strip.
            int imgWidth = (contentWidth + spc) / 3;
            // The content width holds one page per three prices, rounding up for a partial page.
            int sWidth = contentWidth * ((btObj.count() + 2) / 3);
            DesignUtility.ChangeWidth(svContent, sWidth);

            viewList = new NSMutableArray();

            for (ioPriceData ioP : btObj) {
                icDashboardHorizontalPrice icDHP = new icDashboardHorizontalPrice(AppDelegate.getAppContext(), null);
                icDHP.delegate = this;
                icDHP.fillContent(ioP);

                viewList.addObject(icDHP);

                DesignUtility.ChangeHeight(icDHP, 58);
                DesignUtility.ChangeWidth(icDHP, imgWidth);
                svContent.addView(icDHP);
            }

            // Only the pager indicator is restored from the shared index; the scroll position
            // stays at the start.
            pager.setcurrentPage(M.mnDashboard().selectedHorizontalIndex);

        }else{
            for (ioPriceData ioP : btObj) {
                // Prices past the number of built tiles are skipped, so a list longer than at
                // first build only refreshes the first tiles.
                if(viewList.count() > btObj.indexOfObject(ioP))
                    viewList.objectAtIndex(btObj.indexOfObject(ioP)).fillContent(ioP);
            }
        }
    }

    // snaps the scroll position to a page of three prices and updates the pager
    void scrollViewDidScroll(int x){
        NSMutableArray<ioPriceData> obj = (NSMutableArray<ioPriceData>)baseObject;
        // Page count rounds up, so 7 prices count as 3 pages.
        float itemWidth = (obj.count() + 2) / 3;
        // One page is the measured strip width divided by the page count, so 2952 over 3 pages
        // gives 984.
        float width = (float)svContent.getMeasuredWidth() / itemWidth;
        // Falls back to the app width less 34dp when the strip has not been measured yet.
        if(width == 0)
            width = Utility.appWidth() - DesignUtility.ConvertDpToInt(34);
        float preindex = (float)x / width;
        float newindex = 0;
        // With a 984-wide page, x 1400 gives 1.42, which snaps back to page 1 at 984.
        if(preindex - (int)preindex > 0.5)
            newindex = (int)(preindex + 1) * width;
        else
            newindex = (int)preindex * width;
        srcBanners.scrollTo((int)newindex, 0);

        // Converts the snapped offset to a page number; a non-positive width gives page 0.
        int preIndexx = width > 0 ? (int)newindex / (int)width : 0;
        pager.setcurrentPage(preIndexx);

        // Stored so the next build restores the pager to this page.
        M.mnDashboard().selectedHorizontalIndex = preIndexx;
    }

    /////// component delegate
    @Override
    public void componentClicked(Object sender) {
        // Only tiles built in fillContent register this cell as their delegate, so the sender is
        // cast directly to read its price.
        ioPriceData ioPD = ((icDashboardHorizontalPrice)sender).getPrice();
        // The index is always 0, and the price object tells the delegate which tile was tapped.
        delegate.actionButton_Clicked(indexPath, 0, ioPD);
    }

    @Override
    public void componentActionClicked(Object sender) {

    }


}
