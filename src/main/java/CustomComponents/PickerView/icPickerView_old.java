/*
 * Wheel-style singleton picker: items appear as 30-high rows in a table with a snap helper, and a
 * row derived from the visible range becomes the selection. showWithItems wraps each item in a
 * coBaseObject, pads the list with blank rows, reloads, optionally scrolls to a preselected row
 * and installs a scroll listener that calls adjustRow. curCellNo is the selection shared by that
 * listener, cell binding and the Done button; otoScroll stops adjustRow from changing it while
 * showWithItems scrolls by code. Done, Cancel and Clear notify the delegate and then fade the
 * picker out.
 */
package CustomComponents.PickerView;

import DraneDor.SystemCells.coPickerCell;

import SyvoTo.Buttons.icMiddleButton;
import SyvoTo.Views.icView;

import Delegates.UITableViewDataSource;
import Delegates.UITableViewDelegate;
import Delegates.UITableViewDidSelectDelegate;
import Delegates.pActionButtonDelegate;
import Delegates.pComponentDelegate_Picker;

import Objects.CoreObjects.NSArray;
import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIButton;
import Objects.CoreObjects.UITableView;
import Objects.CoreObjects.UITableViewCell;
import Objects.CoreObjects.UIView;
import Objects.CoreObjects.coBaseObject;
import Objects.SystemObjects.soCellInfo;

import SupportingFiles.AppDelegate;

import Util.DesignUtility;
import Util.M;
import Util.Utility;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.mobile.android.icrypex.R;

public class icPickerView_old extends icView implements UITableViewDelegate, UITableViewDataSource, pActionButtonDelegate, UITableViewDidSelectDelegate
{
    private static icPickerView_old pickerView;
    public static synchronized icPickerView_old sharedInstance()
    {
        if(pickerView == null)
        {
            pickerView = new icPickerView_old(AppDelegate.getAppContext(), null);

            pickerView.nibName = R.layout.icpickerview_old;
            pickerView.xibSetup();
        }

        return pickerView;
    }

    UITableView picker;

    UIView viToolbar;
    RelativeLayout  viBack;
    UIButton btnCancel;
    UIButton btnDone;
    UIButton btnBack;
    icMiddleButton btnClear;

    NSMutableArray<coBaseObject> pickerItems;

    public pComponentDelegate_Picker delegate;

    boolean isPropertiesSet;

    public int selIndex;

    public icPickerView_old(Context context)
    {
        super(context);
    }

    public icPickerView_old(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Rebuilds the view after rotation or another configuration change.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        setupView();
    }

    public View xibSetup()
    {
        View contentView = super.xibSetup();

        viBack = contentView.findViewById(R.id.viBack);
        viToolbar = contentView.findViewById(R.id.viToolbar);
        picker = contentView.findViewById(R.id.picker);
        picker.delegate = this;
        picker.dataSource = this;
        picker.didSelectDelegate = this;

        // The snap helper snaps the closest row into place after a fling.
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(picker);

        btnClear = contentView.findViewById(R.id.btnClear);
        btnClear.setOnClickListener(v -> { btnClear_Clicked(); });

        btnBack = contentView.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(v -> { btnBack_Clicked(); });

        btnDone = contentView.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(v -> { btnDone_Clicked(); });

        btnCancel = contentView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(v -> { btnCancel_Clicked(); });

        isPropertiesSet = true;
        super.setupView();

        return contentView;
    }

    /**
     * Number of blank rows appended after the real items; adjustRow uses it to keep the selection
     * off them.
     */
    int addedRowCount;
    /**
     * Index of the selected row in pickerItems.
     */
    int curCellNo;
    final int[] scrollDy = {0};

