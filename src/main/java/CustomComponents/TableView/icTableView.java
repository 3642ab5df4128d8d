/*
 * Wraps an inner UITableView in a view configured from XML attributes, and adds pull-to-refresh,
 * an empty-data placeholder, a loading indicator and paged loading. The inner table calls back
 * into this view. It answers from an outer dataSource or delegate when one is set, and otherwise
 * from objectList, sectionCount, the cell attributes and the heights. A caller registers fetch
 * callables through fillParams; they run in the background and must hand their rows back through
 * finishDataRetrieve, which updates objectList on the main thread. When load-more is on, a full
 * page gets a trailing load-more row, and asking for that row's cell fetches the next page, with
 * skipIndex counting pages.
 */
package CustomComponents.TableView;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Labels.icLabel;
import SyvoTo.Views.icView;

import Delegates.UITableViewDataSource;
import Delegates.UITableViewDelegate;
import Delegates.UITableViewDidSelectDelegate;
import Delegates.pActionButtonDelegate;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIActivityIndicatorView;
import Objects.CoreObjects.UIColor;
import Objects.CoreObjects.UIImage;
import Objects.CoreObjects.UIImageView;
import Objects.CoreObjects.UIRefreshControl;
import Objects.CoreObjects.UITableView;
import Objects.CoreObjects.UITableViewCell;
import Objects.CoreObjects.UIView;
import Objects.CoreObjects.coBaseObject;
import Objects.SystemObjects.soCellInfo;

import Util.DesignUtility;
import Util.M;
import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;

import app.mobile.android.icrypex.R;

import java.util.concurrent.Callable;

public class icTableView extends icView implements UITableViewDelegate, UITableViewDataSource, pActionButtonDelegate, UITableViewDidSelectDelegate
{
    /**
     * Page size for load-more. A page is full when its count is a multiple of this, so it must be
     * nonzero once load-more is enabled.
     */
    public int takeCount = 0;
    public UITableViewDataSource dataSource;
    public UITableViewDelegate delegate;
    public pActionButtonDelegate actionDelegate;
    public UITableViewDidSelectDelegate didSelectDelegate;

    /**
     * Zero-based page counter: getDataManuel resets it and loadMoreData raises it.
     */
    int skipIndex;
    public NSMutableArray objectList;
    Callable<Void> getDataMethod;
    Callable<Void> loadMoreMethod;
    /**
     * True from a load-more request until its page is applied, so the load-more row asks for the
     * next page only once.
     */
    boolean processing;
    public UITableView tblList;
    public UIRefreshControl refreshControl;
    public icLabel lblEmptyData;
    public UIImageView imgEmptyData;
    public UIView viEmptyData;
    public UIActivityIndicatorView loading;

    /**
     * A value of 1 means objectList holds the rows directly; any other value treats each element
     * of objectList as one section's NSMutableArray.
     */
    int sectionCount = 0;
    /**
     * False until shortly after a page is applied; while it is false, getDataManuel may start the
     * spinner.
     */
    boolean isFirstCalled;
    boolean hasRefresh;
    String cellClass;
    String cellIdentifier;
    public int rowHeight;
    public int headerHeight;
    public int footerHeight;
    String headerNibName;
    String headerNibId;
    String footerNibName;
    String footerNibId;
    String EmptyIconName;
    String EmptyTextLangKey;
    String EmptyTextDirectText;
    public int Keyboard;
    boolean isPropertiesSet;

