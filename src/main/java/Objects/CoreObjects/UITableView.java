/*
 * Shows sectioned data in a RecyclerView by flattening each section into one run of items: an
 * optional header, its rows, then an optional footer. A section has a header or footer when the
 * delegate reports a positive height for it or the data source returns a view type for it. The
 * position helpers walk the sections from 0 and ask the data source again on every call to convert
 * between a flat position and a section and row. The inner adapter uses those helpers to pick a
 * view type per item, inflate it and bind it through processCell, which asks the data source to
 * fill the cell and the delegate for its height. reloadData must run before anything is shown
 * because it creates the adapter and layout manager, and it also fills sectionData, the cached
 * counts that reloadSection compares against. A touch listener highlights the pressed cell and
 * reports taps that did not scroll to didSelectDelegate.
 */
package Objects.CoreObjects;

import SyvoTo.BaseClass.coBaseTableViewCell;

import Delegates.UITableViewDataSource;
import Delegates.UITableViewDelegate;
import Delegates.UITableViewDidSelectDelegate;

import Helpers.CustomLayoutManager;

import Objects.SystemObjects.soCellInfo;
import Objects.SystemObjects.soTableViewSectionData;

import SupportingFiles.AppDelegate;

import Util.DesignUtility;
import Util.M;
import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mobile.android.icrypex.R;

import java.util.ArrayList;

public class UITableView extends RecyclerView {

    Context cntx;
    DataAdapter adapter;
    LayoutInflater mInflater;
    CustomLayoutManager layoutManager;

    /**
     * One entry per distinct cell type name met by getItemViewType; the entry's index is the
     * RecyclerView view type, and its layoutid is what onCreateViewHolder inflates for that type.
     */
    ArrayList<CellCache> cellTemplates;
    public UITableViewDelegate delegate;
    public UITableViewDataSource dataSource;
    public UITableViewDidSelectDelegate didSelectDelegate;

    /**
     * Per-section cache of row count and header/footer presence as last read, so reloadSection can
     * work out the range of items the adapter showed before the change.
     */
    NSMutableArray<soTableViewSectionData> sectionData;
    int currentScroll;
    /**
     * Vertical scroll offset recorded when a cell is pressed; a release selects the row only if
     * the offset is still the same.
     */
    int touchScrollPosition;

    /**
     * Read from the Keyboard style attribute; when it is 1, pressing empty space or scrolling away
     * from a pressed cell calls Utility.makeKeyboardGoAway.
     */
    public int Keyboard = 0;

    /**
     * Cell pressed at ACTION_DOWN, kept so its highlight can be cleared on release or as soon as
     * the list scrolls.
     */
    UITableViewCell curCell;

    /**
     * True while the scroll state is anything but idle.
     */
    public boolean swipeLocked = false;