    RecyclerView.OnScrollListener scroller;
    /**
     * Null items become empty names; showClear shows or hides the Clear button.
     */
    public void showWithItems(NSArray _pickerItems, int cellNo, pComponentDelegate_Picker delegate, boolean showClear)
    {
        curCellNo = 0; //Temizliyorum.

        btnClear.setHidden(!showClear);

        pickerItems = new NSMutableArray<>();

        for(Object item : _pickerItems)
        {
            coBaseObject object = new coBaseObject();
            object.name = item == null ? "" : item.toString();

            pickerItems.addObject(object);
        }

//Eğer aşağıdaki gibi eksik eleman varsa onları boş boş ekliyorum
//O da fazla yukarı çıkmasın diye.
        if(_pickerItems.count() < 7)
        {
            // e.g. 4 items get 3 blank rows for 7 in total, and addedRowCount is 3; the loop bound
            // uses the source count, so it stays fixed while rows are added.
            addedRowCount = 7 - _pickerItems.count();

            for(int i = 0; i < 7 - _pickerItems.count(); i++)
            {
                coBaseObject object = new coBaseObject();
                object.name = "";

                pickerItems.addObject(object);
            }
        }
        else
        {
            // With 7 or more items a single blank row is appended.
            addedRowCount = 1;

            coBaseObject object = new coBaseObject();
            object.name = "";

            pickerItems.addObject(object);
        }

        this.delegate = delegate;

        setupView();

        removeFromSuperview();

        Utility.addViewToKeyWindow(this);

        pickerView.viBack.setAlpha(0);

        UIView.animateWithDuration(0.2, 0, () ->
        {
            pickerView.animate().setDuration(200).alpha(1);

            pickerView.viBack.setAlpha(0.8f);

            return null;
        }, null);

        // Listeners from an earlier show are dropped before the reload, so they do not run
        // adjustRow against the new list.
        picker.clearOnScrollListeners();
        picker.reloadData();
        // A cellNo of 0 or less skips the scroll, leaving curCellNo at 0 and the list at the top;
        // otherwise cellNo must index the padded list.
        if(cellNo > 0)
        {
            // Keeps adjustRow from moving the selection while the code-driven scroll below runs.
            otoScroll = true;

            curCellNo = cellNo;
            pickerItems.objectAtIndex(curCellNo).Selected = true;

            // Scrolls one row per index plus one; e.g. cellNo 3 with 30 dp rows gives 4 × 30 = 120
            // dp, in pixels.
            int scrollAmount = (curCellNo + 1) * DesignUtility.ConvertDpToInt(30);

            // Resetting to the top first makes the later relative scrollBy land at the same place
            // whatever the previous offset was.
            picker.scrollToPosition(0);

            // The scroll runs 50 ms later; by then the listener below is installed, but otoScroll
            // keeps it from changing curCellNo.
            picker.postDelayed(() ->
            {
                picker.scrollBy(0, scrollAmount);

                M.mnApplication().doAfter(0.05, () -> {
                    // After a further 0.05 s the selection is set again and redrawn, and otoScroll
                    // is cleared 0.05 s after that, so later user scrolling updates the selection
                    // again.
                    curCellNo = cellNo;

                    picker.reloadRowAtIndexPaths(NSIndexPath.indexPathForRowInSection(cellNo, 0));

                    M.mnApplication().doAfter(0.05, () -> {

                        otoScroll = false;
                    });
                });

            }, 50);
        }
        else
            ((LinearLayoutManager) picker.getLayoutManager()).scrollToPositionWithOffset(0, 0);

        //Aşağıdaki kod kenara gelip kütüphane sonlarında biekaç saniye durma halindeyken
        //tekrar kütüphane ile oynarken bazen en son seçileni güncellemiyor onu yapmak için var
        picker.clearOnScrollListeners();

        // Both callbacks clamp the last visible position to the last item and pass the range to
        // adjustRow; any exception thrown there is swallowed.
        scroller = new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);