    public icTableView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Reads the customComponentAttrs styleable. Each value keeps its default (0, false or
        // null) when the layout omits it, and the TypedArray is recycled in the finally block even
        // if setup throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);
        try
        {
            sectionCount = a.getInteger(R.styleable.customComponentAttrs_sectionCount, 0);
            hasRefresh = a.getBoolean(R.styleable.customComponentAttrs_hasRefresh, false);
            takeCount = a.getInteger(R.styleable.customComponentAttrs_takeCount, 0);
            cellClass = a.getString(R.styleable.customComponentAttrs_cellClass);
            cellIdentifier = a.getString(R.styleable.customComponentAttrs_cellIdentifier);
            rowHeight = a.getInteger(R.styleable.customComponentAttrs_rowHeight, 0);
            headerHeight = a.getInteger(R.styleable.customComponentAttrs_headerHeight, 0);
            footerHeight = a.getInteger(R.styleable.customComponentAttrs_footerHeight, 0);
            headerNibName = a.getString(R.styleable.customComponentAttrs_headerNibName);
            headerNibId = a.getString(R.styleable.customComponentAttrs_headerNibId);
            footerNibName = a.getString(R.styleable.customComponentAttrs_footerNibName);
            footerNibId = a.getString(R.styleable.customComponentAttrs_footerNibId);

            EmptyIconName = a.getString(R.styleable.customComponentAttrs_EmptyIconName);
            EmptyTextLangKey = a.getString(R.styleable.customComponentAttrs_EmptyTextLangKey);
            EmptyTextDirectText = a.getString(R.styleable.customComponentAttrs_EmptyTextDirectText);

            Keyboard = a.getInt(R.styleable.customComponentAttrs_Keyboard, 0);

            // The flag must be set before setupView, which does nothing until the attributes have
            // been read, so any earlier call is ignored.
            isPropertiesSet = true;
            setupView();
        } finally
        {
            a.recycle();
        }
    }

    @Override
    public void setupView()
    {
        if (isPropertiesSet)
        {
            // Inflates the layout and looks up its parts before anything else, because the setters
            // below write to refreshControl, imgEmptyData and lblEmptyData.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.ictableview, this);
            tblList = findViewById(R.id.tblList);
            imgEmptyData = findViewById(R.id.imgEmptyData);
            lblEmptyData = findViewById(R.id.lblEmptyData);
            loading = findViewById(R.id.loading);
            viEmptyData = findViewById(R.id.viEmptyData);
            viEmptyData.setHidden(true);
            refreshControl = findViewById(R.id.refreshControl);

            // The inner table calls back into this view for rows, heights and selection, and the
            // overrides below decide whether to forward to the outer dataSource, delegate and
            // didSelectDelegate.
            tblList.dataSource = this;
            tblList.delegate = this;
            tblList.didSelectDelegate = this;

            tblList.Keyboard =Keyboard;

            // objectList exists only after setupView, so fillParams, clearResults and
            // finishDataRetrieve rely on setup having run.
            objectList = new NSMutableArray();


            setHasRefresh(hasRefresh);
            setCellClass(cellClass);
            setEmptyIconName(EmptyIconName);
            setEmptyTextLangKey(EmptyTextLangKey);
            // Direct text is applied after the lang key, so a nonempty direct text is the last
            // text set on the label.
            setEmptyTextDirectText(EmptyTextDirectText);

            super.setupView();
        }
    }

    public void setHasRefresh(boolean hasRefresh)
    {
        this.hasRefresh = hasRefresh;
        // When refresh is on, pulling the control runs refreshData; when it is off, the control
        // stays disabled.
        if (hasRefresh)
        {
            refreshControl.setTintColor(UIColor.appLightBlueTextColor());
            refreshControl.addTarget(() ->
            {
                refreshData();
                return null;
            });
            refreshControl.setEnabled(true);
        } else
        {
            refreshControl.setEnabled(false);
        }
    }

    public void setCellClass(String cellClass)
    {
        this.cellClass = cellClass;
        Utility.StringIsNullOrEmpty(cellClass);
    }

    public void setEmptyIconName(String iconName)
    {
        EmptyIconName = iconName;
        // With an icon, the image gets height 81 and the label sits 10 below it. Without one, both
        // collapse to 0 so the label moves to the top.
        if (!Utility.StringIsNullOrEmpty(iconName))
        {
            Drawable resId = UIImage.imageFromBundle(EmptyIconName);
            imgEmptyData.setImageDrawable(resId);
            DesignUtility.ChangeHeight(imgEmptyData, 81);
            DesignUtility.ChangeTopMargin(lblEmptyData, 10);
        } else
        {
            imgEmptyData.setImageDrawable(null);
            DesignUtility.ChangeHeight(imgEmptyData, 0);
            DesignUtility.ChangeTopMargin(lblEmptyData, 0);
        }
    }

