/*
 * One tier rejection entry: a file type id, a reason and a note.
 */
package Objects.LoginAndUserObjects;

import Objects.CoreObjects.coBaseObject;

public class ioLevelUpdateRejectReason extends coBaseObject {

    public int filetypeid;
    public String rejectreason;
    public String rejectnote;

}