                if(newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                    if(lastVisibleItemPosition >= pickerItems.count())
                        lastVisibleItemPosition = pickerItems.count() - 1;

                    try
                    {
                        adjustRow(firstVisibleItemPosition, lastVisibleItemPosition);
                    }
                    catch(Exception ee)
                    {
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                if(lastVisibleItemPosition >= pickerItems.count())
                    lastVisibleItemPosition = pickerItems.count() - 1;

                try
                {
                    adjustRow(firstVisibleItemPosition, lastVisibleItemPosition);
                }
                catch(Exception ee)
                {
                }
            }
        };
        picker.addOnScrollListener(scroller);
    }

    /**
     * Derives the selected row from the visible range. At the top it depends on how many rows
     * show: last visible 4 gives 0, 5 gives 1, otherwise 2. Further down it is two below the first
     * visible row, stepping back to first+1 or first near the end of the list. The result is then
     * capped at the last real item: e.g. 4 items plus 3 blanks with first visible 3 gives 5,
     * capped to 3.
     */
    void adjustRow(int firstVisibleItemPosition, int lastVisibleItemPosition)
    {
        int index = firstVisibleItemPosition;

            if(index == 0 && firstVisibleItemPosition == 0)
            {
                if(lastVisibleItemPosition == 4)
                    index = 0;
                else if(lastVisibleItemPosition == 5)
                    index = 1;
                else
                    index = 2;
            }
            else if(index >= 1)
            {
                index += 2;

                if(index >= pickerItems.count())
                {
                    index = firstVisibleItemPosition + 1;

                    if(index >= pickerItems.count())
                        index = firstVisibleItemPosition;
                }
            }

        if(addedRowCount > 0 && index >= pickerItems.count() - addedRowCount)
            index = pickerItems.count() - addedRowCount - 1;

        // A change is applied only outside a code-driven scroll: the old row is unmarked and
        // redrawn if still in range, then the new index is clamped, marked and redrawn.
        if(index != curCellNo && !otoScroll)
        {
            if(pickerItems.count() > curCellNo)
            {
                pickerItems.objectAtIndex(curCellNo).Selected = false;

                picker.reloadRowAtIndexPaths(NSIndexPath.indexPathForRowInSection(curCellNo, 0));
            }

            curCellNo = index;
            if(pickerItems.count() <= curCellNo)
            {
                if(pickerItems.count() > 0)
                    curCellNo = pickerItems.count() - 1;
                else
                    curCellNo = 0;
            }

            pickerItems.objectAtIndex(curCellNo).Selected = true;

            picker.reloadRowAtIndexPaths(NSIndexPath.indexPathForRowInSection(curCellNo, 0));

            forcedScroll = false;
        }
    }

    public void actionButton_Clicked(NSIndexPath indexpath, int ActionButtonNo, Object selectedObjectt)
    {
    }

    /**
     * The view is detached in the completion, after the 0.2 s fade.
     */
    public void remove()
    {
        AppDelegate.setKeyWindowVisible(false);

        UIView.animateWithDuration(0.2, () ->
        {
            pickerView.animate().setDuration(200).alpha(0);

            return null;
        }, () -> Utility.removeViewFromKeyWindow(this));
    }

    /**
     * Clear and Cancel pass null to the delegate and close whatever the delegate does.
     */
    void btnClear_Clicked()
    {
        if(delegate != null)
            delegate.pickerCleared(null);

        remove();
    }

    void btnCancel_Clicked()
    {
        if(delegate != null)
            delegate.pickerCanceled(null);

        remove();
    }

    /**
     * Reports curCellNo, the row last marked by showWithItems or adjustRow, not a tapped row.
     */
    void btnDone_Clicked()
    {
        if(delegate != null)
            delegate.pickerSelected(null, curCellNo);

        remove();
    }

    /**
     * Closes without notifying the delegate.
     */
    void btnBack_Clicked()
    {
        remove();
    }

    /**
     * True while showWithItems scrolls by code; adjustRow ignores position changes while it is
     * set.
     */
    boolean otoScroll;
    boolean forcedScroll;

    @Override
    public int numberOfSectionsInTableView(UITableView table)
    {
        return 1;
    }

    @Override
    public int tableViewNumberOfRowsInSection(UITableView table, int section)
    {
        // Zero rows until the first showWithItems builds the list.
        if(pickerItems != null)
            return pickerItems.count();

        return 0;
    }

    @Override
    public soCellInfo tableViewCellTypeForRowAtIndexPath(UITableView table, NSIndexPath indexPath)
    {
        return new soCellInfo(coPickerCell.class.getCanonicalName(), R.layout.cell_pickeritem);
    }

    @Override
    public UITableViewCell tableViewCellForRowAtIndexPath(UITableView table, NSIndexPath indexPath, UITableViewCell cell)
    {
        coPickerCell sonuc = (coPickerCell) cell;
        coBaseObject item = pickerItems.objectAtIndex(indexPath.row);
        // Selected is recomputed from curCellNo on every bind, so a reused cell does not keep an
        // old highlight.
        item.Selected = indexPath.row == curCellNo;

        sonuc.createWithObject(item, indexPath);
        sonuc.delegate = this;

        return sonuc;
    }

    public int selectedIndex()
    {
        return 0;
    }

    @Override
    public int tableViewHeightForHeaderInSection(UITableView table, int section)
    {
        // 90 equals three 30-high rows; the footer uses the same value.
        return 90;
    }

    @Override
    public int tableViewHeightForFooterInSection(UITableView table, int section)
    {
        return 90;
    }

    @Override
    public soCellInfo tableViewViewTypeForHeaderInSection(UITableView table, int section)
    {
        return null;
    }

    @Override
    public UITableViewCell tableViewViewForHeaderInSection(UITableView table, int section, UITableViewCell cell)
    {
        return null;
    }

    @Override
    public soCellInfo tableViewViewTypeForFooterInSection(UITableView table, int section)
    {
        return null;
    }

    @Override
    public UITableViewCell tableViewViewForFooterInSection(UITableView table, int section, UITableViewCell cell)
    {
        return null;
    }

    @Override
    public int tableViewHeightForRowAtIndexPath(UITableView table, NSIndexPath indexPath)
    {
        // The same 30 as the per-row step used for scrollAmount in showWithItems.
        return 30;
    }

    /**
     * Tapping a row does nothing; the selection comes from the scroll position and is reported by
     * Done.
     */
    @Override
    public void tableViewDidSelectRowAtIndexPath(UITableView table, NSIndexPath indexPath)
    {
    }
}