    public void setEmptyTextLangKey(String langKey)
    {
        EmptyTextLangKey = langKey;
        lblEmptyData.setLangKey(langKey);
    }

    public void setEmptyTextDirectText(String text)
    {
        EmptyTextDirectText = text;
        // An empty or null text leaves the label's lang-key text in place.
        if (!Utility.StringIsNullOrEmpty(text))
        {
            lblEmptyData.setDirectText(EmptyTextDirectText);
        }
    }


    public void fillParams(Callable<Void> getDataMethod, boolean refreshNow)
    {
        Utility.StringIsNullOrEmpty(cellClass);
        this.getDataMethod = getDataMethod;
        if (refreshNow)
            refreshData();
    }

    /**
     * Only this overload turns on hasLoadMore, which lets finishDataRetrieve append the load-more
     * row.
     */
    public void fillParams(Callable<Void> getDataMethod, Callable<Void> loadMoreMethod, boolean refreshNow)
    {
        this.getDataMethod = getDataMethod;
        this.loadMoreMethod = loadMoreMethod;
        hasLoadMore = true;
        if (refreshNow)
            refreshData();

    }


    /**
     * Starts a fresh fetch from the first page: skipIndex goes back to 0 and getDataMethod runs
     * off the main thread. The spinner starts only while isFirstCalled is false and showProgress
     * is set. A null getDataMethod means no fetch and no spinner.
     */
    public void getDataManuel(boolean showProgress)
    {
        if(showProgress){viEmptyData.setHidden(true);}

        if (getDataMethod != null)
        {
            skipIndex = 0;
            if (!isFirstCalled && showProgress)
            {
                loading.startAnimating();
            }
            M.mnApplication().doInBackground(() -> getDataMethod.call());
        }
    }

    /**
     * Requests the next page. processing blocks repeat requests from the load-more cell until
     * finishDataRetrieve clears it. skipIndex rises by one, for example from 0 to 1 after the
     * first full page, and loadMoreMethod can read it through getSkipIndex.
     */
    public void loadMoreData()
    {
        if (loadMoreMethod != null) {
            processing = true;
            skipIndex += 1;

            M.mnApplication().doInBackground(() -> loadMoreMethod.call());
        }
    }

    public void scrollEnabled(boolean value)
    {
        // The refresh control is only toggled when refresh was turned on, so a view built without
        // refresh keeps its control disabled.
        if (refreshControl != null && hasRefresh)
        {
            refreshControl.setEnabled(value);
        }
        tblList.scrollEnabled(value);
    }

    public int getSkipIndex()
    {
        return skipIndex;
    }
    /**
     * Set only by the three-argument fillParams; it enables the load-more row.
     */
    boolean hasLoadMore;
    public void finishDataRetrieve(NSMutableArray result, boolean addToLastOfList)
    {
        finishDataRetrieve(result, addToLastOfList, true);
    }
    /**
     * Optionally shows the loading state on the main thread, then schedules the type 0 overload,
     * which shows or hides the empty view by objectList's size alone.
     */
    public void finishDataRetrieve(NSMutableArray result, boolean addToLastOfList,boolean forceLoading)
    {
        if(forceLoading)
        M.mnApplication().doInMain(() -> showLoading());
        M.mnApplication().doAfter(0.0, () -> finishDataRetrieve(result, addToLastOfList, 0));
    }

    /**
     * Passing hidden as true also hides the empty placeholder; false leaves the placeholder as it
     * was.
     */
    public void clearResults(boolean hidden)
    {
        objectList.removeAllObjects();
        tblList.reloadData();
        if (hidden)
        {
            viEmptyData.setHidden(true);
        }
    }
    /**
     * Starts over with no rows and the spinner. Resetting isFirstCalled lets getDataManuel start
     * the spinner again.
     */
    public void reFillList()
    {
        clearResults(true);
        isFirstCalled = false;
        showLoading();
        getDataManuel(true);
    }

