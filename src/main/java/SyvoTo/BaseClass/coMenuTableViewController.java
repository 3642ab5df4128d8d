/*
 * Declares no members of its own, so it behaves exactly like coTableViewController.
 */
package SyvoTo.BaseClass;

public class coMenuTableViewController extends coTableViewController {

}
