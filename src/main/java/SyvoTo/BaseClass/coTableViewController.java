/*
 * Drives a paged list in a UITableView. onCreate makes the controller the table's delegate, data
 * source and select delegate, and fillParams stores the paging and cell settings and then starts
 * the first fetch through a caller-supplied Callable. Fetched rows are handed to
 * finishDataRetrieve, which replaces or appends to objectList on the main thread. When a load-more
 * callback is given, every full page gets a trailing placeholder object with id -1, and the next
 * appended page removes it. Row counts, cell binding and cell type are all served from objectList,
 * either flat (one section) or as one nested list per section.
 */
package SyvoTo.BaseClass;

import SyvoTo.Labels.icLabel;

import Delegates.UITableViewDataSource;
import Delegates.UITableViewDelegate;
import Delegates.UITableViewDidSelectDelegate;
import Delegates.pActionButtonDelegate;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIActivityIndicatorView;
import Objects.CoreObjects.UIImageView;
import Objects.CoreObjects.UIRefreshControl;
import Objects.CoreObjects.UITableView;
import Objects.CoreObjects.UITableViewCell;
import Objects.CoreObjects.UIView;
import Objects.CoreObjects.coBaseObject;
import Objects.SystemObjects.soCellInfo;

import Util.M;
import Util.Utility;

import android.os.Bundle;

import app.mobile.android.icrypex.R;

import java.util.concurrent.Callable;

public class coTableViewController extends coLiveDataViewController implements UITableViewDelegate, UITableViewDataSource, pActionButtonDelegate,UITableViewDidSelectDelegate {

    /**
     * With a value of 1, objectList holds the rows directly; with any other value, each element of
     * objectList must be an NSMutableArray holding one section's rows.
     */
    public int sectionCount;


    public UIActivityIndicatorView loading;
    public UITableView tblList;
    public UIView viEmptyData;
    public UIImageView imgEmptyData;
    public icLabel lblEmptyData;
    /**
     * Page counter: getDataManuel resets it to 0, loadMoreData adds one, and fetch code reads it
     * through getSkipIndex.
     */
    int skipIndex;
    /**
     * Page size. finishDataRetrieve takes the remainder of a non-empty page count by it, so a
     * value of 0 throws ArithmeticException as soon as rows arrive.
     */
    int takeCount;
    /**
     * Set true by loadMoreData and cleared at the end of each finishDataRetrieve pass.
     */
    boolean processing;
    /**
     * Set by the fillParams overload that was used; only when true does a full page get the
     * load-more placeholder.
     */
    boolean hasLoadMore;
    public String cellIdentifier;
    public UIRefreshControl refreshControl;
    public String cellClass;

    Callable<Void> getDataMethod;
    Callable<Void> loadMoreMethod;
    public int rowHeight;
    public NSMutableArray objectList;
    /**
     * Stays false until shortly after the first finishDataRetrieve; while false, getDataManuel
     * starts the spinner, so later refreshes run without it.
     */
    boolean isFirstCalled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        tblList = findViewById(R.id.tblList);