    /**
     * Reads the Keyboard attribute, creates the caches and installs the touch and scroll
     * listeners; the adapter and layout manager are not created until reloadData.
     */
    public UITableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cntx = context;
        mInflater = (LayoutInflater) cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);
        try {
            Keyboard = a.getInt(R.styleable.customComponentAttrs_Keyboard, 0);

        } finally {
            // Recycling in finally returns the TypedArray even if reading the attribute throws.
            a.recycle();
        }

        cellTemplates = new ArrayList<CellCache>();
        sectionData = new NSMutableArray<soTableViewSectionData>();

        setNestedScrollingEnabled(false);
        setHasFixedSize(true);
        // The no-argument UITableViewCell constructor reads this context back through
        // AppDelegate.getAppContext.
        AppDelegate.setAppContext(context);

        this.addOnItemTouchListener(new OnItemTouchListener() {

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) { }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }

            // Returning false at the end never claims the gesture, so the RecyclerView still
            // scrolls normally while this listener only watches the events.
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View childView = rv.findChildViewUnder(e.getX(), e.getY());

                if (childView != null) {
                    if (childView instanceof UITableViewCell) {
                        // Every event over a cell, whatever its action, is also handed to that
                        // cell's onTouchEvent.
                        childView.onTouchEvent(e);
                    }
                }


                if(e.getAction() == MotionEvent.ACTION_DOWN) {
                    if (childView != null) {
                        if(childView instanceof UITableViewCell) {
                            curCell = (UITableViewCell)childView;
                            curCell.setHighlighted(true);
                            // Remembered so ACTION_UP can tell a tap from a drag.
                            touchScrollPosition = computeVerticalScrollOffset();
                        }
                    } else {
                        // A press below the last item or between items finds no child view, which
                        // is when the keyboard is dismissed.
                        if (Keyboard == 1)
                            Utility.makeKeyboardGoAway();
                    }
                }
                else if(e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {

                    // Compared with touchScrollPosition: pressing at offset 240, dragging to 300
                    // and releasing gives 300 != 240, so no row is selected.
                    int scrollPosition = computeVerticalScrollOffset();
                    // The pressed cell may differ from the one under the finger at release, so
                    // both highlights are cleared.
                    if (curCell != null)
                        curCell.setHighlighted(false);

                    if (childView != null) {
                        if(childView instanceof UITableViewCell) {
                            ((UITableViewCell)childView).setHighlighted(false);
                            int position = rv.getChildAdapterPosition(childView);
                            // only a tap released without scrolling selects the row; a cancel
                            // does not
                            if (e.getAction() == MotionEvent.ACTION_UP && !isSectionHeader(position) && !isSectionFooter(position) && scrollPosition == touchScrollPosition) {


                                // With two sections of a header and two rows each, position 4
                                // gives section 1 and row 0, since section 1 covers positions 3 to
                                // 5 with its header at 3.
                                int rowNumber = getRowNumberForSection(position);
                                int sectionNumber = getSectionCountByPosition(position);
                                // Headers and footers never reach the selection delegate; only rows do.
                                M.HaptichTouch();
                                if (didSelectDelegate != null)
                                    didSelectDelegate.tableViewDidSelectRowAtIndexPath(UITableView.this, NSIndexPath.indexPathForRowInSection(rowNumber, sectionNumber, position));
                            }
                        }
                    }
                }
                return false;
            }
        });
        this.addOnScrollListener(new OnScrollListener() {
            int scrollDy = 0;
            int partialScroll = 0;
            boolean scrollCalled = false;
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                scrollDy += dy;
                partialScroll += dy;
                // Any movement drops the pressed cell, so a drag never leaves a row highlighted.
                if (curCell != null) {
                    curCell.setHighlighted(false);
                    curCell = null;

                    if (Keyboard == 1)
                        Utility.makeKeyboardGoAway();
                }
            }


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                partialScroll = 0;
                scrollCalled = false;
                String TAG = "onScrollStateChanged";
                Log.i(TAG, "onScrollStateChanged : ");

                // swipeLocked tracks whether a scroll is in progress: false only once the list is
                // idle.
                if (newState == SCROLL_STATE_IDLE) {
                    swipeLocked = false;
                } else {
                    swipeLocked = true;
                }
            }
        });

    }

    /**
     * The first call creates the adapter and layout manager; later calls only notify the existing
     * adapter. The cached section counts are read again, since the adapter now shows the data
     * source as it is.
     */
    public void reloadData() {
        sectionData.removeAllObjects();
        // The condition re-checks dataSource and asks for the section count on each pass; with no
        // data source the cache stays empty.
        for (int i = 0; dataSource != null && i < dataSource.numberOfSectionsInTableView(this); i++) {
            soTableViewSectionData a = new soTableViewSectionData();
            cacheSectionCounts(a, i);
            sectionData.addObject(a);
        }
        if (this.adapter != null)
            adapter.notifyDataSetChanged();
        else {
            adapter = new DataAdapter(cntx, this);
            layoutManager = new CustomLayoutManager(cntx);
            layoutManager.setItemPrefetchEnabled(true);
            layoutManager.setInitialPrefetchItemCount(10);

            this.setLayoutManager(layoutManager);

            this.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * The flat position comes from the data source's current counts; nothing is notified before
     * reloadData has created the adapter.
     */
    public void reloadRowAtIndexPaths(NSIndexPath indexPath) {
        int index = getPositionByIndexPath(indexPath);
        if (adapter != null)
            adapter.notifyItemChanged(index);
    }

    /**
     * The old size of the section comes from the counts reloadData or processCell cached; a
     * section not cached yet is skipped entirely.
     */
    public void reloadSection(int section) {

        boolean hasHeader = hasHeaderAtSection(this, section);
        boolean hasFooter = hasFooterAtSection(this, section);
        int rowCount = dataSource.tableViewNumberOfRowsInSection(this, section);
        // The start position is summed from the cached counts of earlier sections, matching the
        // layout the adapter showed before this change.
        int position = getOldPositionForSection(section);
        int oldRowCount = 0;

        if (sectionData.count() > section) {
            // Clearing isSetted makes the next bind of an item in this section read its counts
            // again; the cached counts themselves stay old until then.
            sectionData.objectAtIndex(section).isSetted = false;
            oldRowCount = getOldTotalItemForSection(section);
            int newCount = (rowCount + (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0));
            // Items present both before and after are marked changed; only the difference is
            // inserted or removed after them. Example: a section starting at 3 with old 4 items
            // and new 6 gives 3-6 changed and 2 inserted at 7.
            int sameItemRangeCount = Math.min(oldRowCount, newCount);

            if (sameItemRangeCount > 0)
                adapter.notifyItemRangeChanged(position, sameItemRangeCount);

            if (newCount > oldRowCount)
                adapter.notifyItemRangeInserted(position + sameItemRangeCount, newCount - oldRowCount);
            else
                adapter.notifyItemRangeRemoved(position + sameItemRangeCount, oldRowCount - newCount);
        }

    }


    /**
     * Does nothing until reloadData has set a layout manager.
     */
    @Override
    public void scrollToPosition(int position) {
        if (this.getLayoutManager() != null) {
            this.getLayoutManager().scrollToPosition(position);
        }
    }

    /**
     * Has no effect before reloadData creates the layout manager.
     */
    public void scrollEnabled(boolean scroll) {
        if (layoutManager != null) {
            layoutManager.setScrollDisabled(!scroll);
        }
    }

    /**
     * Computes the flat position like getPositionByIndexPath and returns the cell laid out there
     * now, or null if no shown cell holds that position.
     */
    public UITableViewCell cellForRowAtIndexPath(NSIndexPath indexPath) {
        int position = 0;
        for (int i = 0; i <= indexPath.section; i++) {
            if (hasHeaderAtSection(this, i))
                position++;

            if (dataSource != null) {
                int rowIndex = dataSource.tableViewNumberOfRowsInSection(this, i);
                // The break leaves out the target section's footer, so the result is header plus
                // earlier items plus row.
                if (i == indexPath.section) {
                    position += indexPath.row;
                    break;
                } else {
                    position += rowIndex;
                }
            }


            if (hasFooterAtSection(this, i))
                position++;
        }




        // Looks up by layout position and returns null when that item is not laid out, for example
        // after scrolling off screen.
        ViewHolder holder = findViewHolderForLayoutPosition(position);
        if (holder != null)
            return ((DataAdapter.coBaseViewHolder) holder).cell;
        else
            return null;
    }

    /**
     * Called for every bind: makes sure the section's counts are cached, then lets the header,
     * footer or row branch fill the cell and choose a height in dp.
     */
    public void processCell(UITableViewCell cell, int position) {
        int rowNumber = 0;
        int sectionNumber = 0;
        int height = -1;

        sectionNumber = getSectionCountByPosition(position);

        // When the section lies past the cache, one blank entry is appended so the section right
        // after the cached ones can be filled in below.
        if (sectionData.count() <= sectionNumber) {
            soTableViewSectionData a = new soTableViewSectionData();
            sectionData.addObject(a);
        }


        if (sectionData != null && sectionData.count() > sectionNumber) {
            // Counts are read once per section and reused until reloadData reads them again or
            // reloadSection clears isSetted.
            if (!sectionData.objectAtIndex(sectionNumber).isSetted) {
                cacheSectionCounts(sectionData.objectAtIndex(sectionNumber), sectionNumber);
            }
        }

        // Headers, footers and rows each ask the delegate for their height and the data source to
        // fill the passed cell.
        if (isSectionHeader(position)) {
            if (delegate != null)
                height = delegate.tableViewHeightForHeaderInSection(this, sectionNumber);

            if (dataSource != null) {
                dataSource.tableViewViewForHeaderInSection(this, sectionNumber, cell);
            }
        } else if (isSectionFooter(position)) {
            if (delegate != null)
                height = delegate.tableViewHeightForFooterInSection(this, sectionNumber);

            if (dataSource != null) {
                dataSource.tableViewViewForFooterInSection(this, sectionNumber, cell);
            }
        } else {
            rowNumber = getRowNumberForSection(position);

            if (delegate != null)
                height = delegate.tableViewHeightForRowAtIndexPath(adapter.tableView, NSIndexPath.indexPathForRowInSection(rowNumber, sectionNumber, position));

            if (dataSource != null) {
                dataSource.tableViewCellForRowAtIndexPath(this, NSIndexPath.indexPathForRowInSection(rowNumber, sectionNumber, position), cell);
            }
        }
        if (cell == null)
            cell = new UITableViewCell();

        // -1 and -2 are special height values passed on unchanged; other negatives collapse the cell
        if (height >= 0) {
            // The height is compared after DesignUtility.ConvertDpToInt, so setContentHeight only
            // runs when the cell's current height differs from the converted value.
            if (cell.getHeight() != DesignUtility.ConvertDpToInt(height))
                cell.setContentHeight(height);
        } else if (height == -2 || height == -1) {
            cell.setContentHeight(height);
        } else {
            cell.setContentHeight(0);
        }
        // Each bind points the cell back at this table.
        cell.tableView = this;
    }

    /**
     * Reads a section's row count, header and footer from the data source into its cache entry.
     */
    void cacheSectionCounts(soTableViewSectionData a, int section) {
        a.numberOfRows = dataSource.tableViewNumberOfRowsInSection(this, section);
        a.hasHeader = hasHeaderAtSection(this, section);
        a.hasFooter = hasFooterAtSection(this, section);
        // Marks the entry as read so processCell does not ask again.
        a.isSetted = true;
    }

    /**
     * counted holds the first position of section i; its header, if any, sits exactly there.
     * Example: section 0 with header, 3 rows and footer covers 0 to 4, so position 5 is a header
     * only if section 1 has one.
     */
    public boolean isSectionHeader(int position) {
        int sectionCount = 1;

        int counted = 0;
        if (dataSource != null)
            sectionCount = dataSource.numberOfSectionsInTableView(this);
        for (int i = 0; i < sectionCount; i++) {
            if (position == counted && hasHeaderAtSection(this, i))
                return true;

            if (hasHeaderAtSection(this, i))
                counted++;
            if (dataSource != null)
                counted += dataSource.tableViewNumberOfRowsInSection(this, i);
            if (hasFooterAtSection(this, i))
                counted += 1;
        }
        return false;

    }

    /**
     * The footer sits right after the header and rows: in the example above, position 4 is section
     * 0's footer.
     */
    boolean isSectionFooter(int position) {
        int sectionCount = 1;

        int counted = 0;
        if (dataSource != null)
            sectionCount = dataSource.numberOfSectionsInTableView(this);
        for (int i = 0; i < sectionCount; i++) {


            if (hasHeaderAtSection(this, i))
                counted++;
            if (dataSource != null)
                counted += dataSource.tableViewNumberOfRowsInSection(this, i);
            if (position == counted && hasFooterAtSection(this, i))
                return true;

            if (hasFooterAtSection(this, i))
                counted += 1;
        }
        return false;

    }

    /**
     * Returns the first section whose last item lies at or beyond the position; a position past
     * all items gives 0.
     */
    int getSectionCountByPosition(int position) {
        int sectionCount = 1;

        int counted = 0;
        if (dataSource != null)
            sectionCount = dataSource.numberOfSectionsInTableView(this);
        for (int i = 0; i < sectionCount; i++) {
            if (hasHeaderAtSection(this, i))
                counted++;
            if (dataSource != null)
                counted += dataSource.tableViewNumberOfRowsInSection(this, i);

            if (hasFooterAtSection(this, i))
                counted += 1;
            if (position < counted)
                return i;

        }

        return 0;

    }

    /**
     * Meant for row positions: a header position yields -1, since its section's count is reached
     * with the position one before the first row.
     */
    int getRowNumberForSection(int position) {
        int sectionCount = 1;

        int counted = 0;
        int sectionTotalCount = 0;
        if (dataSource != null)
            sectionCount = dataSource.numberOfSectionsInTableView(this);
        for (int i = 0; i < sectionCount; i++) {
            if (hasHeaderAtSection(this, i))
                counted++;
            if (dataSource != null) {
                sectionTotalCount = dataSource.tableViewNumberOfRowsInSection(this, i);
                counted += sectionTotalCount;

                if (position < counted)
                    return sectionTotalCount - (counted - position);
            }

            if (hasFooterAtSection(this, i))
                counted += 1;
        }

        return 0;

    }

    /**
     * Item count of a section as last cached by reloadData or processCell, including header and
     * footer; 0 for sections not cached yet.
     */
    int getOldTotalItemForSection(int section) {
        int result = 0;
        if (sectionData.count() > section) {
            result = sectionData.objectAtIndex(section).numberOfRows + (sectionData.objectAtIndex(section).hasHeader ? 1 : 0);
            if (sectionData.objectAtIndex(section).hasFooter)
                result++;
        }
        return result;

    }

    /**
     * Sums the cached sizes of the sections before the given one; a section past the cache gets
     * the total of all cached sections.
     */
    int getOldPositionForSection(int section) {
        int position = 0;
        for (soTableViewSectionData a : sectionData) {
            if (sectionData.indexOfObject(a) == section)
                break;

            if (a.hasHeader)
                position++;
            position += a.numberOfRows;
            if (a.hasFooter)
                position++;
        }

        return position;

    }

    /**
     * Example: two sections each with a header and 2 rows and no footer; section 1 row 1 gives 3
     * after section 0, 4 after section 1's header, and returns 5.
     */
    int getPositionByIndexPath(NSIndexPath indexPath) {
        int position = 0;
        for (int i = 0; i <= indexPath.section; i++) {
            if (hasHeaderAtSection(this, i))
                position++;
            if (dataSource != null) {
                int rowIndex = dataSource.tableViewNumberOfRowsInSection(this, i);

                if (indexPath.section == i) {
                    return position + indexPath.row;
                } else
                    position += rowIndex;
            }
            if (hasFooterAtSection(this, i))
                position++;
        }
        return position;
    }

    public boolean hasHeaderAtSection(UITableView tableView, int section) {
        // Without a delegate no section has a header, whatever the data source reports.
        if (delegate == null)
            return false;

        int headerHeight = delegate.tableViewHeightForHeaderInSection(tableView, section);
        boolean result = dataSource.tableViewViewTypeForHeaderInSection(tableView, section) != null || headerHeight > 0;

        return result;
    }

    /**
     * Same rule as hasHeaderAtSection, using the footer height and footer view type.
     */
    public boolean hasFooterAtSection(UITableView tableView, int section) {
        if (delegate == null)
            return false;
        int footerHeight = delegate.tableViewHeightForFooterInSection(tableView, section);
        boolean result = dataSource.tableViewViewTypeForFooterInSection(tableView, section) != null || footerHeight > 0;

        return result;
    }

    /**
     * INVISIBLE keeps the table's space in the layout, unlike GONE.
     */
    public void setHidden(boolean hidden) {
        if (hidden)
            this.setVisibility(View.INVISIBLE);
        else
            this.setVisibility(View.VISIBLE);
    }

    public void scrollToRowAtIndexPath(NSIndexPath indexPath) {
        scrollToPosition(getPositionByIndexPath(indexPath));
    }

    /**
     * The offset is in dp. RecyclerView cannot scroll to an absolute offset, so the difference to
     * the current offset is scrolled instead.
     */
    public void setContentOffset(CGPoint contentOffset) {
        // Example: a target y of 100 dp converting to 200 with a current offset of 150 scrolls by
        // 50.
        this.scrollBy(DesignUtility.ConvertDpToInt(contentOffset.x) - computeHorizontalScrollOffset(), DesignUtility.ConvertDpToInt(contentOffset.y) - computeVerticalScrollOffset());
    }

    public int numberOfRowsInSection(int section) {
        return dataSource.tableViewNumberOfRowsInSection(this, section);
    }

    public int numberOfSections() {
        return dataSource.numberOfSectionsInTableView(this);
    }

    public int findFirstVisibleItemPosition() {
        return ((LinearLayoutManager) this.getLayoutManager()).findFirstVisibleItemPosition();
    }

    public int findLastVisibleItemPosition() {
        return ((LinearLayoutManager) this.getLayoutManager()).findLastVisibleItemPosition();
    }

    class CellCache {
        String cellType;
        UITableViewCell cell;
        int layoutid;

        public CellCache(String cellType, UITableViewCell cell, int layoutid) {
            this.cellType = cellType;
            this.cell = cell;
            this.layoutid = layoutid;
        }
    }

    /**
     * Reports items in the flat header, rows, footer order and maps each item to a view type index
     * in cellTemplates.
     */
    class DataAdapter extends RecyclerView.Adapter<DataAdapter.coBaseViewHolder> {

        private Context cntx;
        private LayoutInflater mInflater;

        UITableView tableView;

        public DataAdapter(Context context, UITableView tableView) {
            this.cntx = context;
            this.mInflater = (LayoutInflater) cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.tableView = tableView;
        }

        /**
         * itemView and cell are the same inflated view; setupCell runs once when the holder is
         * created, not on every bind.
         */
        public class coBaseViewHolder extends RecyclerView.ViewHolder {

            public UITableViewCell cell;

            public coBaseViewHolder(View itemView, UITableViewCell cell, int position) {
                super(itemView);
                this.cell = cell;
                cell.setupCell();
            }
        }

        @Override
        public int getItemViewType(int position) {
            soCellInfo cellInfo = new soCellInfo();

            if (isSectionHeader(position)) {
                int sectionNumber = getSectionCountByPosition(position);
                if (dataSource != null)
                    cellInfo = dataSource.tableViewViewTypeForHeaderInSection(tableView, sectionNumber);
            } else if (isSectionFooter(position)) {
                int sectionNumber = getSectionCountByPosition(position);
                if (dataSource != null)
                    cellInfo = dataSource.tableViewViewTypeForFooterInSection(tableView, sectionNumber);
            } else {
                int sectionNumber = getSectionCountByPosition(position);
                int rowNumber = getRowNumberForSection(position);
                if (dataSource != null)
                    cellInfo = dataSource.tableViewCellTypeForRowAtIndexPath(tableView, NSIndexPath.indexPathForRowInSection(rowNumber, sectionNumber, position));
            }

            // A null type falls back to coBaseTableViewCell with the empty cell layout.
            if (cellInfo == null)
                cellInfo = new soCellInfo(coBaseTableViewCell.class.getCanonicalName(), R.layout.cell_empty);
            if (!Utility.StringIsNullOrEmpty(cellInfo.CellType)) {
                // Bare type names are taken to live in the DraneDor package.
                if (!cellInfo.CellType.contains("."))
                    cellInfo.CellType = String.format("DraneDor.%s", cellInfo.CellType);

                // the view type is the index of the cell template in the cache
                for (CellCache cache : cellTemplates) {
                    // Lookup is by full type name, so types A, B, A get view types 0, 1, 0; a new
                    // name appends an entry.
                    if (cache.cellType.equals(cellInfo.CellType)) {
                        return cellTemplates.indexOf(cache);
                    }
                }
                CellCache cache = new CellCache(cellInfo.CellType, null, cellInfo.CellLayoutID);
                cellTemplates.add(cache);
                return cellTemplates.indexOf(cache);
            } else {
                return -1;
            }

        }

        @Override
        public coBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The root of the inflated layout has to be a UITableViewCell for this cast to hold.
            UITableViewCell cell = (UITableViewCell) LayoutInflater.from(parent.getContext())
                    .inflate(cellTemplates.get(viewType).layoutid, parent, false);

            return new coBaseViewHolder(cell, cell, viewType);
        }

        @Override
        public void onBindViewHolder(coBaseViewHolder holder, int position) {
            processCell(holder.cell, position);
        }

        /**
         * Example: two sections each with a header, 2 rows and no footer give 6 items.
         */
        @Override
        public int getItemCount() {
            int sectionCount = 1;
            int rowCount = 0;
            if (dataSource != null)
                sectionCount = dataSource.numberOfSectionsInTableView(tableView);
            for (int i = 0; i < sectionCount; i++) {
                if (hasHeaderAtSection(tableView, i))
                    rowCount++;
                if (dataSource != null)
                    rowCount += dataSource.tableViewNumberOfRowsInSection(tableView, i);
                if (hasFooterAtSection(tableView, i))
                    rowCount += 1;
            }
            return rowCount;
        }

        public void refill() {
            this.notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