    /**
     * Refetches without clearing rows or calling showLoading, so the current rows stay until the
     * result replaces them.
     */
    public void reFillListWithNoLoading()
    {
        isFirstCalled = false;
        getDataManuel(false);
    }

    public void showLoading()
    {
        viEmptyData.setHidden(true);
        loading.startAnimating();
    }
    public void refreshData()
    {
        // Existing rows stay on screen while refreshing; only an empty list is cleared and its
        // placeholder hidden first.
        if (objectList == null || objectList.count() == 0)
            clearResults(true);

        getDataManuel(true);
    }

    /**
     * Applies a fetched page on the main thread. Type 0 shows the empty placeholder when
     * objectList is empty. Any other type asks the inner table's dataSource (this view) for each
     * section's row count and shows the placeholder only when every section is empty.
     */
    public void finishDataRetrieve(NSMutableArray result, boolean addToLastOfList, int type)
    {

        M.mnApplication().doInMain(() ->
        {
            loading.stopAnimating();

            // A page counts as full when its size is a multiple of takeCount. For example, 20 rows
            // with takeCount 20 gives 20 % 20 == 0, so a load-more object with _id -1 is appended,
            // making 21 rows; 15 rows gets no such object.
            if (hasLoadMore && result != null && result.count() > 0 && result.count() % takeCount == 0)
            {
                coBaseObject obj = new coBaseObject();
                obj._id = -1;
                result.addObject(obj);
            }

            // Appending drops the current last element, the previous page's load-more row, before
            // adding the new items. An empty page removes the last element only if its idString
            // is "-1".
            if (addToLastOfList)
            {
                if (result != null && result.count() > 0)
                {
                    objectList.removeLastObject();
                    objectList.addObjectsFromArray(result);
                    tblList.reloadData();
                } else
                {
                    if (objectList.count() > 0 && ((coBaseObject) objectList.lastObject()).idString().equals("-1"))
                    {
                        objectList.removeLastObject();
                        tblList.reloadData();
                    }
                }
            } else
            {
                objectList.removeAllObjects();
                // Replacing clears the list first; a null result leaves it empty.
                if (result != null) objectList.addObjectsFromArray(result);
                tblList.reloadData();
            }

            // Ends any pull-to-refresh animation, whether or not the page had rows.
            if (refreshControl != null)
            {
                refreshControl.endRefreshing();
            }

            if (type == 0)
            {
                viEmptyData.setHidden(objectList.count() > 0);
            } else
            {
                boolean isFull=false;
                for (int i = 0; i < tblList.dataSource.numberOfSectionsInTableView(tblList); i++)
                {
                    if(tblList.dataSource.tableViewNumberOfRowsInSection(tblList, i)>0)
                    isFull=true;
                }
                viEmptyData.setHidden(isFull);
            }
            // isFirstCalled turns true 0.2 seconds later, after which getDataManuel no longer
            // starts the spinner. processing is cleared at once so the next load-more row can
            // request again.
            M.mnApplication().doAfter(0.2, () -> isFirstCalled = true);
            processing = false;
        });
    }

    public void scrollToPosition(int position)
    {
        tblList.scrollToPosition(position);
    }



    @Override
    public int numberOfSectionsInTableView(UITableView tableView)
    {
        // With no outer dataSource, sectionCount decides the shape, and the default of 0 reports
        // no sections.
        if (dataSource != null)
            return dataSource.numberOfSectionsInTableView(tableView);
        else
            return sectionCount;
    }

    @Override
    public int tableViewNumberOfRowsInSection(UITableView tableView, int section)
    {
        // A sectionCount of 1 treats objectList as one flat section; any other count reads element
        // number section as that section's NSMutableArray.
        if (dataSource != null)
            return dataSource.tableViewNumberOfRowsInSection(tableView, section);
        else if (sectionCount == 1)
            return objectList.count();
        else
            return ((NSMutableArray) objectList.objectAtIndex(section)).count();
    }