        if (tblList != null) {
            tblList.delegate = this;
            tblList.dataSource = this;

            tblList.didSelectDelegate = this;
        }
    }


    /**
     * Sets up a list without load-more. cellIdentifier gets the same name as cellClass, so the
     * layout is looked up by the class name. The first fetch starts at once and the empty view
     * starts hidden.
     */
    public void fillParams(int takeCount, Callable<Void> getDataMethod, String className, int sectionCount, int rowHeight, boolean isCell) {
        Utility.StringIsNullOrEmpty(className);
        this.hasLoadMore = false;
        this.sectionCount = sectionCount;
        this.rowHeight = rowHeight;
        this.takeCount = takeCount;
        this.getDataMethod = getDataMethod;
        this.cellClass = className;
        cellIdentifier = className;


        getDataManuel();
        viEmptyData.setHidden(true);

    }

    /**
     * Same as the other overload, but it records loadMoreMethod for loadMoreData and turns on the
     * placeholder for full pages.
     */
    public void fillParams(int takeCount, Callable<Void> getDataMethod, Callable<Void> loadMoreMethod, String className, int sectionCount, int rowHeight, boolean isCell) {
        Utility.StringIsNullOrEmpty(className);
        this.hasLoadMore = true;
        this.sectionCount = sectionCount;
        this.rowHeight = rowHeight;
        this.takeCount = takeCount;
        this.getDataMethod = getDataMethod;
        this.loadMoreMethod = loadMoreMethod;
        this.cellClass = className;
        cellIdentifier = className;


        getDataManuel();
        viEmptyData.setHidden(true);

    }


    /**
     * Restarts paging at index 0 and runs getDataMethod through doInMain; does nothing while no
     * fetch callable is set.
     */
    void getDataManuel() {
        if (getDataMethod != null) {
            skipIndex = 0;

            if (!isFirstCalled)
                loading.startAnimating();

            M.mnApplication().doInMain(() -> getDataMethod.call());

        }
    }


    /**
     * skipIndex is advanced before the callback runs, so after the first page (index 0) the
     * callback reads 1 from getSkipIndex.
     */
    void loadMoreData() {
        if (loadMoreMethod != null) {
            processing = true;
            skipIndex++;

            M.mnApplication().doInMain(() -> loadMoreMethod.call());
        }
    }

    int getSkipIndex() {
        return this.skipIndex;
    }

    /**
     * Uses type 0, so the empty view follows whether the merged list has rows.
     */
    void finishDataRetrieve(NSMutableArray newList, boolean subList) {
        finishDataRetrieve(newList, subList, 0);

    }

    /**
     * subList true appends a page and false replaces the list; a type other than 0 always shows
     * the empty view. Example with takeCount 20 and load-more on: 20 rows arrive and gain a
     * placeholder, giving 21 entries; then a page of 7 arrives (7 % 20 is not 0, so no
     * placeholder), the old placeholder is dropped and 7 rows are appended, giving 27.
     */
    void finishDataRetrieve(NSMutableArray newList, boolean subList, int type) {

        M.mnApplication().doInMain(() -> {

            loading.stopAnimating();

            // a full page may have more rows: append a placeholder (id -1) for the load-more row
            if (newList.count() > 0 && newList.count() % takeCount == 0) {
                if (hasLoadMore) {
                    ((NSMutableArray) newList).addObject(new coBaseObject());
                    ((coBaseObject) (((NSMutableArray) newList).objectAtIndex(((NSMutableArray) newList).count() - 1)))._id = -1;
                }
            }
            // Appending a page assumes the current list ends with the previous placeholder, which
            // removeLastObject drops. An empty page only drops the placeholder.
            if (subList) {
                objectList.removeLastObject();
                if (((NSMutableArray) newList).size() > 0) {
                    objectList.count();
                    objectList.addObjectsFromArray(newList);
                    objectList.count();
                }
            } else {
                // A refresh clears the old pages together with any placeholder before copying the
                // new rows.
                objectList.removeAllObjects();
                objectList.addObjectsFromArray(newList);
            }


            // Checks the merged list, so an empty extra page keeps existing rows without the
            // empty view.
            if (type == 0)
                viEmptyData.setHidden(objectList.count() > 0);
            else viEmptyData.setHidden(false);


            // isFirstCalled flips only after a 0.2 delay via doAfter, so the spinner rule in
            // getDataManuel changes only once the first result has been shown.
            M.mnApplication().doAfter(0.2, () -> {
                isFirstCalled = true;
            });

            processing = false;


        });
    }


    @Override
    public int numberOfSectionsInTableView(UITableView tableView) {
        return sectionCount;
    }

    /**
     * Returns the flat count for one section; otherwise the size of that section's inner list, and
     * the cast throws if that element is not an NSMutableArray.
     */
    @Override
    public int tableViewNumberOfRowsInSection(UITableView tableView, int section) {
        if (sectionCount == 1) {
            return objectList.count();
        } else
            return ((NSMutableArray) objectList.objectAtIndex(section)).count();
    }

    /**
     * Every row gets the fixed height stored by fillParams.
     */
    @Override
    public int tableViewHeightForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) {
        return rowHeight;
    }

    /**
     * Headers and footers get zero height and no view, so no section shows either.
     */
    @Override
    public int tableViewHeightForHeaderInSection(UITableView tableView, int section) {
        return 0;
    }

    @Override
    public int tableViewHeightForFooterInSection(UITableView tableView, int section) {
        return 0;
    }

    @Override
    public UITableViewCell tableViewViewForHeaderInSection(UITableView tableView, int section, UITableViewCell cell) {
        return null;
    }

    @Override
    public UITableViewCell tableViewViewForFooterInSection(UITableView tableView, int section, UITableViewCell cell) {
        return null;
    }

    @Override
    public UITableViewCell tableViewCellForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath, UITableViewCell cell) {
        return CreateCell(indexPath, cell);
    }

    /**
     * Binds the row object for indexPath to the cell through createWithObject; a cell that is not
     * a coBaseTableViewCell is returned unbound.
     */
    public UITableViewCell CreateCell(NSIndexPath indexPath, UITableViewCell cell) {

        if (objectList.count() > indexPath.row) {
            if (objectList.objectAtIndex(indexPath.row) instanceof coBaseObject) {
                ((coBaseObject) objectList.objectAtIndex(indexPath.row)).idString().equals("-1");
            }
        }

        if (cell instanceof coBaseTableViewCell) {
            // Reads the row the same way tableViewNumberOfRowsInSection counts it: flat, or
            // section list first and then row.
            if (sectionCount == 1) {
                ((coBaseTableViewCell) cell).createWithObject((coBaseObject) objectList.objectAtIndex(indexPath.row), indexPath);
            } else {
                ((coBaseTableViewCell) cell).createWithObject((coBaseObject) ((NSMutableArray) objectList.objectAtIndex(indexPath.section)).objectAtIndex(indexPath.row), indexPath);
            }
        }


        return cell;
    }

    /**
     * Every row uses the same cell class, with its layout id resolved by name from cellIdentifier.
     */
    @Override
    public soCellInfo tableViewCellTypeForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) {
        return new soCellInfo(cellClass, Utility.getLayoutIdByName(cellIdentifier));
    }

    @Override
    public soCellInfo tableViewViewTypeForHeaderInSection(UITableView tableView, int section) {
        return null;
    }

    @Override
    public soCellInfo tableViewViewTypeForFooterInSection(UITableView tableView, int section) {
        return null;
    }

    /**
     * Selecting a row only triggers haptic feedback; override this to act on the row.
     */
    @Override
    public void tableViewDidSelectRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) {
        M.HaptichTouch();
    }

    /**
     * Deliberately empty, so action-button taps do nothing unless overridden.
     */
    @Override
    public void actionButton_Clicked(NSIndexPath indexPath, int type, Object sender) {

    }

}
