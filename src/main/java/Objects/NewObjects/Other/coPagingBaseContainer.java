/*
 * Paging metadata holder: page size and index, start index, total counts, and previous and next
 * page flags.
 */
package Objects.NewObjects.Other;

import Objects.CoreObjects.coBaseObject;

public class coPagingBaseContainer extends coBaseObject {
    public int pageSize;
    public int totalCount;
    public int indexFrom;
    public int totalPages;
    public int pageIndex;
    public boolean hasPreviousPage;
    public boolean hasNextPage;
}