    @Override
    public UITableViewCell tableViewCellForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath, UITableViewCell cell)
    {
        Log.i("Row: ",String.format("Row: %d",indexPath.row));

        if (dataSource != null)
            return dataSource.tableViewCellForRowAtIndexPath(tableView, indexPath, cell);
        else
            return CreateCell(indexPath, cell);

    }

    /**
     * Binds a row when no outer dataSource supplies cells. The load-more check looks up objectList
     * by row alone, and a row index past the end skips the check.
     */
    public UITableViewCell CreateCell(NSIndexPath indexPath, UITableViewCell cell)
    {
        if (objectList.count() > indexPath.row)
        {
            if (objectList.objectAtIndex(indexPath.row) instanceof coBaseObject)
            {
                // The load-more row asks for the next page once and is not filled as a data row.
                if (((coBaseObject) objectList.objectAtIndex(indexPath.row)).idString().equals("-1"))
                {
                    if (!processing)
                        loadMoreData();
                    return cell;
                }
            }
        }

        // Only coBaseTableViewCell cells are bound, and each is given this view as its delegate so
        // its action buttons reach actionButton_Clicked. Other cell types come back unchanged.
        if (cell instanceof coBaseTableViewCell)
        {
            if (sectionCount == 1)
                ((coBaseTableViewCell) cell).createWithObject(((coBaseObject) objectList.objectAtIndex(indexPath.row)), indexPath);
            else
                ((coBaseTableViewCell) cell).createWithObject(((coBaseObject) ((NSMutableArray) objectList.objectAtIndex(indexPath.section)).objectAtIndex(indexPath.row)), indexPath);

            ((coBaseTableViewCell) cell).delegate = this;
        }

        return cell;
    }

    @Override
    public int tableViewHeightForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath)
    {

        // The load-more row gets a fixed height of 44 before any delegate is asked.
        if (objectList.count() > indexPath.row)
        if (objectList.objectAtIndex(indexPath.row) instanceof coBaseObject)
            if (((coBaseObject) objectList.objectAtIndex(indexPath.row)).idString().equals("-1"))
                return 44;

        if (delegate != null)
            return delegate.tableViewHeightForRowAtIndexPath(tableView, indexPath);
        else
            return heightForBasicCellAtIndexPath(indexPath);

    }

    int heightForBasicCellAtIndexPath(NSIndexPath indexPath)
    {
        // A rowHeight of 0, the default when the attribute is absent, yields -2; any other value
        // is returned as is.
        return rowHeight == 0 ? -2 : rowHeight;
    }


    @Override
    public int tableViewHeightForFooterInSection(UITableView tableView, int section)
    {
        // Footers get a height only while objectList has rows. The delegate is asked only then,
        // and footerHeight counts only when it is positive.
        if (objectList != null && objectList.count() != 0)
        {
            if (delegate != null)
                return delegate.tableViewHeightForFooterInSection(tableView, section);
            else if (footerHeight > 0)
                return footerHeight;
        }
        return 0;
    }

    @Override
    public int tableViewHeightForHeaderInSection(UITableView tableView, int section)
    {
        // Unlike the footer, the header height comes from a delegate even when objectList is
        // empty. Without a delegate, headerHeight applies only to a nonempty list.
        if (delegate != null)
            return delegate.tableViewHeightForHeaderInSection(tableView, section);
        else if (objectList != null && objectList.count() != 0)
        {
            if (headerHeight > 0)
                return headerHeight;
        }
        return 0;
    }

    @Override
    public UITableViewCell tableViewViewForHeaderInSection(UITableView tableView, int section, UITableViewCell cell)
    {
        // A nonempty list takes its header from the dataSource, or else binds it from
        // headerNibName, or else returns null. An empty list gets a new blank UITableViewCell.
        if (objectList != null && objectList.count() != 0)
        {
            if (dataSource != null)
                return dataSource.tableViewViewForHeaderInSection(tableView, section, cell);
            else if (!Utility.StringIsNullOrEmpty(headerNibName))
                return GetHeader(headerNibName, section, 0, cell);
        } else
        {
            return new UITableViewCell();
        }
        return null;
    }

    @Override
    public UITableViewCell tableViewViewForFooterInSection(UITableView tableView, int section, UITableViewCell cell)
    {
        if (objectList != null && objectList.count() != 0)
        {
            if (dataSource != null)
                return dataSource.tableViewViewForFooterInSection(tableView, section, cell);
            else if (!Utility.StringIsNullOrEmpty(footerNibName))
                return GetHeader(footerNibName, section, 0, cell);
        } else
        {
            return new UITableViewCell();
        }
        return null;
    }

    @Override
    public soCellInfo tableViewCellTypeForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath)
    {
        // A dataSource decides the row's cell type. Otherwise every row uses the same cell class
        // and layout, taken from the cellClass and cellIdentifier attributes.
        if (dataSource != null)
            return dataSource.tableViewCellTypeForRowAtIndexPath(tableView, indexPath);
        // cellIdentifier names the layout resource that goes with cellClass.
        return new soCellInfo(cellClass,Utility.getLayoutIdByName(cellIdentifier));
    }

    @Override
    public soCellInfo tableViewViewTypeForHeaderInSection(UITableView tableView, int section)
    {
        // A headerNibName attribute takes precedence over the dataSource here, the reverse of the
        // cell-type order; with neither, no header type is given.
        if (!Utility.StringIsNullOrEmpty(headerNibName))
        {
            return new soCellInfo(headerNibName,Utility.getLayoutIdByName(headerNibId));
        }
        else if (dataSource != null)
            return dataSource.tableViewViewTypeForHeaderInSection(tableView, section);
        return null;
    }

    @Override
    public soCellInfo tableViewViewTypeForFooterInSection(UITableView tableView, int section)
    {
        // Footers follow the same order as headers: footerNibName first, then the dataSource, then
        // null.
        if (!Utility.StringIsNullOrEmpty(footerNibName))
        {
            return new soCellInfo(footerNibName,Utility.getLayoutIdByName(footerNibId));
        }
        else if (dataSource != null)
            return dataSource.tableViewViewTypeForFooterInSection(tableView, section);
        return null;
    }

    @Override
    public void tableViewDidSelectRowAtIndexPath(UITableView tableView, NSIndexPath indexPath)
    {
        // Plays haptic feedback on every selection, then forwards the selection if a
        // didSelectDelegate is set.
        M.HaptichTouch();

        if (didSelectDelegate != null)
            didSelectDelegate.tableViewDidSelectRowAtIndexPath(tableView, indexPath);

    }

    @Override
    public void actionButton_Clicked(NSIndexPath indexPath, int cellTypeId, Object extra)
    {
        // Cells get this view as their delegate, so button clicks pass through here to
        // actionDelegate; without an actionDelegate they are dropped.
        if (actionDelegate != null)
            actionDelegate.actionButton_Clicked(indexPath, cellTypeId, extra);
    }

    public UITableViewCell GetHeader(String nibName, int section, int rowIndex, UITableViewCell cell)
    {


        // Binds the supplied cell as a section header or footer, with a null object and an index
        // path built from -1, the section and rowIndex. The cell must be a coBaseTableViewCell or
        // the cast throws.
        coBaseTableViewCell header = (coBaseTableViewCell) cell;
        header.delegate = this;
        header.createWithObject(null, NSIndexPath.indexPathForRowInSection(-1, section, rowIndex));
        return cell;
    }

    public int findFirstVisibleItemPosition()
    {
        // Visible-position queries pass straight to the inner table.
        return tblList.findFirstVisibleItemPosition();
    }
    public int findLastVisibleItemPosition()
    {
        return tblList.findLastVisibleItemPosition();
    }
}
